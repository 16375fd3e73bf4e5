/*
 * Identifies the co-host room used for streaming by user ID, channel name and token, either
 * defaulted or given through the three-argument constructor.
 */
package com.netease.lava.nertc.sdk.cdn;

public class NERtcStreamingRoomInfo {

    /**
     * 连麦房间用户ID。
     */
    public long uid;

    /**
     * 连麦房间号。
     */
    public String channelName;

    /**
     * 连麦房间token。<br/>
     * 如果未开启安全校验，传入空串。
     */
    public String token;

    /**
     * Starts with uid 0 and empty strings, so neither string field is null after this constructor.
     */
    public NERtcStreamingRoomInfo() {
        uid = 0;
        channelName = "";
        token = "";
    }

    @Override
    public String toString() {
        // The token is included in plain text, so logging this object logs the token.
        return "NERtcStreamingRoomInfo{" +
                "uid=" + uid +
                ", channelName='" + channelName + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    public NERtcStreamingRoomInfo(long uid, String channelName, String token) {
        this.uid = uid;
        this.channelName = channelName;
        this.token = token;
    }
}
