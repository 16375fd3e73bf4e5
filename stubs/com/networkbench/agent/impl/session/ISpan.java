// Stand-in for the Tingyun agent's span interface com.networkbench.agent.impl.session.ISpan.
package com.networkbench.agent.impl.session;

public interface ISpan {
    void setTag(String key, String value);

    void setMetric(String key, long value, String unit);

    void setData(String key, String value);

    void setStatus(SpanStatus status);

    void finish();
}
