// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.event.EventService.
package com.qiyukf.unicorn.api.event;

import com.qiyukf.unicorn.j.MessageSender;

public final class EventService {
    private EventService() {
    }

    /** Closes the visitor's session for this reason. */
    public static void closeSession(String sessionId, String reason) {
        MessageSender.closeSession(sessionId, reason);
    }
}
