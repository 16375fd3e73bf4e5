// Stand-in for NetEase Yidun HTProtect's startup state (what the startup collection tasks gathered).
package com.netease.htprotect.startup;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds the device and file info that StartupTask and SafeStartupTask collect, and the latch the
 * two tasks count down when they finish.
 */
public final class StartupState {
    private static volatile Map<String, String> info;
    private static volatile Map<String, String> fileInfo;
    private static volatile CountDownLatch latch;

    private StartupState() {
    }

    public static void setInfo(Map<String, String> value) {
        info = value;
    }

    public static void setFileInfo(Map<String, String> value) {
        fileInfo = value;
    }

    public static Map<String, String> getInfo() {
        return info;
    }

    public static Map<String, String> getFileInfo() {
        return fileInfo;
    }

    public static CountDownLatch getLatch() {
        return latch;
    }

    /**
     * Runs both startup tasks on their own threads and waits for them at most timeoutMs; answers
     * whether both finished in time.
     */
    public static boolean collect(Context context, long timeoutMs) throws InterruptedException {
        info = null;
        fileInfo = null;
        CountDownLatch started = new CountDownLatch(2);
        latch = started;
        start(new StartupTask(context), "htprotect-startup-info");
        start(new SafeStartupTask(context), "htprotect-startup-files");
        return started.await(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private static void start(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }
}
