// Stand-in for Qiyu's embedded NIM message-ack helper (obfuscated name k_2).
package com.qiyukf.nimlib.biz.b.h;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.SessionAckInfo;

public final class k_2 {
    private k_2() {
    }

    /** Whether the ack belongs to the given session. */
    public static Object c(String sessionId, SessionTypeEnum type, SessionAckInfo ack) {
        return ack != null && sessionId.equals(ack.getSessionId()) && type == ack.getSessionType();
    }
}
