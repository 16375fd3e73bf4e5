/*
 * Wraps a beauty texture context in a small compare-and-set state machine, so a video frame
 * listener can run beauty processing while another thread tears it down. When a GL context is
 * created, the state moves from IDLE to ACTIVE and a context is opened. beginRelease marks the
 * processor RETIRING, and the next frame or context-destroy callback closes the context and
 * reaches CLOSED through endRelease. Whichever call wins the move into CLOSED drains pendingTasks,
 * so tasks queued by BeautyManager run once the processor is closed. The three listener callbacks
 * hold lock, but the state transitions themselves rely only on compare-and-set.
 */
package app.norriren;

import android.util.Log;

import app.beauty.BeautyTextureFrame;
import app.beauty.BeautyTextureFrameResult;
import app.beauty.SessionRegistry;
import app.beauty.TextureContext;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

public final class BeautyFrameProcessor implements TRTCCloudListener.TRTCVideoFrameListener {

    // Lifecycle states of the GL-side beauty context.
    private static final int IDLE = 0;
    private static final int ACTIVE = 1;
    private static final int RETIRING = 2;
    /**
     * Terminal: no transition leaves CLOSED.
     */
    static final int CLOSED = 3;

    /**
     * Non-null only between a successful openContext and the close in releaseContext or
     * onGLContextDestory; onProcessVideoFrame checks it before processing each frame.
     */
    public TextureContext beautyContext;
    public final String sessionId;
    public final Object lock;
    public final AtomicInteger state;
    /**
     * Tasks to run once the state reaches CLOSED. They are drained by beginRelease, endRelease or
     * BeautyManager.releaseSession, whichever sees CLOSED, and poll hands each task to exactly one
     * drainer.
     */
    public final ConcurrentLinkedQueue<Function0<?>> pendingTasks;

    public BeautyFrameProcessor(String sessionId) {
        this.sessionId = sessionId;
        lock = new Object();
        state = new AtomicInteger(IDLE);
        pendingTasks = new ConcurrentLinkedQueue<>();
    }

    /**
     * Requests teardown from any thread. With no context open (IDLE) it goes straight to CLOSED
     * and runs queued tasks on this thread. With a context open (ACTIVE) it only marks RETIRING
     * and leaves the close to the frame callbacks. RETIRING and CLOSED are left as they are.
     */
    public final void beginRelease() {
        while (true) {
            int current = state.get();
            if (current == IDLE) {
                if (state.compareAndSet(IDLE, CLOSED)) {
                    while (true) {
                        Function0<?> task = pendingTasks.poll();
                        if (task == null) {
                            return;
                        }
                        task.invoke();
                    }
                }
                // The CAS lost to a concurrent transition, so the state is re-read and the loop
                // retries.
                continue;
            }
            // Returns for RETIRING or CLOSED, or once ACTIVE has become RETIRING; a failed CAS
            // loops to re-read the state.
            if (current != ACTIVE || state.compareAndSet(ACTIVE, RETIRING)) {
                return;
            }
        }
    }

