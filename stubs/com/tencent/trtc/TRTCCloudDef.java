// Stand-in for TRTC's com.tencent.trtc.TRTCCloudDef (video frame types only).
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_VIDEO_PIXEL_FORMAT_Texture_2D = 2;
    public static final int TRTC_VIDEO_BUFFER_TYPE_TEXTURE = 3;

    public static class TRTCTexture {
        public int textureId;
    }

    /**
     * Only texture frames fit here: the SDK's frame also has data and buffer fields for frames
     * held in memory.
     */
    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public TRTCTexture texture;
        public int width;
        public int height;
        public long timestamp;
        public int rotation;
    }
}
