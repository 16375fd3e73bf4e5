/*
 * Plain settings for placing an external video on the blend canvas. They set a rectangle as
 * fractions of the canvas, mirroring, the crop or compress choice, the scale mode and a background
 * color. All values start at zero or false, so an untouched config describes a zero-size rectangle
 * at the top-left corner.
 */
package com.netease.lava.nertc.sdk.video;

/**
 * 视频混流位置大小等信息。<br/>
 * 混流时若输入视频宽高与画布比例不符合，可在此设置视频显示属性。
 */
public class NERtcVideoExternalBlendConfig {
    /**
     * 黑色背景，大小为：sei_size: {width: 1920, height:1080} , sei: {x:0,y:0,w:1.0,h:1.0}
     * <p>混流输出画布宽度占比为0～1
     */
    public float x = 0.0f;

    /**
     * 混流输出画布高度占比为0～1
     */
    public float y = 0.0f;

    /**
     * 混流输出画布宽度占比为0～1
     */
    public float w = 0.0f;

    /**
     * 混流输出画布高度占比为0～1
     */
    public float h = 0.0f;

    /**
     * 输入视频镜像模式，true表示前置摄像头（左右镜像），false表示后置摄像头.默认false
     */
    public boolean mirror = false;

    /**
     * 输入视频与画布宽高比不一致裁剪模式，true表示压缩，false表示不压缩.默认false
     */
    public boolean overlay = false;

    /**
     *  视频显示模式，自动裁剪模式（kNERtcVideoStretchCrop），自动填充模式（kNERtcVideoStretchFill），自动适应模式（kNERtcVideoStretchFit）.默认值0
     */
    public int scaleMode = 0;

    /**
     * 输入视频与画布宽高比不一致时空白处填充的颜色（ARGB）
     */
    public int bgColor = 0;

    /**
     * Prints every field, for logging.
     */
    @Override
    public String toString() {
        return "NERtcVideoExternalBlendConfig{" +
                "x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                ", mirror=" + mirror +
                ", overlay=" + overlay +
                ", scaleMode=" + scaleMode +
                ", bgColor=" + bgColor +
                '}';
    }
}
