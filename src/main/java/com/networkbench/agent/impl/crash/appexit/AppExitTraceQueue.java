/*
 * Holds exit traces in memory as one process-wide instance until they are uploaded. Producers add
 * traces; the uploader drains the whole list, then puts failed traces back at the front through
 * restoreAll, so they stay ahead of newer ones. Batch operations lock on the list itself, and
 * getTraces and drainTraces hand out copies.
 */
package com.networkbench.agent.impl.crash.appexit;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出跟踪队列
 * <p>
 * 队列负责当前内存中退出跟踪的合并、读快照与消费。
 */
final class AppExitTraceQueue {

    private static final AppExitTraceQueue instance = new AppExitTraceQueue();
    /**
     * Batch methods synchronize on this list object, so the field must keep the same instance.
     */
    private final List<AppExitTrace> traces = com.netease.nimlib.amazonaws.regions.a_2.j();

    private AppExitTraceQueue() {
    }

    public static AppExitTraceQueue getInstance() {
        return instance;
    }

    public List<AppExitTrace> getTraces() {
        synchronized (traces) {
            // A copy is returned, so callers can iterate without holding the lock.
            return new ArrayList<>(traces);
        }
    }

    /**
     * 取出全部待处理 traces 并清空队列
     */
    public List<AppExitTrace> drainTraces() {
        synchronized (traces) {
            // The copy is taken before clearing, inside one lock, so no trace is lost or drained
            // twice.
            ArrayList<AppExitTrace> r = new ArrayList<>(traces);
            traces.clear();
            return r;
        }
    }

    /**
     * 判断是否没有任何跟踪
     */
    public boolean hasNoTraces() {
        return isEmpty();
    }

    /**
     * 判断队列是否为空
     */
    public boolean isEmpty() {
        return traces.isEmpty();
    }

    /**
     * 清空待上传缓存
     */
    public void clear() {
        synchronized (traces) {
            traces.clear();
        }
    }

    /**
     * 返回当前队列大小
     */
    public int size() {
        return traces.size();
    }

    /**
     * 追加一条退出跟踪
     */
    public void add(AppExitTrace trace) {
        // Null or invalid traces are silently dropped.
        if (trace != null && trace.isValid()) {
            traces.add(trace);
        }
    }

    /**
     * 批量追加退出跟踪
     */
    public void addAll(List<AppExitTrace> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (traces) {
            // Each item is filtered the same way as in add, so invalid entries never reach the
            // queue.
            for (AppExitTrace item : list) {
                if (item != null && item.isValid()) {
                    traces.add(item);
                }
            }
        }
    }

    /**
     * 恢复一批未上传成功的 traces。
     */
    public void restoreAll(List<AppExitTrace> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (traces) {
            // Restored traces go to the front. For example, a queue of [C] with [A,B] restored
            // becomes [A,B,C]. Unlike addAll, no validity filter is applied here.
            traces.addAll(0, list);
        }
    }

    /**
     * 从队列中批量移除已成功处理的 trace
     */
    public void removeAll(List<AppExitTrace> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (traces) {
            // Removal relies on AppExitTrace equality.
            traces.removeAll(list);
        }
    }
}
