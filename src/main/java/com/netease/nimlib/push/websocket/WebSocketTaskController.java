/*
 * Runs PushSessionState tasks one at a time on a single background thread. Before executing a
 * task, it drops the task if more time has passed since its creation than AbTestConfig.maxDelay,
 * or if the device's network type no longer matches the type the task recorded.
 */
package com.netease.nimlib.push.websocket;

import android.os.SystemClock;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.log.core.base.NimLog;
import com.netease.nimlib.util.DeviceInfoUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebSocketTaskController {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runIfValid(PushSessionState task) {
        try {
            long current = SystemClock.elapsedRealtime();
            long threshold = AbTestConfig.maxDelay();
            // For example, a task created at 1000 and checked at 4500 with a threshold of 3000 has
            // a delay of 3500 and is skipped.
            long delay = current - task.getCreateTime();
            if (delay > threshold) {
                NimLog.e(WebSocketTaskController.class.getSimpleName(), "Skipping " + task + " due to excessive delay: " + current + " - " + task.getCreateTime() + " > " + threshold);
                return;
            }

            int networkType = DeviceInfoUtils.getNetworkType(NimCore.getContext());
            if (networkType != task.getNetworkType()) {
                NimLog.e(WebSocketTaskController.class.getSimpleName(), "Skipping " + task + " due to network type changed: " + task.getNetworkType() + " -> " + networkType);
                return;
            }

            // Runs on the caller's thread; only schedule moves it to the executor.
            task.execute();
        } catch (Throwable e) {
            NimLog.e(WebSocketTaskController.class.getSimpleName(), "Exception in scheduleTask", e);
        }
    }

    public void schedule(PushSessionState task) {
        executor.submit(() -> runIfValid(task));
    }

    public void shutdown() {
        try {
            // Already queued tasks still run, but new submissions are rejected.
            executor.shutdown();
        } catch (Throwable e) {
            NimLog.e(WebSocketTaskController.class.getSimpleName(), "Exception in shutdown", e);
        }
    }
}
