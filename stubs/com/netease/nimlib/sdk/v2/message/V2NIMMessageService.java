// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.V2NIMMessageService.
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMMessageService {
    void removeMessageListener(V2NIMMessageListener listener);
}
