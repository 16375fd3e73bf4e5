package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.util.AgentConfigValues;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * Request body base class whose written bytes can be captured.
 *
 * <p>When {@link NBSOk3RequestBodyInstrument#wrapSink(Object, okio.BufferedSink)} receives a
 * subclass of this class, it wraps the sink in an {@link NBSOk3ForwardingSink}, which forwards
 * every write to the real sink and tees a copy of the bytes into {@link #captured}.
 *
 * <p>Captures up to {@link #resolveMaxContentLength()} bytes. Anything beyond that is simply not
 * captured.
 */
public abstract class NBSOk3RequestBody extends RequestBody {

    /** Fallback max capture length when {@link AgentConfigValues#maxRecordLength()} is not positive. */
    private static final int FALLBACK_MAX_CONTENT_LENGTH = 4 * 1024;

    /**
     * Per-request capture buffer filled by {@link NBSOk3ForwardingSink}; emptied by
     * {@link #clearCaptured()} before each wrapped write.
     */
    volatile Buffer captured = new Buffer();

    /**
     * Reset the capture buffer to empty, so a reused body instance doesn't append stale bytes.
     */
    public void clearCaptured() {
        try {
            if (captured != null) {
                captured.clear();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * @return the captured body decoded with {@link #resolveCharset()}, limited to the first
     *         {@link #resolveMaxContentLength()} bytes, or {@code null} if no body was captured.
     */
    public String getRequestBodyContent() {
        try {
            // Reads the volatile field once, so the checks and the copy use the same buffer.
            final Buffer snapshot = captured;
            if (null == snapshot) {
                return null;
            }
            final long size = snapshot.size();
            if (size <= 0L) {
                return null;
            }
            final long maxLength = resolveMaxContentLength();
            // Fixed-width writes can leave the capture a few bytes past the max; this trims it.
            // Example: 4100 captured, max 4096 → 4096 bytes decoded.
            final int readLen = (int) Math.min(size, maxLength);
            // Clone so this read is non-destructive.
            final Buffer copy = snapshot.clone();
            final byte[] bytes = copy.readByteArray(readLen);
            final Charset cs = resolveCharset();
            // A multi-byte character cut at the limit decodes to the charset's replacement
            // character instead of throwing.
            return new String(bytes, 0, bytes.length, cs);
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Charset resolved from the declared {@link MediaType} — defaults to UTF-8 on any error or
     * when charset is not declared.
     */
    private Charset resolveCharset() {
        try {
            final MediaType mt = contentType();
            if (mt != null) {
                final Charset cs = mt.charset();
                if (cs != null) {
                    return cs;
                }
            }
        } catch (Throwable ignore) {
        }
        return StandardCharsets.UTF_8;
    }

    /**
     * Max bytes to capture: {@link AgentConfigValues#maxRecordLength()} when positive, otherwise
     * {@link #FALLBACK_MAX_CONTENT_LENGTH}.
     */
    public long resolveMaxContentLength() {
        try {
            final long configured = AgentConfigValues.maxRecordLength();
            // Zero, a negative value or a failed lookup all fall back to 4096 bytes.
            if (configured > 0L) {
                return configured;
            }
        } catch (Throwable ignore) {
        }
        return FALLBACK_MAX_CONTENT_LENGTH;
    }
}
