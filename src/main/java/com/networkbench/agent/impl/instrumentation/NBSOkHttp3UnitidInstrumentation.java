/*
 * Creates OkHttpClient instances for the cn.unitid.okhttp3 client, falling back to a plain client
 * when the agent is disabled or creation fails, and otherwise handing creation to
 * OkHttpClientFactory. Before a caller's builder reaches the factory, any
 * NBSUnitidOkHttp3Interceptor_ entries are stripped from its interceptor list. The remaining
 * methods forward calls unchanged.
 */
package com.networkbench.agent.impl.instrumentation;

import cn.unitid.okhttp3.Call;
import cn.unitid.okhttp3.Interceptor;
import cn.unitid.okhttp3.OkHttpClient;
import cn.unitid.okhttp3.Request;
import cn.unitid.okhttp3.Response;
import cn.unitid.okhttp3.ResponseBody;

import com.networkbench.agent.impl.log.AgentLogger;
import com.networkbench.agent.impl.unitid.NBSUnitidOkHttp3Interceptor_;
import com.networkbench.agent.impl.unitid.OkHttpClientFactory;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.ArrayList;
import java.util.List;

public class NBSOkHttp3UnitidInstrumentation {
    public static OkHttpClient init() {
        OkHttpClient localOkHttpClient;
        // Locking on the class object serializes this method with builderInit across threads.
        synchronized (NBSOkHttp3UnitidInstrumentation.class) {
            try {
                if (!AgentConfig.getInstance().isEnabled()) {
                    return new OkHttpClient();
                }
                localOkHttpClient = OkHttpClientFactory.createClient();
            } catch (Throwable localThrowable) {
                AgentLogger.error("OkHttpClient init() has an error : ", localThrowable);
                // Any failure falls back to a default client instead of propagating to the caller.
                return new OkHttpClient();
            }
        }
        return localOkHttpClient;
    }

    /**
     * Pass-through: the result is exactly what the wrapped call returns, and the same holds for
     * newBuilder and body below.
     */
    @NBSReplaceCallSite
    public static Call newCall(OkHttpClient okHttpClient, Request request) {
        return okHttpClient.newCall(request);
    }

    @NBSReplaceCallSite
    public static Response.Builder newBuilder(Response response) {
        return response.newBuilder();
    }

    @NBSReplaceCallSite
    public static Response.Builder body(Response.Builder builder, ResponseBody data) {
        return builder.body(data);
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder clientBuilder) {
        synchronized (NBSOkHttp3UnitidInstrumentation.class) {
            try {
                if (!AgentConfig.getInstance().isEnabled()) {
                    return clientBuilder.build();
                }
                // Removes interceptors of that type before the factory sees the builder; the
                // boolean result is not used here.
                checkNBSInterceptors(clientBuilder);
                return OkHttpClientFactory.createTcpClient(clientBuilder);
            } catch (Throwable localThrowable) {
                AgentLogger.error("OkHttpClient builderInit() has an error : ", localThrowable);
                if (clientBuilder != null) {
                    return clientBuilder.build();
                }
            }
        }
        // Reached only when an exception was caught and clientBuilder is null, for example a null
        // builder with the agent enabled, where checkNBSInterceptors fails on
        // builder.interceptors().
        return null;
    }

    private static boolean checkNBSInterceptors(OkHttpClient.Builder builder) {
        return filterNBSInterceptor(builder.interceptors());
    }

    private static boolean filterNBSInterceptor(List<Interceptor> interceptors) {
        if (interceptors == null || interceptors.size() == 0) {
            return false;
        }
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop could make the list iterator throw ConcurrentModificationException.
        List<Interceptor> toRemove = new ArrayList<Interceptor>();
        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof NBSUnitidOkHttp3Interceptor_) {
                toRemove.add(interceptor);
            }
        }
        boolean result = interceptors.removeAll(toRemove);
        AgentLogger.info(" filterNBSInterceptor  removeAll : " + result);

        return false;
    }
}
