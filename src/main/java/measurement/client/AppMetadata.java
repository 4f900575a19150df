/*
 * Immutable pair of package name and app version that flattens into a Parcel for the measurement
 * service calls.
 */
package measurement.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app a call is made for.
 */
public final class AppMetadata implements Parcelable
{
    public final String packageName;
    public final String appVersion;

    public AppMetadata(String packageName, String appVersion)
    {
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Field order here is the wire order: a reader must take the package name first, then the
        // version.
        parcel.writeString(packageName);
        parcel.writeString(appVersion);
    }
}
