// Stand-in for the NIM SDK's network task.
package com.netease.nimlib.network;

public class NetworkTask {
    /** Runs the task; the stand-in holds no pending work. */
    public void execute() {
    }
}
