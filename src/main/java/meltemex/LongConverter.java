/*
 * Converts between the Flutter channel and the NIM V2 message SDK. Dart numbers become longs, and
 * messages, send results, search results and collections become maps keyed by field name for
 * channel replies. The list and result converters all go through messageToMap, so a message
 * carries the same eight keys wherever it appears.
 */
package meltemex;

import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.result.V2NIMMessageSearchResult;
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Dart numbers to long, and NIM V2 messages and message results to channel maps. */
public final class LongConverter {
    private LongConverter() {
    }

    /** Dart sends small ints as Integer and large ones as Long; anything else counts as 0. */
    public static long toLong(Object value) {
        // A Double is truncated toward zero, so 3.7 gives 3. Null or a String gives 0.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public static Map<String, Object> messageToMap(V2NIMMessage message) {
        // The two enum fields are sent as their getValue() codes, so Dart receives numbers for
        // messageType and sendingState. Kotlin's mapOf keeps the keys in insertion order.
        return MapsKt.mapOf(
                new Pair("messageClientId", message.getMessageClientId()),
                new Pair("messageServerId", message.getMessageServerId()),
                new Pair("conversationId", message.getConversationId()),
                new Pair("senderId", message.getSenderId()),
                new Pair("messageType", message.getMessageType().getValue()),
                new Pair("text", message.getText()),
                new Pair("createTime", message.getCreateTime()),
                new Pair("sendingState", message.getSendingState().getValue()));
    }

    public static Map<String, Object> messagesToMap(List<V2NIMMessage> messages) {
        // The list is sized up front and filled in input order, so Dart gets messages in the order
        // the SDK returned them. An empty input gives a messages entry holding an empty list.
        List<Map<String, Object>> list = new ArrayList<>(messages.size());
        for (V2NIMMessage message : messages) {
            list.add(messageToMap(message));
        }
        return MapsKt.mapOf(new Pair("messages", list));
    }

    public static Map<String, Object> sendMessageResultToMap(V2NIMSendMessageResult result) {
        // The reply nests the sent message under "message" and carries no other field of the
        // result.
        return MapsKt.mapOf(new Pair("message", messageToMap(result.getMessage())));
    }

    public static Map<String, Object> searchResultToMap(V2NIMMessageSearchResult result) {
        // A search result has the same shape as a plain message list, so Dart can read both the
        // same way.
        return messagesToMap(result.getItems());
    }

    public static Map<String, Object> collectionToMap(V2NIMCollection collection) {
        return MapsKt.mapOf(new Pair("collectionId", collection.getCollectionId()),
                new Pair("collectionType", collection.getCollectionType()),
                new Pair("collectionData", collection.getCollectionData()));
    }
}
