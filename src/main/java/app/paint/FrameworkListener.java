package app.paint;

/**
 * Listener that PaintView tells when a stroke ends (editor.PaintListener).
 */
public interface FrameworkListener {
}
