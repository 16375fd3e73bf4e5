/*
 * Keeps a global set of NIMAIListener objects and delivers AI model call and stream call results
 * to them. Each post method logs the result and queues a task on TaskExecutor. Only when
 * NimCore.isV2() is true does it also post an event through EventPoster. The stream path queues
 * ActionRunnable opcode 0, which calls dispatchModelStreamCall and so reaches every listener on
 * the executor's thread.
 */
package com.netease.nimlib.core;

import tasks.DelayedTask;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.executor.TaskExecutor;
import com.netease.nimlib.log.core.wrapper.NimLogger;
import com.netease.nimlib.sdk.ai.NIMAIListener;
import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;
import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;
import com.netease.nimlib.v2.ai.event.AIModelCallEvent;
import com.netease.nimlib.v2.ai.event.AIModelStreamCallEvent;
import com.netease.nimlib.v2.notify.EventPoster;

import java.util.concurrent.CopyOnWriteArraySet;

public class AINotificationCenter {
    /**
     * Copy-on-write, so each notify loop iterates a snapshot, and a listener may add or remove
     * listeners during dispatch without breaking the loop. Adding the same listener twice returns
     * false, and that listener is still called once.
     */
    private static final CopyOnWriteArraySet<NIMAIListener> listeners = new CopyOnWriteArraySet<>();

    public static boolean addListener(NIMAIListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(NIMAIListener listener) {
        return listeners.remove(listener);
    }

    public static void dispatchModelStreamCall(NIMAIModelStreamCallResult result) {
        notifyModelStreamCallListeners(result);
    }

    public static void dispatchModelCall(NIMAIModelCallResult result) {
        notifyModelCallListeners(result);
    }

    public static void postModelCall(NIMAIModelCallResult result) {
        NimLogger.d("NIMAINotificationCenter", "onProxyAIModelCall, result: " + result);
        // Queued before the V2 check, so this task runs in both modes; the V2 event is posted in
        // addition to it, not instead of it.
        TaskExecutor.execute(new DelayedTask(result, 29));

        if (!NimCore.isV2()) {
            return;
        }

        EventPoster.post(new AIModelCallEvent(result));
    }

    private static void notifyModelCallListeners(NIMAIModelCallResult result) {
        for (NIMAIListener listener : listeners) {
            listener.onProxyAIModelCall(result);
        }
    }

    private static void notifyModelStreamCallListeners(NIMAIModelStreamCallResult result) {
        for (NIMAIListener listener : listeners) {
            listener.onProxyAIModelStreamCall(result);
        }
    }

    public static void postModelStreamCall(NIMAIModelStreamCallResult result) {
        NimLogger.d("NIMAINotificationCenter", "onProxyAIModelStreamCall, result: " + result);
        // Opcode 0 makes ActionRunnable call dispatchModelStreamCall with this result on the
        // executor.
        TaskExecutor.execute(new ActionRunnable(result, 0));

        if (!NimCore.isV2()) {
            return;
        }

        EventPoster.post(new AIModelStreamCallEvent(result));
    }
}
