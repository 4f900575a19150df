package app.paint;

/**
 * Listener that PaintView tells when its redo history is dropped (ShareCallback).
 */
public interface SaveCallback {
}
