/*
 * Immutable parcelable user attribute. The CREATOR reads three strings and a long in the same
 * order that writeToParcel writes them, and ConditionalUserProperty uses this CREATOR to nest an
 * attribute inside its own parcel.
 */
package measurement.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user attribute: name, value, origin and the time it was set.
 */
public final class UserAttribute implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public UserAttribute createFromParcel(Parcel parcel)
        {
            // Arguments evaluate left to right, so the reads match name, value, origin and
            // timestamp in the order they were written.
            return new UserAttribute(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong());
        }

        @Override
        public UserAttribute[] newArray(int size)
        {
            return new UserAttribute[size];
        }
    };

    public final String name;
    public final String value;
    public final String origin;
    public final long timestamp;

    public UserAttribute(String name, String value, String origin, long timestamp)
    {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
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
        parcel.writeString(value);
        parcel.writeString(origin);
        // The timestamp comes last; a field appended here needs a matching read at the end of
        // createFromParcel.
        parcel.writeLong(timestamp);
    }
}
