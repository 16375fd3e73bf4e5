// Stand-in for the Aliyun OSS service and the VOD upload tracking log: a small local HTTP server on 127.0.0.1.
package ossserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves what the OSS SDK sends for an upload (PutObject; InitiateMultipartUpload, UploadPart,
 * ListParts, CompleteMultipartUpload, AbortMultipartUpload; GetObject) with path-style addresses
 * ({@code /bucket/key}), keeps the objects under a directory, and records the tracking GETs of
 * the VOD upload SDK ({@code /logstores/upload/track}). Signatures are not checked. It stops itself
 * after {@code lifetimeSeconds}.
 */
public final class OssServer {
    /** The system property the app reads for the OSS endpoint it uploads to. */
    public static final String ENDPOINT_SETTING = "wanqia.vod.ossEndpoint";
    /** The system property the app reads for the tracking log URL. */
    public static final String TRACKING_SETTING = "wanqia.vod.trackingUrl";
    public static final String TRACKING_PATH = "/logstores/upload/track";

    private static final Pattern PART = Pattern.compile(
            "<Part>\\s*<PartNumber>(\\d+)</PartNumber>\\s*<ETag>\"?([^<\"]*)\"?</ETag>\\s*</Part>");

    private final ServerSocket socket;
    private final ExecutorService workers;
    private final Path root;
    /** uploadId -> "bucket/key", and uploadId -> part number -> bytes. */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, byte[]>> parts = new ConcurrentHashMap<>();
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    private final long deadline;
    private volatile CountDownLatch gate;
    private final AtomicInteger held = new AtomicInteger();

    private OssServer(Path root, long lifetimeSeconds) throws IOException {
        this.root = root;
        this.deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(lifetimeSeconds);
        socket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        socket.setSoTimeout(1000);
        workers = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "oss-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        // One thread accepts until the lifetime ends or stop() closes the socket; the others
        // answer one request per connection.
        workers.execute(() -> {
            while (!socket.isClosed() && System.currentTimeMillis() < deadline) {
                try {
                    Socket connection = socket.accept();
                    workers.execute(() -> serve(connection));
                } catch (java.net.SocketTimeoutException timeout) {
                    // look at the deadline again
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    break;
                }
            }
            stop();
        });
    }

    /** Starts a server on an ephemeral port of 127.0.0.1 that keeps its objects under {@code root}. */
    public static OssServer start(Path root, long lifetimeSeconds) throws IOException {
        Files.createDirectories(root);
        return new OssServer(root, lifetimeSeconds);
    }

    /** Points the app's OSS endpoint and tracking settings at this server. */
    public OssServer pointSettings() {
        System.setProperty(ENDPOINT_SETTING, endpoint());
        System.setProperty(TRACKING_SETTING, endpoint() + TRACKING_PATH);
        return this;
    }

    public String endpoint() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** The stored bytes of an object, or null. */
    public byte[] object(String bucket, String key) throws IOException {
        Path file = file(bucket, key);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** The stored objects as "bucket/key" -> size, sorted. */
    public Map<String, Long> objects() throws IOException {
        Map<String, Long> listing = new TreeMap<>();
        if (Files.isDirectory(root)) {
            try (var paths = Files.walk(root)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    if (Files.isRegularFile(path)) {
                        listing.put(root.relativize(path).toString().replace('\\', '/'), Files.size(path));
                    }
                }
            }
        }
        return listing;
    }

    /** The query parameters of each tracking GET received, in order. */
    public List<Map<String, String>> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Holds each OSS request (not the tracking GETs) until {@link #resume()}, 30 s at most. */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void resume() {
        CountDownLatch current = gate;
        gate = null;
        if (current != null) {
            current.countDown();
        }
    }

    /** How many OSS requests are being held now. */
    public int held() {
        return held.get();
    }

    public void stop() {
        resume();
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        workers.shutdown();
    }

    private Path file(String bucket, String key) {
        Path file = root.resolve(bucket).resolve(key).normalize();
        if (!file.startsWith(root)) {
            throw new IllegalArgumentException("key leaves the bucket: " + key);
        }
        return file;
    }

    /** Reads one HTTP/1.1 request from the connection, answers it and closes the connection. */
    private void serve(Socket connection) {
        try (connection) {
            connection.setSoTimeout(30_000);
            Exchange exchange = Exchange.read(new BufferedInputStream(connection.getInputStream()),
                    connection.getOutputStream());
            if (exchange != null) {
                handle(exchange);
            }
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        }
    }

