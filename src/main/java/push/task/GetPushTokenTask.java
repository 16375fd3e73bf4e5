/*
 * Requests the app's push token from the Honor push service, offering two ways to get it. request
 * returns a Task that completes asynchronously. await blocks on that Task with a CountDownLatch
 * until the Task finishes or the timeout passes. The request header carries the package name and
 * the manifest app id, and the body carries the handler's push type. The service's answer goes
 * through PushTokenTaskHandler, and both methods observe the task held by its callback.
 */
package push.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xiaomi.push.i2_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import token.PushTokenResult;

/**
 * The Honor push SDK's token request: asks the Honor push service for the app's push token through
 * PushServiceConnection and resolves the answer through PushTokenTaskHandler.
 */
public final class GetPushTokenTask {
    public static final String API = "up_msg_request_push_token";

    private GetPushTokenTask() {
    }

    /** Sends the request; the returned task completes with a PushTokenResult or a TaskException. */
    public static Task request() {
        Context context = ClientHolder.instance.getContext();
        PushTokenTaskHandler handler = new PushTokenTaskHandler();
        // The callback is attached before sending, so its task exists when the service answers and
        // can be returned at the end.
        handler.callback = new TaskResultCallback();
        PushInvokeRequest request = new PushInvokeRequest();
        request.api = API;
        request.header = new Bundle();
        request.header.putString("package_name", context.getPackageName());
        // appId returns null when the manifest lacks the key, and the header then carries a null
        // app_id.
        request.header.putString("app_id", appId(context));
        request.body = new Bundle();
        request.body.putString("push_type", handler.pushType.type);
        PushServiceConnection.get(context).send(request, new InvokeCallback() {
            @Override
            protected void onResult(int code, String message, Bundle body) {
                // A null body or a missing push_token gives a null result. The code and message
                // are always wrapped in a TaskException, and the handler decides what they mean.
                String token = body == null ? null : body.getString("push_token");
                handler.handleResult(new TaskException(code, message), token == null ? null : new PushTokenResult(token));
            }
        });
        return handler.callback.task;
    }

    /**
     * The SDK's blocking call (never on the main thread, which delivers the bind): waits for the
     * token at most timeoutMillis.
     */
    public static String await(long timeoutMillis) throws TaskException {
        Task task;
        try {
            task = request();
        } catch (RuntimeException e) {
            // A TaskException raised inside request can arrive wrapped in a RuntimeException. It
            // is unwrapped here so callers see the SDK's own error type; any other
            // RuntimeException is rethrown unchanged.
            if (e.getCause() instanceof TaskException) {
                throw (TaskException) e.getCause();
            }
            throw e;
        }
        i2_2 latch = new i2_2(new CountDownLatch(1), 0);
        task.addListener(new CountDownListener(latch));
        try {
            // await returns false when the wait times out, and that becomes ERROR_UNKNOWN. For
            // example, with timeoutMillis 5000 and no answer within 5 seconds, the caller gets
            // "push token request timed out".
            if (!((CountDownLatch) latch.b).await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                throw new TaskException(PushErrorCode.ERROR_UNKNOWN.code, "push token request timed out");
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored before throwing, so code higher in the stack still
            // sees that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw PushErrorCode.ERROR_INTERNAL_ERROR.toException();
        }
        // The error is read under task.lock, so this thread sees the state set by the thread that
        // completed the task.
        synchronized (task.lock) {
            if (task.error instanceof TaskException) {
                throw (TaskException) task.error;
            }
        }
        // With no TaskException recorded, the result is taken to be a PushTokenResult, and its
        // token is returned.
        return ((PushTokenResult) task.getResult()).token;
    }

    /** The manifest's com.hihonor.push.app_id, or null. */
    static String appId(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none. A non-string value, such as a
            // number, is turned into text with String.valueOf.
            Object value = metaData == null ? null : metaData.get("com.hihonor.push.app_id");
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
