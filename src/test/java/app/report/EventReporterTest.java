/*
 * Starts a local HTTP server that records each JSON body posted to /report, points an
 * EventReporter at it, and checks batch sizes, retention filtering and URL validation.
 * ConfigRegistry.configs is a static map, so it is cleared before and after every test to keep a
 * retention registered in one test from reaching another.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The HiAnalytics-style uploader: cached events go to the report server in batches, stale ones are dropped. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private HttpServer server;
    private final List<JsonObject> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the chosen port back from the
        // server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // The handler runs on the server's thread, so writes to the list are synchronized.
                synchronized (received) {
                    received.add(JsonParser.parseString(body).getAsJsonObject());
                }
            }
            // A length of -1 sends a 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ConfigRegistry.configs.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        ConfigRegistry.configs.clear();
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    @Test
    public void cachedEventsAreSentInBatchesWithoutStaleOnes() {
        long now = System.currentTimeMillis();
        List<ReportEvent> events = new ArrayList<>();
        // Builds 1200 fresh events stamped now minus i milliseconds, all well inside the default
        // seven days.
        for (int i = 0; i < 1200; i++) {
            events.add(new ReportEvent(Long.toString(now - i)));
        }
        // The empty, non-numeric and eight-day-old timestamps are the three events the reporter
        // must drop.
        events.add(new ReportEvent(""));
        events.add(new ReportEvent("yesterday"));
        events.add(new ReportEvent(Long.toString(now - 8L * 86400000L)));
        EventReporter reporter = new EventReporter();
        reporter.config = url();
        reporter.reportCachedEvents("oper", "proc", events);

        // The list is read right after the call returns, so every batch has been posted by then.
        // The 1200 kept events go out as 500 + 500 + 200.
        assertEquals(3, received.size());
        assertEquals(500, received.get(0).getAsJsonArray("events").size());
        assertEquals(500, received.get(1).getAsJsonArray("events").size());
        // The last batch holds the 200 fresh events; the three bad ones are dropped.
        JsonArray last = received.get(2).getAsJsonArray("events");
        assertEquals(200, last.size());
        assertEquals("proc", received.get(2).get("processor").getAsString());
        assertEquals("oper", received.get(2).get("tag").getAsString());
        // Each batch gets its own requestId.
        assertFalse(received.get(0).get("requestId").getAsString().equals(received.get(1).get("requestId").getAsString()));
    }

    @Test
    public void aRegisteredRetentionReplacesTheSevenDays() {
        long now = System.currentTimeMillis();
        // The registry key joins processor and tag as "proc-oper". A retention of 1 day makes the
        // 2-day-old event stale, so nothing is posted.
        ConfigRegistry.configs.put("proc-oper", new ReportConfig(url(), 1));
        List<ReportEvent> events = new ArrayList<>();
        events.add(new ReportEvent(Long.toString(now - 2L * 86400000L)));
        EventReporter reporter = new EventReporter();
        reporter.config = url();
        reporter.reportCachedEvents("oper", "proc", events);
        assertTrue(received.isEmpty());
    }

    @Test
    public void onlyConfiguredUrlsOfTypeZeroAndOnePass() {
        EventReporter reporter = new EventReporter();
        // The first config holds the real URL and the second an empty one. Only type 0, backed by
        // a non-empty URL, passes; types 2 and 3 fail as well.
        reporter.config = new ReportConfigs(new ReportConfig(url(), 7), new ReportConfig("", 7));
        assertTrue(reporter.verifyUrl(0));
        assertFalse(reporter.verifyUrl(1));
        assertFalse(reporter.verifyUrl(2));
        assertFalse(reporter.verifyUrl(3));
    }
}
