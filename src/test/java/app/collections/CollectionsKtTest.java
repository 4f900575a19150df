/*
 * Checks which instance or kind of collection the toList and toMap helpers return for zero, one or
 * more elements, and how toMap orders duplicate keys.
 */
package app.collections;

import static org.junit.Assert.*;

import java.util.*;
import kotlin.Pair;
import kotlin.collections.*;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class CollectionsKtTest {
    @Test
    public void toListGivesSharedEmptyImmutableSingleOrMutableList() {
        // assertSame: an empty sequence gives the one shared empty list, not a new object.
        assertSame(CollectionsKt.emptyList(), IterableUtilsKt.toList(SequencesKt.emptySequence()));
        List one = IterableUtilsKt.toList(SequencesKt.sequenceOf("a"));
        assertEquals(Collections.singletonList("a"), one);
        // A single element comes back as an immutable list, so add throws.
        assertThrows(UnsupportedOperationException.class, () -> one.add("b"));
        List two = IterableUtilsKt.toList(SequencesKt.sequenceOf("a", "b"));
        two.add("c");
        assertEquals(Arrays.asList("a", "b", "c"), two);
    }

    @Test
    public void toMapKeepsOrderAndTheLastDuplicateWins() {
        assertSame(MapsKt.emptyMap(), MapUtilsKt.toMap(new ArrayList()));
        assertEquals(Collections.singletonMap("a", 1), MapUtilsKt.toMap(new ArrayList(Arrays.asList(new Pair("a", 1)))));
        Map map = MapUtilsKt.toMap(new ArrayList(Arrays.asList(new Pair("b", 1), new Pair("a", 2), new Pair("b", 3))));
        // Comparing toString also checks order: b keeps its first position while its value 1 is
        // replaced by the later 3.
        assertEquals("{b=3, a=2}", map.toString());
    }
}
