/*
 * Turns a failed SDK call into an ApiResult and resumes a suspended Kotlin caller with it, so the
 * caller receives the failure as an ordinary value rather than as an exception. The integer mode,
 * fixed at construction, picks the branch in onFailure. Modes 0 to 4 fall back to code -1 and a
 * message naming the operation when the SDK passes a null error. Every other mode copies the code
 * and description straight from the error. Each branch resumes the continuation once and then
 * leaves the method.
 */
package app.conversation.callback;

import app.nim.converters.ApiResult;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;

/**
 * 组合失败回调类
 */
public final class ConversationFailureCallback implements V2NIMFailureCallback {

    /**
     * Values 0 to 4 carry their own null-error message; any value outside 0 to 28, negatives
     * included, goes to the default branch, which builds the same result as modes 5 to 28.
     */
    public final int mode;
    /**
     * The suspended caller waiting for this outcome; a continuation is meant to be resumed only
     * once, so one callback instance should serve one call.
     */
    public final kotlin.coroutines.Continuation continuation;

    /**
     * Both arguments are stored as given, with no null check, and neither can change afterwards.
     */
    public ConversationFailureCallback(final kotlin.coroutines.Continuation continuation, final int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    /**
     * Builds exactly one ApiResult from the error and hands it to the continuation; the second and
     * fourth constructor arguments are always null here, so only the code and message carry
     * information.
     */
    @Override
    public final void onFailure(final V2NIMError error) {
        switch(this.mode) {
            case 0: {
                // For example, an error with code 404 and description "x" yields ApiResult(404,
                // null, "x", …), while a null error yields code -1 with the fixed
                // getUnreadCountByFilter message instead.
                ApiResult result = error != null ? new ApiResult(error.getCode(), null, error.getDesc(), null, 10) : new ApiResult(-1, null, "getUnreadCountByFilter failed!", null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 1: {
                // Same null fallback as mode 0; only the message differs, naming
                // getUnreadCountByIds.
                ApiResult result = error != null ? new ApiResult(error.getCode(), null, error.getDesc(), null, 10) : new ApiResult(-1, null, "getUnreadCountByIds failed!", null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 2: {
                // Null fallback with a message naming markConversationRead.
                ApiResult result = error != null ? new ApiResult(error.getCode(), null, error.getDesc(), null, 10) : new ApiResult(-1, null, "markConversationRead failed!", null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 3: {
                // Null fallback with a message naming stickTopConversation.
                ApiResult result = error != null ? new ApiResult(error.getCode(), null, error.getDesc(), null, 10) : new ApiResult(-1, null, "stickTopConversation failed!", null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 4: {
                // Last mode with a null fallback; its message names
                // updateConversationLocalExtension.
                ApiResult result = error != null ? new ApiResult(error.getCode(), null, error.getDesc(), null, 10) : new ApiResult(-1, null, "updateConversationLocalExtension failed!", null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 5: {
                // From this mode on there is no fallback: getCode and getDesc are called on error
                // directly, so these modes depend on the SDK always passing a non-null error.
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 6: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 7: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 8: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 9: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 10: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 11: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 12: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 13: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 14: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 15: {
                // Modes 5 through 28 are identical; giving one of them its own behaviour means
                // editing only that case.
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 16: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 17: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 18: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 19: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 20: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 21: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 22: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 23: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 24: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 25: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 26: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 27: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            case 28: {
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
                return;
            }
            default: {
                // Reached by any mode not listed above; as the last branch it needs no return.
                ApiResult result = new ApiResult(error.getCode(), null, error.getDesc(), null, 10);
                this.continuation.resumeWith(result);
            }
        }
    }
}
