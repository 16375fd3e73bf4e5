// Stand-in for the NIM link gateway (WebSocket over TLS) on 127.0.0.1: answers a connect packet with its status.
package com.netease.nimlib.push.websocket;

import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.codec.PacketReader;
import com.netease.nimlib.push.packet.codec.PacketWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * A TLS WebSocket endpoint at wss://127.0.0.1:port/websocket with a self-signed certificate made
 * for 127.0.0.1 (keytool). It upgrades GET /websocket, reads one binary frame as a packet and
 * answers the connect command (service 1, command 2) with status 200, any other packet with 400;
 * then it answers the close. It serves a bounded number of connections and stops after its
 * lifetime.
 */
public final class LocalLinkServer {
    /** The setting the stand-in LBS reads: the web links it hands out, "host:port" comma separated. */
    public static final String WEBLINK_PROPERTY = "nim.lbs.weblink";
    private static final String PASSWORD = "imlink";
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final SSLServerSocket server;
    private final File keyStore;
    private final int maxConnections;

    private LocalLinkServer(SSLServerSocket server, File keyStore, int maxConnections) {
        this.server = server;
        this.keyStore = keyStore;
        this.maxConnections = maxConnections;
    }

    public static LocalLinkServer start(int maxConnections, long lifetimeMs) throws IOException {
        try {
            return open(maxConnections, lifetimeMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static LocalLinkServer open(int maxConnections, long lifetimeMs) throws IOException, InterruptedException,
            java.security.GeneralSecurityException {
        File keyStore = File.createTempFile("imlink", ".p12");
        keyStore.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "imlink", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (!keytool.waitFor(60, TimeUnit.SECONDS) || keytool.exitValue() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        LocalLinkServer link = new LocalLinkServer(server, keyStore, maxConnections);
        Thread accept = new Thread(link::serve, "imlink-server");
        accept.setDaemon(true);
        accept.start();
        Thread stop = new Thread(() -> {
            try {
                Thread.sleep(lifetimeMs);
            } catch (InterruptedException ignored) {
            }
            link.stop();
        }, "imlink-stop");
        stop.setDaemon(true);
        stop.start();
        return link;
    }

    public int port() {
        return server.getLocalPort();
    }

    public String address() {
        return "127.0.0.1:" + port();
    }

    /** A port on 127.0.0.1 that nothing listens on (bound once, then closed). */
    public static String unreachableAddress() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    /**
     * Points the settings at this server: the JVM's trust store (javax.net.ssl.trustStore) holds its
     * certificate, and the stand-in LBS hands out the given links (this server's address among them).
     */
    public LocalLinkServer pointSettings(String weblinks) {
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty(WEBLINK_PROPERTY, weblinks);
        return this;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void serve() {
        for (int served = 0; served < maxConnections && !server.isClosed(); served++) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                handle(socket);
            } catch (IOException | RuntimeException ignored) {
                // A broken connection ends that connection only.
            }
        }
        stop();
    }

    private static void handle(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        String requestLine = null;
        String key = null;
        for (int lines = 0; lines < 100; lines++) {
            String line = readLine(in);
            if (line.isEmpty()) {
                break;
            }
            if (requestLine == null) {
                requestLine = line;
            } else if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                key = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        // Only the request path and the key are checked here; RFC 6455 also has a server require
        // the Upgrade, Connection and Sec-WebSocket-Version headers.
        if (requestLine == null || !requestLine.startsWith("GET /websocket ") || key == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        // Only binary and close frames get a reply. A ping gets no pong here, though RFC 6455
        // expects one. The FIN bit is not read, so each frame is taken as a whole message, and at
        // most ten frames are read per connection.
        for (int frames = 0; frames < 10; frames++) {
            int first = in.readUnsignedByte();
            int opcode = first & 0x0f;
            byte[] payload = readPayload(in);
            if (opcode == 2) {
                writeFrame(out, 2, answer(payload));
            } else if (opcode == 8) {
                writeFrame(out, 8, payload);
                return;
            }
        }
    }

    /** The answer to a packet: its header with status 200 for a connect, else 400. */
    private static byte[] answer(byte[] frame) {
        Packet packet = new Packet();
        new PacketReader(frame).readPacket(packet);
        PacketHeader header = packet.header;
        PacketWriter writer = new PacketWriter();
        writer.setHeader(new PacketHeader(header.getServiceId(), header.getCommandId(), header.getSerialId()));
        writer.setStatusCode(header.getServiceId() == 1 && header.getCommandId() == 2 ? 200 : 400);
        ByteBuffer buffer = writer.toBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    private static byte[] readPayload(DataInputStream in) throws IOException {
        int second = in.readUnsignedByte();
        // Unmasked client frames are accepted here, whereas RFC 6455 has a server close the
        // connection on them.
        boolean masked = (second & 0x80) != 0;
        long length = second & 0x7f;
        if (length == 126) {
            length = in.readUnsignedShort();
        } else if (length == 127) {
            length = in.readLong();
        }
        if (length > 65536) {
            throw new IOException("frame too long");
        }
        byte[] mask = new byte[4];
        if (masked) {
            in.readFully(mask);
        }
        byte[] payload = new byte[(int) length];
        in.readFully(payload);
        if (masked) {
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
        }
        return payload;
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >>> 8);
            frame.write(payload.length & 0xff);
        }
        frame.write(payload, 0, payload.length);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < 8192; i++) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
