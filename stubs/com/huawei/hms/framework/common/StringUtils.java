// Stand-in for HMS framework's com.huawei.hms.framework.common.StringUtils.
package com.huawei.hms.framework.common;

public final class StringUtils {
    private StringUtils() {
    }

    /** Masks every second character with '*', so a message can be logged without leaking its content. */
    public static String anonymizeMessage(String msg) {
        if (msg == null || msg.isEmpty()) {
            return msg;
        }
        char[] chars = msg.toCharArray();
        for (int i = 1; i < chars.length; i += 2) {
            chars[i] = '*';
        }
        return new String(chars);
    }
}
