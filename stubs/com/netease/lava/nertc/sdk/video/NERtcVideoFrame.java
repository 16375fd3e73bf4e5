// Stand-in for NERtc's com.netease.lava.nertc.sdk.video.NERtcVideoFrame.
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoFrame {
    public enum Format {
        I420,
        NV21,
        TEXTURE_OES,
        TEXTURE_RGB
    }

    public int textureId;
    public int width;
    public int height;
    public Format format;
    public float[] transformMatrix;
    public int rotation;
    public long timeStamp;
}
