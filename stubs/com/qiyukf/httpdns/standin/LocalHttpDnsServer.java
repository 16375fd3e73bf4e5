// Stand-in for the Qiyu HTTP-DNS service: answers GET /d?dn=a,b on 127.0.0.1 from the records it is given.
package com.qiyukf.httpdns.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalHttpDnsServer {
    /** Connections served before it stops itself; it also stops after 10 idle minutes. */
    public static final int MAX_REQUESTS = 1000;
    public final Map<String, String> records = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();
    private final ServerSocket socket;

    /** Starts a server for these name -> IPv4 records and points the setting "qiyu.httpdns.server" at it. */
    public static LocalHttpDnsServer start(Map<String, String> records) throws IOException {
        LocalHttpDnsServer server = new LocalHttpDnsServer(records);
        System.setProperty("qiyu.httpdns.server", "127.0.0.1:" + server.port());
        return server;
    }

    private LocalHttpDnsServer(Map<String, String> records) throws IOException {
        this.records.putAll(records);
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        socket.setSoTimeout(10 * 60 * 1000);
        Thread thread = new Thread(this::serve, "httpdns-standin");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        try {
            while (requests.get() < MAX_REQUESTS && !socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    requests.incrementAndGet();
                    answer(client);
                }
            }
        } catch (SocketTimeoutException idle) {
            // No request for a while: stop.
        } catch (IOException closed) {
            // stop() closed the socket.
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        for (String header = reader.readLine(); header != null && !header.isEmpty(); header = reader.readLine()) {
            // headers are not needed
        }
        int status = 200;
        String body;
        try {
            String target = requestLine == null ? "" : requestLine.split(" ")[1];
            int query = target.indexOf("?dn=");
            if (!target.startsWith("/d?") || query < 0) {
                status = 404;
                body = "{}";
            } else {
                JSONObject data = new JSONObject();
                for (String name : URLDecoder.decode(target.substring(query + 4), "UTF-8").split(",")) {
                    String ip = records.get(name.trim());
                    if (ip != null) {
                        data.put(name.trim(), new JSONObject().put("ip", new JSONArray().put(ip)).put("ttl", 60));
                    }
                }
                body = new JSONObject().put("data", data).toString();
            }
        } catch (Exception e) {
            status = 400;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
