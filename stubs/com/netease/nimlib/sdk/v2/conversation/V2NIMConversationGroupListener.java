// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupListener.
package com.netease.nimlib.sdk.v2.conversation;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup;

public interface V2NIMConversationGroupListener {
    void onConversationGroupCreated(V2NIMConversationGroup group);

    // The SDK declares these abstract; the stand-in gives them empty bodies, as the app's listener
    // overrides only onConversationGroupCreated.
    default void onConversationGroupChanged(V2NIMConversationGroup group) {
    }

    default void onConversationGroupDeleted(String groupId) {
    }

    default void onConversationsAddedToGroup(String groupId, java.util.List<?> conversations) {
    }

    default void onConversationsRemovedFromGroup(String groupId, java.util.List<?> conversationIds) {
    }
}
