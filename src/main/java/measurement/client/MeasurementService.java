/*
 * Declares the calls the app makes to the measurement service: logging events, setting user
 * attributes and conditional properties, passing app metadata, and reading stored attributes and
 * properties back. Most calls carry an AppMetadata that names the calling app. Extending
 * IInterface lets an implementation hand out its Binder.
 */
package measurement.client;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Client side of the measurement service; MeasurementServiceProxy sends each call over a Binder.
 */
public interface MeasurementService extends IInterface
{
    void logEvent(EventPayload event, AppMetadata appmetadata);

    void setUserAttribute(UserAttribute userattribute, AppMetadata appmetadata);

    void sendAppMetadata(AppMetadata appmetadata);

    void updateAppMetadata(AppMetadata appmetadata);

    byte[] encodeEvent(EventPayload event, String s);

    void sendTimedEntry(long l, String s, String s2, String s3);

    String fetchAppString(AppMetadata appmetadata);

    void setConditionalUserProperty(ConditionalUserProperty property, AppMetadata appmetadata);

    List getUserAttributes(String s, String s1, boolean flag, AppMetadata appmetadata);

    List queryUserAttributes(String s, String s1, String s2, boolean flag);

    List getConditionalUserProperties(String s, String s1, AppMetadata appmetadata);

    List queryConditionalUserProperties(String s, String s1, String s2);

    void syncAppMetadata(AppMetadata appmetadata);

    void sendBundle(Bundle bundle, AppMetadata appmetadata);

    void reportAppMetadata(AppMetadata appmetadata);
}
