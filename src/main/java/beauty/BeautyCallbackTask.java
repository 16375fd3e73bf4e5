/*
 * Runs one of two session jobs as a Kotlin Function0: taskType 0 removes and releases a session,
 * and every other value prepares engine resources and creates a session. Both paths work on the
 * manager's shared sessions map and catch any Throwable. Each posts its outcome to the callback
 * through mainHandler, so the callback runs on the main looper rather than on the thread that
 * invoked the task.
 */
package beauty;

import android.content.Context;

import com.tencent.xmagic.XmagicApi;
import com.xiaomi.mipush.sdk.J_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import push.task.ApkFileReader;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class BeautyCallbackTask implements Function0 {

    public final int taskType;
    public final BeautySessionManager sessionManager;
    public final String sessionId;
    public final Function1 callback;

    public BeautyCallbackTask(BeautySessionManager sessionManager, String sessionId, Function1 callback, int taskType) {
        this.taskType = taskType;
        this.sessionManager = sessionManager;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects disposal; a task built with 1, 7 or -1 runs the creation branch.
        switch (this.taskType) {
            case 0:
                BeautySessionManager manager = this.sessionManager;
                String id = this.sessionId;
                Function1 function = this.callback;
                Unit unit = Unit.INSTANCE;

                Object result;
                try {
                    // 从并发 Map 中移除 Session
                    BeautySession session = manager.sessions.remove(id);

                    // The entry leaves the map before release, so a concurrent pauseSession lookup
                    // misses the id rather than reaching a session mid-release; an unknown id
                    // still posts Unit.
                    if (session != null) {
                        session.release();
                    }

                    result = unit;
                } catch (Throwable throwable) {
                    // A failure in release is not rethrown; it becomes the posted result, so the
                    // callback receives either Unit or the wrapped throwable.
                    result = J_2.l(throwable);
                }

                // 切回主线程通过回调通知结果
                manager.mainHandler.post(new com.netease.nimlib.net.trace.DispatchRunnable(19, function, result));
                return unit;

            default:
                BeautySessionManager m = this.sessionManager;
                String sId = this.sessionId;
                Function1 callback = this.callback;

                BeautyOperationReply reply;
                try {
                    Context context = m.context;
                    ConcurrentHashMap<String, BeautySession> sessions = m.sessions;

                    // Resources live under <filesDir>/xmagic, and the asset copy below runs on
                    // every creation, not only the first.
                    File xmagicRoot = new File(context.getFilesDir(), "xmagic");
                    if (!xmagicRoot.exists()) {
                        xmagicRoot.mkdirs();
                    }
                    String resourcePath = xmagicRoot.getAbsolutePath();

                    // 将资源从 Assets 拷贝到本地目录
                    int copyResult = XmagicApi.addAiModeFilesFromAssets(context, resourcePath);
                    // Any non-zero code from the copy stops creation before the sessions map is
                    // touched, so an existing session for this id survives.
                    if (copyResult != 0) {
                        reply = ApkFileReader.errorReply(
                                "resourceUnavailable",
                                "腾讯美颜核心资源准备失败。",
                                true
                        );
                    } else {
                        // Releasing the previous session for the same id before inserting keeps
                        // one live session per id; creating "a" twice releases the first engine.
                        BeautySession old = sessions.remove(sId);
                        if (old != null) {
                            old.release();
                        }

                        // The path handed to the session ends with the separator, for example
                        // .../files/xmagic/ rather than .../files/xmagic.
                        sessions.put(
                                sId,
                                new BeautySession(
                                        sId,
                                        context,
                                        resourcePath + java.io.File.separator,
                                        m.messenger
                                )
                        );
                        // Same constructor arguments that pauseSession uses on its success path.
                        reply = new BeautyOperationReply(true, null, null, false);
                    }
                } catch (Throwable throwable) {
                    // Exceptions from the copy, the old session's release or the BeautySession
                    // constructor all map to initializationFailed, and by then the old entry may
                    // already be gone from the map.
                    reply = ApkFileReader.errorReply(
                            "initializationFailed",
                            "腾讯美颜引擎初始化失败。",
                            true
                    );
                }
                m.mainHandler.post(new com.netease.nimlib.net.trace.DispatchRunnable(18, callback, reply));
                return Unit.INSTANCE;
        }
    }
}
