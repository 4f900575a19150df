/*
 * In the callers here, whereTo is "gallery" or "paint", and id carries the folder or asset path.
 */
package app.editor;

import java.util.ArrayList;

/**
 * The host of the home, gallery and paint fragments swaps them in its fragment container.
 */
public interface ReplaceFragmentListener {
    void showHomeFragment();

    void navigateTo(String whereTo, String id, ArrayList<String> pictureList);
}
