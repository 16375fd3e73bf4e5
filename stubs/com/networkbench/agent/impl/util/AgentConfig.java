// Stand-in for the Tingyun agent's configuration com.networkbench.agent.impl.util.AgentConfig.
package com.networkbench.agent.impl.util;

import android.content.Context;

/** What the agent was started with; NBSAppAgent.startInApplication fills it in. */
public final class AgentConfig {
    private static final AgentConfig instance = new AgentConfig();

    private volatile Context context;
    private volatile boolean enabled;
    private volatile String appKey = "";
    private volatile String deviceId = "";
    private volatile String userId = "";
    private volatile long sdkStartTime;
    private final NetworkContentConfig networkContentConfig = new NetworkContentConfig();

    private AgentConfig() {
    }

    public static AgentConfig getInstance() {
        return instance;
    }

    /** Called once the agent starts: the start time is kept in seconds. */
    public void start(Context context, String appKey, String deviceId) {
        this.context = context;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.sdkStartTime = System.currentTimeMillis() / 1000L;
        this.enabled = true;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    /** Seconds between two harvests. */
    public long getHarvestInterval() {
        return 60L;
    }

    public boolean isAppExitEnabled() {
        return enabled;
    }

    /** The session start used for an exit that has no recorded session: the exit time itself. */
    public long fallbackTimestamp(long exitTimestamp) {
        return exitTimestamp;
    }

    /** Seconds since the epoch when the agent started, 0 before. */
    public long getSdkStartTime() {
        return sdkStartTime;
    }

    /** A positive start time in milliseconds is kept; otherwise now. */
    public long resolveSdkStartTime(long startMillis) {
        return startMillis > 0 ? startMillis : System.currentTimeMillis();
    }

    public NetworkContentConfig getNetworkContentConfig() {
        return networkContentConfig;
    }

    /** Whether request and response contents may be recorded (off until the server turns it on). */
    public static final class NetworkContentConfig {
        private volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
