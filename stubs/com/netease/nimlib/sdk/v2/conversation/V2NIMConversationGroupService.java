// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService.
package com.netease.nimlib.sdk.v2.conversation;

public interface V2NIMConversationGroupService {
    void addConversationGroupListener(V2NIMConversationGroupListener listener);

    void removeConversationGroupListener(V2NIMConversationGroupListener listener);
}
