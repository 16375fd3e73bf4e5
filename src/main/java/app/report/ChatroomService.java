/*
 * Sends one batch of report events to a server as a single JSON POST and returns the HTTP status.
 * The constructor only stores its arguments; execute builds the body from requestId, processor,
 * tag and each event's eventTime, posts it, and logs any non-200 reply or failure under the log
 * tag hmsSdk instead of throwing.
 */
package app.report;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 一批上报数据的发送：以 JSON 提交到服务端地址
 */
public final class ChatroomService {
    public final String processor;
    public final String tag;
    public final String serverUrl;
    public final String requestId;
    public final List<ReportEvent> events;

    public ChatroomService(String processor, String tag, String serverUrl, String requestId,
            List<ReportEvent> events) {
        this.processor = processor;
        this.tag = tag;
        this.serverUrl = serverUrl;
        this.requestId = requestId;
        this.events = events;
    }

    /**
     * 发送失败只记日志；返回服务端的状态码，发送失败时为 -1
     */
    public int execute() {
        // The body looks like
        // {"requestId":"r1","processor":"p","tag":"t","events":[{"eventTime":"123"}]}, and
        // eventTime is the only field taken from each event.
        JsonObject body = new JsonObject();
        body.addProperty("requestId", requestId);
        body.addProperty("processor", processor);
        body.addProperty("tag", tag);
        JsonArray list = new JsonArray();
        // An empty events list still sends a request with an empty events array, while a null list
        // throws here, before any connection is opened.
        for (ReportEvent event : events) {
            JsonObject item = new JsonObject();
            item.addProperty("eventTime", event.eventTime);
            list.add(item);
        }
        body.add("events", list);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Both timeouts are 10 seconds, and a timeout surfaces as an IOException that the
            // catch below turns into -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The request id is sent twice, once in this header and once in the body.
            connection.setRequestProperty("Request-Id", requestId);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is logged but still returned
            // to the caller.
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.error("hmsSdk", "report failed, http code: " + code);
            }
            return code;
        } catch (IOException | RuntimeException e) {
            LogUtil.error("hmsSdk", "report failed: " + e.getMessage());
            return -1;
        } finally {
            // The connection is still null when URL parsing or openConnection failed, so only an
            // opened connection is disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
