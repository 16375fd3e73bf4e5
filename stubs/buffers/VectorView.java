// Stand-in for FlexBuffers' Vector (com.google.flatbuffers.FlexBuffers.Vector, renamed package buffers).
package buffers;

import com.android.billingclient.api.c0_2;

/** A vector of size elements, byteWidth bytes each, starting at offset of buffer. */
public class VectorView {
    public final Object buffer;
    public final int offset;
    public final int byteWidth;
    public final int size;

    public VectorView(c0_2 buffer, int offset, int byteWidth, int size) {
        this.buffer = buffer;
        this.offset = offset;
        this.byteWidth = byteWidth;
        this.size = size;
    }

    /** The element at index, or NULL at or past the end. */
    public ElementRef get(int index) {
        if (index >= size) {
            return ElementRef.NULL;
        }
        int position = index * byteWidth + offset;
        c0_2 data = (c0_2) buffer;
        return new ElementRef(data, BufferReads.readIndirect(data, position, byteWidth), 1);
    }
}
