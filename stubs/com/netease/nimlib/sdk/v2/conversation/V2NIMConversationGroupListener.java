// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupListener.
package com.netease.nimlib.sdk.v2.conversation;

public interface V2NIMConversationGroupListener {
}
