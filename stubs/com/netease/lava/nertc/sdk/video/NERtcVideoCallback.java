// Stand-in for NERtc's com.netease.lava.nertc.sdk.video.NERtcVideoCallback.
package com.netease.lava.nertc.sdk.video;

public interface NERtcVideoCallback {
    /** Called with each captured frame; the frame may be changed in place. */
    boolean onVideoCallback(NERtcVideoFrame frame);
}
