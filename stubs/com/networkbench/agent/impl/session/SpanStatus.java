// Stand-in for the Tingyun agent's span status com.networkbench.agent.impl.session.SpanStatus.
package com.networkbench.agent.impl.session;

public enum SpanStatus {
    SPAN_STATUS_OK, SPAN_STATUS_ERROR
}