    /**
     * Undoes ACTIVE by going back to IDLE, so a later onGLContextCreated can reopen a context.
     * From RETIRING it moves to CLOSED and runs queued tasks on the calling thread. IDLE and
     * CLOSED are unchanged.
     */
    public final void endRelease() {
        while (true) {
            int current = state.get();
            if (current == ACTIVE) {
                if (state.compareAndSet(ACTIVE, IDLE)) {
                    return;
                }
            } else if (current == RETIRING) {
                if (state.compareAndSet(RETIRING, CLOSED)) {
                    while (true) {
                        Function0<?> task = pendingTasks.poll();
                        if (task == null) {
                            return;
                        }
                        task.invoke();
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Finishes a release once the state is RETIRING: it closes and clears the context, then
     * endRelease moves to CLOSED and drains tasks. If close throws, the error is logged and the
     * state stays RETIRING, so a later call retries the close.
     */
    public final void releaseContext() {
        if (state.get() != RETIRING) {
            return;
        }
        try {
            TextureContext context = beautyContext;
            if (context != null) {
                context.close();
            }
            beautyContext = null;
            endRelease();
        } catch (Throwable error) {
            Log.e("FoundationBeauty", "GL context early release failed: " + sessionId, error);
        }
    }

    @Override
    public final void onGLContextCreated() {
        synchronized (lock) {
            // Only the IDLE to ACTIVE transition opens a context, so a repeated callback, or one
            // arriving after release has begun, does nothing.
            if (state.compareAndSet(IDLE, ACTIVE)) {
                try {
                    if ((beautyContext = SessionRegistry.openContext(sessionId)) != null) {
                        Log.i("FoundationBeauty",
                                "GL context attached: " + sessionId + " thread=" + Thread.currentThread().getName());
                    } else {
                        Log.w("FoundationBeauty", "Beauty session unavailable; passing through raw frames: " + sessionId);
                    }
                } catch (Throwable error) {
                    Log.e("FoundationBeauty", "GL context attach failed: " + sessionId, error);
                }
                // If no context was obtained, this returns ACTIVE to IDLE. If beginRelease ran
                // during openContext, the state is already RETIRING and this finishes the release
                // instead.
                if (beautyContext == null) {
                    endRelease();
                }
                // Covers beginRelease arriving while openContext ran: the context just opened is
                // closed at once.
                releaseContext();
            }
        }
    }

    @Override
    public final void onGLContextDestory() {
        synchronized (lock) {
            try {
                TextureContext context = beautyContext;
                if (context != null) {
                    context.close();
                }
                beautyContext = null;
                endRelease();
                Log.i("FoundationBeauty",
                        "GL context released: " + sessionId + " thread=" + Thread.currentThread().getName());
            } catch (Throwable error) {
                Log.e("FoundationBeauty", "GL context release failed: " + sessionId, error);
            }
        }
    }

    @Override
    public final int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame src, TRTCCloudDef.TRTCVideoFrame dst) {
        synchronized (lock) {
            try {
                TRTCCloudDef.TRTCTexture sourceTexture = src.texture;
                if (sourceTexture != null) {
                    TRTCCloudDef.TRTCTexture targetTexture = dst.texture;
                    if (targetTexture != null) {
                        targetTexture.textureId = sourceTexture.textureId;
                    }
                    // dst starts as a pass-through copy of src; it is overwritten below only when
                    // processing yields a usable texture.
                    dst.width = src.width;
                    dst.height = src.height;
                    dst.rotation = src.rotation;

                    // Processing needs an open context in ACTIVE and a positive texture id and
                    // size; otherwise the copied raw frame stands.
                    if (state.get() == ACTIVE && beautyContext != null
                            && sourceTexture.textureId > 0 && src.width > 0 && src.height > 0) {
                        int rotation;
                        // Accepts both index-style (1, 2, 3) and degree values: 1 and 90 both give
                        // 90, while 0 or 45 give 0.
                        switch (src.rotation) {
                            case 1:
                            case 90:
                                rotation = 90;
                                break;
                            case 2:
                            case 180:
                                rotation = 180;
                                break;
                            case 3:
                            case 270:
                                rotation = 270;
                                break;
                            default:
                                rotation = 0;
                                break;
                        }
                        // The source timestamp is multiplied by 1000 before it is handed to the
                        // registry.
                        BeautyTextureFrameResult result = SessionRegistry.processFrame(
                                sessionId,
                                new BeautyTextureFrame(
                                        sourceTexture.textureId,
                                        src.width,
                                        src.height,
                                        1000L * src.timestamp,
                                        rotation));
                        // A result with a zero or negative id or size keeps the raw frame.
                        // dst.rotation always stays the source value.
                        if (result.textureId > 0 && result.width > 0 && result.height > 0) {
                            TRTCCloudDef.TRTCTexture resultTexture = dst.texture;
                            if (resultTexture != null) {
                                resultTexture.textureId = result.textureId;
                            }
                            dst.width = result.width;
                            dst.height = result.height;
                        }
                    }
                }
            } finally {
                // Once release has begun, hand the raw frame through unchanged.
                if (state.get() == RETIRING) {
                    TRTCCloudDef.TRTCTexture targetTexture = dst.texture;
                    if (targetTexture != null) {
                        TRTCCloudDef.TRTCTexture sourceTexture = src.texture;
                        targetTexture.textureId = sourceTexture != null ? sourceTexture.textureId : 0;
                    }
                    dst.width = src.width;
                    dst.height = src.height;
                    dst.rotation = src.rotation;
                }
                // Runs after every frame, even when processing throws, so a release requested
                // between frames completes on this thread at the next frame.
                releaseContext();
            }
        }
        // Returns 0 whenever processing does not throw.
        return 0;
    }
}
