// Stand-in for NERtc's callback interface com.netease.lava.nertc.sdk.NERtcCallbackEx (the camera-area events only).
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

public interface NERtcCallbackEx {
    void onCameraFocusChanged(Rect rect);

    void onCameraExposureChanged(Rect rect);
}
