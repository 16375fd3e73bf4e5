/*
 * Builds OkHttp clients that carry a NBSUnitidOkHttp3Interceptor_ and, where possible, an event
 * listener factory that times the connection. Each built client is passed back to its own
 * interceptor through setClient, which can only happen after build() returns. createTcpClient
 * reads the builder's current listener factory by reflection and chains it into a new
 * NBSUnitidHttpTcpFactory; when that is switched off or fails, it builds a client with the
 * interceptor alone. createClient uses the shared NBSUnitidHttpTcpListener.FACTORY instead.
 * threadState is the per-thread slot the listener callbacks read the current transaction from.
 */
package com.networkbench.agent.impl.unitid;

import cn.unitid.okhttp3.EventListener;
import cn.unitid.okhttp3.OkHttpClient;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.unitid.tcp.NBSUnitidHttpTcpFactory;
import com.networkbench.agent.impl.unitid.tcp.NBSUnitidHttpTcpListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class OkHttpClientFactory {
    /**
     * NBSUnitidHttpTcpListener calls get() on this in its callbacks; when the calling thread has
     * nothing set, those callbacks record no timings.
     */
    public static ThreadLocal<NBSTransactionState> threadState = new ThreadLocal();
    /**
     * When false, createClient and createTcpClient attach no listener factory and add only the
     * interceptor.
     */
    public static boolean enabled = true;
    public static ArrayList<String> responseBodyClassNames = new ArrayList();

    static {
        responseBodyClassNames.add("com.RNFetchBlob.Response.RNFetchBlobFileResp");
        responseBodyClassNames.add("com.facebook.react.modules.network.ProgressResponseBody");
        responseBodyClassNames.add("com.ReactNativeBlobUtil.Response.ReactNativeBlobUtilFileResp");
    }

    public static OkHttpClient createClient() {
        return createClientWithListener(new NBSUnitidOkHttp3Interceptor_());
    }

    private static boolean isInstrumented() {
        return true;
    }

    public static OkHttpClient createInstrumentedClient(OkHttpClient.Builder builder) {
        NBSUnitidOkHttp3Interceptor_ interceptor_ = new NBSUnitidOkHttp3Interceptor_();
        // The interceptor is added before build() because a built client's interceptor list is
        // fixed; setClient must follow build() since the client does not exist before.
        OkHttpClient client = builder.addInterceptor(interceptor_).build();
        interceptor_.setClient(client);
        return client;
    }

    public static OkHttpClient createTcpClient(OkHttpClient.Builder builder) {
        try {
            try {
                NBSUnitidHttpTcpFactory factory = new NBSUnitidHttpTcpFactory();
                NBSUnitidOkHttp3Interceptor_ interceptor_ = new NBSUnitidOkHttp3Interceptor_();
                // The && stops reflection from running when disabled. The builder's existing
                // factory is copied into the new one before eventListenerFactory(factory) replaces
                // it on the builder; the other order would copy back our own factory.
                if (enabled && attachEventListenerFactory(builder, factory)) {
                    OkHttpClient client = builder.addInterceptor(interceptor_).eventListenerFactory(factory).build();
                    interceptor_.setClient(client);
                    return client;
                }

                return createInstrumentedClient(builder);
            } catch (NullPointerException e) {
                return createInstrumentedClient(builder);
            }
        } catch (Throwable e) {
            return createInstrumentedClient(builder);
        }
    }

    /**
     * Uses a fresh builder with only the interceptor; if even that build throws, a plain client
     * with no instrumentation is returned.
     */
    private static OkHttpClient createFallbackClient(NBSUnitidOkHttp3Interceptor_ instrumentation) {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(instrumentation)
                    .build();
            instrumentation.setClient(client);
            return client;
        } catch (Throwable ignored) {
            return new OkHttpClient();
        }
    }

    // Hands the builder's existing listener factory to the TCP factory so it can be chained.
    private static boolean attachEventListenerFactory(OkHttpClient.Builder builder,
                                                      NBSUnitidHttpTcpFactory factory) {
        // The private field is looked up by name on the builder's runtime class; a missing or
        // unreadable field gives false so the caller falls back. A null value is passed on as is.
        try {
            Field eventListenerFactory =
                    builder.getClass().getDeclaredField("eventListenerFactory");
            eventListenerFactory.setAccessible(true);
            factory.setFactory((EventListener.Factory) eventListenerFactory.get(builder));
            return true;
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            return false;
        }
    }

    private static OkHttpClient createClientWithListener(NBSUnitidOkHttp3Interceptor_ instrumentation) {
        // isInstrumented always returns true, so only the enabled flag chooses the fallback here.
        if (!enabled || !isInstrumented()) {
            return createFallbackClient(instrumentation);
        }
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(instrumentation)
                    .eventListenerFactory(NBSUnitidHttpTcpListener.FACTORY)
                    .build();
            instrumentation.setClient(client);
            return client;
        } catch (NullPointerException ignored) {
            return createFallbackClient(instrumentation);
        }
    }

    private static boolean isEventListenerFactory(NBSUnitidHttpTcpFactory factory) {
        if (factory instanceof EventListener.Factory) {
            return true;
        }
        return false;
    }
}
