/*
 * Picks one event pipeline by kind and runs it for the service that owns this callback. For most
 * kinds a callbackFlow registers an SDK listener or observer whose events go into the flow.
 * awaitClose keeps the registration alive until the collecting coroutine is cancelled, and then
 * removes it. The collected (name, map) pairs are sent to Dart through the owner's sendEvent,
 * except for kinds 3 and 18. invoke suspends for as long as the flow is collected; a kind not
 * listed returns at once.
 */
package app.conversation.callback

import app.nim.converters.BaseService
import beauty.ListenerRemovalTask
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.qchat.QChatServiceObserver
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
                // The removal task runs when the flow closes, so the listener stays attached
                // exactly as long as collection lasts.
                awaitClose(ListenerRemovalTask(3, service, listener))
            }.collect { forward(it) }
            // ConversationService: conversation group events.
            3 -> callbackFlow<Any?> { ConversationGroupContinuation(owner as ConversationService).invoke(this) }
                .collect { CustomEventContinuation(owner as ConversationService).invoke(it as Pair<String, Any?>) }
            // FriendService: friend events.
            7 -> callbackFlow<Any?> {
                val service = NIMClient.getService(V2NIMFriendService::class.java)
                // The listener receives this producer scope, so its events flow into the collect
                // below.
                val listener = FriendListener(owner as FriendService, this)
                service.addFriendListener(listener)
                awaitClose(ListenerRemovalTask(5, service, listener))
            }.collect { forward(it) }
            // PassthroughService: passthrough notifications.
            14 -> callbackFlow<Any?> { PassthroughObserveContinuation(owner as PassthroughService).invoke(this) }
                .collect { forward(it) }
            // QChatObserver: its observers, each on the QChat event of its kind; they send the
            // events themselves.
            18 -> callbackFlow<Any?> {
                val service = NIMClient.getService(QChatServiceObserver::class.java)
                // The cast also smart-casts the private val owner, which lets the unregister call
                // in awaitClose use it as a QChatObserver.
                observeQChat(service, owner as QChatObserver, true)
                awaitClose { observeQChat(service, owner, false) }
            }.collect { }
            // TopicService: topic events.
            19 -> callbackFlow<Any?> { TopicListenerContinuation(owner as TopicService).invoke(this) }
                .collect { forward(it) }
            else -> Unit
        }
    }

    /**
     * The same method both registers (true) and unregisters (false), so the two sets of observers
     * always match. Observer kindN goes to the Nth observe call.
     */
    private fun observeQChat(service: QChatServiceObserver, observers: QChatObserver, register: Boolean) {
        service.observeStatusChange(observers.kind0Observer, register)
        service.observeKickedOut(observers.kind1Observer, register)
        service.observeMultiSpotLogin(observers.kind2Observer, register)
        service.observeReceiveMessage(observers.kind3Observer, register)
        service.observeMessageUpdate(observers.kind4Observer, register)
        service.observeMessageRevoke(observers.kind5Observer, register)
        service.observeMessageDelete(observers.kind6Observer, register)
        service.observeMessageStatusChange(observers.kind7Observer, register)
        service.observeAttachmentProgress(observers.kind8Observer, register)
        service.observeReceiveSystemNotification(observers.kind9Observer, register)
        service.observeSystemNotificationUpdate(observers.kind10Observer, register)
        service.observeUnreadInfoChanged(observers.kind11Observer, register)
        service.observeServerUnreadInfoChanged(observers.kind12Observer, register)
        service.observeReceiveTypingEvent(observers.kind13Observer, register)
    }

    @Suppress("UNCHECKED_CAST")
    private fun forward(event: Any?) {
        // An event that is not a Pair whose second value is a Map throws ClassCastException here.
        val pair = event as Pair<String, Any?>
        owner.sendEvent(pair.first, pair.second as Map<String, Any?>, null)
    }
}
