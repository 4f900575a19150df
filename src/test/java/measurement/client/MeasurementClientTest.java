/*
 * Tests MeasurementServiceProxy against an in-process Binder whose onTransact plays the remote
 * service. Every call must carry the expected interface token. The fake records the arguments of
 * code 1, answers code 15 with one UserAttribute built from the request, and writes an exception
 * for any other code. The proxy is shown to write its arguments in order, decode a typed list
 * reply and rethrow a written exception. The second test reads the values of three flag suppliers.
 */
package measurement.client;

import static org.junit.Assert.*;

import android.os.*;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementClientTest {
    @Test
    public void callsTravelOverTheBinderInOrderAndRepliesAreDecoded() {
        StringBuilder seen = new StringBuilder();
        MeasurementServiceProxy proxy = new MeasurementServiceProxy(new Binder() {
            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws when the token the proxy wrote differs, so every call
                // also checks the token.
                data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                if (code == 1) {
                    // "1click" in the next assert is the int and string that logEvent writes
                    // first.
                    seen.append(data.readInt()).append(data.readString());
                    reply.writeNoException();
                } else if (code == 15) {
                    String app = data.readString(), name = data.readString(), origin = data.readString();
                    reply.writeNoException();
                    // The boolean true is written as the int 1, which comes back as the
                    // attribute's timestamp.
                    reply.writeTypedList(Collections.singletonList(new UserAttribute(name, app, origin, data.readInt())));
                } else {
                    // The proxy reads this exception back and rethrows it. fetchAppString gets
                    // "denied 11", which shows it uses code 11.
                    reply.writeException(new IllegalStateException("denied " + code));
                }
                return true;
            }
        });
        proxy.logEvent(new EventPayload("click", new Bundle(), "app", 5L), new AppMetadata("pkg", "1"));
        assertEquals("1click", seen.toString());
        UserAttribute attribute = (UserAttribute) proxy.queryUserAttributes("appId", "name", "origin", true).get(0);
        assertEquals("name null origin 1", attribute.name + " " + attribute.value + " " + attribute.origin + " " + attribute.timestamp);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> proxy.fetchAppString(new AppMetadata("pkg", "1")));
        assertEquals("denied 11", e.getMessage());
    }

    @Test
    public void flagSuppliersGiveTheirFlagsValues() {
        // Each supplier's get() gives its flag's value: false, false and 0.
        assertEquals(Boolean.FALSE, BooleanFlagSupplier.instance.get());
        assertEquals(Boolean.FALSE, SwitchFlagSupplier.instance.get());
        assertEquals(0L, LongFlagSupplier.instance.get());
    }
}
