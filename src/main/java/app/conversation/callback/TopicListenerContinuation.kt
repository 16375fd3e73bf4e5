/*
 * Adds a scope-bound listener to the topic manager that TopicService supplies, keeping it until
 * the producer channel closes.
 */
package app.conversation.callback

import beauty.ListenerRemovalTask
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class TopicListenerContinuation(private val manager: TopicService) {
    private var stateLabel: Int = 0
    public var scope: ProducerScope<Any?>? = null

    public suspend fun invoke(scope: ProducerScope<Any?>) {
        this.scope = scope
        val listener = TopicListener(scope, manager)
        TopicService.getTopicManager(manager).addTopicListener(listener)
        // The task is built with the TopicService itself, not the topic manager the listener was
        // added to.
        val task = ListenerRemovalTask(10, manager, listener)
        this.scope = null
        stateLabel = 1
        // Suspends until the channel closes, then runs the removal task
        scope.awaitClose(task)
    }
}
