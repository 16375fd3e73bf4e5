// Stand-in for the Tingyun agent's HTTP transaction record com.networkbench.agent.impl.instrumentation.NBSTransactionState.
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.NBSAppAgent;

/** One request's timings (ms) and outcome; end() hands it to the agent once. */
public class NBSTransactionState {
    public final String url;
    public final long startTime = System.currentTimeMillis();
    public volatile long endTime;
    public volatile int statusCode;
    public volatile String errorMessage;
    public volatile String ipAddress;
    public volatile int dnsElapse = -1;
    public volatile int tcpHandShakeTime = -1;
    public volatile int sslHandShakeTime = -1;
    public volatile int firstPacketPeriod = -1;
    public volatile int remainPackage = -1;
    public volatile long bytesReceived;
    public volatile boolean okhttp3;
    public volatile boolean tcpDataEnded;
    private boolean ended;

    public NBSTransactionState(String url) {
        this.url = url;
    }

    public void setDnsElapse(int dnsElapse) {
        this.dnsElapse = dnsElapse;
    }

    public void setTcpHandShakeTime(int tcpHandShakeTime) {
        this.tcpHandShakeTime = tcpHandShakeTime;
    }

    public void setSslHandShakeTime(int sslHandShakeTime) {
        this.sslHandShakeTime = sslHandShakeTime;
    }

    public void setFirstPacketPeriod(int firstPacketPeriod) {
        this.firstPacketPeriod = firstPacketPeriod;
    }

    public void setRemainPackage(int remainPackage) {
        this.remainPackage = remainPackage;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setokhttp3(boolean okhttp3) {
        this.okhttp3 = okhttp3;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    /** The call's connection events are over. */
    public void endOkTcpData() {
        tcpDataEnded = true;
    }

    /** Stamps the end if no event did, and records the transaction with the agent (once). */
    public synchronized void end() {
        if (ended) {
            return;
        }
        ended = true;
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        NBSAppAgent.finishedTransactions.add(this);
    }

    @Override
    public String toString() {
        return "NBSTransactionState{url=" + url + ", status=" + statusCode + ", ip=" + ipAddress + ", dns=" + dnsElapse
                + ", tcp=" + tcpHandShakeTime + ", firstPacket=" + firstPacketPeriod + ", remain=" + remainPackage + "}";
    }
}
