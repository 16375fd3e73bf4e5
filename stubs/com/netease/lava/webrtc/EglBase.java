// Stand-in for NERtc's WebRTC fork com.netease.lava.webrtc.EglBase.
package com.netease.lava.webrtc;

public interface EglBase {
    /** The EGL config of a plain RGB888 ES2 surface. */
    int[] CONFIG_PLAIN = {android.opengl.EGL14.EGL_RED_SIZE, 8, android.opengl.EGL14.EGL_GREEN_SIZE, 8,
            android.opengl.EGL14.EGL_BLUE_SIZE, 8, android.opengl.EGL14.EGL_RENDERABLE_TYPE, android.opengl.EGL14.EGL_OPENGL_ES2_BIT,
            android.opengl.EGL14.EGL_NONE};

    /** An EGL context that renderers share. */
    interface Context {
    }
}
