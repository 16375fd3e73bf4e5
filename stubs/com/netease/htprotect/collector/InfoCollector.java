// Stand-in for NetEase Yidun HTProtect's device info collector.
package com.netease.htprotect.collector;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InfoCollector {
    private InfoCollector() {
    }

    /** The app's package and the device's maker, model and Android level. */
    public static Map<String, String> collect(Context context) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("package", context.getPackageName());
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return info;
    }
}
