package push.task;

import android.util.SparseArray;

/**
 * The push SDK's error codes, looked up by number through byCode.
 */
public final class ErrorCode2 {
    public static final SparseArray byCode = new SparseArray();

    public static final ErrorCode2 ERROR_UNKNOWN = new ErrorCode2(8003000, "unknown error");
    public static final ErrorCode2 ERROR_NOT_INITIALIZED = new ErrorCode2(8003001, "sdk not initialized");
    public static final ErrorCode2 ERROR_INTERNAL_ERROR = new ErrorCode2(8003003, "internal error");
    public static final ErrorCode2 ERROR_SERVICE_MISSING = new ErrorCode2(ApkFileReader.SERVICE_MISSING, "push service missing");

    public final int code;
    public final String message;

    private ErrorCode2(int code, String message) {
        this.code = code;
        this.message = message;
        byCode.put(code, this);
    }

    public TaskException toException() {
        return new TaskException(code, message);
    }
}
