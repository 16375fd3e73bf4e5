// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.V2NIMMessageListener.
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMMessageListener {
}
