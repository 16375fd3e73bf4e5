// Stand-in for NIM's internal message-ack helper (obfuscated name o_2).
package com.netease.nimlib.biz.c.j;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;

public final class o_2 {
    private o_2() {
    }

    /** Whether the ack belongs to the given session. */
    public static Object e(String sessionId, SessionTypeEnum type, SessionAckInfo ack) {
        return ack != null && sessionId.equals(ack.getSessionId()) && type == ack.getSessionType();
    }
}
