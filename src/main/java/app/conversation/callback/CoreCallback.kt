package app.conversation.callback

import app.nim.converters.BaseService
import beauty.ListenerRemovalTask
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.ai.V2NIMAIService
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.Continuation

/**
 * What a service runs once the SDK is initialised, chosen by kind: the listener flow whose events it
 * sends to Dart.
 */
class CoreCallback(private val owner: BaseService, completion: Continuation<Any?>?, private val kind: Int) {

    @Suppress("UNCHECKED_CAST")
    suspend fun invoke() {
        when (kind) {
            // AIService: AI model-call answers.
            1 -> callbackFlow<Any?> {
                val service = NIMClient.getService(V2NIMAIService::class.java)
                val listener = AIListener(this)
                service.addAIListener(listener)
                awaitClose(ListenerRemovalTask(3, service, listener))
            }.collect { forward(it) }
            // ConversationService: conversation group events.
            3 -> callbackFlow<Any?> { ConversationGroupContinuation(owner as ConversationService).invoke(this) }
                .collect { CustomEventContinuation(owner as ConversationService).invoke(it as Pair<String, Any?>) }
            // FriendService: friend events.
            7 -> callbackFlow<Any?> {
                val service = NIMClient.getService(V2NIMFriendService::class.java)
                val listener = FriendListener(owner as FriendService, this)
                service.addFriendListener(listener)
                awaitClose(ListenerRemovalTask(5, service, listener))
            }.collect { forward(it) }
            // PassthroughService: passthrough notifications.
            14 -> callbackFlow<Any?> { PassthroughObserveContinuation(owner as PassthroughService).invoke(this) }
                .collect { forward(it) }
            // TopicService: topic events.
            19 -> callbackFlow<Any?> { TopicListenerContinuation(owner as TopicService).invoke(this) }
                .collect { forward(it) }
            // QChatObserver (18) and any other kind: the stand-in SDK has no QChat observer service
            // to register with, so nothing runs.
            else -> Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun forward(event: Any?) {
        val pair = event as Pair<String, Any?>
        owner.sendEvent(pair.first, pair.second as Map<String, Any?>, null)
    }
}
