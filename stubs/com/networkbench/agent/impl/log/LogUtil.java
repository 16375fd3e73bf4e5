// Stand-in for the Tingyun agent's log helpers com.networkbench.agent.impl.log.LogUtil.
package com.networkbench.agent.impl.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public final class LogUtil {
    private LogUtil() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        if (object.getClass().isArray()) {
            String text = Arrays.deepToString(new Object[]{object});
            return text.substring(1, text.length() - 1);
        }
        return object.toString();
    }

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
