// Stand-in for Tingyun APM's NBSInstrumentation (network instrumentation hooks).
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public final class NBSInstrumentation {
    private NBSInstrumentation() {
    }

    /** Without the agent, the connection is returned untouched. */
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
