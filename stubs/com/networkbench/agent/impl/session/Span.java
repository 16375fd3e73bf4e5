// Stand-in for the Tingyun agent's recording span com.networkbench.agent.impl.session.Span.
package com.networkbench.agent.impl.session;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps its tags, metrics and data; finish stamps the end and hands it to the finished list. */
public class Span implements ISpan {
    public final String name;
    public final String operation;
    public final long startTime = System.currentTimeMillis();
    public volatile long endTime;
    public final Map<String, String> tags = new ConcurrentHashMap<>();
    public final Map<String, Long> metrics = new ConcurrentHashMap<>();
    public final Map<String, String> data = new ConcurrentHashMap<>();
    public volatile SpanStatus status = SpanStatus.SPAN_STATUS_OK;
    private final List<Span> finished;

    public Span(String name, String operation, List<Span> finished) {
        this.name = name;
        this.operation = operation;
        this.finished = finished;
    }

    @Override
    public void setTag(String key, String value) {
        tags.put(key, value);
    }

    @Override
    public void setMetric(String key, long value, String unit) {
        metrics.put(key, value);
    }

    @Override
    public void setData(String key, String value) {
        data.put(key, value);
    }

    @Override
    public void setStatus(SpanStatus status) {
        this.status = status;
    }

    @Override
    public void finish() {
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
            finished.add(this);
        }
    }
}
