package app.collections;

import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import emptycollections.EmptyMapImpl;
import tuples.ValuePair;

public abstract class MapUtilsKt extends e_2 {
    /**
     * Every element must be a ValuePair. Zero or one pair gives a shared empty map or an immutable
     * singleton map.
     */
    public static Map toMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size == 0) {
            return EmptyMapImpl.INSTANCE;
        }
        if (size == 1) {
            ValuePair pair = (ValuePair) arrayList.get(0);
            Map singletonMap = Collections.singletonMap(pair.first, pair.second);
            return singletonMap;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(e_2.r(arrayList.size()));
        putAll(arrayList, linkedHashMap);
        return linkedHashMap;
    }

    /**
     * Insertion order is kept, and a later pair replaces an earlier one with an equal first.
     */
    public static final void putAll(ArrayList arrayList, LinkedHashMap linkedHashMap) {
        for (ValuePair pair : (ArrayList<ValuePair>) arrayList) {
            linkedHashMap.put(pair.first, pair.second);
        }
    }
}
