package app.nim.converters;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Where the SDK callbacks resume a call: answers the Dart call once, on the main thread, with the
 * ApiResult's map (or the exception of a failed result as an error).
 */
public final class ResultContinuation implements Continuation<Object> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final MethodChannel.Result result;
    private boolean resumed;

    public ResultContinuation(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object value) {
        synchronized (this) {
            if (resumed) {
                return;
            }
            resumed = true;
        }
        MAIN.post(() -> {
            if (value instanceof Result.Failure) {
                Throwable error = ((Result.Failure) value).exception;
                result.error(null, error.getClass().getSimpleName(), error.getMessage());
            } else {
                result.success(value instanceof ApiResult ? ((ApiResult) value).toMap() : value);
            }
        });
    }
}
