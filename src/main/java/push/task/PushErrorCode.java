/*
 * Named push SDK error codes, each a code and message pair that puts itself into byCode as it is
 * built, so a numeric code from the service maps back to its constant; toException wraps one as a
 * TaskException.
 */
package push.task;

import android.util.SparseArray;

/**
 * The push SDK's error codes, looked up by number through byCode.
 */
public final class PushErrorCode {
    /**
     * Must stay declared above the constants: static fields initialise in textual order, and each
     * constructor puts itself in here.
     */
    public static final SparseArray byCode = new SparseArray();

    public static final PushErrorCode ERROR_UNKNOWN = new PushErrorCode(8003000, "unknown error");
    public static final PushErrorCode ERROR_NOT_INITIALIZED = new PushErrorCode(8003001, "sdk not initialized");
    public static final PushErrorCode ERROR_INTERNAL_ERROR = new PushErrorCode(8003003, "internal error");
    public static final PushErrorCode ERROR_SERVICE_MISSING = new PushErrorCode(ApkFileReader.SERVICE_MISSING, "push service missing");

    public final int code;
    public final String message;

    private PushErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
        byCode.put(code, this);
    }

    public TaskException toException() {
        return new TaskException(code, message);
    }
}
