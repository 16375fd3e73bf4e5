// Stand-in for AliyunPlayer's com.aliyun.utils.AliyunUtils (loads the player's native libraries).
package com.aliyun.utils;

public class AliyunUtils {
    private static boolean loaded;

    /** No native library to load: the preloader's native side is com.aliyun.loader.NativePreloader. */
    public static synchronized void loadNativeLibraries() {
        loaded = true;
    }

    public static synchronized boolean isNativeLibraryLoaded() {
        return loaded;
    }
}
