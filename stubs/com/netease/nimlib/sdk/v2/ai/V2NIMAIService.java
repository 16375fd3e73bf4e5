// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.ai.V2NIMAIService.
package com.netease.nimlib.sdk.v2.ai;

import com.netease.nimlib.core.AINotificationCenter;
import com.netease.nimlib.sdk.ai.NIMAIListener;
import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;
import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public interface V2NIMAIService {
    void addAIListener(V2NIMAIListener listener);

    void removeAIListener(V2NIMAIListener listener);

    /** Asks the AI account for an answer to the text; the answer comes to the listeners. */
    void proxyAIModelCall(String accountId, String text, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure);

    /**
     * Local service: listeners are kept by the SDK's AINotificationCenter, and the AI account's
     * model (in memory) answers with the words of the text in reverse order.
     */
    final class Local implements V2NIMAIService {
        private final Map<V2NIMAIListener, NIMAIListener> registered = new ConcurrentHashMap<>();

        @Override
        public void addAIListener(V2NIMAIListener listener) {
            NIMAIListener bridge = new NIMAIListener() {
                @Override
                public void onProxyAIModelCall(NIMAIModelCallResult result) {
                    listener.onProxyAIModelCall(result);
                }

                @Override
                public void onProxyAIModelStreamCall(NIMAIModelStreamCallResult result) {
                }
            };
            if (registered.putIfAbsent(listener, bridge) == null) {
                AINotificationCenter.addListener(bridge);
            }
        }

        @Override
        public void removeAIListener(V2NIMAIListener listener) {
            NIMAIListener bridge = registered.remove(listener);
            if (bridge != null) {
                AINotificationCenter.removeListener(bridge);
            }
        }

        /** Fails with 191004 (parameter error) for an empty account or text. */
        @Override
        public void proxyAIModelCall(String accountId, String text, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
            if (accountId == null || accountId.isEmpty() || text == null || text.trim().isEmpty()) {
                failure.onFailure(new V2NIMError(191004, "parameter error"));
                return;
            }
            String requestId = UUID.randomUUID().toString();
            success.onSuccess(null);
            String[] words = text.trim().split("\\s+");
            StringBuilder answer = new StringBuilder();
            for (int i = words.length - 1; i >= 0; i--) {
                answer.append(words[i]).append(i > 0 ? " " : "");
            }
            AINotificationCenter.postModelCall(new NIMAIModelCallResult(200, accountId, requestId, answer.toString()));
        }
    }
}
