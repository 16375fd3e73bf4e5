// Stand-in for the Tingyun harvest server: a local HTTP server on 127.0.0.1 that records what it receives.
package com.networkbench.agent.impl.harvest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Answers every POST with 200 and keeps it (path, content type, body). start() points the agent at
 * it through the "tingyun.redirectHost" system property; it stops itself after maxRequests requests
 * or lifetimeMillis, whichever comes first.
 */
public final class LocalHarvestServer {
    public static final class Received {
        public final String path;
        public final String contentType;
        public final byte[] body;

        Received(String path, String contentType, byte[] body) {
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final int maxRequests;

    private LocalHarvestServer(int maxRequests, long lifetimeMillis) throws IOException {
        this.maxRequests = maxRequests;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "LocalHarvestServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    out.write(chunk, 0, n);
                }
                body = out.toByteArray();
            }
            received.add(new Received(exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body));
            byte[] answer = "{\"status\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            if (received.size() >= this.maxRequests) {
                stop();
            }
        });
        Thread timer = new Thread(() -> {
            try {
                Thread.sleep(lifetimeMillis);
            } catch (InterruptedException ignored) {
            }
            stop();
        }, "LocalHarvestServerTimer");
        timer.setDaemon(true);
        timer.start();
        server.start();
    }

    /** Starts a server and points the agent's harvest at it. */
    public static LocalHarvestServer start(int maxRequests, long lifetimeMillis) throws IOException {
        LocalHarvestServer server = new LocalHarvestServer(maxRequests, lifetimeMillis);
        System.setProperty("tingyun.redirectHost", server.address());
        return server;
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (address().equals(System.getProperty("tingyun.redirectHost"))) {
            System.clearProperty("tingyun.redirectHost");
        }
        new Thread(() -> server.stop(0)).start();
    }
}
