package com.networkbench.agent.impl.instrumentation;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.ForwardingSource;
import okio.Source;
import okio.Timeout;

/**
 * Sink decorator for an {@link NBSOk3RequestBody}.
 *
 * <p>Every call is forwarded unchanged to the underlying {@code delegate} sink. In addition, a
 * copy of the bytes written through it is teed into the body's
 * {@link NBSOk3RequestBody#captured capture buffer}, up to
 * {@link NBSOk3RequestBody#resolveMaxContentLength()} bytes. Failures while teeing are ignored.
 */
public class NBSOk3ForwardingSink implements BufferedSink {

    private final BufferedSink delegate;
    /**
     * May be null; capacity() then reports 0 and every tee is skipped, while writes still reach
     * the delegate.
     */
    private final NBSOk3RequestBody owner;

    /**
     * Size of the delegate's buffer at the last baseline. The baseline is taken once the buffer
     * has been handed out through {@link #buffer()} / {@link #getBuffer()}; before emitting,
     * flushing or closing, the bytes added beyond it are teed into the capture buffer. A value
     * of {@code -1} means "no baseline available yet" and disables the tee-delta step.
     */
    private long lastBufferSize = -1L;

    public NBSOk3ForwardingSink(BufferedSink delegate, NBSOk3RequestBody owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    /** Remaining bytes the capture buffer can still accept. Returns 0 on any error. */
    private long capacity() {
        // Can go negative. Fixed-width writes such as writeLong tee the whole value once any room
        // remains, so the capture can pass the max. Example: max 4096, captured 4090 → 6 left; a
        // writeLong tees 8 bytes, leaving 4098 captured and -2. Callers treat <= 0 as full.
        try {
            if (owner == null) {
                return 0L;
            }
            final Buffer captured = owner.captured;
            if (null == captured) {
                return 0L;
            }

            final long maxSize = owner.resolveMaxContentLength();
            final long written = captured.size();
            return maxSize - written;
        } catch (Throwable ignore) {
            return 0L;
        }
    }

    /**
     * Snapshot the current buffer size so a later {@link #teeBufferDelta()} can attribute the
     * bytes that appeared between the two reads to whatever the caller just did with the buffer.
     * Called after {@link #buffer()} / {@link #getBuffer()} leaks the inner buffer reference.
     */
    private void markBufferEscaped(Buffer buffer) {
        try {
            // Only the first escape sets the baseline, so bytes not yet teed aren't skipped by
            // later buffer() calls. After a failed delta resets it to -1, the next call starts a
            // new baseline.
            if (lastBufferSize < 0L && buffer != null) {
                lastBufferSize = buffer.size();
            }
        } catch (Throwable ignore) {
            // A baseline of 0 makes the next delta treat everything in the buffer as new.
            lastBufferSize = 0L;
        }
    }

    /**
     * Tee the bytes that were added to the inner buffer since the last baseline snapshot,
     * then advance the baseline. Called before any terminal / flushing operation.
     */
    private void teeBufferDelta() {
        if (lastBufferSize < 0L) {
            return;
        }
        try {
            final Buffer inner = delegate.buffer();
            if (inner == null) {
                return;
            }
            final long currentSize = inner.size();
            // If the buffer shrank because the delegate moved bytes out, nothing is teed, but the
            // baseline still drops to the current size. Example: baseline 10, size now 25 → bytes
            // 10..24 (15 bytes) are copied, or fewer if capacity is smaller.
            if (currentSize > lastBufferSize) {
                final long newBytes = currentSize - lastBufferSize;
                final long capacity = capacity();
                if (capacity > 0L) {
                    final long allowed = Math.min(newBytes, capacity);
                    // Copy the new region of the inner buffer, starting at the old baseline,
                    // into the capture buffer.
                    inner.copyTo(owner.captured, lastBufferSize, allowed);
                }
            }
            lastBufferSize = currentSize;
        } catch (Throwable ignore) {
            // A Throwable here must not break the delegate flushing path — disable and move on.
            lastBufferSize = -1L;
        }
    }

    /**
     * Moves the baseline to the delegate buffer's current size, so the next teeBufferDelta()
     * doesn't tee bytes already teed. Stays disabled when a failed delta reset it to -1.
     */
    private void syncBaseline() {
        try {
            if (lastBufferSize >= 0L) {
                lastBufferSize = delegate.buffer().size();
            }
        } catch (Throwable ignore) {
        }
    }

    /** Tee a single byte. */
    private void teeByte(int b) {
        try {
            if (capacity() <= 0L) {
                return;
            }
            owner.captured.writeByte(b);
        } catch (Throwable ignore) {
        }
    }

    /** Tee a full byte string. */
    private void teeByteString(ByteString byteString) {
        try {
            final long capacity = capacity();
            if (capacity <= 0L || null == byteString) {
                return;
            }
            // Write the whole byte string when it fits, otherwise only its leading bytes.
            final Buffer captured = owner.captured;
            final int size = byteString.size();
            // The cast holds because the min never exceeds size, an int. Example: size 100,
            // capacity 40 → the first 40 bytes are written from a full array copy.
            final int allowed = (int) Math.min(size, capacity);
            if (allowed == size) {
                captured.write(byteString);
            } else {
                final byte[] head = byteString.toByteArray();
                captured.write(head, 0, allowed);
            }
        } catch (Throwable ignore) {
        }
    }

    /** Tee a byte-array slice. Clamped to the remaining capacity. */
    private void teeBytes(byte[] source, int offset, int byteCount) {
        try {
            final long capacity = capacity();
            if (capacity <= 0L) {
                return;
            }
            // The min never exceeds byteCount, so it fits back into an int. A bad offset or
            // negative count throws here and is swallowed; the delegate call still runs.
            final long allowed = Math.min(byteCount, capacity);
            owner.captured.write(source, offset, (int) allowed);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Tee a String slice, encoding it with {@code charset} (or UTF-8 when the supplied charset
     * is null). Clamped to the remaining capacity.
     */
    private void teeString(String s, int beginIndex, int endIndex, Charset charset) {
        try {
            final long capacity = capacity();
            if (capacity <= 0L || null == s) {
                return;
            }
            final Buffer captured = owner.captured;
            final Charset cs = charset == null ? StandardCharsets.UTF_8 : charset;
            // Bad indices throw here and are swallowed; the delegate call still runs with the same
            // indices.
            final String slice = s.substring(beginIndex, endIndex);
            final byte[] bytes = slice.getBytes(cs);
            // Clamping counts encoded bytes, so a multi-byte character can be cut. With capacity
            // 1, UTF-8 "é" (2 bytes) leaves only its first byte.
            final long allowed = Math.min(bytes.length, capacity);
            captured.write(bytes, 0, (int) allowed);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Wrap a {@link Source} so the bytes read from it are also teed into the capture buffer.
     * The wrapper returns the exact same byte count the original source returned.
     */
    private Source wrapSource(final Source source) {
        if (null == source) {
            return null;
        }
        return new ForwardingSource(source) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                final long read = super.read(sink, byteCount);
                // A count of -1 at end of input, or 0, skips the tee. The count is returned
                // unchanged either way.
                if (read > 0L) {
                    try {
                        final long capacity = capacity();
                        if (capacity > 0L) {
                            // Example: sink held 50 bytes and 20 were read → size 70, and the copy
                            // starts at offset 50.
                            final long allowed = Math.min(read, capacity);
                            // The bytes just read occupy the last `read` bytes of `sink`.
                            sink.copyTo(owner.captured, sink.size() - read, allowed);
                        }
                    } catch (Throwable ignore) {
                    }
                }
                return read;
            }
        };
    }

    // --- Sink interface (delegates everything to the underlying delegate) ---

    @Override
    public Buffer buffer() {
        // Bytes written straight into the returned buffer bypass the tee methods below. The
        // baseline lets the next emit, flush or close pick them up.
        final Buffer buffer = delegate.buffer();
        markBufferEscaped(buffer);
        return buffer;
    }

    @Override
    public void close() throws IOException {
        // Tee whatever was added to the delegate's buffer since the last baseline before closing.
        teeBufferDelta();
        delegate.close();
    }

    @Override
    public BufferedSink emit() throws IOException {
        teeBufferDelta();
        delegate.emit();
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink emitCompleteSegments() throws IOException {
        teeBufferDelta();
        delegate.emitCompleteSegments();
        syncBaseline();
        return this;
    }

    @Override
    public void flush() throws IOException {
        teeBufferDelta();
        delegate.flush();
        syncBaseline();
    }

    public Buffer getBuffer() {
        // buffer() already marks the escape. This second mark does nothing once a baseline exists.
        final Buffer buffer = buffer();
        markBufferEscaped(buffer);
        return buffer;
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public OutputStream outputStream() {
        final OutputStream delegateOut = delegate.outputStream();
        if (null == delegateOut) {
            return null;
        }
        // Only bytes passed through this stream's write methods are teed. Its close and flush
        // don't run teeBufferDelta().
        return new OutputStream() {
            @Override
            public void close() throws IOException {
                delegateOut.close();
            }

            @Override
            public void flush() throws IOException {
                delegateOut.flush();
            }

            @Override
            public void write(int i) throws IOException {
                teeBufferDelta();
                teeByte(i);
                delegateOut.write(i);
                syncBaseline();
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // A null array skips the tee but is still forwarded, so the delegate sees the same
                // arguments.
                teeBufferDelta();
                if (null != b) {
                    teeBytes(b, off, len);
                }
                delegateOut.write(b, off, len);
                syncBaseline();
            }

            @Override
            public void write(byte[] b) throws IOException {
                teeBufferDelta();
                if (null != b) {
                    teeBytes(b, 0, b.length);
                }
                delegateOut.write(b);
                syncBaseline();
            }
        };
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // The tee must come first. It copies from offset 0 of source, which is where the bytes
        // about to be written start.
        teeBufferDelta();
        teeBuffer(source, byteCount);
        delegate.write(source, byteCount);
        syncBaseline();
    }

    @Override
    public long writeAll(Source source) throws IOException {
        // Wrap the source so its bytes are teed as the delegate reads them.
        teeBufferDelta();
        final long written = delegate.writeAll(wrapSource(source));
        syncBaseline();
        return written;
    }

    /**
     * Tee the first {@code byteCount} bytes of {@code source} into the capture buffer by copying
     * them, so {@code source} is left unchanged for the following {@code delegate.write}.
     */
    private void teeBuffer(Buffer source, long byteCount) {
        try {
            final long capacity = capacity();
            if (capacity > 0L) {
                source.copyTo(owner.captured, 0L, Math.min(byteCount, capacity));
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public BufferedSink writeByte(int b) throws IOException {
        teeBufferDelta();
        teeByte(b);
        delegate.writeByte(b);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeDecimalLong(long v) throws IOException {
        teeBufferDelta();
        try {
            // The whole decimal form is teed once any room remains, even if that passes the max.
            if (capacity() > 0L) {
                owner.captured.writeDecimalLong(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeDecimalLong(v);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException {
        teeBufferDelta();
        try {
            if (capacity() > 0L) {
                owner.captured.writeHexadecimalUnsignedLong(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeHexadecimalUnsignedLong(v);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeInt(int v) throws IOException {
        teeBufferDelta();
        try {
            if (capacity() > 0L) {
                owner.captured.writeInt(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeInt(v);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeIntLe(int v) throws IOException {
        teeBufferDelta();
        try {
            if (capacity() > 0L) {
                // Little-endian: tee the byte-reversed value.
                owner.captured.writeInt(Integer.reverseBytes(v));
            }
        } catch (Throwable ignore) {
        }
        delegate.writeIntLe(v);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeLong(long v) throws IOException {
        teeBufferDelta();
        try {
            if (capacity() > 0L) {
                owner.captured.writeLong(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeLong(v);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeLongLe(long v) throws IOException {
        teeBufferDelta();
        try {
            if (capacity() > 0L) {
                owner.captured.writeLongLe(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeLongLe(v);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeShort(int s) throws IOException {
        teeBufferDelta();
        try {
            if (capacity() > 0L) {
                owner.captured.writeShort(s);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeShort(s);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeShortLe(int s) throws IOException {
        teeBufferDelta();
        try {
            if (capacity() > 0L) {
                // Little-endian: swap the two bytes of the short before teeing.
                final short shortValue = (short) s;
                // Example: s = 0x1234 → 0x3412, so the capture holds bytes 34 12, the
                // little-endian order.
                owner.captured.writeShort((short) ((shortValue & 0xFF) << 8 | (shortValue & 0xFF00) >>> 8));
            }
        } catch (Throwable ignore) {
        }
        delegate.writeShortLe(s);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeString(String s, Charset charset) throws IOException {
        teeBufferDelta();
        if (s != null) {
            teeString(s, 0, s.length(), charset);
        }
        delegate.writeString(s, charset);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string) throws IOException {
        teeBufferDelta();
        if (string != null) {
            teeString(string, 0, string.length(), StandardCharsets.UTF_8);
        }
        delegate.writeUtf8(string);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeUtf8CodePoint(int codePoint) throws IOException {
        teeBufferDelta();
        try {
            if (capacity() > 0L) {
                // Tee the code point's UTF-8 bytes via its String form.
                final String cp = new String(Character.toChars(codePoint));
                teeString(cp, 0, cp.length(), StandardCharsets.UTF_8);
            }
        } catch (Throwable ignore) {
        }
        // Runs even when the tee threw, for example on an invalid code point rejected by
        // Character.toChars.
        delegate.writeUtf8CodePoint(codePoint);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        teeBufferDelta();
        teeByteString(byteString);
        delegate.write(byteString);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeString(String s, int beginIndex, int endIndex, Charset charset) throws IOException {
        teeBufferDelta();
        if (s != null) {
            teeString(s, beginIndex, endIndex, charset);
        }
        delegate.writeString(s, beginIndex, endIndex, charset);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException {
        teeBufferDelta();
        if (string != null) {
            teeString(string, beginIndex, endIndex, StandardCharsets.UTF_8);
        }
        delegate.writeUtf8(string, beginIndex, endIndex);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink write(byte[] source) throws IOException {
        teeBufferDelta();
        if (source != null) {
            teeBytes(source, 0, source.length);
        }
        delegate.write(source);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        teeBufferDelta();
        if (source != null) {
            teeBytes(source, offset, byteCount);
        }
        delegate.write(source, offset, byteCount);
        syncBaseline();
        return this;
    }

    @Override
    public BufferedSink write(Source source, long byteCount) throws IOException {
        // Same wrapping as writeAll. A null source is passed through as null.
        teeBufferDelta();
        delegate.write(wrapSource(source), byteCount);
        syncBaseline();
        return this;
    }

    @Override
    public int write(ByteBuffer source) throws IOException {
        teeBufferDelta();
        try {
            final long capacity = capacity();
            if (capacity > 0L && null != source && source.hasRemaining()) {
                final int remaining = source.remaining();
                // Example: 100 remaining, capacity 30 → the duplicate's limit is set 30 past its
                // position and 30 bytes are copied; source's position is untouched. The limit call
                // goes through Buffer so it links on runtimes where ByteBuffer doesn't override
                // limit(int).
                final int allowed = (int) Math.min(remaining, capacity);
                // Read from a duplicate so the position of `source` isn't consumed before
                // delegate.write(source) below.
                final ByteBuffer dup = source.duplicate();
                ((java.nio.Buffer) dup).limit(dup.position() + allowed);
                final byte[] tmp = new byte[allowed];
                dup.get(tmp);
                owner.captured.write(tmp);
            }
        } catch (Throwable ignore) {
        }
        // Forwarded even when source is null or the tee failed.
        final int written = delegate.write(source);
        syncBaseline();
        return written;
    }
}
