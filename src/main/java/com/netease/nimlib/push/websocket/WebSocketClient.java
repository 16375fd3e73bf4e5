/*
 * Probes one link by opening a secure WebSocket to the record's host and port and sending one
 * encoded connect-request packet once the socket opens. The first outcome is reported through a
 * ResultCallback: a reply, a refused send, a close, a failure or a timeout. connect blocks the
 * calling thread on a one-count latch until a listener callback counts it down or the configured
 * latch timeout passes. The client and socket are kept in fields so that closeWebSocket and
 * shutdownDispatcher can release them from either the caller's thread or a listener callback.
 */
package com.netease.nimlib.push.websocket;

import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.response.ResponseParser.ParsedResponse;
import com.netease.nimlib.log.core.base.NimLog;
import com.netease.nimlib.push.net.lbs.LbsLinkRecord;
import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.body.ConnectBody;
import com.netease.nimlib.push.packet.codec.PacketReader;
import com.netease.nimlib.push.packet.codec.PacketWriter;
import com.netease.nimlib.push.protocol.request.ConnectRequest;
import com.netease.nimlib.report.util.TimeUtils;
import com.netease.nimlib.util.ClockUtils;
import com.netease.nimlib.util.CollectionUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.okhttp3.websocket.NBSWebSocketListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

/** @noinspection SpellCheckingInspection */
@NBSInstrumented
public class WebSocketClient {

    /**
     * Built fresh on each connect and cleared only by shutdownDispatcher, which runs only from
     * onClosed.
     */
    private OkHttpClient mClient;

    /**
     * Cleared by closeWebSocket, so a second close attempt does nothing.
     */
    private WebSocket webSocket;

