package com.qiyukf.unicorn.api;

/**
 * The Qiyu SDK stand-in keeps its state in statics, which outlive the application of one test in
 * this JVM; tests that open a session through the plugin start from the SDK of a fresh process.
 */
public final class UnicornReset {
    private UnicornReset() {
    }

    public static void reset() {
        Unicorn.initialized = false;
        Unicorn.options = null;
        Unicorn.notificationEnabled = true;
        Unicorn.appKey = null;
        Unicorn.context = null;
        Unicorn.imageLoader = null;
        Unicorn.userInfo = null;
        Unicorn.serverIp = null;
    }
}
