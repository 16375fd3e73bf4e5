/*
 * Turns a failure reported through the V2NIM SDK's failure callback into an ApiResult and hands it
 * to a suspended Kotlin coroutine through its Continuation. The caller builds one instance per
 * request, passing the continuation to resume and an integer operation code naming the request.
 * When the SDK calls onFailure, the code is switched on. A non-null error supplies its own code
 * and description, while a null error gives code -1 and a fixed message naming the operation. In
 * every branch the continuation is resumed once, and the suspended caller gets the ApiResult back
 * as its resumed value.
 */
package app.conversation.callback;

import app.nim.converters.ApiResult;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import kotlin.coroutines.Continuation;

/**
 * Both fields are set once in the constructor and read only in onFailure. A Kotlin continuation
 * can be resumed only once, so one instance serves one pending request.
 */
public final class TeamFailureCallback implements V2NIMFailureCallback {
    /**
     * Selects the fallback message used when the SDK passes a null error. Values 0 to 27 each have
     * a message, while 28 and any other value go to the branches that read the error directly.
     */
    public final int operation;

    /**
     * The suspended caller's continuation. It is declared as a raw type, so resumeWith takes the
     * ApiResult as a plain Object value.
     */
    public final Continuation continuation;

    /**
     * The parameter order is continuation first and operation second, the reverse of the field
     * declarations, so callers must pass them in this order.
     */
    public TeamFailureCallback(Continuation continuation, int operation) {
        this.operation = operation;
        this.continuation = continuation;
    }

    /**
     * The SDK invokes this when the request fails. Each call resumes the continuation exactly
     * once, whichever branch is taken.
     */
    @Override
    public final void onFailure(V2NIMError v2NIMError) {
        // Every numbered case from 0 to 27 has the same shape and differs only in its fallback
        // text. Adding an operation means adding a case with its own message and passing that
        // number from the caller.
        switch (this.operation) {
            case 0:
                // With an error present, the SDK's code and description pass through unchanged.
                // For example, an error with code c and description d becomes ApiResult(c, null,
                // d, null, 10), the same argument layout that every branch uses.
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    // With no error object there is no code to report, so -1 is used as the code,
                    // together with a message naming the operation.
                    this.continuation.resumeWith(new ApiResult(-1, null, "dismissTeam failed!", null, 10));
                }
                // The break keeps control from falling into the next case, which would resume the
                // same continuation a second time.
                break;
            case 1:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getJoinedTeamList failed!", null, 10));
                }
                break;
            case 2:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getManagerTeamList failed!", null, 10));
                }
                break;
            case 3:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getTeamInfo failed!", null, 10));
                }
                break;
            // Case 4 reuses the getTeamInfo message from case 3. A null error from either
            // operation therefore produces an identical ApiResult, and the two cannot be told
            // apart from it.
            case 4:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getTeamInfo failed!", null, 10));
                }
                break;
            case 5:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getTeamInfoFromCloud failed!", null, 10));
                }
                break;
            case 6:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getTeamMemberInvitors failed!", null, 10));
                }
                break;
            // Case 7 shares its fallback text with case 6, so both report getTeamMemberInvitors on
            // a null error.
            case 7:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getTeamMemberInvitors failed!", null, 10));
                }
                break;
            // Traced example: with operation 8 and a null error, the coroutine resumes with
            // ApiResult(-1, null, "getTeamMemberList failed!", null, 10).
            case 8:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getTeamMemberList failed!", null, 10));
                }
                break;
            case 9:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "getTeamMemberListByIds failed!", null, 10));
                }

                break;
            case 10:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "inviteMember failed!", null, 10));
                }
                break;
            case 11:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "inviteMemberEx failed!", null, 10));
                }
                break;
            case 12:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "kickMember failed!", null, 10));
                }
                break;
            case 13:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "leaveTeam failed!", null, 10));
                }
                break;
            case 14:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "acceptInvitation failed!", null, 10));
                }
                break;
            case 15:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "rejectJoinApplication failed!", null, 10));
                }
                break;
            case 16:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "removeTeamMembersFollow failed!", null, 10));
                }
                break;
            case 17:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "searchTeamByKeyword failed!", null, 10));
                }
                break;
            // Case 18 repeats the searchTeamByKeyword message of case 17, so a null error gives
            // the same result for both.
            case 18:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "searchTeamByKeyword failed!", null, 10));
                }
                break;
            case 19:

                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "searchTeamMembersEx failed!", null, 10));
                }
                break;
            case 20:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "searchTeams failed!", null, 10));
                }
                break;
            case 21:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "setTeamChatBannedMode failed!", null, 10));
                }
                break;
            // Case 22 shares the setTeamChatBannedMode message with case 21.
            case 22:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "setTeamChatBannedMode failed!", null, 10));
                }
                break;
            case 23:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "applyJoinTeam failed!", null, 10));
                }
                break;
            case 24:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "updateSelfTeamMemberInfo failed!", null, 10));
                }
                break;
            case 25:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "updateTeamInfo failed!", null, 10));
                }
                break;
            case 26:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "updateTeamMemberNick failed!", null, 10));
                }
                break;
            // Case 27 reuses the applyJoinTeam message of case 23, so a null error cannot
            // distinguish the two operations.
            case 27:
                if (v2NIMError != null) {
                    this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                } else {
                    this.continuation.resumeWith(new ApiResult(-1, null, "applyJoinTeam failed!", null, 10));
                }
                break;
            // Case 28 has no null branch. It reads getCode and getDesc straight from the error, so
            // it expects the SDK to pass a non-null error.
            case 28:
                this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                break;
            // Any operation outside 0 to 28, including negative values, lands here. It is handled
            // exactly like case 28, with the same requirement that the error be non-null.
            default:
                this.continuation.resumeWith(new ApiResult(v2NIMError.getCode(), null, v2NIMError.getDesc(), null, 10));
                break;
        }
    }

}
