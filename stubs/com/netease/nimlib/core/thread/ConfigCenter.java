// Stand-in for the NIM SDK's thread centre.
package com.netease.nimlib.core.thread;

import android.os.Handler;
import android.os.HandlerThread;

public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** A handler on a new thread of that name. */
    public Handler newHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
