/*
 * Owns the native beauty sessions for one plugin attachment: a concurrent map of sessions by id,
 * one worker thread that serializes session work, and a main-thread Handler for results. The lock
 * guards the closed flag together with executor submission. Once the plugin sets closed under that
 * lock, no further work is submitted and callers get their reject block instead. pauseSession runs
 * directly on the calling thread and relies on each session's own lock.
 */
package beauty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.tencent.xmagic.XmagicApi;

import kotlin.jvm.functions.Function0;

import push.task.ApkFileReader;

import tasks.FunctionRunnable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BeautySessionManager implements BeautyHostApiProvider {

    @NonNull
    public final Context context;
    @NonNull
    public final BeautyMessenger messenger;
    @NonNull
    public final Handler mainHandler;
    @NonNull
    public final ExecutorService executor;
    @NonNull
    public final Object lock;
    @NonNull
    public final ConcurrentHashMap<String, BeautySession> sessions;
    /**
     * Read and written only while holding lock.
     */
    public boolean closed;

    public BeautySessionManager(@NonNull Context context, @NonNull BeautyMessenger messenger) {
        this.messenger = messenger;
        // Only the application context is kept, so the caller's own context is not held for the
        // life of the worker.
        Context appContext = context.getApplicationContext();
        this.context = appContext;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single thread means create and dispose tasks for the same id run in submission order.
        this.executor = Executors.newSingleThreadExecutor(new com.netease.nimlib.apm.event.d_2(8));
        this.lock = new Object();
        this.sessions = new ConcurrentHashMap<>();
    }

    // Runs the block on the executor, or posts the reject block to the main thread once closed
    public final void runOnExecutor(Function0 block, @NonNull Function0 reject) {
        boolean scheduled = false;
        synchronized (this.lock) {
            boolean accepted;
            if (this.closed) {
                accepted = false;
            } else {
                // Submitting inside the lock means the detach path cannot shut the executor down
                // between the closed check and execute.
                this.executor.execute(new FunctionRunnable(block, 2));
                accepted = true;
            }

            scheduled = accepted;
        }

        if (!scheduled) {
            // The reject block runs later on the main thread, not inline, matching the thread on
            // which normal results arrive.
            this.mainHandler.post(new FunctionRunnable(reject, 1));
        }

    }


    @NonNull
    public final BeautyOperationReply pauseSession(@NonNull String sessionId) {
        BeautySession session = this.sessions.get(sessionId);
        if (session != null) {
            synchronized (session.lock) {
                BeautyOperationReply reply;
                // A session still in the map may already be closing or released by a racing
                // dispose; those report disposed, while a missing id reports invalidState.
                if (!session.released && !session.closing) {
                    session.resumed = false;
                    XmagicApi api = session.xmagicApi;
                    if (api != null) {
                        api.onPause();
                    }

                    reply = new BeautyOperationReply(true, null, null, false);
                } else {
                    reply = ApkFileReader.errorReply("disposed", "腾讯美颜原生 Session 已释放。", false);
                }

                return reply;
            }
        } else {
            return ApkFileReader.errorReply("invalidState", "腾讯美颜原生 Session 不存在。", false);
        }
    }
}