    private void handle(Exchange exchange) throws IOException {
        try {
            byte[] body = exchange.body;
            String path = exchange.rawPath;
            Map<String, String> query = parseQuery(exchange.rawQuery);
            String method = exchange.method;
            if (path.equals(TRACKING_PATH)) {
                events.add(query);
                reply(exchange, 200, new byte[0], null);
                return;
            }
            // OSS never pauses requests; here, while hold() is in force, each OSS request waits
            // for resume() or stop(), or 30 s at most, and is then answered as usual. Tracking
            // GETs have already returned above, so they are never held.
            CountDownLatch current = gate;
            if (current != null) {
                held.incrementAndGet();
                try {
                    current.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    held.decrementAndGet();
                }
            }
            String[] address = path.substring(1).split("/", 2);
            String bucket = URLDecoder.decode(address[0], StandardCharsets.UTF_8);
            String key = address.length > 1 ? URLDecoder.decode(address[1], StandardCharsets.UTF_8) : "";
            if (bucket.isEmpty() || key.isEmpty()) {
                error(exchange, 400, "InvalidObjectName", "Bucket and object key are required");
                return;
            }
            String uploadId = query.get("uploadId");
            if (method.equals("PUT") && uploadId != null) {
                uploadPart(exchange, bucket, key, uploadId, query.get("partNumber"), body);
            } else if (method.equals("PUT")) {
                putObject(exchange, bucket, key, body);
            } else if (method.equals("POST") && query.containsKey("uploads")) {
                String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                uploads.put(id, bucket + "/" + key);
                parts.put(id, new ConcurrentHashMap<>());
                xml(exchange, "<InitiateMultipartUploadResult><Bucket>" + escape(bucket) + "</Bucket><Key>"
                        + escape(key) + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
            } else if (method.equals("POST") && uploadId != null) {
                completeUpload(exchange, bucket, key, uploadId, new String(body, StandardCharsets.UTF_8));
            } else if (method.equals("GET") && uploadId != null) {
                listParts(exchange, bucket, key, uploadId);
            } else if (method.equals("DELETE") && uploadId != null) {
                if (!(bucket + "/" + key).equals(uploads.get(uploadId))) {
                    error(exchange, 404, "NoSuchUpload", "The specified upload does not exist");
                    return;
                }
                uploads.remove(uploadId);
                parts.remove(uploadId);
                reply(exchange, 204, new byte[0], null);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                byte[] data = object(bucket, key);
                if (data == null) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist");
                    return;
                }
                // Unlike OSS, a Range header is ignored. GET always answers 200 with the whole
                // object, and HEAD sends the same headers without the body.
                reply(exchange, 200, data, "\"" + md5(data) + "\"");
            } else {
                // DeleteObject (a DELETE without uploadId) and other OSS operations, such as
                // AppendObject (a POST without uploads or uploadId), end here as 405, unlike OSS.
                error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed");
            }
        } catch (RuntimeException e) {
            error(exchange, 500, "InternalError", String.valueOf(e.getMessage()));
        }
    }

