// Stand-in for the NIM SDK's com.netease.nimlib.sdk.msg.model.IMMessage.
package com.netease.nimlib.sdk.msg.model;

import java.util.Map;

public interface IMMessage extends java.io.Serializable {
    String getUuid();

    Map<String, Object> getPushPayload();
}
