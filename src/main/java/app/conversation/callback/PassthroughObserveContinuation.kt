/*
 * Streams passthrough notifications into a producer scope: a listener bound to the scope is
 * registered with the NIM observe service, and that registration lasts until the channel closes.
 */
package app.conversation.callback

import beauty.ListenerRemovalTask
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PassthroughObserveContinuation(private val owner: PassthroughService) {
    private var serviceResult: Any? = null
    private var stateLabel: Int = 0
    public var scope: ProducerScope<Any?>? = null

    public suspend fun invoke(scope: ProducerScope<Any?>) {
        this.scope = scope
        val listener = PassthroughListener(owner, scope)
        val observe = NIMClient.getService(PassthroughServiceObserve::class.java)
        observe.observePassthroughNotify(listener, true)
        val task = ListenerRemovalTask(9, observe, listener)
        // From here only the listener keeps the scope; the field stays null while suspended, and
        // serviceResult keeps the observe service.
        this.scope = null
        serviceResult = observe
        stateLabel = 1
        // Suspends until the channel closes, then runs the removal task
        scope.awaitClose(task)
    }
}
