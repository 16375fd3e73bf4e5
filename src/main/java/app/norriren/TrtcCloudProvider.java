/*
 * Holds the application context and the TRTC cloud that BeautyManager sets on connect and clears
 * on disconnect.
 */
package app.norriren;

import android.content.Context;

import com.tencent.trtc.TRTCCloud;

public final class TrtcCloudProvider {
    public TRTCCloud cloud;
    public final Context context;

    public TrtcCloudProvider(Context context) {
        this.context = context;
    }
}
