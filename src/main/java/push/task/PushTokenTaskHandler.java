package push.task;

import android.util.Log;

import token.PushTokenRequestCallback;
import token.PushTokenResult;

/**
 * Contains methods for handling getting a token for a given push type.
 */
public final class PushTokenTaskHandler {

    /**
     * The callback object to resolve the result to.
     */
    public TaskResultCallback callback;

    /**
     * The type of push being requested.
     */
    public final PushType pushType;

    /**
     * The listener for the task object.
     */
    public PushTokenRequestCallback listener;

    /**
     * Constructs a new PushTokenTaskHandler.
     */
    public PushTokenTaskHandler() {
        this.pushType = new PushType();
    }

    /**
     * Resolves the push token result from the task back to the caller of the task.
     *
     * @param exception The exception generated from the push token result.
     * @param resultObj The result of resolving the push token from the handler.
     */
    public final void handleResult(TaskException exception, Object resultObj) {
        // A null callback is treated as a canceled task. The result is only logged and dropped.
        if (callback != null) {
            // Code 0 means success. The exception must be non-null even on success, because its
            // code is read first.
            if (exception.code == 0) {
                if (resultObj instanceof PushTokenResult) {
                    callback.setResult((PushTokenResult) resultObj);
                    return;
                } else {
                    // A success code with a result of the wrong type becomes an internal error and
                    // falls through to the failure path below.
                    exception = PushErrorCode.ERROR_INTERNAL_ERROR.toException();
                }
            }
            StringBuilder temp = new StringBuilder();
            temp.append("task execute failed. error:");
            temp.append(exception.code);
            Log.e("GetPushTokenTask", temp.toString());
            callback.setException(exception);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("This Task has been canceled, uri:");
            sb.append("up_msg_request_push_token");
            Log.e("TaskApiCall", sb.toString());
        }
    }
}
