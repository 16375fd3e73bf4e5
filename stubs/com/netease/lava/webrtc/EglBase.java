// Stand-in for NERtc's WebRTC fork com.netease.lava.webrtc.EglBase.
package com.netease.lava.webrtc;

public interface EglBase {
    /** An EGL context that renderers share. */
    interface Context {
    }
}
