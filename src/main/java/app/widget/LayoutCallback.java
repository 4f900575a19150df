package app.widget;

/**
 * Marks a layout that takes part in layout callbacks; it declares no methods of its own.
 */
public interface LayoutCallback {
}
