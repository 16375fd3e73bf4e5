/*
 * Keeps at most one beauty frame processor attached to the shared TRTC cloud and tracks processors
 * whose release is still in progress. toggleConnection(true) installs a new processor as
 * activeSession, and toggleConnection(false) moves it into sessions and starts its release.
 * releaseSession then answers the Flutter result once that processor reaches CLOSED, with a
 * delayed timeout also armed. muteSession mutes local audio and video and starts the release
 * without detaching the processor.
 */
package app.norriren;

import io.flutter.plugin.common.MethodChannel.Result;
import app.callbacks.DispatchTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.trtc.DeprecatedTRTCCloud;
import com.tencent.trtc.TRTCCloud;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class BeautyManager {
    /**
     * Name and processor of the connected session; null when nothing is connected.
     */
    public Pair<String, BeautyFrameProcessor> activeSession;
    public final TrtcCloudProvider cloudProvider;
    /**
     * Processors that are detached but may still be releasing, keyed by session id. A new
     * connection is refused while any entry that has not closed remains.
     */
    public final LinkedHashMap<String, BeautyFrameProcessor> sessions;
    public final Lazy<Handler> mainHandler;

    public BeautyManager(Context context) {
        cloudProvider = new TrtcCloudProvider(context);
        sessions = new LinkedHashMap<>();
        mainHandler = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
    }

    public final int toggleConnection(String sessionId, boolean enabled) {
        TrtcCloudProvider cloudProvider = this.cloudProvider;
        LinkedHashMap<String, BeautyFrameProcessor> sessions = this.sessions;
        if (enabled) {
            if (activeSession != null) {
                throw new IllegalStateException("Previous beauty connection is still active");
            }
            // Drops processors that have already finished closing, so only those still releasing
            // block a new connection.
            Iterator<Map.Entry<String, BeautyFrameProcessor>> iterator = sessions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, BeautyFrameProcessor> entry = iterator.next();
                if (entry.getValue().state.get() == BeautyFrameProcessor.CLOSED) {
                    iterator.remove();
                }
            }
            if (!sessions.isEmpty()) {
                throw new IllegalStateException("Previous beauty context is still being released");
            }
            BeautyFrameProcessor processor = new BeautyFrameProcessor(sessionId);
            activeSession = new Pair<>(sessionId, processor);
            // Stores the shared cloud in the provider before registering the listener. A nonzero
            // return rolls back through the disabling path, where the processor, still IDLE,
            // closes at once.
            int result = (cloudProvider.cloud = TRTCCloud.sharedInstance(cloudProvider.context))
                    .setLocalVideoProcessListener(2, 3, processor);
            if (result != 0) {
                toggleConnection(sessionId, false);
            }
            return result;
        }
        Pair<String, BeautyFrameProcessor> active = activeSession;
        if (active != null) {
            BeautyFrameProcessor processor = active.getSecond();
            // A different id leaves the current connection untouched; disabling always returns 0.
            if (Objects.equals(active.getFirst(), sessionId)) {
                activeSession = null;
                // Kept in sessions so releaseSession can wait for this processor to finish
                // closing.
                sessions.put(sessionId, processor);
                processor.beginRelease();
                cloudProvider.cloud = null;
                return 0;
            }
        }
        return 0;
    }

    public final void muteSession(String sessionId, Result result) {
        Pair<String, BeautyFrameProcessor> active = activeSession;
        if (active != null && Objects.equals(active.getFirst(), sessionId)) {
            TRTCCloud audioCloud = cloudProvider.cloud;
            if (audioCloud != null) {
                audioCloud.muteLocalAudio(true);
            }
            DeprecatedTRTCCloud videoCloud = cloudProvider.cloud;
            if (videoCloud != null) {
                videoCloud.muteLocalVideo(true);
            }
            // activeSession stays set, so toggleConnection(true) keeps throwing until
            // toggleConnection(false) detaches this processor.
            active.getSecond().beginRelease();
            result.success(null);
            return;
        }
        result.success(null);
    }

    public final void releaseSession(String sessionId, Result result) {
        BeautyFrameProcessor processor = sessions.get(sessionId);
        if (processor == null) {
            result.success(null);
            return;
        }
        ConcurrentLinkedQueue<Function0<?>> pendingTasks = processor.pendingTasks;
        AtomicBoolean completed = new AtomicBoolean(false);
        // The delayed timeout and the queued task receive the same completed flag. The queued task
        // answers result only if it flips that flag first.
        DispatchTask leaseTimeout = new DispatchTask(completed, sessionId, result, 10);
        mainHandler.getValue().postDelayed(leaseTimeout, 5000L);
        pendingTasks.add(new CallbackTask(completed, this, leaseTimeout, sessionId, processor, result, 0));
        // If the processor closed before the task was queued, no other call will drain the queue,
        // so it is drained here. If two callers drain at once, poll still gives the task to only
        // one of them.
        if (processor.state.get() == BeautyFrameProcessor.CLOSED) {
            while (true) {
                Function0<?> task = pendingTasks.poll();
                if (task == null) {
                    return;
                }
                task.invoke();
            }
        }
    }
}
