// Stand-in for the NIM SDK's scheduled push-session task.
package com.netease.nimlib.push.websocket;

public abstract class PushSessionState {
    /** SystemClock.elapsedRealtime() when the task was made. */
    public abstract long getCreateTime();

    /** The network type the task was made on. */
    public abstract int getNetworkType();

    public abstract void execute();
}
