/*
 * Turns the stack samples captured by a StackSampler into an ANR trace. The sample list is taken
 * once at construction, filtered in run() by each sample's top frame, and dropped entirely if
 * fewer than half survive. Surviving samples are attached to the TraceData, a pending ANR
 * fingerprint is recorded and the trace file is written. A StackCollector run is then timed into a
 * StackSession registered under the trace id. The final ANR fingerprint is recorded only when all
 * of that completes; any earlier exception is logged at debug and ends the task.
 */
package com.networkbench.agent.impl.trace;

import com.networkbench.agent.impl.crash.appexit.ExitFingerprintStore;
import com.networkbench.agent.impl.log.LogProvider;
import com.networkbench.agent.impl.log.LogWriter;
import com.networkbench.agent.impl.trace.sample.StackSample;
import com.networkbench.agent.impl.trace.sample.StackSampler;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfigValues;
import com.networkbench.agent.impl.util.AgentException;
import com.networkbench.agent.impl.util.TraceFileWriter;

import java.util.Iterator;
import java.util.List;

public class StackTraceTask extends BaseTask implements Runnable {
    private TraceData traceData;
    private static LogWriter logger = LogProvider.getLogger();
    private List<StackSample> stackTraces;
    private StackCollector collector;

    public StackTraceTask(TraceData traceData, StackSampler stackSampler) {
        this.traceData = traceData;
        // getStackTraces returns a fresh list, so the filtering in run() removes entries from this
        // copy, not from the sampler's queue.
        this.stackTraces = stackSampler.getStackTraces();
        this.collector = new StackCollector();
    }

    @Override
    public void cancel() {
        if (collector != null) {
            logger.debug("TraceFileRunnable run cancle invoked");
            collector.cancel();
        }
    }

    @Override
    public void run() {

        try {
            int oriSize = stackTraces.size();
            logger.debug("this.stacktraces size: " + oriSize);
            final List<StackSample> stacks = filterStacks(stackTraces);

            // Example: with 10 samples, 6 filtered gives 0.4 and aborts, while 5 filtered gives
            // 0.5 and continues. An empty input gives 0/0.0, which is NaN and compares false, so
            // the task continues.
            int newSize = stacks.size();
            // 过滤掉anr采集的堆栈，如果有超过50%符合过滤结果，直接不报。
            if (newSize / (double) oriSize < 0.5) {
                throw new AgentException("stack trace is less than 50% of the original size, skip collection");
            }

            traceData.setStackSamples(stacks);
            try {
                // Failures of the fingerprint store are swallowed so they cannot stop the trace
                // file from being written.
                ExitFingerprintStore.recordAnrPending(
                        AgentConfig.getInstance().getContext(),
                        traceData.getFingerprint()
                );
            } catch (Throwable ignore) {
            }
            TraceFileWriter.write(traceData);

            collector.collect(AgentConfig.getInstance().getContext());
            StackSession stackSession = new StackSession();
            stackSession.startTime = collector.getStartTime();
            stackSession.endTime = collector.getEndTime();
            TraceRegistry.getInstance().sessions.put(traceData.getId(), stackSession);
        } catch (Throwable e) {
            logger.debug("traceFileRunnable:" + e.getMessage());
            return;
        }

        try {
            ExitFingerprintStore.recordAnr(
                    AgentConfig.getInstance().getContext(),
                    traceData.getFingerprint()
            );
        } catch (Throwable ignore) {
        }
    }

    /**
     * 移除栈顶帧命中过滤规则的堆栈
     */
    private List<StackSample> filterStacks(List<StackSample> stacks) {
        // Only the first frame of each trace is tested, and samples with an empty trace are kept;
        // the list is modified in place.
        Iterator<StackSample> iterator = stacks.iterator();
        while (iterator.hasNext()) {
            StackSample sample = iterator.next();

            StackTraceElement[] stackTraceElements = sample.getStackTrace();
            if (stackTraceElements.length > 0) {
                if (AgentConfigValues.isFilteredFrame(stackTraceElements[0].toString())) {
                    iterator.remove();
                }
            }
        }

        return stacks;
    }
}
