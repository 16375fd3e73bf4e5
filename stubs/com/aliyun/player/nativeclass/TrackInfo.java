// Stand-in for AliyunPlayer's com.aliyun.player.nativeclass.TrackInfo.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public int index;
    /** MediaPlayer.TrackInfo's track type (MEDIA_TRACK_TYPE_*). */
    public int type;
    public String language;
}
