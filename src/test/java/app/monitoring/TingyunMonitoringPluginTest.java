/*
 * Drives the monitoring channel and the newlens channel through DartDriver while a
 * LocalHarvestServer receives the agent's uploads. The first test stores an ANR exit record for
 * the app's previous run and starts the server before launching. It then checks that start is
 * refused until the consent preference is set, makes calls that set the user, a breadcrumb,
 * errors, an action and a request timing, and finally polls the server for the exit upload and for
 * the data upload. The second test checks that a consent key given by Dart must be text and is
 * read in place of the default key.
 */
package app.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.harvest.LocalHarvestServer;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.valvovex.wanqia.DartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** client_platform/tingyun_monitoring: consent-gated start, user, breadcrumb, error, and the agent's harvests. */
@RunWith(RobolectricTestRunner.class)
public class TingyunMonitoringPluginTest {
    private static final String CHANNEL = "client_platform/tingyun_monitoring";
    private static final String NEWLENS = "tingyun_flutter_plugin/newlens";

    @Test
    public void startsWithConsentAndTheHarvestsUploadTheLastAppExitTheReportsAndAStall() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An ANR of the app's previous run, with its trace, as the system keeps it.
        long exitTime = System.currentTimeMillis() - 60_000L;
        // The record's timestamp is one minute before now, so it reads as an exit from an earlier
        // run of the same package, with pid 4242 and a trace showing a blocked main thread.
        ApplicationExitInfo exit = ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setPid(4242).setProcessName(app.getPackageName()).setReason(ApplicationExitInfo.REASON_ANR)
                .setImportance(100).setTimestamp(exitTime).setDescription("Input dispatching timed out")
                .setTraceInputStream(new ByteArrayInputStream("\"main\" prio=5 tid=1 Blocked".getBytes(StandardCharsets.UTF_8)))
                .build();
        // Adds the record to the shadow ActivityManager, so code that asks the system for
        // historical exit reasons finds it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).addApplicationExitInfo(exit);
        LocalHarvestServer server = LocalHarvestServer.start(5, 60_000L);
        // The server is stopped in finally, so it is shut down even when an assertion fails.
        try {
            DartDriver driver = new DartDriver(line -> { });
            driver.launch();
            // The application's start hooks ran around onCreate.
            assertTrue(NBSAppInstrumentation.applicationStartDurationMs() >= 0);

            // With no preference set, start answers privacyConsentRequired. Setting
            // flutter.prefs_agreed_privacy_policy to true lets the next call start the agent, and
            // a third call that names the same key explicitly answers alreadyStarted.
            assertEquals("privacyConsentRequired", driver.call(CHANNEL, "start", null));
            driver.prefs(Map.of("flutter.prefs_agreed_privacy_policy", true));
            assertEquals("started", driver.call(CHANNEL, "start", null));
            assertTrue(NBSAppAgent.isStarted());
            assertEquals("alreadyStarted", driver.call(CHANNEL, "start", Map.of("privacyPreferenceKey", "flutter.prefs_agreed_privacy_policy")));

            // The identifier is sent with spaces around it and is read back trimmed as "user-7".
            assertNull(driver.call(CHANNEL, "setUserIdentifier", Map.of("identifier", " user-7 ")));
            assertEquals("user-7", NBSAppAgent.getUserIdentifier());
            assertNull(driver.call(CHANNEL, "leaveBreadcrumb", Map.of("breadcrumb", "opened wallet")));
            assertTrue(NBSAppAgent.breadcrumbs.contains("opened wallet"));
            assertNull(driver.call(CHANNEL, "reportError", Map.of("message", "boom", "stackTrace", "#0 main", "source", "zone")));
            // NewLens's calls send no reply: an error without a stack, an action pair and a web-request timing.
            driver.callLater(NEWLENS, "reportError", Map.of("reason", "no stack", "type", 1));
            // enterAction and leaveAction share key 3, and the uploaded data has a single record
            // holding the name, both times and the tag, so the two calls are paired by that key.
            driver.callLater(NEWLENS, "enterAction", Map.of("name", "Wallet", "key", 3, "enterTime", "100"));
            driver.callLater(NEWLENS, "leaveAction", Map.of("type", 2, "key", 3, "leaveTime", "250", "tag", "page"));
            driver.callLater(NEWLENS, "startWebRequestTiming", Map.of("requestTag", "r1", "url", "https://a.example/x", "startTime", 1000L));
            // The timing starts at 1000 and stops at 1450, which gives the "duration":450 asserted
            // in the uploaded reports.
            driver.callLater(NEWLENS, "stopWebRequestTiming", Map.of("requestTag", "r1", "responseCode", 200, "endTime", 1450L,
                    "dns", 5, "ssl", 6, "firstPackage", 7, "remainPackage", 8, "connect", 9));

            // The start's harvest sends the exit collected at start to the harvest server.
            for (int i = 0; i < 500 && server.received.isEmpty(); i++) {
                Thread.sleep(10);
            }
            // The loop above polls up to 500 times at 10 ms, about five seconds, because uploads
            // arrive on another thread. If none has arrived by then, get(0) fails.
            String body = server.received.get(0).text();
            assertEquals("/appExit", server.received.get(0).path);
            // The first upload goes to /appExit and carries the seeded record: its pid, an
            // attachment reference and the trace text "Blocked".
            assertTrue(body, body.contains("otelEvent{\"type\":\"appExitEvents\""));
            assertTrue(body, body.contains("\"pid\":4242"));
            assertTrue(body, body.contains("\"attachment\":\"attachment_1\""));
            assertTrue(body, body.contains("Blocked"));

            // A main thread blocked past the ANR timeout is sampled; the next harvest uploads the reports and the trace.
            driver.run("{\"stall\":6000}");
            // The stall set up above happens inside DartDriver.run, and idling 60 000 ms lets the
            // next harvest come due.
            driver.idle(60_000L);
            StringBuilder data = new StringBuilder();
            // Each pass clears the buffer and rebuilds it from every /data upload so far, which
            // keeps earlier uploads from being appended twice. Polling stops once the text holds
            // the "anrs" key, or after about five seconds.
            for (int i = 0; i < 500 && data.indexOf("\"anrs\"") < 0; i++) {
                Thread.sleep(10);
                data.setLength(0);
                server.received.stream().filter(received -> received.path.equals("/data")).forEach(received -> data.append(received.text()));
            }
            String reports = data.toString();
            // The zone error keeps its stack and has its source under context. It carries the user
            // id and the breadcrumb set earlier, and it is recorded with type 2.
            assertTrue(reports, reports.contains("{\"message\":\"boom\",\"stackTrace\":\"#0 main\",\"context\":{\"source\":\"zone\"},"
                    + "\"type\":2,\"userId\":\"user-7\",\"breadcrumbs\":[\"opened wallet\"]"));
            // The newlens error was sent without a stack, so stackTrace is uploaded as null.
            assertTrue(reports, reports.contains("{\"message\":\"no stack\",\"stackTrace\":null,"));
            assertTrue(reports, reports.contains("{\"name\":\"Wallet\",\"enterTime\":\"100\",\"leaveTime\":\"250\",\"tag\":\"page\""));
            assertTrue(reports, reports.contains("\"duration\":450"));
            // The sampled main-thread stack shows Thread.sleep called from DartDriver.run, which
            // is the stall started above.
            assertTrue(reports, reports.contains("java.lang.Thread.sleep(Native Method)\",\"com.valvovex.wanqia.DartDriver.run("));
        } finally {
            server.stop();
        }
    }

    @Test
    public void consentKeyArgumentThatIsNotTextIsRefused() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.prefs(Map.of("flutter.prefs_agreed_privacy_policy", true));
        // Consent is stored under the default key, but an integer key is refused, so the reply is
        // still privacyConsentRequired.
        assertEquals("privacyConsentRequired", driver.call(CHANNEL, "start", Map.of("privacyPreferenceKey", 1)));
        // A key given by Dart is read instead of the manifest's, and it holds no consent.
        assertEquals("privacyConsentRequired", driver.call(CHANNEL, "start", Map.of("privacyPreferenceKey", "other_key")));
    }
}
