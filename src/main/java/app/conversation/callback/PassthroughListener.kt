/*
 * Receives passthrough notifications from the SDK and puts each one into the callback flow as an
 * onPassthroughNotify pair.
 */
package app.conversation.callback

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData
import kotlinx.coroutines.channels.ProducerScope

/** Sends passthrough notifications into PassthroughService's flow. */
class PassthroughListener(private val owner: PassthroughService, private val scope: ProducerScope<Any?>) :
    Observer<PassthroughNotifyData> {
    override fun onEvent(event: PassthroughNotifyData) {
        // Sends the sender, the body and the time of the notification.
        scope.trySend(Pair("onPassthroughNotify", mapOf("fromAccid" to event.fromAccid, "body" to event.body, "time" to event.time)))
    }
}