    public void connect(LbsLinkRecord record, final ResultCallback callback) {

        // Step log shared by the waiting caller and the listener callbacks; deliverResult appends
        // the outcome and joins it into the message passed to onResult.
        List<String> sb = Collections.synchronizedList(new ArrayList<>());

        final CountDownLatch latch;
        try {
            // One count: the first outcome releases the waiting caller, and later countDown calls
            // have no further effect.
            latch = new CountDownLatch(1);

            // All four timeouts come from AbTestConfig and are taken as milliseconds.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(AbTestConfig.connectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(AbTestConfig.readTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(AbTestConfig.writeTimeout(), TimeUnit.MILLISECONDS)
                    .callTimeout(AbTestConfig.callTimeout(), TimeUnit.MILLISECONDS);

            mClient = NBSOkHttp3Instrumentation.builderInit(builder);

            Request request = new Request.Builder().url("wss://" + record.host + ":" + record.port + "/websocket").build();

            // Each step logs both a wall-clock timestamp and elapsed realtime, so the gaps between
            // steps can be measured even if the wall clock changes.
            sb.add("newWebSocket " + TimeUtils.getTimestamp(true) + " " + ClockUtils.elapsedRealtime());
            webSocket = NBSOkHttp3Instrumentation.newWebSocket(mClient, request, new NBSWebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    NimLog.d(WebSocketClient.class.getSimpleName(), "onOpen: " + webSocket + " " + response);

                    sb.add("onOpen " + response + " " + TimeUtils.getTimestamp(true) + " " + ClockUtils.elapsedRealtime());

                    // Probe the link by sending a connect request packet
                    ConnectRequest request = new ConnectRequest(record);
                    // The connect request carries an empty ConnectBody; only its header and
                    // encoded body are written.
                    ConnectBody body = new ConnectBody();
                    request.setBody(body);

                    PacketWriter writer = new PacketWriter();
                    writer.setHeader(request.getHeader());
                    writer.setBody(request.getBody().encode());

                    ByteBuffer buffer = writer.toBuffer();
                    // Copies exactly the remaining bytes of the encoded packet; get advances the
                    // buffer's position.
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    ByteString byteString = ByteString.of(bytes);
                    // send only queues the frame, and false means it was not queued, so the probe
                    // ends at once with -2 instead of waiting for a reply.
                    if (!webSocket.send(byteString)) {
                        String message = "webSocket.send false: " + record;
                        NimLog.e(WebSocketClient.class.getSimpleName(), message);
                        callback.deliverResult(-2, false, message, sb);
                        latch.countDown();
                        closeWebSocket();
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    NimLog.d(WebSocketClient.class.getSimpleName(), "onMessage(text): " + webSocket + " " + text);
                    String message = com.tencent.liteav.videobase.common.e_2.i("onMessage text: ", text);
                    // Any text frame counts as success with code 200; its content is not checked.
                    callback.deliverResult(200, true, message, sb);
                    latch.countDown();
                    closeWebSocket();
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    super.onMessage(webSocket, bytes);
                    NimLog.d(WebSocketClient.class.getSimpleName(), "onMessage bytes: " + webSocket + " " + record + " " + bytes);
                    if (bytes == null) {
                        String message = "onMessage bytes is null: " + record;
                        NimLog.e(WebSocketClient.class.getSimpleName(), message);
                        callback.deliverResult(-3, false, message, sb);
                    } else {
                        try {
                            ParsedResponse response = unpackResponse(bytes.toByteArray());
                            String message = "onMessage(bytes): " + record + " " + response;
                            NimLog.d(WebSocketClient.class.getSimpleName(), message);
                            // success stays true even when the decoded packet carries a non-200
                            // status, so the caller must read the code to tell them apart.
                            int statusCode = response.packet != null ? response.packet.getStatusCode() : 200;
                            callback.deliverResult(statusCode, true, message, sb);
                        } catch (Throwable e) {
                            // A frame that cannot be decoded is reported as -3 with its byte size.
                            String message = "onMessage(bytes:" + bytes.size() + "): " + record + " " + e;
                            NimLog.e(WebSocketClient.class.getSimpleName(), message, e);
                            callback.deliverResult(-3, false, message, sb);
                        }
                    }
                    // Runs after both branches, so every binary frame ends the probe and closes
                    // the socket.
                    latch.countDown();
                    closeWebSocket();
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                    NimLog.d(WebSocketClient.class.getSimpleName(), "onClosing: " + webSocket + " " + record + " " + code + " " + reason);
                    String message = "onClosing: " + record + " " + code + " " + reason;
                    // Reports the peer's close code as a failure, but leaves the socket open so
                    // the close handshake can finish and reach onClosed.
                    callback.deliverResult(code, false, message, sb);
                    latch.countDown();
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    NimLog.d(WebSocketClient.class.getSimpleName(), "onClosed: WebSocket connection closed: " + webSocket + " " + record + " " + code + " " + reason);
                    String message = "onClosed: " + record + " " + code + " " + reason;
                    callback.deliverResult(code, false, message, sb);
                    latch.countDown();
                    closeWebSocket();
                    // Only this path shuts down the client's dispatcher threads, after the close
                    // handshake has completed.
                    shutdownDispatcher();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    NimLog.e(WebSocketClient.class.getSimpleName(), "onFailure: " + webSocket + " " + record + " " + t + " " + response, t);
                    String message = "onFailure: " + record + " " + t + " " + response;
                    // Transport or handshake errors all map to -1; the throwable and any HTTP
                    // response go into the message.
                    callback.deliverResult(-1, false, message, sb);
                    latch.countDown();
                    closeWebSocket();
                }
            });

            try {
                // await returns false when the timeout passes with no callback, which is reported
                // as -4.
                if (!latch.await(AbTestConfig.latchTimeout(), TimeUnit.MILLISECONDS)) {
                    String message = "latch.await timeout: " + record;
                    NimLog.e(WebSocketClient.class.getSimpleName(), message);
                    callback.deliverResult(-4, false, message, sb);
                    closeWebSocket();
                }
            } catch (InterruptedException e) {
                // An interrupted wait is also reported as -4, with the socket closed the same way
                // as after a timeout.
                String message = "latch.await interrupted: " + record + " " + e;
                NimLog.e(WebSocketClient.class.getSimpleName(), message, e);
                callback.deliverResult(-4, false, message, sb);
                closeWebSocket();
            }
        } catch (Throwable e) {
            // Errors thrown while setting up the probe are only logged, and the callback is not
            // invoked for them.
            NimLog.e(WebSocketClient.class.getSimpleName(), "probe exception", e);
        }
    }

    /**
     * Sends the normal close code 1000 and clears the field so that later calls from other paths
     * do nothing.
     */
    private void closeWebSocket() {
        try {
            if (webSocket != null) {
                webSocket.close(1000, "Closing Connection");
                webSocket = null;
            }
        } catch (Throwable e) {
            NimLog.e(WebSocketClient.class.getSimpleName(), "closeWebSocket exception", e);
        }
    }

    private void shutdownDispatcher() {
        try {
            if (mClient != null) {
                mClient.dispatcher().executorService().shutdown();
                mClient = null;
            }
        } catch (Throwable e) {
            NimLog.e(WebSocketClient.class.getSimpleName(), "cleanupResources exception", e);
        }
    }

    /**
     * Reads one packet from the whole frame; the reader is kept in the response so that the rest
     * of the body can still be read from it.
     */
    private ParsedResponse unpackResponse(byte[] arr) {
        PacketReader reader = new PacketReader(arr);
        Packet packet = new Packet();
        reader.readPacket(packet);
        NimLog.d(WebSocketClient.class.getSimpleName(), "unpackResponse: " + packet);
        ParsedResponse response = new ParsedResponse();
        response.packet = packet;
        response.reader = reader;
        return response;
    }

    /**
     * The notified flag is never reset, so each probe needs its own instance or later results are
     * dropped.
     */
    public abstract static class ResultCallback {
        public abstract void onResult(int code, boolean success, String msg);

        private final AtomicBoolean notified = new AtomicBoolean(false);

        // Only the first result is reported
        private void deliverResult(int code, boolean success, String msg, List<String> sb) {
            // compareAndSet lets only the first of several racing outcomes through; for example,
            // after the timeout reports -4, a late onMessage is dropped.
            if (!notified.compareAndSet(false, true)) {
                return;
            }
            try {
                String joined;
                // Locks the list while appending and joining, because the join iterates over it
                // while another thread may still be adding steps.
                synchronized (sb) {
                    sb.add("notifyResult " + msg + " " + TimeUtils.getTimestamp(true) + " " + ClockUtils.currentTime());
                    joined = CollectionUtils.join(sb, "\n");
                }
                // msg receives the whole joined step log, whose last line holds this outcome.
                onResult(code, success, joined);
            } catch (Throwable e) {
                // An exception thrown from onResult is logged and does not reach the listener or
                // the waiting caller.
                NimLog.e(WebSocketClient.class.getSimpleName(), "onResult exception", e);
            }
        }
    }
}
