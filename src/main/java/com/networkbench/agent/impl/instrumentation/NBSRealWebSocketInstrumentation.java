/*
 * Hooks three RealWebSocket events (sending a message, reading a pong and writing a ping frame)
 * and relays each one to the socket's listener when that listener is an NBSWebSocketListener. Each
 * hook does nothing when the agent is disabled or the object is not a RealWebSocket. It reads the
 * private listener field by reflection and logs any error instead of throwing it into the web
 * socket's own code.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.okhttp3.websocket.NBSWebSocketListener;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.ReflectionUtil;

import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import okio.ByteString;

public class NBSRealWebSocketInstrumentation {
    private static final String TAG = "NBSRealWebSocketInstrumentation";

    /**
     * Collection is gated only on the agent being enabled.
     */
    private static boolean isCollection() {
        return AgentConfig.getInstance().isEnabled();
    }

    public static void send(Object realWebSocket, ByteString data, int formatOpcode) {
        try {
            if (!isCollection()) {
                return;
            }
            if (realWebSocket == null || !(realWebSocket instanceof RealWebSocket)) {
                return;
            }
            // Depends on RealWebSocket having a field named listener; a null value or any other
            // listener type is skipped by the check below.
            WebSocketListener webSocketListener = (WebSocketListener) ReflectionUtil.getFieldValue(realWebSocket, "listener");
            if (webSocketListener instanceof NBSWebSocketListener) {
                ((NBSWebSocketListener) webSocketListener).send(data, formatOpcode);
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "websocket send", throwable);
        }
    }

    /**
     * Relays the pong payload under the same guards as send.
     */
    public static void onReadPong(Object realWebSocket, ByteString buffer) {
        try {
            if (!isCollection()) {
                return;
            }
            if (realWebSocket == null || !(realWebSocket instanceof RealWebSocket)) {
                return;
            }
            WebSocketListener webSocketListener = (WebSocketListener) ReflectionUtil.getFieldValue(realWebSocket, "listener");
            if (webSocketListener instanceof NBSWebSocketListener) {
                ((NBSWebSocketListener) webSocketListener).onReadPong(buffer);
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "websocket onReadPong", throwable);
        }
    }

    /**
     * Carries no payload; it only tells the listener that a ping frame is being written.
     */
    public static void writePingFrame(Object realWebSocket) {
        try {
            if (!isCollection()) {
                return;
            }
            if (realWebSocket == null || !(realWebSocket instanceof RealWebSocket)) {
                return;
            }
            WebSocketListener webSocketListener = (WebSocketListener) ReflectionUtil.getFieldValue(realWebSocket, "listener");
            if (webSocketListener instanceof NBSWebSocketListener) {
                ((NBSWebSocketListener) webSocketListener).writePingFrame();
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "websocket writePingFrame", throwable);
        }
    }
}
