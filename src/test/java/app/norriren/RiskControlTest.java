/*
 * Tests the risk control method and event channels served by ShanyanPlugin, a single instance held
 * as a static on MainActivity, against a local HTProtectServer that the SDK reaches through a
 * system-property endpoint. Before each test the plugin's status, device data, token cache, init
 * callbacks and pending requests are reset, a server is started and the app is launched. Gated
 * calls depend on a consent flag read from preferences under the current storage namespace. The
 * tests cover init and getToken, five-minute token caching per scene, argument checks made before
 * any SDK call, sharing of identical requests in flight, pass-through of server failures, request
 * timeouts with init retry, and the event sink.
 */
package app.norriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.htprotect.HTProtect;
import com.netease.htprotect.server.HTProtectServer;
import com.valvovex.wanqia.DartDriver;
import com.valvovex.wanqia.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** foundation/risk_control/method and /events, served by ShanyanPlugin over the HTProtect stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RiskControlTest {
    private static final String CHANNEL = "foundation/risk_control/method";
    /**
     * Consent key for namespace u1; consent() selects u1 first, so this is the key the plugin
     * reads.
     */
    private static final String FLAG = "flutter.app_scope.u1.prefs_agreed_privacy_policy";

    private final DartDriver driver = new DartDriver(line -> { });
    private final ShanyanPlugin plugin = MainActivity.riskControl;
    private HTProtectServer server;

    @Before
    public void setUp() throws IOException {
        // The plugin is a static of MainActivity, shared by the tests of this sandbox.
        plugin.nativeStatus = -1;
        plugin.sdkData = "";
        plugin.tokenCache.clear();
        plugin.initCallbacks.clear();
        synchronized (plugin.pendingRequests) {
            plugin.pendingRequests.clear();
        }
        // Each test gets its own server; the SDK finds it through the endpoint property, which
        // tearDown clears after stopping the server.
        server = HTProtectServer.start(60_000);
        System.setProperty(HTProtect.ENDPOINT_PROPERTY, server.endpoint());
        driver.launch();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HTProtect.ENDPOINT_PROPERTY);
    }

    /**
     * The namespace is set before the flag is written, because the plugin reads the flag under the
     * current namespace.
     */
    private void consent(boolean agreed) {
        driver.call("foundation/sdk_privacy", "setStorageNamespace", Map.of("namespace", "u1"));
        driver.prefs(Map.of(FLAG, agreed));
    }

    /**
     * Replies are maps; an unimplemented method answers null, which passes through the cast.
     */
    private Map<?, ?> call(String method, Map<String, Object> args) {
        return (Map<?, ?>) driver.call(CHANNEL, method, args);
    }

    /**
     * A HashMap rather than Map.of, because Map.of rejects null values and the tests send null
     * scenes and ids.
     */
    private Map<?, ?> token(Object scene, String businessId) {
        Map<String, Object> args = new HashMap<>();
        args.put("scene", scene);
        args.put("businessId", businessId);
        return call("getToken", args);
    }

    @Test
    public void tokensForScenesComeFromTheSdkAndAreCached() {
        consent(true);
        // init answers code 200 and moves nativeStatus to 1.
        Map<?, ?> init = call("init", null);
        assertEquals(200, init.get("code"));
        Map<?, ?> status = call("getStatus", null);
        assertEquals(1, status.get("nativeStatus"));
        // The device id the server derived from the startup report.
        assertEquals(16, ((String) status.get("sdkData")).length());

        // Two scenes with the same businessId each get their own 40-character token.
        Map<?, ?> first = token(1, "login");
        Map<?, ?> second = token(2, "login");
        assertEquals(true, first.get("success"));
        assertEquals(2, second.get("scene"));
        assertEquals(40, ((String) first.get("token")).length());
        assertNotEquals(first.get("token"), second.get("token"));

        Map<?, ?> cached = call("getCachedToken", Map.of("scene", 1));
        assertEquals(true, cached.get("isHit"));
        assertEquals(first.get("token"), cached.get("token"));
        // One check and one report in all, but two nonce requests, one per token issued; the cache
        // hit made no request.
        assertEquals(1, server.hits("/htp/check"));
        assertEquals(1, server.hits("/htp/report"));
        assertEquals(2, server.hits("/htp/nonce"));
    }

    @Test
    public void gatedCallsAreRefusedWithoutConsentUnderTheCurrentNamespace() {
        // With no consent stored, getToken answers 403.
        assertEquals(403, token(1, "login").get("code"));
        // The flag stored under another namespace does not count.
        driver.call("foundation/sdk_privacy", "setStorageNamespace", Map.of("namespace", "u1"));
        driver.prefs(Map.of("flutter.app_scope.u2.prefs_agreed_privacy_policy", true));
        assertEquals(403, call("init", null).get("code"));
        // The refused init never started, so the status is still -1.
        assertEquals(-1, plugin.nativeStatus);
        // Other methods are not gated: they are simply not implemented.
        assertNull(driver.call(CHANNEL, "refresh", null));

        consent(true);
        assertEquals(true, token(3, "login").get("success"));
        // Withdrawing consent makes the next gated call wipe the cached tokens and sdkData.
        consent(false);
        Map<?, ?> refused = call("getCachedToken", Map.of("scene", 3));
        assertEquals(403, refused.get("code"));
        assertEquals(false, refused.get("success"));
        consent(true);
        Map<?, ?> after = call("getCachedToken", Map.of("scene", 3));
        // The refused call cleared scene 3's token, so with consent restored there is no hit and
        // sdkData is empty.
        assertEquals(false, after.get("isHit"));
        assertEquals("", call("getStatus", null).get("sdkData"));
    }

    @Test
    public void sceneAndBusinessIdAreValidatedBeforeAnySdkCall() {
        consent(true);
        // Scenes 1 to 7 are the valid ones used in these tests; 0, 8, 9, a fraction, NaN and null
        // each answer 400.
        for (Object scene : new Object[] {9, 0, 8, 2.5, Double.NaN, null}) {
            Map<?, ?> reply = token(scene, "login");
            assertEquals(400, reply.get("code"));
            assertEquals("scene is invalid", reply.get("message"));
        }
        assertEquals(400, call("getCachedToken", Map.of("scene", 9)).get("code"));
        // Blank and null businessIds get the same message.
        assertEquals("businessId is empty", token(1, "   ").get("message"));
        assertEquals("businessId is empty", token(1, null).get("message"));
        // None of the rejected calls reached the server or started init.
        assertEquals(0, server.hits("/htp/check"));
        assertEquals(-1, plugin.nativeStatus);

        // A whole number sent as a double is a valid scene; the businessId is trimmed.
        Map<?, ?> reply = token(7.0, "  pay ");
        assertEquals(true, reply.get("success"));
        // The scene sent as 7.0 comes back as the integer 7.
        assertEquals(7, reply.get("scene"));
    }

    @Test
    public void identicalRequestsInFlightShareOneSdkCall() {
        consent(true);
        call("init", null);
        List<Object> replies = new ArrayList<>();
        Map<String, Object> pay = Map.of("scene", 5, "businessId", "pay");
        // Differs from pay only by a leading space, which trimming removes, so both count as the
        // same request.
        Map<String, Object> payAgain = Map.of("scene", 5, "businessId", " pay");
        Map<String, Object> login = Map.of("scene", 6, "businessId", "login");
        for (Map<String, Object> args : List.of(pay, payAgain, login)) {
            // Sent raw through the executor rather than with driver.call, so all three requests
            // are pending at the same time.
            ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("getToken", args));
            driver.executor.handleMessageFromDart(CHANNEL, message,
                    reply -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply)));
        }
        // Only posted work runs: the main looper's clock stays put, so no timeout fires.
        for (int i = 0; i < 1000 && replies.size() < 3; i++) {
            // idle(0) runs posted work without moving the clock; the 5 ms sleeps let the SDK work
            // progress, for up to about five seconds in all.
            driver.idle(0);
            sleep(5);
        }
        assertEquals(3, replies.size());
        List<Object> scene5 = new ArrayList<>();
        for (Object reply : replies) {
            if (((Map<?, ?>) reply).get("scene").equals(5)) {
                scene5.add(reply);
            }
        }
        assertEquals(2, scene5.size());
        assertEquals(true, ((Map<?, ?>) scene5.get(0)).get("success"));
        assertEquals(scene5.get(0), scene5.get(1));
        // Three replies but two nonce requests: the two scene 5 requests shared one.
        assertEquals(2, server.hits("/htp/nonce"));
    }

    @Test
    public void tokensAreCachedFiveMinutes() {
        consent(true);
        call("init", null);
        String first = (String) token(4, "login").get("token");
        // A new token for the scene replaces the cached one.
        String second = (String) token(4, "pay").get("token");
        assertNotEquals(first, second);
        Map<?, ?> hit = call("getCachedToken", Map.of("scene", 4));
        assertEquals(true, hit.get("isHit"));
        assertEquals(second, hit.get("token"));
        // The cache keeps wall-clock times: age the entry instead of waiting.
        plugin.tokenCache.put(4, new TokenCache(second, System.currentTimeMillis() - 299_000));
        // 299_000 ms is under the five-minute limit of 300_000 ms, so this is still a hit.
        assertEquals(true, call("getCachedToken", Map.of("scene", 4)).get("isHit"));
        // 300_001 ms is past the limit: the reply is a miss with an empty token, and the entry is
        // removed from the cache.
        plugin.tokenCache.put(4, new TokenCache(second, System.currentTimeMillis() - 300_001));
        Map<?, ?> expired = call("getCachedToken", Map.of("scene", 4));
        assertEquals(false, expired.get("isHit"));
        assertEquals("", expired.get("token"));
        assertNull(plugin.tokenCache.get(4));
        // Expired lookups make no server call; the count is still the two nonces of the two
        // getToken calls.
        assertEquals(2, server.hits("/htp/nonce"));
    }

    @Test
    public void sdkFailuresPassThroughAndAreNotCached() throws IOException {
        consent(true);
        call("init", null);
        // A fresh server has not seen this device's report, so its nonce request fails.
        HTProtectServer other = HTProtectServer.start(60_000);
        try {
            System.setProperty(HTProtect.ENDPOINT_PROPERTY, other.endpoint());
            Map<?, ?> reply = token(2, "login");
            assertEquals(false, reply.get("success"));
            // The server's status and message come back unchanged, with an empty token.
            assertEquals(404, reply.get("code"));
            assertEquals("unknown device", reply.get("message"));
            assertEquals("", reply.get("token"));
            // The failed token was not stored in the cache.
            assertEquals(false, call("getCachedToken", Map.of("scene", 2)).get("isHit"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void unansweredRequestsTimeOutAndAFailedInitIsRetried() throws Exception {
        consent(true);
        List<Socket> held = new ArrayList<>();
        // A loopback socket with backlog 4; the acceptor thread keeps up to four accepted
        // connections open and never reads from or answers them.
        try (ServerSocket silent = new ServerSocket(0, 4, InetAddress.getLoopbackAddress())) {
            // A server that accepts and never answers keeps init running.
            Thread acceptor = new Thread(() -> {
                try {
                    while (held.size() < 4) {
                        held.add(silent.accept());
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
            // Points the SDK at the silent server so init never completes.
            System.setProperty(HTProtect.ENDPOINT_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());

            Map<?, ?> reply = token(1, "login");
            // getToken times out with 504 while init is still running, which is status 0.
            assertEquals(504, reply.get("code"));
            assertEquals("风控请求超时，请重试", reply.get("message"));
            assertEquals(0, plugin.nativeStatus);

            // Consent withdrawn while a request waits: its timeout answers 403 instead.
            List<Object> late = new ArrayList<>();
            ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(
                    new MethodCall("getToken", Map.of("scene", 2, "businessId", "login")));
            driver.executor.handleMessageFromDart(CHANNEL, message,
                    answer -> late.add(StandardMethodCodec.INSTANCE.decodeEnvelope(answer)));
            // Clears the consent flag directly; the namespace is still u1 from the consent(true)
            // call above.
            driver.prefs(Map.of(FLAG, false));
            // Moving the main looper clock forward 7000 ms lets the waiting request's timeout run.
            driver.idle(7_000);
            assertEquals(1, late.size());
            assertEquals(403, ((Map<?, ?>) late.get(0)).get("code"));
        } finally {
            // Iterates over a copy, since the acceptor thread may still be adding to held.
            for (Socket socket : new ArrayList<>(held)) {
                socket.close();
            }
        }
        // Init fails once the server is gone; status 2 lets the next call start a new init.
        for (int i = 0; i < 1000 && plugin.nativeStatus == 0; i++) {
            driver.idle(0);
            sleep(5);
        }
        assertEquals(2, plugin.nativeStatus);
        // Stores the consent flag again after it was cleared above.
        consent(true);
        System.setProperty(HTProtect.ENDPOINT_PROPERTY, server.endpoint());
        // Back on the test's own server, the new init answers 200 and sets status 1.
        assertEquals(200, call("init", null).get("code"));
        assertEquals(1, plugin.nativeStatus);
    }

    @Test
    public void eventsChannelKeepsTheListenersSink() {
        // Listening stores the sink in plugin.channel, and cancel sets it back to null.
        driver.listen("foundation/risk_control/events");
        assertNotNull(plugin.channel);
        driver.call("foundation/risk_control/events", "cancel", null);
        assertNull(plugin.channel);
    }

    /**
     * Restores the interrupt flag rather than dropping it, so the interrupted test thread can
     * still see it.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
