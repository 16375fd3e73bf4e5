// Stand-in for the Tingyun agent's WebSocket listener (no agent: plain listener).
package com.networkbench.agent.impl.okhttp3.websocket;

import okhttp3.WebSocketListener;

public abstract class NBSWebSocketListener extends WebSocketListener {
}
