// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.topic.V2NIMTopicService.
package com.netease.nimlib.sdk.v2.topic;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.topic.result.V2NIMTopicListResult;
import com.netease.nimlib.sdk.v2.topic.result.V2NIMTopicMessageListResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public interface V2NIMTopicService {
    void addTopicListener(V2NIMTopicListener listener);

    void removeTopicListener(V2NIMTopicListener listener);

    void createTopic(String conversationId, String title, V2NIMSuccessCallback<V2NIMTopic> success, V2NIMFailureCallback failure);

    void getTopicList(String conversationId, String pageToken, int limit, V2NIMSuccessCallback<V2NIMTopicListResult> success,
            V2NIMFailureCallback failure);

    void getTopicMessageList(V2NIMTopicRefer topic, int limit, V2NIMSuccessCallback<V2NIMTopicMessageListResult> success,
            V2NIMFailureCallback failure);

    /** Local service: topics live in memory in creation order; the page token is the index to go on from. */
    final class Local implements V2NIMTopicService {
        public final List<V2NIMTopicListener> listeners = new CopyOnWriteArrayList<>();
        private final List<V2NIMTopic> topics = new CopyOnWriteArrayList<>();
        private final Map<Long, List<V2NIMMessage>> replies = new ConcurrentHashMap<>();
        private final AtomicLong ids = new AtomicLong();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void addTopicListener(V2NIMTopicListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeTopicListener(V2NIMTopicListener listener) {
            listeners.remove(listener);
        }

        /** Fails with 191001 without a conversation id; the listeners hear of the new topic on the main thread. */
        @Override
        public void createTopic(String conversationId, String title, V2NIMSuccessCallback<V2NIMTopic> success, V2NIMFailureCallback failure) {
            if (conversationId == null || conversationId.isEmpty()) {
                failure.onFailure(new V2NIMError(191001, "parameter error"));
                return;
            }
            V2NIMTopic topic = new V2NIMTopic(ids.incrementAndGet(), conversationId, title, System.currentTimeMillis());
            topics.add(topic);
            success.onSuccess(topic);
            // The SDK's notify lambda is R8-merged into the app's TopicCallTask (kind 0: created).
            main.post(new app.task.TopicCallTask(topic, 0));
        }

        @Override
        public void getTopicList(String conversationId, String pageToken, int limit, V2NIMSuccessCallback<V2NIMTopicListResult> success,
                V2NIMFailureCallback failure) {
            int from;
            try {
                from = pageToken == null || pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken);
            } catch (NumberFormatException e) {
                failure.onFailure(new V2NIMError(191001, "invalid page token"));
                return;
            }
            List<V2NIMTopic> matching = new ArrayList<>();
            for (V2NIMTopic topic : topics) {
                if (conversationId == null || conversationId.equals(topic.getConversationId())) {
                    matching.add(topic);
                }
            }
            int start = Math.min(from, matching.size());
            int end = limit <= 0 ? matching.size() : Math.min(start + limit, matching.size());
            boolean hasMore = end < matching.size();
            success.onSuccess(new V2NIMTopicListResult(new ArrayList<>(matching.subList(start, end)), hasMore ? String.valueOf(end) : null, hasMore));
        }

        /** Keeps a message sent to a topic of its conversation as the topic's reply; false for a topic it does not have. */
        public boolean addReply(String conversationId, long topicId, V2NIMMessage message) {
            for (V2NIMTopic topic : topics) {
                if (topic.getTopicId() == topicId && topic.getConversationId().equals(conversationId)) {
                    replies.computeIfAbsent(topicId, id -> new CopyOnWriteArrayList<>()).add(message);
                    return true;
                }
            }
            return false;
        }

        /**
         * The topic's replies, oldest first, at most limit (all for 0 or less); no anchor message.
         * Fails with 191004 for a topic its conversation does not have.
         */
        @Override
        public void getTopicMessageList(V2NIMTopicRefer topic, int limit, V2NIMSuccessCallback<V2NIMTopicMessageListResult> success,
                V2NIMFailureCallback failure) {
            boolean known = false;
            for (V2NIMTopic each : topics) {
                known |= each.getTopicId() == topic.getTopicId() && each.getConversationId().equals(topic.getConversationId());
            }
            if (!known) {
                failure.onFailure(new V2NIMError(191004, "topic not exist"));
                return;
            }
            List<V2NIMMessage> all = replies.getOrDefault(topic.getTopicId(), new ArrayList<>());
            int end = limit <= 0 ? all.size() : Math.min(limit, all.size());
            success.onSuccess(new V2NIMTopicMessageListResult(new ArrayList<>(all.subList(0, end)), end < all.size(), null));
        }
    }
}
