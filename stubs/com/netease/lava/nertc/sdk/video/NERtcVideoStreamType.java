// Stand-in for NERtc's com.netease.lava.nertc.sdk.video.NERtcVideoStreamType.
package com.netease.lava.nertc.sdk.video;

/** A user's video stream: the main (camera) stream or the substream (screen share). */
public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain,
    kNERtcVideoStreamTypeSub
}
