// Stand-in for the Tingyun agent's WebSocket listener (no agent: plain listener).
package com.networkbench.agent.impl.okhttp3.websocket;

import okhttp3.WebSocketListener;

public abstract class NBSWebSocketListener extends WebSocketListener {
    /** Frames the socket sent, pongs it read and pings it wrote, as the instrumentation reports them. */
    public final java.util.List<String> frames = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void send(okio.ByteString data, int formatOpcode) {
        frames.add("send " + formatOpcode + " " + data.size());
    }

    public void onReadPong(okio.ByteString payload) {
        frames.add("pong " + payload.size());
    }

    public void writePingFrame() {
        frames.add("ping");
    }
}
