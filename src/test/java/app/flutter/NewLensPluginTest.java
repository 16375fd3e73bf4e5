package app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.networkbench.agent.impl.NBSAppAgent;
import com.valvovex.wanqia.DartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** tingyun_flutter_plugin/newlens: named methods reach the agent, any other goes to it as JSON. */
@RunWith(RobolectricTestRunner.class)
public class NewLensPluginTest {
    private static final String CHANNEL = "tingyun_flutter_plugin/newlens";

    @Test
    public void namedMethodsAndTheJsonHandOff() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        assertTrue(driver.call(CHANNEL, "getAutoStartConfiguration", null) instanceof Map);
        assertEquals("X-Tingyun-Id", driver.call(CHANNEL, "getRequestTagForInterceptor", null));
        assertEquals(36, ((String) driver.call(CHANNEL, "getRequestTag", null)).length());
        assertNotNull(driver.call(CHANNEL, "getRefreshRate", null));

        // Action and web-request timing sends no reply; the agent records them.
        driver.callLater(CHANNEL, "enterAction", Map.of("name", "Wallet", "key", 3, "enterTime", "100"));
        driver.callLater(CHANNEL, "leaveAction", Map.of("type", 2, "key", 3, "leaveTime", "250", "tag", "page"));
        NBSAppAgent.Action action = NBSAppAgent.finishedActions.get(NBSAppAgent.finishedActions.size() - 1);
        assertEquals("Wallet", action.name);
        assertEquals("250", action.leaveTime);

        driver.callLater(CHANNEL, "startWebRequestTiming", Map.of("requestTag", "r1", "url", "https://a.example/x", "startTime", 1000L));
        Map<String, Object> stop = new HashMap<>(Map.of("requestTag", "r1", "responseCode", 200, "endTime", 1450L,
                "dns", 5, "ssl", 6, "firstPackage", 7, "remainPackage", 8, "connect", 9));
        driver.callLater(CHANNEL, "stopWebRequestTiming", stop);
        Map<String, Object> request = NBSAppAgent.finishedWebRequests.get(NBSAppAgent.finishedWebRequests.size() - 1);
        assertEquals(450L, request.get("duration"));
        assertEquals("", request.get("requestBody"));

        // An unnamed method is answered with the agent's JSON.
        assertEquals("{\"started\":" + NBSAppAgent.isStarted() + "}", driver.call(CHANNEL, "isStarted", null));
    }
}
