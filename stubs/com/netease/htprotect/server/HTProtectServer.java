// Stand-in for the HTProtect (Yidun) collection server, serving on 127.0.0.1 at an ephemeral port.
package com.netease.htprotect.server;

import com.sun.net.httpserver.HttpExchange;

import localserver.IdleHttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Three routes: {@code GET /htp/check?pid=} accepts a well-formed product id; {@code POST
 * /htp/report?pid=} registers the posted device report and answers the device id derived from it;
 * {@code GET /htp/nonce?did=} answers a fresh nonce for a registered device. It stops itself after
 * idleMs without a request.
 */
public final class HTProtectServer {
    private final IdleHttpServer server;
    private final byte[] secret = new byte[16];
    private final Set<String> devices = ConcurrentHashMap.newKeySet();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final AtomicLong counter = new AtomicLong();

    private HTProtectServer(long idleMs) throws IOException {
        new SecureRandom().nextBytes(secret);
        server = new IdleHttpServer("htprotect-server", 4, "/htp/", this::handle, idleMs);
    }

    public static HTProtectServer start(long idleMs) throws IOException {
        return new HTProtectServer(idleMs);
    }

    /** The base address to set as the SDK's endpoint. */
    public String endpoint() {
        return server.endpoint();
    }

    /** How many requests reached a route, e.g. "/htp/nonce". */
    public int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    public void stop() {
        server.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status;
        String answer;
        try {
            if (path.equals("/htp/check") && exchange.getRequestMethod().equals("GET")) {
                boolean valid = query.getOrDefault("pid", "").matches("[A-Za-z0-9_-]{1,64}");
                status = valid ? 200 : 400;
                answer = valid ? "ok" : "invalid product id";
            } else if (path.equals("/htp/report") && exchange.getRequestMethod().equals("POST")) {
                String body = readBody(exchange);
                String pid = query.getOrDefault("pid", "");
                if (body.isEmpty() || pid.isEmpty()) {
                    status = 400;
                    answer = "empty report";
                } else {
                    String deviceId = digest(pid + "|" + body).substring(0, 16);
                    devices.add(deviceId);
                    status = 200;
                    answer = deviceId;
                }
            } else if (path.equals("/htp/nonce") && exchange.getRequestMethod().equals("GET")) {
                String deviceId = query.getOrDefault("did", "");
                if (devices.contains(deviceId)) {
                    status = 200;
                    answer = digest(Base64.getEncoder().encodeToString(secret) + "|" + deviceId + "|"
                            + counter.incrementAndGet() + "|" + System.nanoTime()).substring(0, 22);
                } else {
                    status = 404;
                    answer = "unknown device";
                }
            } else {
                status = 404;
                answer = "no such route";
            }
        } catch (IOException e) {
            status = 400;
            answer = "unreadable body";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(packed)) {
                zip.write(bytes);
            }
            bytes = packed.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        try (InputStream body = in) {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
