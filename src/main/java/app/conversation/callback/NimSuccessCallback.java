/*
 * Turns successful NIM SDK results into ApiResult values for many unrelated calls through one
 * class. The kind passed at construction decides how onSuccess casts the result and what data it
 * builds: a converted map, a raw string, null data, or the shared ApiResult.SUCCESS. Every branch
 * calls resumeWith once and returns. The kind chosen by the caller must match the SDK call's
 * result type, because a non-null result of another type fails the cast with ClassCastException,
 * and the continuation is then never resumed.
 */
package app.conversation.callback;

import app.nim.converters.ApiResult;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingChannelInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRoomInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRtcInfo;
import com.netease.nimlib.sdk.v2.avsignalling.result.V2NIMSignallingCallResult;
import com.netease.nimlib.sdk.v2.avsignalling.result.V2NIMSignallingCallSetupResult;
import com.netease.nimlib.sdk.v2.avsignalling.result.V2NIMSignallingJoinResult;
import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.result.V2NIMMessageSearchResult;
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult;
import com.netease.nimlib.sdk.v2.message.result.V2NIMTextTranslationResult;
import meltemex.LongConverter;
import signalling.SignallingConverter;

import java.util.List;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Resumes a coroutine with an {@link ApiResult} built from the SDK result; {@code kind} selects the conversion.
 */
public final class NimSuccessCallback implements V2NIMSuccessCallback {
    /**
     * The continuation completed by onSuccess; MessageService passes a ResultContinuation here.
     */
    public final kotlin.coroutines.Continuation continuation;
    /**
     * Unknown values go to the default branch and resume with ApiResult.SUCCESS.
     */
    public final int kind;

