/*
 * OkHttp event listener that forwards each overridden event to an optional delegate, then times
 * DNS, TCP connect, TLS, request and response phases and writes them into the NBSTransactionState
 * that OkHttpClientFactory.threadState holds for the calling thread. Start events stamp instance
 * fields with System.currentTimeMillis and end events turn them into durations. The done flag, set
 * at responseBodyEnd, stops further recording until dnsStart calls reset. IP addresses come from,
 * and are added to, the ChatroomService.hostAddresses cache keyed by host. Every step that touches
 * the thread state sits in a catch that swallows any Throwable, so recording errors never reach
 * OkHttp.
 */
package com.networkbench.agent.impl.unitid.tcp;

import cn.unitid.okhttp3.Call;
import cn.unitid.okhttp3.Connection;
import cn.unitid.okhttp3.EventListener;
import cn.unitid.okhttp3.Handshake;
import cn.unitid.okhttp3.HttpUrl;
import cn.unitid.okhttp3.Protocol;
import cn.unitid.okhttp3.Request;
import cn.unitid.okhttp3.Response;

import com.networkbench.agent.impl.log.AgentLogger;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.socket.ChatroomService;
import com.networkbench.agent.impl.unitid.OkHttpClientFactory;
import com.networkbench.agent.impl.util.AgentConfigValues;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public class NBSUnitidHttpTcpListener extends EventListener {
    /**
     * Shared factory that OkHttpClientFactory.createClient installs on clients.
     */
    public static final NBSUnitidHttpTcpFactory FACTORY = new NBSUnitidHttpTcpFactory();
    /**
     * Null when built with the one-argument constructor; every forward checks for null first.
     */
    EventListener delegate;
    /**
     * Once non-empty, connectEnd keeps it instead of looking it up again; reset does not clear it.
     */
    private String ipAddress;
    private String host;
    private boolean https;
    private int port;
    /**
     * Timestamps are epoch milliseconds; zero means not stamped since the last reset, which the
     * header and response checks rely on.
     */
    private long connectStartTime = 0;
    private long sslStartTime;
    private long requestTime;
    private long responseStartTime;
    long dnsStartTime;
    /**
     * Set at the end of the response body; while true, the recording branches skip their work.
     */
    private boolean done = false;


    public NBSUnitidHttpTcpListener(HttpUrl url, EventListener listener) {
        this.host = url.host();
        this.https = url.isHttps();
        this.port = url.port();
        this.delegate = listener;
    }

    /**
     * Leaves https false and delegate null, so events are timed but not forwarded.
     */
    public NBSUnitidHttpTcpListener(HttpUrl url) {
        this.host = url.host();
        this.port = url.port();
    }


    /**
     * Clears the phase timestamps and done so a new call can be timed; dnsStartTime is not cleared
     * because dnsStart sets it just before calling this.
     */
    private void reset() {
        this.connectStartTime = 0;
        this.sslStartTime = 0;
        this.requestTime = 0;
        this.responseStartTime = 0;
        this.done = false;
    }

    public EventListener getListener() {
        return delegate;
    }

    /**
     * endOkTcpData runs even when done is true, since callEnd comes after responseBodyEnd.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (delegate != null) {
            delegate.callEnd(call);
        }
        try {
            NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
            AgentLogger.log("callEnd   " + nbsTransactionState);
            if (nbsTransactionState != null) {
                nbsTransactionState.endOkTcpData();
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (delegate != null) {
            delegate.callFailed(call, ioe);
        }
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        if (delegate != null) {
            delegate.callStart(call);
        }
        AgentLogger.log("callStart   thread name : " + Thread.currentThread().getName());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (delegate != null) {
            delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
        try {
            if (!done) {
                try {
                    if (AgentConfigValues.isEmpty(ipAddress)) {
                        // The host cache filled in dnsEnd is tried first; only when it has no
                        // entry is the connected socket's own address used. The inner catch lets a
                        // failed lookup still record the handshake time below.
                        ipAddress = ChatroomService.hostAddresses.get(host) == null ? "" : ChatroomService.hostAddresses.get(host);
                        if (AgentConfigValues.isEmpty(ipAddress)) {
                            ipAddress = inetSocketAddress.getAddress().getHostAddress();
                        }
                    }
                } catch (Throwable e) {

                }
                NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
                if (nbsTransactionState != null) {
                    // If TLS started, connect time stops at sslStartTime so it leaves out TLS:
                    // connectStart at 1000, secureConnectStart at 1040 and connectEnd at 1200 give
                    // 40. Without TLS it runs to now, so connectEnd at 1050 gives 50.
                    nbsTransactionState.setTcpHandShakeTime(getConnectTime());
                    nbsTransactionState.setIpAddress(ipAddress);
                }
                if (nbsTransactionState != null) {
                    AgentLogger.log("connectEnd  nbsTransactionState :  " + nbsTransactionState);
                }
            }
        } catch (Throwable e) {
        }
    }


    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (delegate != null) {
            delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        if (delegate != null) {
            delegate.connectStart(call, inetSocketAddress, proxy);
        }
        // Once done, a later connect does not overwrite the recorded start time.
        if(done) return;
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        if (delegate != null) {
            delegate.connectionAcquired(call, connection);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (delegate != null) {
            delegate.connectionReleased(call, connection);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> addressList) {
        super.dnsEnd(call, domainName, addressList);
        if (delegate != null) {
            delegate.dnsEnd(call, domainName, addressList);
        }
        try {
            if (!done) {
                AgentLogger.log("hostAddress  " + ipAddress);
                NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
                if (nbsTransactionState != null) {
                    // Only the first resolution for a host is stored, using the first address in
                    // the list; later lookups for that host report the cached address even if DNS
                    // returned a different one.
                    if (!ChatroomService.hostAddresses.containsKey(host)) {
                        ipAddress = addressList.get(0).getHostAddress();
                        nbsTransactionState.setIpAddress(ipAddress);
                        ChatroomService.hostAddresses.put(host, ipAddress);
                    } else {
                        nbsTransactionState.setIpAddress(ChatroomService.hostAddresses.get(host));
                    }
                    // Measured from the stamp taken at the top of dnsStart.
                    nbsTransactionState.setDnsElapse((int) (System.currentTimeMillis() - dnsStartTime));
                    AgentLogger.log("dnsEnd  " + nbsTransactionState);
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        // Stamped before the super and delegate calls, so time spent in the delegate's dnsStart
        // counts toward the DNS time.
        dnsStartTime = System.currentTimeMillis();
        super.dnsStart(call, domainName);
        if (delegate != null) {
            delegate.dnsStart(call, domainName);
        }
        try {
            // This is the only place done is cleared, so after a finished response, recording
            // resumes only for a call that goes through DNS on this listener.
            if (done) {
                reset();
            }

            NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
            if (nbsTransactionState != null) {
                AgentLogger.log("dnsStart   " + nbsTransactionState);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Returns TCP connect time in milliseconds, ending at the TLS start when there is one, else at
     * the moment of the call; see the example in connectEnd.
     */
    public int getConnectTime() {
        long t = System.currentTimeMillis();
        if (sslStartTime > 0) {
            t = sslStartTime;
        }
        long result = t - connectStartTime;
        return (int) result;
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (delegate != null) {
            delegate.requestBodyEnd(call, byteCount);
        }
        try {
            if (!done) {
                // Overwrites the stamp from requestHeadersEnd, so when a body is sent,
                // first-packet time counts from the end of the body rather than from the headers.
                requestTime = System.currentTimeMillis();
                NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
                if (nbsTransactionState != null) {
                    AgentLogger.log("requestBodyEnd  " + nbsTransactionState);
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        if (delegate != null) {
            delegate.requestBodyStart(call);
        }

        try {
            NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
            if (nbsTransactionState != null) {
                AgentLogger.log("requestBodyStart   " + nbsTransactionState);
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        if (delegate != null) {
            delegate.requestHeadersEnd(call, request);
        }
        try {
            if (!done) {
                // Kept only if nothing stamped it since the last reset; requestBodyEnd may still
                // replace it.
                if (requestTime <= 0) {
                    requestTime = System.currentTimeMillis();
                }
                NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
                if (nbsTransactionState != null) {
                    AgentLogger.log("requestHeadersEnd   " + nbsTransactionState);
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        if (delegate != null) {
            delegate.requestHeadersStart(call);
        }
        try {
            NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
            if (nbsTransactionState != null) {
                AgentLogger.log("requestHeadersStart  " + nbsTransactionState);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (delegate != null) {
            delegate.responseBodyEnd(call, byteCount);
        }
        try {
            if (!done) {
                NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
                if (nbsTransactionState != null) {
                    // First-packet time is computed again, and the remaining time runs from the
                    // first response header to now: response headers at 3000 and body end at 3250
                    // give 250, with the end time set to that same now.
                    nbsTransactionState.setFirstPacketPeriod(getFirstPackageTime());
                    long curr = System.currentTimeMillis();
                    nbsTransactionState.setRemainPackage((int) (curr - responseStartTime));
                    nbsTransactionState.setokhttp3(true);
                    nbsTransactionState.setEndTime(curr);
                }
                // Set even when the thread has no transaction state, so this listener stops
                // recording either way.
                done = true;
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        if (delegate != null) {
            delegate.responseBodyStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (delegate != null) {
            delegate.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        if (delegate != null) {
            delegate.responseHeadersStart(call);
        }
        try {
            if (!done) {
                // Only the first header start since the reset is kept, so the first-packet time
                // stays fixed.
                if (responseStartTime <= 0) {
                    responseStartTime = System.currentTimeMillis();
                }
                NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
                if (nbsTransactionState != null) {
                    nbsTransactionState.setFirstPacketPeriod(getFirstPackageTime());
                    AgentLogger.log("responseHeadersStart   " + nbsTransactionState);
                }
            }

        } catch (Throwable e) {
        }
    }

    /**
     * Milliseconds from the request stamp to the first response header: 2000 and 2035 give 35. A
     * zero gap, 2000 and 2000, is reported as 1.
     */
    public int getFirstPackageTime() {
        int firstPackageTime = (int) (responseStartTime - requestTime);
        return firstPackageTime == 0 ? 1 : firstPackageTime;
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (delegate != null) {
            delegate.secureConnectEnd(call, handshake);
        }
        try {
            if (!done) {
                AgentLogger.log("secureConnectEnd : hostName : " + host);
                // getSSlTime reads the clock on each call, so the logged value and the stored
                // value can differ by a millisecond.
                AgentLogger.log("secureConnectEnd : getSSlTime() : " + getSSlTime());
                NBSTransactionState nbsTransactionState = OkHttpClientFactory.threadState.get();
                if (nbsTransactionState != null) {
                    nbsTransactionState.setSslHandShakeTime(getSSlTime());
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        if (delegate != null) {
            delegate.secureConnectStart(call);
        }
        if(done) return;
        // Marks the start of TLS; getConnectTime also uses it as the end of the TCP connect.
        sslStartTime = System.currentTimeMillis();
    }

    /**
     * Time from secureConnectStart to now, called from secureConnectEnd so that it gives the TLS
     * handshake duration.
     */
    public int getSSlTime() {
        long result = System.currentTimeMillis() - sslStartTime;
        return (int) result;
    }
}
