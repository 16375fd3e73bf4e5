/*
 * Ties a producer scope to conversation-group events: a listener bound to the scope is added to
 * the NIM group service, and the scope stays open until its channel closes.
 */
package app.conversation.callback

import beauty.ListenerRemovalTask
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ConversationGroupContinuation(private val owner: ConversationService) {
    private var serviceResult: Any? = null
    private var stateLabel: Int = 0
    public var scope: ProducerScope<Any?>? = null

    public suspend fun invoke(scope: ProducerScope<Any?>) {
        this.scope = scope
        // The listener holds its own scope reference, so clearing the field below does not detach
        // it.
        val listener = ConversationGroupListener(owner, scope)
        val service = NIMClient.getService(V2NIMConversationGroupService::class.java)
        service.addConversationGroupListener(listener)
        val task = ListenerRemovalTask(4, service, listener)
        this.scope = null
        serviceResult = service
        stateLabel = 1
        // Suspends until the channel closes, then runs the removal task
        scope.awaitClose(task)
    }
}