    private void putObject(Exchange exchange, String bucket, String key, byte[] body) throws IOException {
        String contentMd5 = exchange.headers.get("content-md5");
        if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(digest(body)))) {
            error(exchange, 400, "InvalidDigest", "The Content-MD5 you specified was invalid");
            return;
        }
        store(bucket, key, body);
        reply(exchange, 200, new byte[0], "\"" + md5(body) + "\"");
    }

    private void uploadPart(Exchange exchange, String bucket, String key, String uploadId, String partNumber,
            byte[] body) throws IOException {
        Map<Integer, byte[]> received = parts.get(uploadId);
        if (received == null || !(bucket + "/" + key).equals(uploads.get(uploadId))) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist");
            return;
        }
        int number;
        try {
            number = Integer.parseInt(partNumber);
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1 || number > 10000) {
            error(exchange, 400, "InvalidArgument", "Part number must be an integer between 1 and 10000");
            return;
        }
        received.put(number, body);
        reply(exchange, 200, new byte[0], "\"" + md5(body) + "\"");
    }

    private void listParts(Exchange exchange, String bucket, String key, String uploadId) throws IOException {
        Map<Integer, byte[]> received = parts.get(uploadId);
        if (received == null || !(bucket + "/" + key).equals(uploads.get(uploadId))) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist");
            return;
        }
        // OSS pages this listing by max-parts (1000 by default) and part-number-marker. Here both
        // parameters are ignored, every received part is listed in number order, and IsTruncated
        // is always false.
        StringBuilder xml = new StringBuilder("<ListPartsResult><Bucket>").append(escape(bucket))
                .append("</Bucket><Key>").append(escape(key)).append("</Key><UploadId>").append(uploadId)
                .append("</UploadId><IsTruncated>false</IsTruncated>");
        for (Map.Entry<Integer, byte[]> part : new TreeMap<>(received).entrySet()) {
            xml.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><ETag>\"")
                    .append(md5(part.getValue())).append("\"</ETag><Size>").append(part.getValue().length)
                    .append("</Size></Part>");
        }
        xml(exchange, xml.append("</ListPartsResult>").toString());
    }

    /** Joins the listed parts in order; each must have been uploaded with the ETag given. */
    private void completeUpload(Exchange exchange, String bucket, String key, String uploadId, String body)
            throws IOException {
        Map<Integer, byte[]> received = parts.get(uploadId);
        if (received == null || !(bucket + "/" + key).equals(uploads.get(uploadId))) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist");
            return;
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        StringBuilder etags = new StringBuilder();
        int previous = 0;
        int count = 0;
        Matcher matcher = PART.matcher(body);
        while (matcher.find()) {
            int number = Integer.parseInt(matcher.group(1));
            if (number <= previous) {
                error(exchange, 400, "InvalidPartOrder", "The list of parts was not in ascending order");
                return;
            }
            byte[] part = received.get(number);
            if (part == null || !md5(part).equalsIgnoreCase(matcher.group(2))) {
                error(exchange, 400, "InvalidPart", "Part " + number + " was not uploaded or its ETag differs");
                return;
            }
            joined.write(part);
            etags.append(md5(part));
            previous = number;
            count++;
        }
        if (count == 0) {
            error(exchange, 400, "MalformedXML", "The XML you provided was not well-formed");
            return;
        }
        // No part size is checked. OSS rejects completion when a part other than the last is under
        // 100 KB, while this server joins parts of any size, even empty ones.
        store(bucket, key, joined.toByteArray());
        uploads.remove(uploadId);
        parts.remove(uploadId);
        String etag = md5(etags.toString().getBytes(StandardCharsets.US_ASCII)) + "-" + count;
        xml(exchange, "<CompleteMultipartUploadResult><Location>" + escape(endpoint() + "/" + bucket + "/" + key)
                + "</Location><Bucket>" + escape(bucket) + "</Bucket><Key>" + escape(key) + "</Key><ETag>\""
                + etag + "\"</ETag></CompleteMultipartUploadResult>");
    }

    private void store(String bucket, String key, byte[] data) throws IOException {
        Path file = file(bucket, key);
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }

    private void xml(Exchange exchange, String xml) throws IOException {
        reply(exchange, 200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8), null);
    }

    private void error(Exchange exchange, int status, String code, String message) throws IOException {
        String requestId = UUID.randomUUID().toString();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + escape(message) + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        reply(exchange, status, xml.getBytes(StandardCharsets.UTF_8), null, requestId);
    }

    private void reply(Exchange exchange, int status, byte[] body, String etag) throws IOException {
        reply(exchange, status, body, etag, UUID.randomUUID().toString());
    }

    private void reply(Exchange exchange, int status, byte[] body, String etag, String requestId)
            throws IOException {
        // The reason phrase is OK for any status below 300 and Error otherwise, so 204 reads OK
        // and 404 reads Error, unlike the standard phrases OSS sends.
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ')
                .append(status < 300 ? "OK" : "Error").append("\r\n");
        head.append("x-oss-request-id: ").append(requestId).append("\r\n");
        if (etag != null) {
            head.append("ETag: ").append(etag).append("\r\n");
        }
        // Content-Type comes from the first byte only, so a stored object that begins with '<' is
        // served as application/xml. OSS returns the Content-Type stored with the object.
        if (body != null && body.length > 0 && body[0] == '<') {
            head.append("Content-Type: application/xml\r\n");
        }
        head.append("Content-Length: ").append(body == null ? 0 : body.length).append("\r\n");
        // Each connection carries one request and is closed after the reply, where OSS keeps
        // connections alive. So the client opens a new connection for every request.
        head.append("Connection: close\r\n\r\n");
        OutputStream out = exchange.out;
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (body != null && !exchange.method.equals("HEAD")) {
            out.write(body);
        }
        out.flush();
    }

    /** One request: its line, headers (names lowercased) and body (Content-Length or chunked). */
    private static final class Exchange {
        String method;
        String rawPath;
        String rawQuery;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body;
        OutputStream out;

        static Exchange read(InputStream in, OutputStream out) throws IOException {
            String requestLine = line(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return null;
            }
            String[] words = requestLine.split(" ");
            if (words.length < 2) {
                return null;
            }
            Exchange exchange = new Exchange();
            exchange.out = out;
            exchange.method = words[0];
            int question = words[1].indexOf('?');
            exchange.rawPath = question < 0 ? words[1] : words[1].substring(0, question);
            exchange.rawQuery = question < 0 ? null : words[1].substring(question + 1);
            for (int i = 0; i < 200; i++) {
                String header = line(in);
                if (header == null || header.isEmpty()) {
                    break;
                }
                int colon = header.indexOf(':');
                if (colon > 0) {
                    exchange.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(exchange.headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            if ("chunked".equalsIgnoreCase(exchange.headers.get("transfer-encoding"))) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int i = 0; i < 1_000_000; i++) {
                    String size = line(in);
                    int length = Integer.parseInt(size.split(";")[0].trim(), 16);
                    if (length == 0) {
                        line(in);
                        break;
                    }
                    body.write(in.readNBytes(length));
                    line(in);
                }
                exchange.body = body.toByteArray();
            } else {
                String length = exchange.headers.get("content-length");
                exchange.body = length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
            }
            return exchange;
        }

        /** A CRLF-ended line, or null at the end of the stream. */
        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int i = 0; i < 65536; i++) {
                int b = in.read();
                if (b < 0) {
                    return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
                }
                if (b == '\n') {
                    break;
                }
                if (b != '\r') {
                    line.write(b);
                }
            }
            return line.toString(StandardCharsets.ISO_8859_1);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            query.put(name, value);
        }
        return query;
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest(data)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
