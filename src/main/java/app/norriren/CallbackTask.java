/*
 * Bundles up to six untyped arguments with a type code, then casts them back and performs the
 * selected work when run. It also implements Function0, so an instance can sit in a
 * BeautyFrameProcessor's pendingTasks queue and be drained there. Each branch casts its arguments
 * to fixed types, so a task built with the wrong types fails with ClassCastException only when it
 * runs.
 */
package app.norriren;

import io.flutter.plugin.common.MethodChannel.Result;
import app.callbacks.DispatchTask;

import android.os.Handler;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageRevokeType;
import com.netease.nimlib.sdk.v2.utility.option.V2NIMExportMessageOption;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runnable whose work is chosen by {@code type}: finishing a pending beauty release,
 * revoking a message, or the two message file tasks.
 */
public final class CallbackTask implements Runnable, Function0<Unit> {
    /**
     * Selects the branch in run: 0, 1 and 2 have their own cases, and any other value takes the
     * default branch.
     */
    public final int type;
    public final Object arg0;
    public final Object arg3;
    public final Object arg1;
    public final Object arg2;
    public final Object arg4;
    public final Object arg5;

    /**
     * Fixes type to 1 and stores value1 in arg3, value2 in arg1 and value3 in arg2. run passes
     * arg0, arg3, arg1, arg2, arg4, arg5, so the call receives the parameters in this
     * constructor's order.
     */
    public CallbackTask(com.netease.nimlib.v2.l.a.a_2 service, String value1, String value2, String value3,
            V2NIMMessageRevokeType revokeType, String value4) {
        type = 1;
        arg0 = service;
        arg3 = value1;
        arg1 = value2;
        arg2 = value3;
        arg4 = revokeType;
        arg5 = value4;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    AtomicBoolean completed = (AtomicBoolean) arg0;
                    BeautyManager manager = (BeautyManager) arg1;
                    DispatchTask leaseTimeout = (DispatchTask) arg2;
                    String sessionId = (String) arg3;
                    BeautyFrameProcessor processor = (BeautyFrameProcessor) arg4;
                    Result result = (Result) arg5;
                    // Only the first caller to flip completed proceeds, so result is answered at
                    // most once through this path even if the task runs again.
                    if (completed.compareAndSet(false, true)) {
                        Handler handler = manager.mainHandler.getValue();
                        LinkedHashMap<String, BeautyFrameProcessor> sessions = manager.sessions;
                        // The pending timeout is cancelled because the release has been answered
                        // here.
                        handler.removeCallbacks(leaseTimeout);
                        // Removes the entry only if it still holds this processor, so a newer
                        // processor stored under the same id is kept.
                        if (sessions.get(sessionId) == processor) {
                            sessions.remove(sessionId);
                        }
                        result.success(null);
                    }
                    return;
                }
            case 1:
                com.netease.nimlib.j.c_2.n0((com.netease.nimlib.v2.l.a.a_2) arg0, (String) arg3, (String) arg1,
                        (String) arg2, (V2NIMMessageRevokeType) arg4, (String) arg5);
                return;
            case 2:
                com.netease.nimlib.v2.q.p_2.f((com.netease.nimlib.v2.q.p_2) arg0, (File) arg1,
                        (com.netease.nimlib.j.l) arg2, (V2NIMSuccessCallback) arg3, (V2NIMFailureCallback) arg4,
                        (V2NIMProgressCallback) arg5);
                return;
            default:
                com.netease.nimlib.v2.q.p_2.e((com.netease.nimlib.v2.q.p_2) arg0, (V2NIMExportMessageOption) arg1,
                        (com.netease.nimlib.j.l) arg2, (V2NIMSuccessCallback) arg3, (V2NIMFailureCallback) arg4,
                        (V2NIMProgressCallback) arg5);
                return;
        }
    }

    /** Runs the task where a Kotlin block is expected (BeautyManager's pending release queue). */
    @Override
    public final Unit invoke() {
        run();
        return Unit.INSTANCE;
    }

    /**
     * General form: arguments are stored in the order given and type comes last. BeautyManager
     * passes completed, itself, the timeout, the session id, the processor and result with type 0,
     * matching the casts in case 0.
     */
    public CallbackTask(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int type) {
        this.type = type;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }
}
