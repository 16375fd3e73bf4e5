// Stand-in for the NERtc lite SDK's audio device manager (only the scheduled step R8 made static).
package com.netease.yunxin.lite.audio;

public class LavaAudioDeviceManager {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(LavaAudioDeviceManager target) {
    }

    /** The SDK's body of its static step is private to it; the stand-in counts the runs. */
    public static final java.util.concurrent.atomic.AtomicInteger runs = new java.util.concurrent.atomic.AtomicInteger();

    public static void a() {
        runs.incrementAndGet();
    }
}
