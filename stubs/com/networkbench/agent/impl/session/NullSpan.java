// Stand-in for the Tingyun agent's no-op span com.networkbench.agent.impl.session.NullSpan.
package com.networkbench.agent.impl.session;

public class NullSpan implements ISpan {
    @Override
    public void setTag(String key, String value) {
    }

    @Override
    public void setMetric(String key, long value, String unit) {
    }

    @Override
    public void setData(String key, String value) {
    }

    @Override
    public void setStatus(SpanStatus status) {
    }

    @Override
    public void finish() {
    }
}
