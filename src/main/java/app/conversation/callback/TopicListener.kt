/*
 * Receives topic events from the SDK and puts them into TopicService's callback flow as pairs of
 * event name and topic map.
 */
package app.conversation.callback

import com.netease.nimlib.sdk.v2.topic.V2NIMTopic
import com.netease.nimlib.sdk.v2.topic.V2NIMTopicListener
import kotlinx.coroutines.channels.ProducerScope

/** Sends the SDK's topic events into TopicService's flow. */
class TopicListener(private val scope: ProducerScope<Any?>, private val owner: TopicService) : V2NIMTopicListener {
    override fun onTopicCreated(topic: V2NIMTopic) {
        // Created and updated topics are converted the same way, by TopicConverter.
        scope.trySend(Pair("onTopicCreated", TopicConverter.topicToMap(topic)))
    }

    override fun onTopicUpdated(topic: V2NIMTopic) {
        scope.trySend(Pair("onTopicUpdated", TopicConverter.topicToMap(topic)))
    }
}
