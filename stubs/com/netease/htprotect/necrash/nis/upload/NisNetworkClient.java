// Stand-in for NetEase Yidun HTProtect's NIS HTTP client (necrash.nis.upload).
package com.netease.htprotect.necrash.nis.upload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One HTTP exchange per request on the SDK's network threads. The request, check and send tasks
 * start them; each task's handler posts the result task that reaches the caller's callback on the
 * SDK's delivery thread.
 */
public final class NisNetworkClient {
    public interface Callback {
        void onResponse(String body);

        void onError(int code, String message);
    }

    /** Receives the outcome of one exchange: a 2xx body, or the status (-1 when unreachable) and text. */
    public interface Handler {
        void onSuccess(String body);

        void onFailure(int code, String message);
    }

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> daemon(r, "nis-network"));
    static final ExecutorService DELIVERY = Executors.newSingleThreadExecutor(r -> daemon(r, "nis-delivery"));

    private NisNetworkClient() {
    }

    private static Thread daemon(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }

    /** A GET whose body goes to the callback. */
    public static void enqueueRequest(String url, Callback callback) {
        NETWORK.execute(new NisRequestTask(url, callback));
    }

    /** A compressed GET, as the SDK's checks are sent. */
    public static void enqueueCheck(String url, Callback callback) {
        NETWORK.execute(new NisCheckTask(url, callback));
    }

    /** A compressed POST of data. */
    public static void enqueueSend(String url, String data, Callback callback) {
        NETWORK.execute(new NisSendTask(url, data, callback));
    }

    /**
     * Sends one request: a POST of data when post is set, otherwise a GET; gzip compresses the
     * body and asks for a compressed answer. Headers and query parameters are optional.
     */
    public static void request(String url, boolean post, boolean gzip, String data, Map<String, String> headers,
            Map<String, String> query, Handler handler) {
        HttpURLConnection connection = null;
        try {
            StringBuilder target = new StringBuilder(url);
            if (query != null) {
                for (Map.Entry<String, String> parameter : query.entrySet()) {
                    target.append(target.indexOf("?") < 0 ? '?' : '&')
                            .append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(target.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (gzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }
            if (post) {
                byte[] body = (data != null ? data : "").getBytes(StandardCharsets.UTF_8);
                if (gzip) {
                    ByteArrayOutputStream packed = new ByteArrayOutputStream();
                    try (GZIPOutputStream zip = new GZIPOutputStream(packed)) {
                        zip.write(body);
                    }
                    body = packed.toByteArray();
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(in, "gzip".equalsIgnoreCase(connection.getContentEncoding()));
            if (status / 100 == 2) {
                handler.onSuccess(text);
            } else {
                handler.onFailure(status, text);
            }
        } catch (IOException e) {
            handler.onFailure(-1, e.getClass().getSimpleName() + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in, boolean gzip) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream body = gzip ? new GZIPInputStream(in) : in) {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
