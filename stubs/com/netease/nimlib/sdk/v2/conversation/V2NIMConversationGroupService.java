// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService.
package com.netease.nimlib.sdk.v2.conversation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface V2NIMConversationGroupService {
    void addConversationGroupListener(V2NIMConversationGroupListener listener);

    void removeConversationGroupListener(V2NIMConversationGroupListener listener);

    /** Local service: holds the listeners; groups come from nowhere without a server. */
    final class Local implements V2NIMConversationGroupService {
        public final List<V2NIMConversationGroupListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addConversationGroupListener(V2NIMConversationGroupListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeConversationGroupListener(V2NIMConversationGroupListener listener) {
            listeners.remove(listener);
        }
    }
}
