package qiyu.plugin;

import android.content.Context;

import app.asset.AssetStreamLoader;
import app.norriren.PushClient;

/**
 * Merged runnable; kind selects the job. 1: hands a profile loader's outcome (code, payload) to
 * its callback. 3: an OPPO registration error for attempt code, which
 * finishes vendor init only when it is still the newest attempt.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final int code;
    public final Object target;
    public final Object payload;

    public DispatchTask(int code, PushClient pushClient, Context context, int kind) {
        this.kind = kind;
        this.code = code;
        this.target = pushClient;
        this.payload = context;
    }

    public DispatchTask(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.code = code;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((AssetStreamLoader) target).callback.onResult(code, payload);
                return;
            case 3: {
                PushClient pushClient = (PushClient) target;
                // A stale attempt's error is dropped: a newer register call is still pending.
                if (code == pushClient.registerAttempts) {
                    pushClient.completeVendorInit((Context) payload);
                }
                return;
            }
            default:
                throw new IllegalStateException("unknown DispatchTask kind " + kind);
        }
    }
}
