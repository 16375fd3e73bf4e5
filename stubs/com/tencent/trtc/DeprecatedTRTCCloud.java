// Stand-in for TRTC's com.tencent.trtc.DeprecatedTRTCCloud (the older API half of TRTCCloud).
package com.tencent.trtc;

public abstract class DeprecatedTRTCCloud {
    public boolean localVideoMuted;

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }
}
