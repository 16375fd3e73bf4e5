// Stand-in for the Tingyun agent's body callback com.networkbench.agent.impl.instrumentation.callback.INBSNetworkBody.
package com.networkbench.agent.impl.instrumentation.callback;

public interface INBSNetworkBody {
    String processBody(String url, String body);
}
