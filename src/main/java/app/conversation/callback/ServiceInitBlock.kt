/*
 * Runs MessageService's message listener flow. The flow creates a MessageListener, stores it on
 * the owner, adds it to the SDK message service, and removes it when collection is cancelled. Each
 * collected pair is handed to EventDispatchContinuation.
 */
package app.conversation.callback

import beauty.ListenerRemovalTask
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.Continuation

/** What MessageService launches when it is made (kind 11): the message listener flow, sent to Dart. */
class ServiceInitBlock(private val owner: MessageService, completion: Continuation<Any?>?, private val kind: Int) {

    /**
     * The kind passed to the constructor is never read; invoke always runs the message flow.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke() {
        callbackFlow<Any?> {
            val service = NIMClient.getService(V2NIMMessageService::class.java)
            val listener = MessageListener(owner, this)
            // The listener is stored on the owner before it is registered, so the owner can reach
            // it while the flow is running.
            owner.listener = listener
            service.addMessageListener(listener)
            // When the flow closes, the listener is removed from the SDK.
            awaitClose(ListenerRemovalTask(8, service, listener))
        }.collect { EventDispatchContinuation(owner).invoke(it as Pair<String, Any?>) }
    }
}
