/*
 * Value object for one session's frame-processing failure, with equality and hash code over
 * sessionId and message.
 */
package beauty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mipush.sdk.J_2;

/**
 * 美颜 Session 帧处理失败消息。
 */
public final class FrameFailureMessage {

    public final String sessionId;
    public final String message;

    public FrameFailureMessage(String sessionId, String message) {
        this.sessionId = sessionId;
        this.message = message;
    }

    @NonNull
    @Override
    public final String toString() {
        return "TencentBeautyFrameFailureMessage(sessionId=" + this.sessionId + ", message=" + this.message + ")";
    }

    @Override
    public final int hashCode() {
        // Seeding with the class hash and folding each field as h*31 + field gives ((classHash*31
        // + hSession)*31) + hMessage.
        int result = FrameFailureMessage.class.hashCode() * 31;
        int fieldHash = J_2.n(this.sessionId);
        result = (result + fieldHash) * 31;
        fieldHash = J_2.n(this.message);
        return result + fieldHash;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Requires an exact class match; the same reference skips field comparison and returns
        // true.
        if (other != null && other.getClass().equals(FrameFailureMessage.class)) {
            if (this != other) {
                FrameFailureMessage that = (FrameFailureMessage)other;
                if (!J_2.m(this.sessionId, that.sessionId)) {
                    return false;
                }

                if (!J_2.m(this.message, that.message)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
