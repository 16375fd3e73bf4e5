// Stand-in for the NERtc lite SDK's audio device manager (only the scheduled step R8 made static).
package com.netease.yunxin.lite.audio;

public class LavaAudioDeviceManager {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(LavaAudioDeviceManager target) {
    }
}
