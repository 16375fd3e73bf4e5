// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.V2NIMMessageService.
package com.netease.nimlib.sdk.v2.message;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.V2NIMLocalConversationService;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption;
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams;
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult;
import com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer;
import com.netease.nimlib.sdk.v2.topic.V2NIMTopicService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public interface V2NIMMessageService {
    void addMessageListener(V2NIMMessageListener listener);

    void removeMessageListener(V2NIMMessageListener listener);

    void sendMessage(V2NIMMessage message, String conversationId, V2NIMSendMessageParams params,
            V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure,
            V2NIMProgressCallback progress);

    void getMessageList(V2NIMMessageListOption option, V2NIMSuccessCallback<List<V2NIMMessage>> success,
            V2NIMFailureCallback failure);

    /** Local service: keeps every sent message in memory, by conversation, and answers from there. */
    final class Local implements V2NIMMessageService {
        private final List<V2NIMMessageListener> listeners = new CopyOnWriteArrayList<>();
        private final Map<String, List<V2NIMMessage>> messages = new ConcurrentHashMap<>();
        private final AtomicLong serverIds = new AtomicLong();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void addMessageListener(V2NIMMessageListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeMessageListener(V2NIMMessageListener listener) {
            listeners.remove(listener);
        }

        /**
         * Fails with 191001 for a message that is null or already sent and for an empty conversation id,
         * and with 191004 for a topic (params) the conversation does not have; otherwise stores the
         * message as sent by the logged-in account (a reply of its topic), updates its conversation and
         * tells the listeners.
         */
        @Override
        public void sendMessage(V2NIMMessage message, String conversationId, V2NIMSendMessageParams params,
                V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure,
                V2NIMProgressCallback progress) {
            if (message == null || conversationId == null || conversationId.isEmpty() || message.messageServerId != null) {
                failure.onFailure(new V2NIMError(191001, "parameter error"));
                return;
            }
            V2NIMTopicRefer topic = params == null ? null : params.getTopic();
            if (topic != null && !((V2NIMTopicService.Local) NIMClient.getService(V2NIMTopicService.class))
                    .addReply(conversationId, topic.getTopicId(), message)) {
                failure.onFailure(new V2NIMError(191004, "topic not exist"));
                return;
            }
            // Sending completes here at once and in memory: the message gets a server id from a
            // local counter and the succeeded state, and the success callback and a progress of
            // 100 run on the caller's thread before sendMessage returns. The NIM SDK reports
            // success only after its server has accepted the message.
            message.conversationId = conversationId;
            message.senderId = NIMClient.getCurrentAccount();
            message.createTime = System.currentTimeMillis();
            message.messageServerId = String.valueOf(serverIds.incrementAndGet());
            message.sendingState = V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED;
            messages.computeIfAbsent(conversationId, id -> new CopyOnWriteArrayList<>()).add(message);
            ((V2NIMLocalConversationService.Local) NIMClient.getService(V2NIMLocalConversationService.class)).record(message);
            if (progress != null) {
                progress.onProgress(100);
            }
            success.onSuccess(new V2NIMSendMessageResult(message));
            for (V2NIMMessageListener listener : listeners) {
                main.post(() -> listener.onSendMessage(message));
            }
        }

        /** The newest messages of the conversation first, at most the option's limit. */
        @Override
        public void getMessageList(V2NIMMessageListOption option, V2NIMSuccessCallback<List<V2NIMMessage>> success,
                V2NIMFailureCallback failure) {
            if (option == null || option.getConversationId() == null) {
                failure.onFailure(new V2NIMError(191001, "parameter error"));
                return;
            }
            // Only the messages sent through this instance are returned. There is no history from
            // a server, so a conversation with no local sends gives an empty list.
            List<V2NIMMessage> stored = messages.getOrDefault(option.getConversationId(), new ArrayList<>());
            List<V2NIMMessage> list = new ArrayList<>();
            for (int i = stored.size() - 1; i >= 0 && list.size() < option.getLimit(); i--) {
                list.add(stored.get(i));
            }
            success.onSuccess(list);
        }
    }
}
