// Stand-in for Qiyu SDK's com.qiyukf.android.extension.util.StringUtils.
package com.qiyukf.android.extension.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
