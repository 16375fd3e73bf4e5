// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.conversation.V2NIMLocalConversationService.
package com.netease.nimlib.sdk.v2.conversation;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLocalConversation;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMLocalConversationResult;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public interface V2NIMLocalConversationService {
    void getConversationList(long offset, int limit, V2NIMSuccessCallback<V2NIMLocalConversationResult> success,
            V2NIMFailureCallback failure);

    void markConversationRead(String conversationId, V2NIMSuccessCallback<Long> success, V2NIMFailureCallback failure);

    void addConversationListener(V2NIMLocalConversationListener listener);

    void removeConversationListener(V2NIMLocalConversationListener listener);

    /** Local service: a conversation exists once a message was sent in it. */
    final class Local implements V2NIMLocalConversationService {
        /**
         * Conversations live only in this map for the life of the instance and are lost on
         * restart. The NIM SDK keeps local conversations in its on-device database.
         */
        private final Map<String, V2NIMLocalConversation> conversations = new ConcurrentHashMap<>();
        public final List<V2NIMLocalConversationListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void addConversationListener(V2NIMLocalConversationListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeConversationListener(V2NIMLocalConversationListener listener) {
            listeners.remove(listener);
        }

        /** The message service hands every sent message here. */
        public void record(V2NIMMessage message) {
            V2NIMLocalConversation conversation = conversations.computeIfAbsent(message.getConversationId(), V2NIMLocalConversation::new);
            conversation.setLastMessage(message);
            conversation.setUpdateTime(message.getCreateTime());
        }

        private int totalUnread() {
            int total = 0;
            for (V2NIMLocalConversation conversation : conversations.values()) {
                total += conversation.getUnreadCount();
            }
            return total;
        }

        /** Newest first; offset is the index to start at, the next offset is where this page ends. */
        @Override
        public void getConversationList(long offset, int limit, V2NIMSuccessCallback<V2NIMLocalConversationResult> success,
                V2NIMFailureCallback failure) {
            if (offset < 0 || limit <= 0) {
                failure.onFailure(new V2NIMError(191001, "parameter error"));
                return;
            }
            List<V2NIMLocalConversation> all = new ArrayList<>(conversations.values());
            all.sort((a, b) -> Long.compare(b.getUpdateTime(), a.getUpdateTime()));
            int from = (int) Math.min(offset, all.size());
            int to = Math.min(from + limit, all.size());
            success.onSuccess(new V2NIMLocalConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to))));
        }

        /** Fails with 191004 for a conversation that does not exist; answers the read time otherwise. */
        @Override
        public void markConversationRead(String conversationId, V2NIMSuccessCallback<Long> success, V2NIMFailureCallback failure) {
            V2NIMLocalConversation conversation = conversationId == null ? null : conversations.get(conversationId);
            if (conversation == null) {
                failure.onFailure(new V2NIMError(191004, "conversation not exist"));
                return;
            }
            conversation.setUnreadCount(0);
            long readTime = System.currentTimeMillis();
            success.onSuccess(readTime);
            // The SDK's notify lambdas are R8-merged into the app's LongStringCallTask (kind 1: read
            // time) and IntCallTask (kind 1: total unread), run on the main thread.
            main.post(new app.task.LongStringCallTask(conversationId, readTime, 1));
            main.post(new app.task.IntCallTask(totalUnread(), 1));
        }
    }
}
