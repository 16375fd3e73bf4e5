// Stand-in for the agent's repackaged okio-like buffered sink bufferio.Sink.
package bufferio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;

public interface Sink extends Closeable, Flushable, WritableByteChannel {
    DataBuffer buffer();

    DataBuffer getBuffer();

    Sink emit() throws IOException;

    Sink emitCompleteSegments() throws IOException;

    OutputStream outputStream();

    Timeout timeout();

    void write(DataBuffer source, long byteCount) throws IOException;

    long writeAll(Source source) throws IOException;

    Sink write(Source source, long byteCount) throws IOException;

    Sink write(ByteString byteString) throws IOException;

    Sink write(byte[] source) throws IOException;

    Sink write(byte[] source, int offset, int byteCount) throws IOException;

    @Override
    int write(ByteBuffer source) throws IOException;

    Sink writeByte(int b) throws IOException;

    Sink writeShort(int s) throws IOException;

    Sink writeShortLe(int s) throws IOException;

    Sink writeInt(int i) throws IOException;

    Sink writeIntLe(int i) throws IOException;

    Sink writeLong(long v) throws IOException;

    Sink writeLongLe(long v) throws IOException;

    Sink writeDecimalLong(long v) throws IOException;

    Sink writeHexadecimalUnsignedLong(long v) throws IOException;

    Sink writeString(String string, Charset charset) throws IOException;

    Sink writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException;

    Sink writeUtf8(String string) throws IOException;

    Sink writeUtf8(String string, int beginIndex, int endIndex) throws IOException;

    Sink writeUtf8CodePoint(int codePoint) throws IOException;
}
