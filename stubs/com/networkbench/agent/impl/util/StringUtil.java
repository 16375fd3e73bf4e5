// Stand-in for the Tingyun agent's string helper com.networkbench.agent.impl.util.StringUtil.
package com.networkbench.agent.impl.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
