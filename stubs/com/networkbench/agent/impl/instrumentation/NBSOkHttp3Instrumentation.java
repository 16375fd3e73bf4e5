// Stand-in for the Tingyun agent's OkHttp3 instrumentation (no agent: plain OkHttp).
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static WebSocket newWebSocket(OkHttpClient client, Request request, WebSocketListener listener) {
        return client.newWebSocket(request, listener);
    }
}
