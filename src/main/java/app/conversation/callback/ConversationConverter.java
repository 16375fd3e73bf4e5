/*
 * Turns a local conversation into the map sent over the channel: its id, its last message
 * converted by LongConverter (null when there is none), its unread count and its update time.
 */
package app.conversation.callback;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLocalConversation;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import meltemex.LongConverter;

/** Local conversations as channel maps. */
public final class ConversationConverter {
    /**
     * Only static methods; the private constructor keeps the class from being created.
     */
    private ConversationConverter() {
    }

    public static Map<String, Object> conversationToMap(V2NIMLocalConversation conversation) {
        V2NIMMessage lastMessage = conversation.getLastMessage();
        return MapsKt.mapOf(new Pair("conversationId", conversation.getConversationId()),
                new Pair("lastMessage", lastMessage == null ? null : LongConverter.messageToMap(lastMessage)),
                new Pair("unreadCount", conversation.getUnreadCount()),
                new Pair("updateTime", conversation.getUpdateTime()));
    }
}
