// Stand-in for FlexBuffers' Reference (com.google.flatbuffers.FlexBuffers.Reference, renamed package buffers).
package buffers;

import com.android.billingclient.api.c0_2;

/** One element of a FlexBuffers buffer: its position and width. */
public final class ElementRef {
    /** The element past a vector's end. */
    public static final ElementRef NULL = new ElementRef(null, 0, 1);

    public final c0_2 buffer;
    public final int end;
    public final int byteWidth;

    public ElementRef(c0_2 buffer, int end, int byteWidth) {
        this.buffer = buffer;
        this.end = end;
        this.byteWidth = byteWidth;
    }

    /** Appends the element's unsigned value, or "null" for NULL. */
    public StringBuilder appendTo(StringBuilder builder) {
        if (buffer == null) {
            return builder.append("null");
        }
        return builder.append(BufferReads.readUInt(buffer, end, byteWidth));
    }
}
