// Stand-in for AliyunPlayer's com.aliyun.player.nativeclass.MediaInfo.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private TrackInfo[] trackInfos;
    private int duration;

    public TrackInfo[] getTrackInfos() {
        return trackInfos;
    }

    public void setTrackInfos(TrackInfo[] trackInfos) {
        this.trackInfos = trackInfos;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
