/*
 * Bundles a target object and an int argument into a Runnable that, when run, makes one of twelve
 * calls chosen by kind. Kinds 0 to 10 cast target to a fixed type and pass arg either to a static
 * method or to Flutter's Result.error. The default branch instead treats target as a platform
 * object and reports system UI visibility over a Flutter channel. The target's runtime type must
 * fit the kind, or run() throws ClassCastException.
 */
package app.task;

import com.netease.lava.webrtc.SurfaceTextureHelper;
import com.netease.nimlib.report.w_2;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMLocalConversationFilter;
import com.netease.yunxin.lite.video.LiteNativeCapturerObserver;
import com.netease.yunxin.lite.video.device.cameracapture.core.Camera1Session;
import com.netease.yunxin.lite.video.device.cameracapture.core.Camera2Session;
import com.tencent.trtcplugin.trtc.TRTCCloudManager;
import com.tencent.trtcplugin.vod.VodMethodChannelHandler;

import java.util.Arrays;

import io.flutter.plugin.common.MethodChannel.Result;

public final class FilterCallTask implements Runnable {
    // selects which call run() makes
    public final int kind;
    public final Object target;
    /**
     * Used as a plain value by most branches; only the default branch reads it as a bit mask.
     */
    public final int arg;

    /**
     * Parameter order is target, arg, kind, which differs from the kind-first order of
     * BooleanCallTask.
     */
    public FilterCallTask(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.c_2.c((V2NIMConversationFilter) this.target, this.arg);
                return;
            case 1:
                com.netease.nimlib.v2.n.d_2.d((V2NIMLocalConversationFilter) this.target, this.arg);
                return;
            case 2:
                ((Result) this.target).error(this.arg, "CLEANUP_FAILED", "\u4e03\u9c7c\u7528\u6237\u6001\u6e05\u7406\u5931\u8d25\u3002");
                return;
            case 3:
                SurfaceTextureHelper.b((SurfaceTextureHelper) this.target, this.arg);
                return;
            case 4:
                w_2.f((w_2) this.target, this.arg);
                return;
            case 5:
                LiteNativeCapturerObserver.d((LiteNativeCapturerObserver) this.target, this.arg);
                return;
            case 6:
                Camera1Session.b((Camera1Session) this.target, this.arg);
                return;
            case 7:
                Camera2Session.a((Camera2Session) this.target, this.arg);
                return;
            case 8:
                com.qiyukf.nimlib.i.f_2.e((com.qiyukf.nimlib.i.f_2) this.target, this.arg);
                return;
            case 9:
                TRTCCloudManager.b((TRTCCloudManager) this.target, this.arg);
                return;
            case 10:
                VodMethodChannelHandler.g((VodMethodChannelHandler) this.target, this.arg);
                return;
            // Reached by any kind other than 0 to 10.
            default:
                {
                    // Reaches the channel through two nested fields of the target; both must be
                    // non-null, or a NullPointerException is thrown here.
                    u4.l channel = ((io.flutter.plugin.platform.c_2) this.target).b.b;
                    // system UI counts as visible while flag bit 4 is clear
                    if ((this.arg & 4) == 0) {
                        // Only the 4 bit of arg matters here: arg 3 has it clear, so true is sent,
                        // while arg 6 has it set, so false is sent. The null third argument
                        // registers no reply callback.
                        channel.a.invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.TRUE}), null);
                    } else {
                        channel.a.invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.FALSE}), null);
                    }
                    return;
                }
        }
    }

}
