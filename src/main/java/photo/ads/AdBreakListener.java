/*
 * Callback interface with one method, called for the end of an ad break.
 */
package photo.ads;

/**
 * Told once when an ad break of AdProgressManager ends.
 */
public interface AdBreakListener {
    void onAdBreakEnd();
}
