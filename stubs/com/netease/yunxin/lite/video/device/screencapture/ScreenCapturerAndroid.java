// Stand-in for NERtc lite's ScreenCapturerAndroid (static step a() R8 made of a lambda, called by the app's merged NoArgCallTask).
package com.netease.yunxin.lite.video.device.screencapture;

import java.util.concurrent.atomic.AtomicInteger;

public class ScreenCapturerAndroid {
    /** The SDK's body of this step is private to it; the stand-in counts the runs. */
    public static final AtomicInteger runs = new AtomicInteger();

    public static void a() {
        runs.incrementAndGet();
    }
}
