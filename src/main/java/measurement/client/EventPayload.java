/*
 * Immutable parcelable event record holding name, parameter bundle, origin and time in
 * milliseconds.
 */
package measurement.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One logged event: its name, parameters, origin and time.
 */
public final class EventPayload implements Parcelable
{
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestampMillis;

    public EventPayload(String name, Bundle params, String origin, long timestampMillis)
    {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(name);
        // The bundle sits between the two strings, so a reader must unpack name, bundle, origin
        // and then the long, in that order.
        parcel.writeBundle(params);
        parcel.writeString(origin);
        parcel.writeLong(timestampMillis);
    }
}
