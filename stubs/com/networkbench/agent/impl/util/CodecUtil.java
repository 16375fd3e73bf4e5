// Stand-in for the Tingyun agent's per-line codec com.networkbench.agent.impl.util.CodecUtil.
package com.networkbench.agent.impl.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Encodes a text as one line (URL-safe Base64 of its UTF-8 bytes) and back. */
public final class CodecUtil {
    private CodecUtil() {
    }

    public static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Throws IllegalArgumentException for a line that is not such an encoding. */
    public static String decode(String line) {
        return new String(Base64.getUrlDecoder().decode(line.trim()), StandardCharsets.UTF_8);
    }
}
