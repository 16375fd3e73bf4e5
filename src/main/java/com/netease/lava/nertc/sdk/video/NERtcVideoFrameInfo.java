/*
 * Describes one externally supplied video frame for co-hosting. It names the user and stream the
 * frame belongs to and carries its timestamp, the pixel buffer with per-plane offsets and strides,
 * its size, its rotation and a playback flag. Every field is public and set directly. The
 * no-argument constructor leaves all fields except mediaType at Java defaults, so offset, stride
 * and data stay null until assigned.
 */
package com.netease.lava.nertc.sdk.video;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 设置外部连麦的视频传入的视频数据
 */
public class NERtcVideoFrameInfo {

    /**
     * 连麦流的媒体类型。
     */
    public NERtcVideoStreamType mediaType = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;

    /**
     * 连麦用户id
     */
    public long uid;

    /**
     * 连麦流标识
     */
    public String streamId;

    /**
     * 当前帧的时间戳，单位为毫秒。
     */
    public long timestampMs;

    /**
     * 视频数据的缓冲区，即要推送的视频帧数据。若pix_fmt格式为I420模式，规定sei数据的起始位置为voffset+I420数据的末尾数据。
     */
    public ByteBuffer data;

    /**
     * 视频帧数据大小。
     */
    public long length;

    /**
     * 视频帧的颜色平面数量。
     */
    public int PlaneCount;

    /**
     * 每个颜色空间的数据起始位置的偏移（单位：字节，目前为3个颜色空间，如果是RBGA,offset应该所有的都为0来保持和ios一致）
     */
    public long offset[];

    /**
     * 每个颜色空间中每行的数据的长度（单位：字节，目前为3个颜色空间）。
     */
    public int stride[];

    /**
     * 视频帧宽（单位：像素）。
     */
    public int width;

    /**
     * 视频帧高（单位：像素）。
     */
    public int height;

    /**
     * 视频顺时针旋转的角度，NERtcVideoRotation 。<br/>
     * 默认为 0，即SDK不对视频进行任何旋转控制。
     */
    public int rotation;

    /**是否播放推流
     *
     */
    public boolean isPlayStreaming;

    @Override
    public String toString() {
        // offset and stride go through Arrays.toString so their values print. data prints the
        // ByteBuffer's own summary rather than its bytes, and isPlayStreaming is not printed.
        return "NERtcVideoFrameInfo{" +
                "mediaType=" + mediaType +
                ", uid=" + uid +
                ", streamId=" + streamId +
                ", timestampMs=" + timestampMs +
                ", data=" + data +
                ", length=" + length +
                ", PlaneCount='" + PlaneCount + '\'' +
                ", offset=" + Arrays.toString(offset) +
                ", stride=" + Arrays.toString(stride) +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                '}';
    }

    public NERtcVideoFrameInfo() {
    }
}
