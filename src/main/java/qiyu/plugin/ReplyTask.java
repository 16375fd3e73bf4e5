/*
 * Answers a Flutter method-channel reply when run, choosing the answer by caseIndex. Case 0
 * reports status reset, 1 reports CLEANUP_FAILED, 3 answers true, 2 and 4 answer false, and any
 * other value answers notImplemented.
 */
package qiyu.plugin;

import io.flutter.plugin.common.MethodChannel.Result;
import kotlin.Pair;
import kotlin.collections.MapsKt;


public final class ReplyTask implements Runnable {
    public final int caseIndex;
    public final Result reply;

    public ReplyTask(Result reply, int caseIndex) {
        this.caseIndex = caseIndex;
        this.reply = reply;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseIndex = this.caseIndex;
        if (caseIndex == 0) {
            this.reply.success(MapsKt.mapOf(new Pair("status", "reset")));
        } else if (caseIndex == 1) {
            this.reply.error(null, "CLEANUP_FAILED", "七鱼用户态清理异常。");
        } else if (caseIndex != 2) {
            if (caseIndex != 3) {
                if (caseIndex != 4) {
                    this.reply.notImplemented();
                } else {
                    this.reply.success(Boolean.FALSE);
                }
            } else {
                this.reply.success(Boolean.TRUE);
            }
        } else {
            this.reply.success(Boolean.FALSE);
        }
    }
}
