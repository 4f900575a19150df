package photo.ads;

import static org.junit.Assert.*;

import j2.a_2;
import java.util.*;
import org.junit.Test;

public class AdRequestRelayTest {
    @Test
    public void relayForwardsTheValueUnchanged() {
        List<a_2> got = new ArrayList<>();
        a_2 value = new a_2();
        new AdRequestRelay(got::add).relay(value);
        assertEquals(Collections.singletonList(value), got);
    }
}
