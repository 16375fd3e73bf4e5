// Stand-in for the Tingyun agent's interceptor for the repackaged OkHttp, com.networkbench.agent.impl.unitid.NBSUnitidOkHttp3Interceptor_.
package com.networkbench.agent.impl.unitid;

import cn.unitid.okhttp3.Interceptor;
import cn.unitid.okhttp3.OkHttpClient;
import cn.unitid.okhttp3.Request;
import cn.unitid.okhttp3.Response;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.IOException;

/**
 * Opens a transaction for the request on the calling thread (where the event listener records its
 * timings), and hands the response body to InstrumentedResponseBody, which ends the transaction when
 * the body is read; a failed call ends it with the error.
 */
public class NBSUnitidOkHttp3Interceptor_ implements Interceptor {
    private volatile OkHttpClient client;

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!AgentConfig.getInstance().isEnabled()) {
            return chain.proceed(request);
        }
        NBSTransactionState state = new NBSTransactionState(request.url().toString());
        // Left set after the call: the body's events come on this thread when the caller reads it.
        OkHttpClientFactory.threadState.set(state);
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            state.setErrorMessage(String.valueOf(e.getMessage()));
            state.end();
            throw e;
        }
        state.setStatusCode(response.code());
        if (response.body() == null) {
            state.end();
            return response;
        }
        return response.newBuilder().body(new InstrumentedResponseBody(response.body(), state, true)).build();
    }
}
