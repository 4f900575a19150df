/*
 * Adds absolute positioning on top of the bytesRead counter and skipFully of
 * ByteOrderedDataInputStream.
 */
package app.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * ByteOrderedDataInputStream that can seek: the whole stream is marked, so seeking backwards resets
 * to the start and skips forward again. The stream must support mark/reset.
 */
public class SeekableDataInputStream extends ByteOrderedDataInputStream {

    public SeekableDataInputStream(InputStream in) {
        super(in);
        this.dataInput.mark(Integer.MAX_VALUE);
    }

    public final void seek(long position) throws IOException {
        // For a backward target, rewind to the marked start, clear the count and skip the full
        // position; for a forward target, skip only the distance left. Example: at 100, seek(40)
        // resets and skips 40, while seek(150) skips 50.
        if (this.bytesRead > position) {
            this.bytesRead = 0;
            this.dataInput.reset();
        } else {
            position -= this.bytesRead;
        }
        skipFully((int) position);
    }
}
