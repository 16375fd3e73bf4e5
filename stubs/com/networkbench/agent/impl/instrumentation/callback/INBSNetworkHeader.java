// Stand-in for the Tingyun agent's header callback com.networkbench.agent.impl.instrumentation.callback.INBSNetworkHeader.
package com.networkbench.agent.impl.instrumentation.callback;

import java.util.Map;

public interface INBSNetworkHeader {
    Map<String, String> processHeaderMap(String url, Map<String, String> headers);
}
