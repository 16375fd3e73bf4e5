// Stand-in for Qiyu SDK's message sender (com.qiyukf.unicorn.j, as the tree names it): keeps and logs what it sends.
package com.qiyukf.unicorn.j;

import android.os.Process;
import android.util.Log;

import com.qiyukf.android.extension.servicekeeper.service.ipc.server.IpcServer;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session the service page has open, and every message sent in it. A send holds the
 * service keeper's lock on its session while it stores the message, then publishes the message
 * body to the session's observers (skc "unicorn.session").
 */
public final class MessageSender {
    public static final String SKC_SESSION = "unicorn.session";
    private static final int SEND_TTL = 15000;

    private static volatile String currentSessionId;
    /** Messages sent, oldest first. */
    public static final List<IMMessage> sent = new CopyOnWriteArrayList<>();
    /** The reason the last session was closed with, or null. */
    public static volatile String closeReason;

    private MessageSender() {
    }

    public static String getCurrentSessionId() {
        return currentSessionId;
    }

    public static void openSession(String sessionId) {
        currentSessionId = sessionId;
        closeReason = null;
    }

    /** Ends the session when it is the open one and tells its observers. */
    public static void closeSession(String sessionId, String reason) {
        if (sessionId == null || !sessionId.equals(currentSessionId)) {
            return;
        }
        currentSessionId = null;
        closeReason = reason;
        IpcServer.getInstance().publish(SKC_SESSION, sessionId, "{\"cmd\":\"close\",\"reason\":\"" + reason + "\"}");
    }

    /** Sends in the open session only; a message of no session, or one whose lock is held elsewhere, fails. */
    public static void sendMessage(IMMessage message) {
        String sessionId = message.getSessionId();
        String owner = "unicorn-" + Process.myPid();
        if (sessionId == null || !sessionId.equals(currentSessionId)
                || !IpcServer.getInstance().tryLock(SKC_SESSION, sessionId, owner, SEND_TTL)) {
            message.setStatus(MsgStatusEnum.fail);
            return;
        }
        try {
            sent.add(message);
            String body = message.getAttachment().toJson(true);
            Log.i("MessageSender", "sent " + body);
            IpcServer.getInstance().publish(SKC_SESSION, sessionId, body);
        } finally {
            IpcServer.getInstance().release(SKC_SESSION, sessionId, owner);
        }
    }
}
