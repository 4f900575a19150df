package app.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public abstract class IterableUtilsKt extends MapUtilsKt {
    public static List toList(Sequence source) {
        ArrayList arrayList = new ArrayList();
        List result = arrayList;
        Iterator it = source.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            arrayList.add(obj);
        }
        int size = result.size();
        // Zero elements give the shared empty list and one gives an immutable singleton list,
        // so only results with two or more elements are mutable.
        if (size != 0) {
            if (size == 1) {
                result = Collections.singletonList(result.get(0));
            }
        } else {
            result = CollectionsKt.emptyList();
        }
        return result;
    }
}
