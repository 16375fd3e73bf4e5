/*
 * Configures multi-path media transport over one signalling channel. It covers an on/off switch,
 * the path mode, an RTT switch threshold, and red redundancy and rtx retransmission flags for
 * audio and video. All fields are public and mutable, their defaults are set at declaration, and
 * toString prints every field.
 */
package com.netease.lava.nertc.sdk;

/**
 * 一路信令多路传输配置类。
 */
public class NERtcMultiPathOption {

    /**
     * 开启按一路信令多路传输媒体数据。
     */
    public boolean enableMediaMultiPath;

    /**
     * 媒体多路传输模式，默认为 MULTI_PATH_MEDIA_MODE_SWITCH。
     */
    public NERtcMultiPathMediaMode mediaMode = NERtcMultiPathMediaMode.MULTI_PATH_MEDIA_MODE_SWITCH;

    /**
     * Ordinals follow declaration order, so RED is 0 and SWITCH is 1, matching the numbers in the
     * constant comments; reordering the constants would change them.
     */
    public enum NERtcMultiPathMediaMode {
        /**
         * 0: 最优链路  cost = rtt；
         */
        MULTI_PATH_MEDIA_MODE_RED,
        /**
         * 1: 链路保活  cost = confidence + rtt.
         */
        MULTI_PATH_MEDIA_MODE_SWITCH,
    }

    /**
     * 多链路切换阈值（毫秒），默认值为500毫秒。
     */
    public int badRttThreshold = 500;

    /**
     * 是否启用音频red冗余发送，默认false。
     */
    public boolean redAudioPacket = false;

    /**
     * 在发送音频red冗余发送后，是否对丢包进行rtx重传，默认false。
     */
    public boolean redAudioRtxPacket = false;

    /**
     * 是否启用视频red冗余发送，默认false。
     */
    public boolean redVideoPacket = false;

    /**
     * 在发送视频red冗余发送后，是否对丢包进行rtx重传，默认false。
     */
    public boolean redVideoRtxPacket = false;

    @Override
    public String toString() {
        return "NERtcMultiPathOption{" +
                "enableMediaMultiPath=" + enableMediaMultiPath +
                ", media_mode=" + mediaMode +
                ", badRttThreshold=" + badRttThreshold +
                ", redAudioPacket=" + redAudioPacket +
                ", redAudioRtxPacket=" + redAudioRtxPacket +
                ", redVideoPacket=" + redVideoPacket +
                ", redVideoRtxPacket=" + redVideoRtxPacket +
                '}';
    }
}
