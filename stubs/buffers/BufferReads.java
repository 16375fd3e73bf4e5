// Stand-in for the FlexBuffers read helpers (com.google.flatbuffers.FlexBuffers, renamed package buffers).
package buffers;

import com.android.billingclient.api.c0_2;

/** Little-endian reads out of a FlexBuffers buffer. */
public final class BufferReads {
    private BufferReads() {
    }

    /** The unsigned little-endian value byteWidth bytes wide at offset. */
    public static long readUInt(c0_2 buffer, int offset, int byteWidth) {
        long value = 0;
        for (int i = byteWidth - 1; i >= 0; i--) {
            value = (value << 8) | (buffer.a[offset + i] & 0xFF);
        }
        return value;
    }

    /** Follows the offset stored at offset back to the element it points at. */
    public static int readIndirect(c0_2 buffer, int offset, int byteWidth) {
        return (int) (offset - readUInt(buffer, offset, byteWidth));
    }
}
