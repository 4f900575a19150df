/*
 * Wraps an InputStream in a DataInputStream and reads 16, 32 and 64-bit values in the byte order
 * chosen at construction. It builds those values by hand from single bytes so byteOrder applies.
 * bytesRead keeps a running count of bytes consumed, which gives the current offset from where the
 * stream stood at construction. mark, reset and skipBytes throw; skipFully is the way to skip.
 */
package app.media;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
    /**
     * The byte order is tested by identity, which works because ByteOrder has only the two
     * singleton instances these constants alias.
     */
    public static final ByteOrder BYTE_ORDER_LITTLE;
    public static final ByteOrder BYTE_ORDER_BIG;
    /**
     * Allocated only on the first skip that makes no progress, then reused.
     */
    public byte[] skipBuffer;
    public final DataInputStream dataInput;
    public int bytesRead;
    /**
     * Every constructor overwrites this initial value.
     */
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public final void skipFully(int n) throws IOException {
        int i;
        int total;
        DataInputStream skipped;
        for (total = 0; total < n; total += i) {
            skipped = this.dataInput;
            i = (int) this.dataInput.skip(n - total);
            // A skip result of 0 does not mean end of stream, so the loop falls back to reading,
            // which returns -1 at the end.
            if (i <= 0) {
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }
                // For n = 10000 when skip keeps returning 0, this reads up to 8192 bytes and then
                // the remaining 1808.
                int bytesToSkip = Math.min(8192, n - total);
                i = skipped.read(this.skipBuffer, 0, bytesToSkip);
                if (i == -1) {
                    throw new EOFException("Reached EOF while skipping " + n + " bytes.");
                }
            }
        }
        // When the loop ends, total equals n, so the whole skip is counted once.
        this.bytesRead += total;
    }

    @Override
    public final int available() throws IOException {
        return this.dataInput.available();
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        ++this.bytesRead;
        return this.dataInput.read();
    }

    @Override
    public final boolean readBoolean() throws IOException {
        // readBoolean, readChar, readUTF and readUnsignedByte delegate to DataInputStream, which
        // always reads big-endian, so byteOrder does not affect readChar.
        ++this.bytesRead;
        return this.dataInput.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        ++this.bytesRead;
        int ch = this.dataInput.read();
        // Unlike read(), the end of the stream throws EOFException instead of returning -1.
        if (ch < 0) {
            throw new EOFException();
        }
        return (byte)ch;
    }

    @Override
    public final char readChar() throws IOException {
        this.bytesRead += 2;
        return this.dataInput.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Built on readLong, so the byte order and the 8-byte count both come from there.
        return Double.longBitsToDouble(this.readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(this.readInt());
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        this.bytesRead += buffer.length;
        this.dataInput.readFully(buffer);
    }

    @Override
    public final int readInt() throws IOException {
        this.bytesRead += 4;
        InputStream dataInputStream = this.dataInput;
        int ch1 = dataInputStream.read();
        int ch2 = dataInputStream.read();
        int ch3 = dataInputStream.read();
        int ch4 = dataInputStream.read();
        // Each byte is 0 to 255 and -1 marks the end, so the OR is negative only when at least one
        // read hit the end.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        // Bytes 01 02 03 04 give 0x04030201 in little-endian order and 0x01020304 in big-endian
        // order.
        if (this.byteOrder == BYTE_ORDER_LITTLE) {
            return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1);
        } else if (this.byteOrder == BYTE_ORDER_BIG) {
            return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
        } else {
            throw new IOException("Invalid byte order: " + this.byteOrder);
        }
    }

    @Override
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        this.bytesRead += 8;
        InputStream dataInputStream = this.dataInput;
        int ch1 = dataInputStream.read();
        int ch2 = dataInputStream.read();
        int ch3 = dataInputStream.read();
        int ch4 = dataInputStream.read();
        int ch5 = dataInputStream.read();
        int ch6 = dataInputStream.read();
        int ch7 = dataInputStream.read();
        int ch8 = dataInputStream.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == BYTE_ORDER_LITTLE) {
            // Each byte is widened to long before shifting; an int shifted by 56 would use a shift
            // of 56 mod 32 = 24.
            return ((((long)ch8) << 56) + (((long)ch7) << 48) + (((long)ch6) << 40) + (((long)ch5) << 32) + (((long)ch4) << 24) + (((long)ch3) << 16) + (((long)ch2) << 8) + ((long)ch1));
        } else if (this.byteOrder == BYTE_ORDER_BIG) {
            return ((((long)ch1) << 56) + (((long)ch2) << 48) + (((long)ch3) << 40) + (((long)ch4) << 32) + (((long)ch5) << 24) + (((long)ch6) << 16) + (((long)ch7) << 8) + ((long)ch8));
        } else {
            throw new IOException("Invalid byte order: " + this.byteOrder);
        }
    }

    @Override
    public final short readShort() throws IOException {
        this.bytesRead += 2;
        InputStream dataInputStream = this.dataInput;
        int ch1 = dataInputStream.read();
        int ch2 = dataInputStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == BYTE_ORDER_LITTLE) {
            // The short cast keeps the sign: little-endian bytes 00 80 give 0x8000, which becomes
            // -32768.
            return (short)((ch2 << 8) + ch1);
        } else if (this.byteOrder == BYTE_ORDER_BIG) {
            return (short)((ch1 << 8) + ch2);
        } else {
            throw new IOException("Invalid byte order: " + this.byteOrder);
        }
    }

    @Override
    public final String readUTF() throws IOException {
        this.bytesRead += 2;
        return this.dataInput.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        ++this.bytesRead;
        return this.dataInput.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        this.bytesRead += 2;
        InputStream dataInputStream = this.dataInput;
        int ch1 = dataInputStream.read();
        int ch2 = dataInputStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == BYTE_ORDER_LITTLE) {
            // With no cast, the same bytes 00 80 give 32768, so the range is 0 to 65535.
            return ((ch2 << 8) + ch1);
        } else if (this.byteOrder == BYTE_ORDER_BIG) {
            return ((ch1 << 8) + ch2);
        } else {
            throw new IOException("Invalid byte order: " + this.byteOrder);
        }
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    public ByteOrderedDataInputStream(InputStream in) {
        this(in, ByteOrder.BIG_ENDIAN);
    }

    public ByteOrderedDataInputStream(InputStream in, ByteOrder byteOrder) {
        // The count starts at zero, so offsets are measured from the stream's position when it was
        // wrapped.
        this.dataInput = new DataInputStream(in);
        this.dataInput.mark(0);
        this.bytesRead = 0;
        this.byteOrder = byteOrder;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int ch = this.dataInput.read(b, off, len);
        // -1 at the end of the stream reads no byte.
        this.bytesRead += Math.max(ch, 0);
        return ch;
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length)
            throws IOException {
        // The length is counted before reading.
        this.bytesRead += length;
        this.dataInput.readFully(buffer, offset, length);
    }

    public ByteOrderedDataInputStream(byte[] bytes) {
        // Reads a byte array in big-endian order.
        this(new ByteArrayInputStream(bytes), ByteOrder.BIG_ENDIAN);
    }

    static {
        BYTE_ORDER_LITTLE = ByteOrder.LITTLE_ENDIAN;
        BYTE_ORDER_BIG = ByteOrder.BIG_ENDIAN;
    }
}
