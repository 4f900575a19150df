/*
 * Checks that NumericPrefixComparator built with 0 orders names by their leading number, giving
 * 1_a, 2_b, 10_c rather than string order 1_a, 10_c, 2_b. A prefix that is not a number makes it
 * throw NumberFormatException.
 */
package app.editor;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class NumericPrefixComparatorTest {
    @Test
    public void sortsNamesByTheirNumericPrefix() {
        List<String> names = new ArrayList<>(Arrays.asList("10_c.png", "2_b.png", "1_a.png"));
        Collections.sort(names, new NumericPrefixComparator(0));
        assertEquals(Arrays.asList("1_a.png", "2_b.png", "10_c.png"), names);
        assertThrows(NumberFormatException.class, () -> new NumericPrefixComparator(0).compare("x_a.png", "1_a.png"));
    }
}
