// Stand-in for AliyunPlayer's com.aliyun.player.videoview.AliDisplayView (its view types).
package com.aliyun.player.videoview;

public class AliDisplayView {
    public enum DisplayViewType {
        SurfaceView, TextureView
    }
}
