package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.session.network.NBSNetworkCallbackManager;
import com.networkbench.agent.impl.util.AgentConfig;

import okio.BufferedSink;

public class NBSOk3RequestBodyInstrument {

    /**
     * Opt-in request body tee.
     *
     * <p>Active only when the agent is enabled, network content recording is enabled and
     * {@code requestBody} is an instance of {@link NBSOk3RequestBody}. Otherwise {@code sink}
     * is returned unchanged.
     *
     * @param requestBody the request body being written
     * @param sink        the sink the body is written to
     * @return either {@code sink} unchanged, or a tee wrapper of {@code sink} when the body
     * extends {@link NBSOk3RequestBody}
     */
    public static BufferedSink wrapSink(Object requestBody, BufferedSink sink) {
        // A null sink is returned before any config lookup.
        if (sink == null) {
            return sink;
        }
        try {
            AgentConfig config = AgentConfig.getInstance();
            if (!config.isEnabled() || !NBSNetworkCallbackManager.instance.isEnableNetworkContentRecord() ||
                !(requestBody instanceof NBSOk3RequestBody)) {
                return sink;
            }
            NBSOk3RequestBody okHttp4RequestBody = (NBSOk3RequestBody) requestBody;
            // Cleared on every wrap, so each write of a reused body starts empty. The capture
            // stays readable until the next wrap.
            okHttp4RequestBody.clearCaptured();
            return new NBSOk3ForwardingSink(sink, okHttp4RequestBody);
        } catch (Throwable t) {
            // Any failure leaves the write unwrapped and uncaptured instead of failing the
            // request.
            return sink;
        }
    }
}
