// Stand-in for an R8-merged helper bag (Kotlin string helpers) named com.tencent.liteav.videobase.common.e_2.
package com.tencent.liteav.videobase.common;

public final class e_2 {
    private e_2() {
    }

    /** Kotlin's String + Any?: "a" + "null" for null. */
    public static String i(String a, Object b) {
        return a + b;
    }

    /** Kotlin's mapOf(key to value): a one-entry map. */
    public static java.util.Map<String, Object> m(String key, Object value) {
        return java.util.Collections.singletonMap(key, value);
    }
}
