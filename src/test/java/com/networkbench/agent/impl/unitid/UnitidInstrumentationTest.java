/*
 * Tests send real HTTP calls through OkHttp clients built by the agent's instrumentation helpers,
 * against a local JDK HttpServer, and then read the transactions the agent recorded. Before each
 * test a fresh server starts on a free loopback port and the static finishedTransactions list is
 * cleared, so counts reflect only the current test. After each test the server is stopped. One
 * test checks a single recorded transaction field by field. The other checks that builderInit
 * keeps exactly one agent interceptor while still passing events to the app's own listener.
 */
package com.networkbench.agent.impl.unitid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.unitid.okhttp3.Call;
import cn.unitid.okhttp3.EventListener;
import cn.unitid.okhttp3.OkHttpClient;
import cn.unitid.okhttp3.Request;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3UnitidInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.AgentConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The agent's hooks for the repackaged OkHttp: a request through an instrumented client is timed and recorded. */
@RunWith(RobolectricTestRunner.class)
public class UnitidInstrumentationTest {
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "hello unitid".getBytes(StandardCharsets.UTF_8);
            // The fixed length is 12 bytes, the figure later asserted as bytesReceived.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The URL uses the port actually bound. The "/" context matches every path, so /ping is
        // served too.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";
        // The list is static and shared across tests, so it is cleared here before each one.
        NBSAppAgent.finishedTransactions.clear();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges in flight.
        server.stop(0);
    }

    @Test
    public void instrumentedRequestIsTimedAndRecorded() throws Exception {
        AgentConfig.getInstance().start(RuntimeEnvironment.getApplication(), "key", "device");
        OkHttpClient client = NBSOkHttp3UnitidInstrumentation.init();
        // The call is created through the instrumentation helper rather than directly on the
        // client, so the request is recorded.
        Call call = NBSOkHttp3UnitidInstrumentation.newCall(client, new Request.Builder().url(url).build());
        assertEquals("hello unitid", call.execute().body().string());

        assertEquals(1, NBSAppAgent.finishedTransactions.size());
        NBSTransactionState state = NBSAppAgent.finishedTransactions.get(0);
        assertEquals(url, state.url);
        assertEquals(200, state.statusCode);
        // "hello unitid" is 12 UTF-8 bytes.
        assertEquals(12L, state.bytesReceived);
        assertEquals("127.0.0.1", state.ipAddress);
        assertTrue(state.okhttp3);
        assertTrue(state.tcpDataEnded);
        // Timing phases may be zero on loopback, but the first-packet period must be strictly
        // positive.
        assertTrue(state.dnsElapse >= 0 && state.tcpHandShakeTime >= 0 && state.firstPacketPeriod > 0 && state.remainPackage >= 0);
        assertTrue(state.endTime >= state.startTime);
    }

    @Test
    public void builderInitDropsTheAppsAgentInterceptorAndChainsItsListener() throws Exception {
        AgentConfig.getInstance().start(RuntimeEnvironment.getApplication(), "key", "device");
        List<String> events = new ArrayList<>();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new NBSUnitidOkHttp3Interceptor_())
                .eventListenerFactory(call -> new EventListener() {
                    @Override
                    public void callStart(Call call) {
                        events.add("start");
                    }

                    @Override
                    public void callEnd(Call call) {
                        events.add("end");
                    }
                });
        OkHttpClient client = NBSOkHttp3UnitidInstrumentation.builderInit(builder);
        // The builder carried its own agent interceptor; after builderInit exactly one remains, so
        // each call is recorded once.
        assertEquals(1L, builder.interceptors().stream().filter(i -> i instanceof NBSUnitidOkHttp3Interceptor_).count());
        client.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // One transaction (the builder's own agent interceptor was taken out), and the app's listener still heard the call.
        assertEquals(1, NBSAppAgent.finishedTransactions.size());
        // The app's listener still received both callbacks, in order, after the agent's listener
        // was chained with it.
        assertEquals(List.of("start", "end"), events);
        assertNotNull(NBSAppAgent.finishedTransactions.get(0).ipAddress);
    }
}
