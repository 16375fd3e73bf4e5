/*
 * Receives message events from the SDK and puts them into MessageService's callback flow as pairs
 * of event name and converted data.
 */
package app.conversation.callback

import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener
import kotlinx.coroutines.channels.ProducerScope
import meltemex.LongConverter

/** Sends the SDK's message events into MessageService's flow as (event name, arguments). */
class MessageListener(private val owner: MessageService, private val scope: ProducerScope<Any?>) : V2NIMMessageListener {
    override fun onReceiveMessages(messages: List<V2NIMMessage>) {
        // The whole batch is converted by LongConverter and sent as one event.
        scope.trySend(Pair("onReceiveMessages", LongConverter.messagesToMap(messages)))
    }

    override fun onSendMessage(message: V2NIMMessage) {
        // A single sent message is converted by LongConverter.
        scope.trySend(Pair("onSendMessage", LongConverter.messageToMap(message)))
    }
}
