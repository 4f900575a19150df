/*
 * Serves MediaDataSource's random-access readAt calls from a SeekableDataInputStream. It seeks
 * only when the requested position differs from the tracked one and rejects forward jumps beyond
 * the available data. Each read is clamped to the available byte count, and the position is moved
 * on by the bytes actually read. A failed read sets the position to -1, so the next call seeks
 * again.
 */
package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

/**
 * MediaDataSource over a SeekableDataInputStream. position mirrors the stream offset, and -1
 * marks it unknown after a failure.
 */
public final class StreamMediaDataSource extends MediaDataSource {
    public long position;
    public final SeekableDataInputStream stream;

    /**
     * The stream is not closed here; it stays with whoever created it.
     */
    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // Under the MediaDataSource contract, -1 means the size is unknown.
        return -1L;
    }

    @Override
    public final int readAt(long requestedPosition, byte[] buffer, int offset, int size) {
        // A zero-length request returns 0 before the position is checked at all.
        if(size == 0) {
            return 0;
        } else if(requestedPosition < 0L) {
            return -1;
        } else {
            long currentPosition;
            try {
                if(false) {
                    throw new IOException();
                }

                currentPosition = this.position;
            } catch (IOException e) {
                this.position = -1L;
                return -1;
            }

            SeekableDataInputStream val = stream;
            try {
                // With position 100 and 50 bytes available, a request at 160 returns -1 and a
                // request at 120 seeks. An unknown position of -1 skips that guard and always
                // seeks.
                if(currentPosition != requestedPosition) {
                    // cannot seek past the data still available in the stream
                    if(currentPosition >= 0L && requestedPosition >= currentPosition + (long)val.dataInput.available()) {
                        return -1;
                    }

                    val.seek(requestedPosition);
                    this.position = requestedPosition;
                }

                // A request for 4096 bytes with 1000 available reads at most 1000.
                if(size > val.dataInput.available()) {
                    size = val.dataInput.available();
                }

                int read = val.read(buffer, offset, size);
                if(read >= 0) {
                    this.position += (long)read;
                    return read;
                }
            } catch (IOException e) {
                // falls through to reset the position
            }
            // This is reached on a -1 read or an IOException; the position becomes unknown and the
            // caller gets -1.
            this.position = -1L;
            return -1;
        }
    }

    public StreamMediaDataSource(SeekableDataInputStream inputStream) {
        super();
        this.stream = inputStream;
    }
}
