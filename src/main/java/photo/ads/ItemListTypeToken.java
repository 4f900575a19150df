package photo.ads;

import java.util.ArrayList;

/**
 * Captures ArrayList<String> as a generic type for decoding the saved unlock list.
 */
public final class ItemListTypeToken extends a8.a_2<ArrayList<String>> {
    public final Object adapter;

    public ItemListTypeToken(Object adapter) {
        this.adapter = adapter;
    }
}
