/*
 * Unchecked error carrying a code, message and optional details; getMessage returns the stored
 * field, since the constructor never passes a message to the superclass.
 */
package beauty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 腾讯美颜插件异常，携带错误码、消息和详情。
 */
public final class BeautyException extends RuntimeException {

    public final String code;
    public final String message;
    public final Object details;

    public BeautyException(@NonNull String code, @NonNull String message, @Nullable String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @NonNull
    @Override
    public final String getMessage() {
        return message;
    }
}
