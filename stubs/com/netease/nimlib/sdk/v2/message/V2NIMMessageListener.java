// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.V2NIMMessageListener.
package com.netease.nimlib.sdk.v2.message;

import java.util.List;

public interface V2NIMMessageListener {
    void onReceiveMessages(List<V2NIMMessage> messages);

    void onSendMessage(V2NIMMessage message);
}
