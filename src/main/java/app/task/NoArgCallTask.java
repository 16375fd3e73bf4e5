/*
 * Turns one of twelve argument-free static calls, or a bare field read, into a Runnable chosen by
 * an int, so many distinct actions can share one class when posted to an executor or handler.
 * Kinds 0 to 11 each make one call, and any other value reaches the default branch.
 */
package app.task;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.netease.lava.nertc.impl.NERtcCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.v2.n.i_2;
import com.netease.yunxin.lite.audio.LavaAudioDeviceManager;
import com.netease.yunxin.lite.video.device.screencapture.ScreenCapturerAndroid;

public final class NoArgCallTask implements Runnable {
    // selects which call run() makes
    public final int kind;

    /**
     * Kind is the only state, so the same instance can be run repeatedly and makes the same call
     * each time.
     */
    public NoArgCallTask(int kind) {
        this.kind = kind;
    }


    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.c_2.g();
                return;
            case 1:
                com.netease.nimlib.v2.n.c_2.h();
                return;
            case 2:
                com.netease.nimlib.v2.n.d_2.e();
                return;
            case 3:
                com.netease.nimlib.v2.n.d_2.j();
                return;
            case 4:
                i_2.q();
                return;
            case 5:
                i_2.j();
                return;
            case 6:
                NERtcCore.a();
                return;
            case 7:
                com.netease.nimlib.database.c_2.o();
                return;
            case 8:
                NIMClient.a();
                return;
            case 9:
                LavaAudioDeviceManager.a();
                return;
            case 10:
                ScreenCapturerAndroid.a();
                return;
            case 11:
                com.qiyukf.nimlib.biz.b.c.d_2.b();
                return;
            // The default branch calls no method; it only reads a static field and discards the
            // value.
            default:
                {
                    int unused = AlarmManagerSchedulerBroadcastReceiver.a;
                    return;
                }
        }
    }
}