    public NimSuccessCallback(kotlin.coroutines.Continuation continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override // com.netease.nimlib.sdk.v2.V2NIMSuccessCallback
    public final void onSuccess(Object result) {
        switch (this.kind) {
            // The result goes to searchResultToMap without a null check, unlike kinds 1, 7 and 9.
            case 0:
                V2NIMMessageSearchResult v2NIMMessageSearchResult = (V2NIMMessageSearchResult) result;
                this.continuation.resumeWith(new ApiResult(0, LongConverter.searchResultToMap(v2NIMMessageSearchResult), null, null, 12));
                return;
            // A null send result gives null data instead of a conversion call.
            case 1:
                V2NIMSendMessageResult v2NIMSendMessageResult = (V2NIMSendMessageResult) result;
                this.continuation.resumeWith(new ApiResult(0, v2NIMSendMessageResult != null ? LongConverter.sendMessageResultToMap(v2NIMSendMessageResult) : null, null, null, 12));
                return;
            // Kinds 2, 3, 4, 6 and 10 ignore the result and build a fresh ApiResult with null
            // data, not the shared SUCCESS constant.
            case 2:
                this.continuation.resumeWith(new ApiResult(0, null, null, null, 12));
                return;
            case 3:
                this.continuation.resumeWith(new ApiResult(0, null, null, null, 12));
                return;
            case 4:
                this.continuation.resumeWith(new ApiResult(0, null, null, null, 12));
                return;
            // The getters are called directly, so a null result throws NullPointerException before
            // the continuation is resumed.
            case 5:
                V2NIMTextTranslationResult v2NIMTextTranslationResult = (V2NIMTextTranslationResult) result;
                this.continuation.resumeWith(new ApiResult(0, MapsKt.mapOf(new Pair("translatedText", v2NIMTextTranslationResult.getTranslatedText()), new Pair("sourceLanguage", v2NIMTextTranslationResult.getSourceLanguage()), new Pair("targetLanguage", v2NIMTextTranslationResult.getTargetLanguage())), null, null, 12));
                return;
            case 6:
                this.continuation.resumeWith(new ApiResult(0, null, null, null, 12));
                return;
            case 7:
                V2NIMCollection v2NIMCollection = (V2NIMCollection) result;
                this.continuation.resumeWith(new ApiResult(0, v2NIMCollection != null ? LongConverter.collectionToMap(v2NIMCollection) : null, null, null, 12));
                return;
            case 8:
                // Unlike kind 9 just below, a null message is passed straight to messageToMap.
                V2NIMMessage v2NIMMessage = (V2NIMMessage) result;
                this.continuation.resumeWith(new ApiResult(0, LongConverter.messageToMap(v2NIMMessage), null, null, 12));
                return;
            case 9:
                V2NIMMessage v2NIMMessage2 = (V2NIMMessage) result;
                this.continuation.resumeWith(new ApiResult(0, v2NIMMessage2 != null ? LongConverter.messageToMap(v2NIMMessage2) : null, null, null, 12));
                return;
            case 10:
                this.continuation.resumeWith(new ApiResult(0, null, null, null, 12));
                return;
            // A null result passes the cast and becomes null data, while a non-String result
            // throws ClassCastException.
            case 11:
                this.continuation.resumeWith(new ApiResult(0, (String) result, null, null, 12));
                return;
            // Kinds 12, 14 to 18, 21, 22, 25, 27, 28 and the default all resume with the same
            // shared ApiResult.SUCCESS instance.
            case 12:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 13:
                // The result is cast to List, so any other non-null type throws before resuming.
                this.continuation.resumeWith(new ApiResult(0, com.tencent.liteav.videobase.common.e_2.m("muteList", (List) result), null, null, 12));
                return;
            case 14:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 15:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 16:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 17:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 18:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 19:
                // The data map has the keys rtcInfo, roomInfo and callStatus, in that order,
                // because mapOf keeps insertion order; kind 20 builds the same keys from a setup
                // result.
                V2NIMSignallingCallResult v2NIMSignallingCallResult = (V2NIMSignallingCallResult) result;
                V2NIMSignallingRtcInfo rtcInfo = v2NIMSignallingCallResult.getRtcInfo();
                V2NIMSignallingRoomInfo roomInfo = v2NIMSignallingCallResult.getRoomInfo();
                this.continuation.resumeWith(new ApiResult(0, MapsKt.mapOf(new Pair("rtcInfo", SignallingConverter.rtcInfoToMap(rtcInfo)), new Pair("roomInfo", SignallingConverter.roomInfoToMap(roomInfo)), new Pair("callStatus", v2NIMSignallingCallResult.getCallStatus())), null, null, 12));
                return;
            case 20:
                V2NIMSignallingCallSetupResult v2NIMSignallingCallSetupResult = (V2NIMSignallingCallSetupResult) result;
                V2NIMSignallingRtcInfo rtcInfo2 = v2NIMSignallingCallSetupResult.getRtcInfo();
                V2NIMSignallingRoomInfo roomInfo2 = v2NIMSignallingCallSetupResult.getRoomInfo();
                this.continuation.resumeWith(new ApiResult(0, MapsKt.mapOf(new Pair("rtcInfo", SignallingConverter.rtcInfoToMap(rtcInfo2)), new Pair("roomInfo", SignallingConverter.roomInfoToMap(roomInfo2)), new Pair("callStatus", v2NIMSignallingCallSetupResult.getCallStatus())), null, null, 12));
                return;
            case 21:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 22:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 23:
                V2NIMSignallingChannelInfo v2NIMSignallingChannelInfo = (V2NIMSignallingChannelInfo) result;
                this.continuation.resumeWith(new ApiResult(0, SignallingConverter.channelInfoToMap(v2NIMSignallingChannelInfo), null, null, 12));
                return;
            case 24:
                V2NIMSignallingRoomInfo v2NIMSignallingRoomInfo = (V2NIMSignallingRoomInfo) result;
                this.continuation.resumeWith(new ApiResult(0, SignallingConverter.roomInfoToMap(v2NIMSignallingRoomInfo), null, null, 12));
                return;
            case 25:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 26:
                // Unlike kinds 19 and 20, a join result has no callStatus key, and roomInfo comes
                // before rtcInfo.
                V2NIMSignallingJoinResult v2NIMSignallingJoinResult = (V2NIMSignallingJoinResult) result;
                V2NIMSignallingRoomInfo roomInfo3 = v2NIMSignallingJoinResult.getRoomInfo();
                V2NIMSignallingRtcInfo rtcInfo3 = v2NIMSignallingJoinResult.getRtcInfo();
                this.continuation.resumeWith(new ApiResult(0, MapsKt.mapOf(new Pair("roomInfo", SignallingConverter.roomInfoToMap(roomInfo3)), new Pair("rtcInfo", SignallingConverter.rtcInfoToMap(rtcInfo3))), null, null, 12));
                return;
            case 27:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            case 28:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
            default:
                this.continuation.resumeWith(ApiResult.SUCCESS);
                return;
        }
    }
}
