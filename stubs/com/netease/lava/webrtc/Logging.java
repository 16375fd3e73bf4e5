// Stand-in for NERtc's WebRTC fork com.netease.lava.webrtc.Logging.
package com.netease.lava.webrtc;

import android.util.Log;

public class Logging {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
