// Stand-in for the NIM SDK's A/B-test settings (server-driven in the SDK; here its defaults).
package com.netease.nimlib.abtest;

public final class AbTestConfig {
    private AbTestConfig() {
    }

    /** Longest wait, in ms, before a scheduled push-session task is dropped. */
    public static long maxDelay() {
        return 5000L;
    }

    public static long connectTimeout() {
        return 5000L;
    }

    public static long readTimeout() {
        return 5000L;
    }

    public static long writeTimeout() {
        return 5000L;
    }

    public static long callTimeout() {
        return 10000L;
    }

    /** How long, in ms, a WebSocket probe waits for its first result. */
    public static long latchTimeout() {
        return 10000L;
    }
}
