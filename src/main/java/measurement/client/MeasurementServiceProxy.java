/*
 * Client-side binder proxy for the measurement service named in the constructor. Each method takes
 * a Parcel from W(), writes its arguments into it in a fixed order and sends it with its own
 * integer code. Methods with no result hand the Parcel to L2. Methods with a result hand it to k0,
 * read the reply as a byte array, a string or a typed list, and then recycle the reply. The
 * argument order and codes must match what the receiving side reads, so reordering the writes or
 * changing a code breaks the call without any error at compile time.
 */
package measurement.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.ua;
import com.google.android.gms.internal.measurement.y_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends ua implements MeasurementService
{
	
    public MeasurementServiceProxy(IBinder iBinder)
    {
        // The descriptor string names the remote interface this proxy talks to.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 3);
    }

	@Override
	public final void sendTimedEntry(long l, String s, String s2, String s3)
    {
        Parcel data = W();
        // The long is written before the three strings, and no reply is read, so the call returns
        // no data.
        data.writeLong(l);
        data.writeString(s);
        data.writeString(s2);
        data.writeString(s3);
        L2(data, 10);
    }

	@Override
	public final byte[] encodeEvent(EventPayload servicepayload, String s)
    {
        Parcel data = W();
		y_2.c(data, servicepayload);
        data.writeString(s);
        Parcel parcel1 = k0(data, 9);
        // The byte array is copied out before the reply is recycled, because a recycled Parcel
        // must not be read.
        byte abyte0[] = parcel1.createByteArray();
        parcel1.recycle();
        return abyte0;
    }

	@Override
	public final void reportAppMetadata(AppMetadata appmetadata)
    {
        Parcel data = W();
		y_2.c(data, appmetadata);
        // This sends the same single-metadata payload as updateAppMetadata, syncAppMetadata and
        // sendAppMetadata, and only the code, here 20, tells the operations apart.
        L2(data, 20);
    }

	@Override
	public final void updateAppMetadata(AppMetadata appmetadata)
    {
        Parcel data = W();
		y_2.c(data, appmetadata);
        L2(data, 6);
    }

	@Override
	public final void syncAppMetadata(AppMetadata appmetadata)
    {
        Parcel data = W();
		y_2.c(data, appmetadata);
        L2(data, 18);
    }

	@Override
	public final void logEvent(EventPayload servicepayload, AppMetadata appmetadata)
	{
        Parcel data = W();
        // The event payload is written before the metadata, which is the order in which the
        // receiver reads them.
        y_2.c(data, servicepayload);
        y_2.c(data, appmetadata);
        L2(data, 1);
    }

	@Override
	public final String fetchAppString(AppMetadata appmetadata)
    {
        Parcel data = W();
		y_2.c(data, appmetadata);
        Parcel parcel1 = k0(data, 11);
        // readString yields null if the service wrote a null string.
        String s = parcel1.readString();
        parcel1.recycle();
        return s;
    }

	@Override
	public final List queryUserAttributes(String s, String s1, String s2, boolean flag)
    {
        Parcel data = W();
        data.writeString(null);
        data.writeString(s1);
        data.writeString(s2);
        // The flag travels as an int, so true becomes 1 and false becomes 0.
        data.writeInt(flag ? 1 : 0);
        Parcel parcel1 = k0(data, 15);
        // createTypedArrayList rebuilds each element with UserAttribute.CREATOR and returns null
        // if the reply carried a null list.
        ArrayList arraylist = parcel1.createTypedArrayList(UserAttribute.CREATOR);
        parcel1.recycle();
        return arraylist;
    }

	@Override
	public final void setConditionalUserProperty(ConditionalUserProperty conditionaluserproperty, AppMetadata appmetadata)
	{
        Parcel data = W();
        y_2.c(data, conditionaluserproperty);
        y_2.c(data, appmetadata);
        L2(data, 12);
    }

	@Override
	public final void setUserAttribute(UserAttribute userattribute, AppMetadata appmetadata)
    {
        Parcel data = W();
        y_2.c(data, userattribute);
        y_2.c(data, appmetadata);
        L2(data, 2);
    }

	@Override
	public final void sendAppMetadata(AppMetadata appmetadata)
    {
        Parcel data = W();
		y_2.c(data, appmetadata);
        L2(data, 4);
    }

	@Override
	public final List getUserAttributes(String s, String s1, boolean flag, AppMetadata appmetadata)
    {
        Parcel data = W();
		data.writeString(s);
		data.writeString(s1);
		data.writeInt(flag ? 1 : 0);
		// Unlike queryUserAttributes, this variant appends the metadata after the flag and uses
		// code 14.
		y_2.c(data, appmetadata);
        Parcel parcel1 = k0(data, 14);
        ArrayList arraylist = parcel1.createTypedArrayList(UserAttribute.CREATOR);
        parcel1.recycle();
        return arraylist;
    }

	@Override
	public final List queryConditionalUserProperties(String s, String s1, String s2)
	{
        Parcel data = W();
        data.writeString(null);
        data.writeString(s1);
        data.writeString(s2);
        Parcel parcel1 = k0(data, 17);
        ArrayList arraylist = parcel1.createTypedArrayList(ConditionalUserProperty.CREATOR);
        parcel1.recycle();
        return arraylist;
    }

	@Override
	public final List getConditionalUserProperties(String s, String s1, AppMetadata appmetadata)
    {
        Parcel data = W();
        data.writeString(s);
        data.writeString(s1);
		y_2.c(data, appmetadata);
        Parcel parcel1 = k0(data, 16);
        ArrayList arraylist = parcel1.createTypedArrayList(ConditionalUserProperty.CREATOR);
        parcel1.recycle();
        return arraylist;
    }

	@Override
	public final void sendBundle(Bundle bundle, AppMetadata appmetadata)
	{
        Parcel data = W();
        // The Bundle is written through y_2.c like the Parcelable arguments, ahead of the
        // metadata.
        y_2.c(data, bundle);
        y_2.c(data, appmetadata);
        L2(data, 19);
    }
}
