/*
 * Packs one of ten calls that each take a boolean into a Runnable, so a target and a flag can be
 * handed to an executor or thread and the call made later. The constructor fixes kind, target and
 * flag, and run() switches on kind, casts target to the type that branch expects and passes flag
 * along. Kinds 0 to 8 each pick one call, and any other value, negative ones included, falls to
 * the default branch.
 */
package app.task;

import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.v2.n.i_2;
import com.netease.yunxin.lite.video.device.cameracapture.core.Camera1Session;
import com.netease.yunxin.lite.video.device.cameracapture.core.Camera2Session;
import com.qiyukf.module.log.base.UnicornLogBase;

import io.flutter.plugin.common.MethodChannel.Result;

public final class BooleanCallTask implements Runnable {
    // selects which call run() makes
    public final int kind;
    /**
     * Its runtime type must fit the kind; a mismatch throws ClassCastException only when run()
     * executes, not at construction.
     */
    public final Object target;
    public final boolean flag;

    public BooleanCallTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                i_2.r((V2NIMTeam) this.target, this.flag);
                return;
            case 1:
                ((Result) this.target).success(this.flag);
                return;
            case 2:
                com.netease.nimlib.log.c.c_2.a((com.netease.nimlib.log.c.c_2) this.target, this.flag);
                return;
            case 3:
                com.netease.nimlib.net.a.b.a.c_2.a((com.netease.nimlib.net.a.b.a.c_2) this.target, this.flag);
                return;
            case 4:
                com.netease.nimlib.v2.w.a.b_2.a((com.netease.nimlib.v2.w.a.b_2) this.target, this.flag);
                return;
            case 5:
                Camera1Session.c((Camera1Session) this.target, this.flag);
                return;
            case 6:
                Camera2Session.b((Camera2Session) this.target, this.flag);
                return;
            case 7:
                UnicornLogBase.a((UnicornLogBase) this.target, this.flag);
                return;
            case 8:
                com.qiyukf.nimlib.log.c.a_2.a((com.qiyukf.nimlib.log.c.a_2) this.target, this.flag);
                return;
            // Catches every kind outside 0 to 8, so an out-of-range kind calls this method rather
            // than failing.
            default:
                com.qiyukf.nimlib.net.a.b.a.c_2.a((com.qiyukf.nimlib.net.a.b.a.c_2) this.target, this.flag);
                return;
        }
    }
}
