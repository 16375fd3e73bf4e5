package app.callbacks;

import android.app.Activity;

import app.nativebridge.NoticePresenter;
import app.norriren.VodUploader;
import com.netease.nertcflutter.OnceResultCallback;
import dispatch.Invoker;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function1;

/**
 * R8-merged Runnable: runs one deferred action chosen by kind on its two operands. Kind 11 moves
 * the activity's task to the background and answers the result with whether it moved; kind 12
 * closes the native notice of a session once its close animation has ended; kind 15 answers a
 * failed video inspection; kind 16 answers a finished VOD upload; kind 25 delivers a
 * result to the callback wrapped by a main-thread OnceResultCallback.
 */
public final class IdArgsNotifyTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public IdArgsNotifyTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                MethodChannel.Result result = (MethodChannel.Result) first;
                Activity activity = (Activity) second;
                result.success(activity.moveTaskToBack(true));
                return;
            }
            case 12: {
                NoticePresenter presenter = (NoticePresenter) first;
                Invoker session = (Invoker) second;
                // A session replaced or detached meanwhile was already answered elsewhere.
                if (presenter.session != session) {
                    return;
                }
                presenter.session = null;
                presenter.closing = false;
                presenter.presented = false;
                presenter.dismissDialog();
                presenter.activityRef = null;
                ((MethodChannel.Result) session.result).success(Boolean.TRUE);
                return;
            }
            case 15: {
                // The video cover inspection failed (DispatchTask kind 11); answered on the UI thread.
                MethodChannel.Result result = (MethodChannel.Result) first;
                Throwable error = (Throwable) second;
                String message = error.getMessage();
                result.error(null, "INSPECT_FAILED", message == null || message.isEmpty() ? "\u89c6\u9891\u4fe1\u606f\u8bfb\u53d6\u5931\u8d25" : message);
                return;
            }
            case 16: {
                // The VOD upload ended well (MultiSdkBridge.handleUploadSuccess): the running upload
                // is released and its pending Dart result goes to the ResultHandler in second.
                VodUploader uploader = (VodUploader) first;
                MethodChannel.Result pending = uploader.uploadTask;
                uploader.release();
                if (pending != null) {
                    ((Function1) second).invoke(pending);
                }
                return;
            }
            case 25: {
                // A main-thread OnceResultCallback (mode 0) hands the result to the callback it wraps.
                OnceResultCallback callback = (OnceResultCallback) first;
                ((OnceResultCallback) callback.done).completeWithResult(second);
                return;
            }
            default:
                throw new IllegalStateException("IdArgsNotifyTask: unknown kind " + kind);
        }
    }
}
