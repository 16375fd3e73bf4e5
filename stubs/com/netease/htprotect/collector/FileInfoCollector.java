// Stand-in for NetEase Yidun HTProtect's app file info collector.
package com.netease.htprotect.collector;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FileInfoCollector {
    private FileInfoCollector() {
    }

    /** The app's data directory and its package file's path, size and time (a missing file gives -1). */
    public static Map<String, String> collect(Context context) {
        ApplicationInfo app = context.getApplicationInfo();
        Map<String, String> info = new LinkedHashMap<>();
        info.put("dataDir", String.valueOf(app.dataDir));
        info.put("sourceDir", String.valueOf(app.sourceDir));
        File apk = app.sourceDir != null ? new File(app.sourceDir) : null;
        boolean present = apk != null && apk.isFile();
        info.put("sourceSize", String.valueOf(present ? apk.length() : -1L));
        info.put("sourceTime", String.valueOf(present ? apk.lastModified() : -1L));
        return info;
    }
}
