package tasks;

import android.os.SystemClock;

import app.norriren.PushClient;

import com.netease.nimlib.core.AINotificationCenter;
import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;
import com.valvovex.wanqia.MainActivity;

/** Runnables posted with a delay; {@code kind} picks the job. */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                // Qiyu resetUser closes the service page on its UI thread.
                ((android.app.Activity) target).finish();
                return;
            case 11: {
                // MainActivity's first-frame timeout.
                MainActivity activity = (MainActivity) target;
                if (!activity.firstFrameShown) {
                    MainActivity.logStartup("MainActivity.firstFrame:timeout elapsedMs="
                            + (SystemClock.elapsedRealtime() - activity.startTimeMs));
                }
                return;
            }
            case 13:
                // After OPPO push unregistered, the stored token is no longer valid: it is cleared
                // (listeners hear null).
                ((PushClient) target).setOppoToken(null);
                return;
            case 29:
                // NIM AI model-call result, handed to the listeners on the SDK executor.
                AINotificationCenter.dispatchModelCall((NIMAIModelCallResult) target);
                return;
            default:
                throw new IllegalStateException("DelayedTask kind " + kind);
        }
    }
}
