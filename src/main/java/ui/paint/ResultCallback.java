/*
 * Two-way outcome of a save: a file path on success, the exception on failure.
 */
package ui.paint;

/**
 * Result of SaveImageTask: the saved file's path, or the exception that stopped the save.
 */
public interface ResultCallback {
    void onSuccess(String path);

    void onFailure(Exception exception);
}
