/*
 * Immutable parcelable record of a conditional user property. writeToParcel and the CREATOR mirror
 * each other field by field: two strings, the attribute as a typed object, the timestamp as a long
 * and the active flag as an int.
 */
package measurement.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user attribute that an app sets under a condition, with whether it is active yet.
 */
public final class ConditionalUserProperty implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public ConditionalUserProperty createFromParcel(Parcel parcel)
        {
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // writeToParcel wrote them; reordering either side breaks decoding.
            return new ConditionalUserProperty(parcel.readString(), parcel.readString(),
                    (UserAttribute) parcel.readTypedObject(UserAttribute.CREATOR), parcel.readLong(), parcel.readInt() != 0);
        }

        @Override
        public ConditionalUserProperty[] newArray(int size)
        {
            return new ConditionalUserProperty[size];
        }
    };

    public final String appId;
    public final String origin;
    public final UserAttribute attribute;
    public final long creationTimestamp;
    public final boolean active;

    public ConditionalUserProperty(String appId, String origin, UserAttribute attribute, long creationTimestamp, boolean active)
    {
        this.appId = appId;
        this.origin = origin;
        this.attribute = attribute;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(appId);
        parcel.writeString(origin);
        // writeTypedObject records whether the attribute is null, so a null attribute comes back
        // as null through readTypedObject.
        parcel.writeTypedObject(attribute, flags);
        parcel.writeLong(creationTimestamp);
        // The flag is stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(active ? 1 : 0);
    }
}
