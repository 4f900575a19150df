/*
 * Plain JUnit test, no Robolectric: AdRequestRelay with got::add as its sink passes the same
 * RelayedValue instance through exactly once.
 */
package photo.ads;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class AdRequestRelayTest {
    @Test
    public void relayForwardsTheValueUnchanged() {
        List<RelayedValue> got = new ArrayList<>();
        RelayedValue value = new RelayedValue();
        new AdRequestRelay(got::add).relay(value);
        assertEquals(Collections.singletonList(value), got);
    }
}
