/*
 * Turns the value from a successful SDK call into an ApiResult with code 0 and resumes a suspended
 * Kotlin caller with it. The mode chosen at construction tells onSuccess how to cast that value:
 * as a single conversation, a paged conversation result, or a plain list of conversations. Each
 * conversation becomes a map through ConversationConverter.conversationToMap. List results are
 * wrapped in an ordered map under the key conversationList, and paged results also add offset and
 * finished.
 */
package app.conversation.callback;

import app.nim.converters.ApiResult;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLocalConversation;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMLocalConversationResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * 组合成功回调类
 */
public final class ConversationSuccessCallback implements V2NIMSuccessCallback {

    // Selects which kind of success value is converted and how the result map is shaped
    public final int mode;
    /**
     * Resumed exactly once per onSuccess call, with the built ApiResult as its value.
     */
    public final kotlin.coroutines.Continuation continuation;
    /**
     * Stored with the callback, although the conversions in onSuccess call conversationToMap
     * statically.
     */
    public final ConversationConverter converter;

    public ConversationSuccessCallback(final kotlin.coroutines.Continuation continuation, final ConversationConverter converter, final int mode) {
        this.mode = mode;
        this.continuation = continuation;
        this.converter = converter;
    }

    /**
     * If the runtime type of value does not match the cast for the mode, the cast throws before
     * the continuation is resumed.
     */
    @Override
    public final void onSuccess(final Object value) {
        switch(this.mode) {
            case 0: {
                V2NIMLocalConversation data = (V2NIMLocalConversation)value;
                Object companion = ApiResult.Companion;
                // Modes 0 and 1 return the conversation's own map as the data, with no wrapping
                // key.
                Map map = ConversationConverter.conversationToMap(data);
                ApiResult result = new ApiResult(0, map, null, null, 12);
                this.continuation.resumeWith(result);
                return;
            }
            case 1: {
                V2NIMLocalConversation data = (V2NIMLocalConversation)value;
                Object companion = ApiResult.Companion;
                Map map = ConversationConverter.conversationToMap(data);
                ApiResult result = new ApiResult(0, map, null, null, 12);
                this.continuation.resumeWith(result);
                return;
            }
            case 2: {
                V2NIMLocalConversationResult data = (V2NIMLocalConversationResult)value;
                List<V2NIMLocalConversation> conversationList = data.getConversationList();
                // collectionSizeOrDefault gives the list's size as the starting capacity, so a
                // page of 3 conversations reserves room for exactly 3 maps.
                ArrayList maps = new ArrayList(CollectionsKt.collectionSizeOrDefault(conversationList, 10));
                for(V2NIMLocalConversation conversation: conversationList) {
                    Map map = ConversationConverter.conversationToMap(conversation);
                    maps.add(map);
                }
                List list1 = CollectionsKt.toList(maps);
                Long offsetValue = data.getOffset();
                Boolean finished = data.isFinished();
                // linkedMapOf keeps insertion order, so consumers always see conversationList,
                // then offset, then finished; the last two are taken from the SDK result
                // unchanged.
                LinkedHashMap resultMap = MapsKt.linkedMapOf(new Pair[]{new Pair("conversationList", list1), new Pair("offset", offsetValue), new Pair("finished", finished)});
                ApiResult result = new ApiResult(0, resultMap, null, null, 12);
                this.continuation.resumeWith(result);
                return;
            }
            case 3: {
                List data = (List)value;
                ArrayList maps = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
                for(Object element: data) {
                    V2NIMLocalConversation payload = (V2NIMLocalConversation)element;
                    // Null entries are kept as null maps at the same index, so the output matches
                    // the input's length and order; for example [a, null, b] becomes [map(a),
                    // null, map(b)].
                    Map map = payload == null ? null : ConversationConverter.conversationToMap(payload);
                    maps.add(map);
                }
                List list1 = CollectionsKt.toList(maps);
                LinkedHashMap resultMap = MapsKt.linkedMapOf(new Pair[]{new Pair("conversationList", list1)});
                ApiResult result = new ApiResult(0, resultMap, null, null, 12);
                this.continuation.resumeWith(result);
                return;
            }
            case 4: {
                // Mode 4 shapes its result exactly like mode 2, adding offset and finished beside
                // the list.
                V2NIMLocalConversationResult data = (V2NIMLocalConversationResult)value;
                List<V2NIMLocalConversation> conversationList = data.getConversationList();
                ArrayList maps = new ArrayList(CollectionsKt.collectionSizeOrDefault(conversationList, 10));
                for(V2NIMLocalConversation conversation: conversationList) {
                    Map map = ConversationConverter.conversationToMap(conversation);
                    maps.add(map);
                }
                List list1 = CollectionsKt.toList(maps);
                Long offsetValue = data.getOffset();
                Boolean finished = data.isFinished();
                LinkedHashMap resultMap = MapsKt.linkedMapOf(new Pair[]{new Pair("conversationList", list1), new Pair("offset", offsetValue), new Pair("finished", finished)});
                ApiResult result = new ApiResult(0, resultMap, null, null, 12);
                this.continuation.resumeWith(result);
                return;
            }
            default: {
                // Any other mode treats the value as a list, like mode 3, but casts and converts
                // each element without a null check.
                List data = (List)value;
                ArrayList maps = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
                for(Object element: data) {
                    Map map = ConversationConverter.conversationToMap(((V2NIMLocalConversation)element));
                    maps.add(map);
                }
                List list1 = CollectionsKt.toList(maps);
                LinkedHashMap resultMap = MapsKt.linkedMapOf(new Pair[]{new Pair("conversationList", list1)});
                ApiResult result = new ApiResult(0, resultMap, null, null, 12);
                this.continuation.resumeWith(result);
                return;
            }
        }
    }
}
