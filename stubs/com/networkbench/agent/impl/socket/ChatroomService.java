// Stand-in for the Tingyun agent's resolved-host cache com.networkbench.agent.impl.socket.ChatroomService.
package com.networkbench.agent.impl.socket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatroomService {
    /** Host name to the last address it was connected at. */
    public static final Map<String, String> hostAddresses = new ConcurrentHashMap<>();

    private ChatroomService() {
    }
}
