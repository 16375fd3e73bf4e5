// Stand-in for Qiyu's embedded NIM session-message helper (obfuscated name j_2).
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public final class j_2 {
    private j_2() {
    }

    /** Per-message step of a session query keyed by the session id; passes the message on. */
    public static Object b(String sessionId, IMMessage message) {
        return message;
    }
}
