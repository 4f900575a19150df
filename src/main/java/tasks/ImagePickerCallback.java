/*
 * Interface with one method, which ImageLoadTask calls on the main thread.
 */
package tasks;

/**
 * Receives the path of a picked image once it has been copied, or null when copying failed.
 */
public interface ImagePickerCallback {
    void onImagePicked(String path);
}
