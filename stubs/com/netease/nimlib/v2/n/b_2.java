// Stand-in for NIM V2's internal conversation-group notifier com.netease.nimlib.v2.n.b_2 (the lambdas R8 made static).
package com.netease.nimlib.v2.n;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupListener;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup;

import java.util.List;

public final class b_2 {
    private b_2() {
    }

    private static List<V2NIMConversationGroupListener> listeners() {
        return ((V2NIMConversationGroupService.Local) NIMClient.getService(V2NIMConversationGroupService.class)).listeners;
    }

    /** A group was created: every group listener hears it. */
    public static void i(V2NIMConversationGroup group) {
        for (V2NIMConversationGroupListener listener : listeners()) {
            listener.onConversationGroupCreated(group);
        }
    }

    /** A group changed. */
    public static void e(V2NIMConversationGroup group) {
        for (V2NIMConversationGroupListener listener : listeners()) {
            listener.onConversationGroupChanged(group);
        }
    }

    /** A group was deleted. */
    public static void g(String groupId) {
        for (V2NIMConversationGroupListener listener : listeners()) {
            listener.onConversationGroupDeleted(groupId);
        }
    }

    /** Conversations were added to a group. */
    public static void f(String groupId, List conversations) {
        for (V2NIMConversationGroupListener listener : listeners()) {
            listener.onConversationsAddedToGroup(groupId, conversations);
        }
    }

    /** Conversations were removed from a group. */
    public static void h(String groupId, List conversationIds) {
        for (V2NIMConversationGroupListener listener : listeners()) {
            listener.onConversationsRemovedFromGroup(groupId, conversationIds);
        }
    }
}
