/*
 * Describes CDN pull-stream playback: the stream URL, playout delay, reconnect timeout, and mute
 * and pause flags. Each of the three constructors sets the reconnect timeout, either to 30000 ms
 * or to the given value. The mute and pause flags always start false.
 */
package com.netease.lava.nertc.sdk.cdn;

public class NERtcPlayStreamingConfig {

    /**
     * cdn拉流地址。
     */
    public String streamingUrl;

    /**
     * 客户端拉流播放延迟，单位毫秒。<br/>
     * 默认：2000ms
     * <p>如果明确用于纯音频拉流播放，建议设置为0。
     * <p>可以配置更高的拉流延时容忍阈值低延时容器拉流稳定性。
     */
    public int playOutDelay;

    /**
     * 拉流成功后，拉流断开重连超时时间，单位毫秒。默认30000ms。
     */
    public int reconnectTimeout;

    /**
     * 是否禁用音频播放
     */
    public boolean muteAudio = false;

    /**
     * 是否禁用视频播放
     */
    public boolean muteVideo = false;

    /**
     * The defaults are an empty URL, a 2000 ms playout delay and a 30000 ms reconnect timeout.
     */
    public NERtcPlayStreamingConfig() {
        streamingUrl = "";
        playOutDelay = 2000;
        reconnectTimeout = 30000;
    }

    /**
     * 是否暂停拉流播放，用于客户端拉流阻塞处理
     */
    public boolean pausePullStream = false;

    @Override
    public String toString() {
        // Only the URL and playout delay are printed; the timeout and the flags are not.
        return "NERtcPlayStreamingConfig{" +
                "streamingUrl='" + streamingUrl + '\'' +
                ", playOutDelay=" + playOutDelay +
                '}';
    }

    public NERtcPlayStreamingConfig(String streamingUrl, int playOutDelay) {
        this.streamingUrl = streamingUrl;
        this.playOutDelay = playOutDelay;
        this.reconnectTimeout = 30000;
    }

    public NERtcPlayStreamingConfig(String streamingUrl, int playOutDelay, int reconnectTimeout) {
        this.streamingUrl = streamingUrl;
        this.playOutDelay = playOutDelay;
        this.reconnectTimeout = reconnectTimeout;
    }
}
