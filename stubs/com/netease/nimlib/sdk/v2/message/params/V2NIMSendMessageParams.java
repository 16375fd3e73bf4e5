// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams.
package com.netease.nimlib.sdk.v2.message.params;

public class V2NIMSendMessageParams {
}
