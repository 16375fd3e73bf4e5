/*
 * Replaces Socket.connect calls with versions that time the connect and record it in a span when
 * the agent is enabled. A span is started before connecting and tagged with the target host, IP
 * and port. After a successful connect, the elapsed milliseconds are stored as a metric. Any
 * failure marks the span as an error before it is handled as described in the catch blocks, and
 * the span is finished in every path.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.session.ISpan;
import com.networkbench.agent.impl.session.NullSpan;
import com.networkbench.agent.impl.session.SpanStatus;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class NBSSocketInstrumentation {
    private static final String TAG = "NBSSocketInstrumentation";

    public static void connect(Socket socket, SocketAddress remoteAddr) throws IOException {
        // Starting from NullSpan lets parseException and finish run even when the agent is
        // disabled or no real span was started.
        ISpan span = new NullSpan();
        try {
            if (!AgentConfig.getInstance().isEnabled()) {
                socket.connect(remoteAddr);
            } else {
                span = fillTransactionBeforeConnect(socket, remoteAddr);
                long start = System.currentTimeMillis();
                socket.connect(remoteAddr);
                // Runs only when connect returned, so a failed connect gets no connect metric.
                fillTransactionAfterConnect(socket, span, start);
            }
        } catch (IOException e) {
            // IOException, RuntimeException and Error are recorded and rethrown. Any other
            // Throwable is recorded and swallowed, so connect returns normally.
            parseException(e, span);
            throw e;
        } catch (RuntimeException e) {
            parseException(e, span);
            throw e;
        } catch (Throwable t) {
            parseException(t, span);
            if (t instanceof Error) {
                throw (Error) t;
            }
        } finally {
            span.finish();
        }
    }

    /**
     * Same flow as the two-argument form, passing timeout straight to Socket.connect.
     */
    public static void connect(Socket socket, SocketAddress remoteAddr, int timeout) throws IOException {
        ISpan span = new NullSpan();
        try {
            if (!AgentConfig.getInstance().isEnabled()) {
                socket.connect(remoteAddr, timeout);
            } else {
                span = fillTransactionBeforeConnect(socket, remoteAddr);
                long start = System.currentTimeMillis();
                socket.connect(remoteAddr, timeout);
                fillTransactionAfterConnect(socket, span, start);
            }
        } catch (IOException e) {
            parseException(e, span);
            throw e;
        } catch (RuntimeException e) {
            parseException(e, span);
            throw e;
        } catch (Throwable t) {
            parseException(t, span);
            if (t instanceof Error) {
                throw (Error) t;
            }
        } finally {
            span.finish();
        }
    }

    private static ISpan fillTransactionBeforeConnect(Socket socket, SocketAddress addr) {
        ISpan span = new NullSpan();
        try {
            // Only an InetSocketAddress carries a host and a port, so other address types get an
            // untagged NullSpan.
            if (!(addr instanceof InetSocketAddress)) {
                return span;
            }
            span = NBSAppAgent.startSpan(((InetSocketAddress) addr).getHostName(), "socket");
            // ip filled
            String ip = "";
            InetAddress address = ((InetSocketAddress) addr).getAddress();
            if (address != null && !StringUtil.isEmpty(address.getHostAddress())) {
                ip = address.getHostAddress();
            }
            if (!StringUtil.isEmpty(ip)) {
                span.setTag("ip", ip);
            }
            // port filled
            span.setTag("port", String.valueOf(((InetSocketAddress) addr).getPort()));
            return span;
        } catch (Throwable t) {
            // If tagging fails after startSpan, the started span is still returned, so the caller
            // finishes it.
            Logger.error(TAG, "Error fill transaction before connect", t);
        }
        return span;
    }

    private static void fillTransactionAfterConnect(Socket socket, ISpan span, long start) {
        try {
            if (socket.isConnected()) {
                // Elapsed wall-clock time, e.g. start 1000 and now 1045 gives 45 ms.
                span.setMetric("connect", (System.currentTimeMillis() - start), "ms");
            } else {
                span.setMetric("connect", (0), "ms");
            }
        } catch (Throwable t) {
            Logger.error(TAG, "Error fill transaction for socket", t);
        }
    }

    private static void parseException(Throwable throwable, ISpan span) {
        if (throwable != null) {
            String cName = throwable.getClass().getName();
            String cMsg = throwable.getMessage();
            // For a ConnectException with the message Connection refused, this gives
            // java.net.ConnectException: Connection refused, while the errorMessage tag holds only
            // the class name.
            String error = cName + ": " + cMsg;

            Logger.debug(TAG, "parseException error: " + error);
            span.setData("error", error);
            span.setTag("errorMessage", throwable.getClass().getName());
        }
        // The status is set to error even when throwable is null.
        span.setStatus(SpanStatus.SPAN_STATUS_ERROR);
    }
}
