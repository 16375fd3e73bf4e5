// Stand-in for the Light engine's log helper org.light.utils.LightLogUtil (Tencent Effect).
package org.light.utils;

import android.util.Log;

public final class LightLogUtil {
    private LightLogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
