/*
 * Drains an exit-trace InputStream into a TraceResult and closes the stream on every path. Content
 * is buffered only while the running total stays within the byte limit; after the first chunk that
 * would pass it, buffering stops but the size keeps being counted. Callers then see the real size
 * with empty content. Buffered bytes become UTF-8 text plus raw bytes for TEXT, or raw bytes alone
 * for PB.
 */
package com.networkbench.agent.impl.crash.appexit;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ExitTraceReader {
    private static final int BUFFER_SIZE = 8192;

    private ExitTraceReader() {
    }

    /**
     * Adds without int overflow; e.g. MAX_VALUE - 10 plus 8192 gives MAX_VALUE, and non-positive
     * addends are ignored.
     */
    private static int saturatingAdd(int i, int i2) {
        if (i2 <= 0) {
            return i;
        }
        return i > Integer.MAX_VALUE - i2 ? Integer.MAX_VALUE : i + i2;
    }

    /**
     * The overloads default to TEXT format and then to no practical limit (Integer.MAX_VALUE
     * bytes).
     */
    public static TraceResult read(InputStream inputStream) {
        return read(inputStream, ExitConstants.FORMAT_TEXT);
    }

    public static TraceResult read(InputStream inputStream, String str) {
        return read(inputStream, str, Integer.MAX_VALUE);
    }

    /**
     * A non-positive limit disables buffering from the start, so the result carries only the size;
     * a null stream, an empty stream or any read error gives EMPTY.
     */
    public static TraceResult read(InputStream inputStream, String str, int i) {
        if (inputStream == null) {
            return TraceResult.EMPTY;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        boolean z = true;
        if (i <= 0) {
            z = false;
        }
        try {
            if (z) {
                byteArrayOutputStream = new ByteArrayOutputStream();
            }
            byte[] bArr = new byte[BUFFER_SIZE];
            int i2 = 0;
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                i2 = saturatingAdd(i2, read);
                if (z) {
                    // Compared in long so that size plus chunk cannot overflow. Example: with
                    // limit 10000 and two 8192-byte chunks, the first is kept and the second would
                    // make 16384, so all content is dropped, not truncated.
                    if (((long) byteArrayOutputStream.size()) + ((long) read) <= ((long) i)) {
                        byteArrayOutputStream.write(bArr, 0, read);
                    } else {
                        // Over the limit: keep counting the size but drop the content
                        closeQuietly(byteArrayOutputStream);
                        byteArrayOutputStream = null;
                        z = false;
                    }
                }
            }
            // A total of 0 means nothing was read and gives EMPTY whatever the format.
            if (i2 <= 0) {
                return TraceResult.EMPTY;
            }
            if (!z) {
                return new TraceResult("", new byte[0], str, i2);
            }
            return toTraceResult(byteArrayOutputStream.toByteArray(), str, i2);
        } catch (Throwable th) {
            return TraceResult.EMPTY;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * PB keeps only the bytes; any other label becomes TEXT, decoded as UTF-8 with malformed
     * sequences replaced.
     */
    private static TraceResult toTraceResult(byte[] bArr, String str, int i) {
        if (bArr == null || bArr.length == 0) {
            return new TraceResult("", new byte[0], str, i);
        }
        if (ExitConstants.FORMAT_PB.equals(str)) {
            return new TraceResult("", bArr, ExitConstants.FORMAT_PB, i);
        }
        return new TraceResult(new String(bArr, StandardCharsets.UTF_8), bArr, ExitConstants.FORMAT_TEXT, i);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Text and bytes are never null and format is only PB or TEXT; size is the whole stream
     * length, which exceeds bytes.length when content was dropped.
     */
    public static final class TraceResult {
        /**
         * Shared result with size 0 and empty text and bytes.
         */
        public static final TraceResult EMPTY = new TraceResult("", 0);
        public final byte[] bytes;
        public final String format;
        public final int size;
        public final String text;

        /**
         * Derives the bytes from the text as UTF-8 and labels the result TEXT.
         */
        public TraceResult(String str, int i) {
            this(str, str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8), ExitConstants.FORMAT_TEXT, i);
        }

        public TraceResult(String str, byte[] bArr, String str2, int i) {
            this.text = str == null ? "" : str;
            this.bytes = bArr == null ? new byte[0] : bArr;
            this.format = ExitConstants.FORMAT_PB.equals(str2) ? ExitConstants.FORMAT_PB : ExitConstants.FORMAT_TEXT;
            this.size = i;
        }
    }
}
