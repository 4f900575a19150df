/*
 * Gson type token for ArrayList<String>, used to parse the saved JSON list of unlocked items.
 */
package photo.ads;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ItemListTypeToken extends TypeToken<ArrayList<String>> {
    public final Object adapter;

    public ItemListTypeToken(Object adapter) {
        this.adapter = adapter;
    }
}
