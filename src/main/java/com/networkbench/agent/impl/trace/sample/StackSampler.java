/*
 * Samples the given thread's stack at a fixed rate on a single-thread scheduler and keeps the
 * newest samples in a bounded queue. start() sizes the buffer once through configure(), from the
 * ANR timeout minus offset, and then schedules the capture. stop() cancels the task, shuts the
 * scheduler down and empties the queue. A later start() builds a new scheduler but reuses the
 * first configuration. Readers get copies of the queue: getStackTraces trims it to maxCount - 1
 * entries, while snapshot returns it whole.
 */
package com.networkbench.agent.impl.trace.sample;

import com.networkbench.agent.impl.util.AgentConfigValues;
import com.networkbench.agent.impl.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StackSampler {

    private static final String TAG = "ANR.NBSStackService";

    private final int MAX_TIME = 1000 * 10;
    private int interval = 100;
    /**
     * Zero until the first start(), so getStackTraces returns an empty list before then.
     */
    private int maxCount;
    ScheduledFuture<?> scheduledTask;
    private Thread mainThread;
    private ScheduledExecutorService scheduler;
    private final ConcurrentLinkedQueue<StackSample> stackTraceQueue = new ConcurrentLinkedQueue();
    private final Object lock = new Object();
    /**
     * offset 抓取的堆栈离anr 产生的偏差,毫秒。
     */
    private int offset;
    private boolean started;

    public StackSampler(int interval, Thread mainThread, int offset) throws Exception {
        // A zero interval is refused here, since it cannot serve as a fixed-rate period.
        if (interval == 0) throw new Exception("interval ==0 , stop running!!!");
        this.interval = interval;
        this.started = false;
        this.offset = offset;
        createScheduler();
        this.mainThread = mainThread;
    }

    private void createScheduler() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public String toString() {
        return "NBSStackService{" +
                "MAX_TIME=" + MAX_TIME +
                ", isRunning=" + (scheduledTask != null) +
                ", interval=" + interval +
                ", maxCount=" + maxCount +
                ", mainThread=" + mainThread +
                ", scheduler=" + scheduler +
                ", stackTraceQueue=" + stackTraceQueue +
                '}';
    }

    /**
     * 只在首次调用时配置 interval 与 maxCount
     */
    private void configure(int interval) {

        // The started flag survives stop(), so a restart keeps the interval and maxCount chosen
        // the first time.
        if (started) return;

        started = true;

        // -1 splits the timeout into five intervals with six slots: a timeout of 5000 gives
        // interval 1000 and maxCount 6.
        if (this.interval == -1) {
            this.interval = AgentConfigValues.getAnrTimeout() / 5;
            maxCount = 6;
        } else {
            this.interval = interval;
            computeMaxCount(AgentConfigValues.getAnrTimeout() - offset, this.interval);
        }
        Logger.debug(TAG, "interval:" + this.interval + ", maxCount:" + maxCount);
    }


    public synchronized void stop() {
        try {
            if (scheduledTask != null) {
                // cancel(true) interrupts a capture that is in progress.
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdown();
            }
        } catch (Throwable t) {
        }
        stackTraceQueue.clear();
    }

    public List<StackSample> getStackTraces() {
        List<StackSample> result = new ArrayList<>();
        List<StackSample> list = new ArrayList<>(stackTraceQueue);
        // Keeps queue order and only the first maxCount - 1 entries: with maxCount 6 and a full
        // queue, the five oldest are returned and the newest is left out.
        for (int i = 0; i < list.size(); i++) {
            StackSample sample = list.get(i);
            if (i < this.maxCount - 1) {
                result.add(sample);
            }
        }
        return result;
    }

    public void clear() {
        stackTraceQueue.clear();
    }

    /**
     * One more than the number of intervals in maxTime, rounded up: 5000/100 gives 51, and
     * 5000/300 rounds 16.67 up to 17, which gives 18.
     */
    private void computeMaxCount(int maxTime, int interval) {
        if ((maxTime % interval) == 0) {
            maxCount = maxTime / interval + 1;
        } else {
            maxCount = (int) Math.ceil(new Double(maxTime) / new Double(interval)) + 1;
        }
    }

    public synchronized void start() {
        if (scheduledTask != null) {
            return;
        }
        if (scheduler == null || scheduler.isShutdown()) {
            createScheduler();
        }
        // configure must run before scheduling so that a -1 interval is replaced before it is used
        // as the period.
        configure(interval);
        scheduledTask = scheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                // Errors are swallowed because a run that throws would stop scheduleAtFixedRate
                // from running any later capture.
                try {
                    final long timestamp = System.currentTimeMillis();
                    final StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
                    if (stackTraceElements == null) {
                        Logger.debug(TAG, "stackTraceElements : null");
                    }

                    StackSample stackSample = new StackSample(timestamp, stackTraceElements);
                    // Dropping the oldest sample before adding holds the queue at maxCount
                    // entries, and the lock makes this pair atomic with respect to snapshot.
                    synchronized (lock) {
                        if (stackTraceQueue.size() >= maxCount) {
                            stackTraceQueue.poll();
                        }
                        stackTraceQueue.offer(stackSample);
                    }
                } catch (Throwable t) {
                }
            }
        }, 0, interval, TimeUnit.MILLISECONDS);
    }

    public List<StackSample> snapshot(long startTime, long endTime) {
        synchronized (lock) {
            return new ArrayList<StackSample>(stackTraceQueue);
        }
    }
}
