// Stand-in for the native high_available_android library behind HighAvailableTool (this machine's resolver and HTTP).
package com.netease.nim.highavailable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HighAvailableNative {
    /** c-ares status of a name that does not resolve. */
    public static final int ARES_ENOTFOUND = 4;
    private static final Set<Long> CANCELLED = ConcurrentHashMap.newKeySet();

    private HighAvailableNative() {
    }

    /** Resolves the host on a worker thread (each try bounded by the resolver) and calls back with the v4 and v6 results. */
    public static void queryHostIPAsync(String host, int family, int timeoutMs, int maxRetry,
            HighAvailableQueryHostIPAsyncCallback callback) {
        Thread worker = new Thread(() -> {
            HighAvailableProtocolResult[] results = resolve(host, family, Math.max(1, maxRetry));
            callback.onQueryHostIPResult(host, results[0], results[1]);
        }, "hav-dns");
        worker.setDaemon(true);
        worker.start();
    }

    /** The first address of the family (either for Unspecified), code 0; else the c-ares status and null. */
    public static boolean queryHostIP(String host, int family, HighAvailableTool.QueryHostIPCallback callback) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        HighAvailableProtocolResult[] results = resolve(host, family, 1);
        String address = family == HighAvailableTool.EMAddressFamily_IPv6 ? HighAvailableProtocolResult.getAddressFirst(results[1])
                : HighAvailableProtocolResult.getAddressFirst(results[0]);
        if (address == null && family == HighAvailableTool.EMAddressFamily_Unspecified) {
            address = HighAvailableProtocolResult.getAddressFirst(results[1]);
        }
        callback.onQueryHostIPResult(host, address == null ? ARES_ENOTFOUND : 0, address);
        return true;
    }

    private static HighAvailableProtocolResult[] resolve(String host, int family, int tries) {
        HighAvailableProtocolResult v4 = result(HighAvailableTool.EMAddressFamily_IPv4);
        HighAvailableProtocolResult v6 = result(HighAvailableTool.EMAddressFamily_IPv6);
        for (int attempt = 0; attempt < tries; attempt++) {
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    if (address instanceof Inet4Address && family != HighAvailableTool.EMAddressFamily_IPv6) {
                        v4.addresses.add(address.getHostAddress());
                    } else if (address instanceof Inet6Address && family != HighAvailableTool.EMAddressFamily_IPv4) {
                        v6.addresses.add(address.getHostAddress());
                    }
                }
                break;
            } catch (java.net.UnknownHostException e) {
                v4.errorMessage = e.toString();
                v6.errorMessage = e.toString();
            }
        }
        v4.aresStatus = v4.addresses.isEmpty() ? ARES_ENOTFOUND : 0;
        v6.aresStatus = v6.addresses.isEmpty() ? ARES_ENOTFOUND : 0;
        return new HighAvailableProtocolResult[]{v4, v6};
    }

    private static HighAvailableProtocolResult result(int family) {
        HighAvailableProtocolResult result = new HighAvailableProtocolResult();
        result.family = family;
        return result;
    }

    /**
     * Sends the request (method 0 GET, else POST with the body; head lines "Name: value") on a
     * worker thread; the completion carries the status and body, or error code -1 when the
     * connection fails. A request cancelled before it completes is not reported.
     */
    public static boolean postHttpRequest(HighAvailableTool.HavHttpRequest request) {
        if (request == null || request.getUrl() == null) {
            return false;
        }
        Thread worker = new Thread(() -> {
            HighAvailableTool.HttpRequestCompleteParam param = new HighAvailableTool.HttpRequestCompleteParam();
            HighAvailableTool.HttpRequestCompleteParam.HttpResponseCode code = new HighAvailableTool.HttpRequestCompleteParam.HttpResponseCode();
            set(param, "id", request.getId());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                int timeout = request.getTimeout() > 0 ? request.getTimeout() : 10000;
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                if (request.getHead() != null) {
                    for (String line : request.getHead().split("\r?\n")) {
                        int colon = line.indexOf(':');
                        if (colon > 0) {
                            connection.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                        }
                    }
                }
                if (request.getMethod() != 0 && request.getBody() != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        stream.transferTo(body);
                    }
                }
                StringBuilder head = new StringBuilder();
                for (Map.Entry<String, java.util.List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null) {
                        head.append(header.getKey()).append(": ").append(String.join(",", header.getValue())).append('\n');
                    }
                }
                set(code, "errorCode", status);
                set(param, "body", body.toString(StandardCharsets.UTF_8));
                set(param, "head", head.toString());
                connection.disconnect();
            } catch (java.io.IOException e) {
                set(code, "errorCode", -1);
                set(code, "errorMessage", e.toString());
            }
            set(param, "code", code);
            if (!CANCELLED.remove(request.getId()) && request.getCompleteCallback() != null) {
                request.getCompleteCallback().onHttpRequestComplete(param);
            }
        }, "hav-http");
        worker.setDaemon(true);
        worker.start();
        return true;
    }

    public static void cancelHttpRequest(long id) {
        CANCELLED.add(id);
    }

    /** The library fills the result objects' private fields directly, as JNI does. */
    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
