/*
 * Tests two byte readers. ByteOrderedDataInputStream reads ints in the byte order held in its
 * public byteOrder field and counts consumed bytes in bytesRead. StreamMediaDataSource sits on
 * SeekableDataInputStream to serve reads at arbitrary positions of a plain stream.
 */
package app.media;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaStreamTest {
    @Test
    public void readsIntsInEitherByteOrderAndSkipsOnlyWhatIsThere() throws IOException {
        ByteOrderedDataInputStream in = new ByteOrderedDataInputStream(new byte[] {1, 2, 3, 4, 1, 2, 3, 4, 9});
        assertEquals(0x01020304, in.readInt());
        in.byteOrder = ByteOrder.LITTLE_ENDIAN;
        // The same four bytes read little-endian give 0x04030201.
        assertEquals(0x04030201, in.readInt());
        assertEquals(8, in.bytesRead);
        // Only the byte 9 remains after eight bytes have been read, so skipping 2 reaches EOF.
        EOFException e = assertThrows(EOFException.class, () -> in.skipFully(2));
        assertEquals("Reached EOF while skipping 2 bytes.", e.getMessage());
    }

    @Test
    public void dataSourceReadsAtPositionsSeekingBackAndClampingToTheEnd() {
        StreamMediaDataSource source = new StreamMediaDataSource(new SeekableDataInputStream(new ByteArrayInputStream(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9})));
        byte[] buffer = new byte[4];
        assertEquals(4, source.readAt(2, buffer, 0, 4));
        assertArrayEquals(new byte[] {2, 3, 4, 5}, buffer);
        // Position 0 comes before the last read, so the source must seek backwards.
        assertEquals(2, source.readAt(0, buffer, 0, 2));
        // Position 20 lies past the ten bytes, so the read returns -1.
        assertEquals(-1, source.readAt(20, buffer, 0, 4));
        assertEquals(2, source.readAt(8, buffer, 0, 4));
        // Only bytes 8 and 9 exist from position 8, so buffer[2..3] keeps 4 and 5 from the first
        // read.
        assertArrayEquals(new byte[] {8, 9, 4, 5}, buffer);
    }
}
