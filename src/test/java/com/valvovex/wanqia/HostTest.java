package com.valvovex.wanqia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The start: the app launches from the manifest and MainActivity's channels answer the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    @Test
    public void riskControlAnswersThroughTheEngine() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // No consent is stored yet, so ShanyanPlugin refuses with 403.
        Map<?, ?> reply = (Map<?, ?>) driver.call("foundation/risk_control/method", "getStatus", null);
        assertEquals(403, reply.get("code"));
        assertEquals(false, reply.get("success"));
    }
}
