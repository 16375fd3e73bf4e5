/*
 * Launches the app through DartDriver and calls methods on the newlens channel. Named methods
 * return values from the agent: a configuration map, the interceptor header name, a request tag
 * and a refresh rate. A method without a handler of its own, isStarted here, is answered with a
 * JSON string. The expected JSON is built from NBSAppAgent.isStarted() when the assertion runs, so
 * the check holds whether or not the agent has started.
 */
package app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.networkbench.agent.impl.NBSAppAgent;
import com.valvovex.wanqia.DartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** tingyun_flutter_plugin/newlens: named methods reach the agent, any other goes to it as JSON (reports: TingyunMonitoringPluginTest). */
@RunWith(RobolectricTestRunner.class)
public class NewLensPluginTest {
    private static final String CHANNEL = "tingyun_flutter_plugin/newlens";

    @Test
    public void namedMethodsAndTheJsonHandOff() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        assertTrue(driver.call(CHANNEL, "getAutoStartConfiguration", null) instanceof Map);
        assertEquals("X-Tingyun-Id", driver.call(CHANNEL, "getRequestTagForInterceptor", null));
        // Only the tag's length of 36 characters is checked, not its text.
        assertEquals(36, ((String) driver.call(CHANNEL, "getRequestTag", null)).length());
        // The refresh rate only has to be non-null; its value is not checked.
        assertNotNull(driver.call(CHANNEL, "getRefreshRate", null));

        // An unnamed method is answered with the agent's JSON.
        assertEquals("{\"started\":" + NBSAppAgent.isStarted() + "}", driver.call(CHANNEL, "isStarted", null));
    }
}
