/*
 * Turns a list of Pair objects into a Map keyed by each pair's first value. toMap chooses the
 * result type by list size, and putAll fills a LinkedHashMap when there are two or more pairs, so
 * entries keep the list's order.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class MapUtilsKt {
    /**
     * Every element must be a Pair. Zero or one pair gives a shared empty map or an immutable
     * singleton map.
     */
    public static Map toMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size == 0) {
            return MapsKt.emptyMap();
        }
        if (size == 1) {
            Pair pair = (Pair) arrayList.get(0);
            Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            return singletonMap;
        }
        // The map is pre-sized from the pair count through mapCapacity, so it is large enough for
        // every pair before putAll runs.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(arrayList.size()));
        putAll(arrayList, linkedHashMap);
        return linkedHashMap;
    }

    public static final void putAll(ArrayList arrayList, LinkedHashMap linkedHashMap) {
        // A pair whose first value repeats overwrites the earlier entry, so the map can end up
        // with fewer entries than the list has pairs.
        for (Pair pair : (ArrayList<Pair>) arrayList) {
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
    }
}
