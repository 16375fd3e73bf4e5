// Stand-in for the agent's repackaged okio-like buffer bufferio.DataBuffer.
package bufferio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Bytes in memory, read from the front and written at the end; it is its own sink and source. */
public final class DataBuffer implements Sink, Source, Cloneable {
    private byte[] data = new byte[64];
    private int head;
    /** Bytes held. */
    public long size;

    private void require(long count) {
        int needed = (int) (head + size + count);
        if (needed > data.length) {
            byte[] grown = new byte[Math.max(needed, data.length * 2)];
            System.arraycopy(data, head, grown, 0, (int) size);
            data = grown;
            head = 0;
        }
    }

    public void clear() {
        head = 0;
        size = 0;
    }

    @Override
    public DataBuffer clone() {
        DataBuffer copy = new DataBuffer();
        copy.write(data, head, (int) size);
        return copy;
    }

    /** Removes and answers the first byteCount bytes. */
    public byte[] readByteArray(long byteCount) {
        if (byteCount < 0 || byteCount > size) {
            throw new IllegalArgumentException("byteCount " + byteCount + " of " + size);
        }
        byte[] out = Arrays.copyOfRange(data, head, head + (int) byteCount);
        head += (int) byteCount;
        size -= byteCount;
        return out;
    }

    /** Appends byteCount bytes of this buffer, from offset on, to out; this buffer is unchanged. */
    public DataBuffer copyTo(long offset, DataBuffer out, long byteCount) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > size) {
            throw new IndexOutOfBoundsException("offset " + offset + " byteCount " + byteCount + " of " + size);
        }
        out.write(data, head + (int) offset, (int) byteCount);
        return this;
    }

    @Override
    public DataBuffer buffer() {
        return this;
    }

    @Override
    public DataBuffer getBuffer() {
        return this;
    }

    @Override
    public DataBuffer emit() {
        return this;
    }

    @Override
    public DataBuffer emitCompleteSegments() {
        return this;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public OutputStream outputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                writeByte(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                DataBuffer.this.write(b, off, len);
            }
        };
    }

    @Override
    public long read(DataBuffer sink, long byteCount) {
        if (size == 0) {
            return -1;
        }
        long count = Math.min(byteCount, size);
        sink.write(readByteArray(count));
        return count;
    }

    @Override
    public void write(DataBuffer source, long byteCount) {
        write(source.readByteArray(byteCount));
    }

    @Override
    public long writeAll(Source source) throws IOException {
        long total = 0;
        for (long read; (read = source.read(this, 8192)) != -1; ) {
            total += read;
        }
        return total;
    }

    @Override
    public DataBuffer write(Source source, long byteCount) throws IOException {
        while (byteCount > 0) {
            long read = source.read(this, byteCount);
            if (read == -1) {
                throw new java.io.EOFException();
            }
            byteCount -= read;
        }
        return this;
    }

    @Override
    public DataBuffer write(ByteString byteString) {
        return write(byteString.toByteArray());
    }

    @Override
    public DataBuffer write(byte[] source) {
        return write(source, 0, source.length);
    }

    @Override
    public DataBuffer write(byte[] source, int offset, int byteCount) {
        require(byteCount);
        System.arraycopy(source, offset, data, head + (int) size, byteCount);
        size += byteCount;
        return this;
    }

    @Override
    public int write(ByteBuffer source) {
        int count = source.remaining();
        byte[] bytes = new byte[count];
        source.get(bytes);
        write(bytes);
        return count;
    }

    @Override
    public DataBuffer writeByte(int b) {
        return write(new byte[]{(byte) b});
    }

    @Override
    public DataBuffer writeShort(int s) {
        return write(new byte[]{(byte) (s >>> 8), (byte) s});
    }

    @Override
    public DataBuffer writeShortLe(int s) {
        return write(new byte[]{(byte) s, (byte) (s >>> 8)});
    }

    @Override
    public DataBuffer writeInt(int i) {
        return write(ByteBuffer.allocate(4).putInt(i).array());
    }

    @Override
    public DataBuffer writeIntLe(int i) {
        return writeInt(Integer.reverseBytes(i));
    }

    @Override
    public DataBuffer writeLong(long v) {
        return write(ByteBuffer.allocate(8).putLong(v).array());
    }

    @Override
    public DataBuffer writeLongLe(long v) {
        return writeLong(Long.reverseBytes(v));
    }

    @Override
    public DataBuffer writeDecimalLong(long v) {
        return writeUtf8(Long.toString(v));
    }

    @Override
    public DataBuffer writeHexadecimalUnsignedLong(long v) {
        return writeUtf8(Long.toHexString(v));
    }

    @Override
    public DataBuffer writeString(String string, Charset charset) {
        return write(string.getBytes(charset));
    }

    @Override
    public DataBuffer writeString(String string, int beginIndex, int endIndex, Charset charset) {
        return writeString(string.substring(beginIndex, endIndex), charset);
    }

    @Override
    public DataBuffer writeUtf8(String string) {
        return writeString(string, StandardCharsets.UTF_8);
    }

    @Override
    public DataBuffer writeUtf8(String string, int beginIndex, int endIndex) {
        return writeString(string, beginIndex, endIndex, StandardCharsets.UTF_8);
    }

    @Override
    public DataBuffer writeUtf8CodePoint(int codePoint) {
        return writeUtf8(new String(Character.toChars(codePoint)));
    }
}
