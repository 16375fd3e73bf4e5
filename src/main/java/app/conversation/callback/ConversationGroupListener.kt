/*
 * Receives conversation-group-created events from the SDK and puts each one into the callback
 * flow's channel as an (event name, map) pair holding the group id and name.
 */
package app.conversation.callback

import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupListener
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup
import kotlinx.coroutines.channels.ProducerScope

/** Sends the SDK's conversation group events into ConversationService's flow. */
class ConversationGroupListener(private val owner: ConversationService, private val scope: ProducerScope<Any?>) :
    V2NIMConversationGroupListener {
    override fun onConversationGroupCreated(group: V2NIMConversationGroup) {
        // trySend does not suspend the SDK's calling thread; when the channel cannot take the
        // pair, this event is dropped.
        scope.trySend(Pair("onConversationGroupCreated", mapOf("groupId" to group.groupId, "name" to group.name)))
    }
}
