// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup.
package com.netease.nimlib.sdk.v2.conversation.model;

public class V2NIMConversationGroup {
    private final String groupId;
    private final String name;

    public V2NIMConversationGroup(String groupId, String name) {
        this.groupId = groupId;
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
