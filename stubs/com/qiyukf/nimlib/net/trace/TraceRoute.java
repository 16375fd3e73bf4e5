// Stand-in for the Qiyu (Unicorn) SDK's trace-route diagnostics (the step R8 made static).
package com.qiyukf.nimlib.net.trace;

public class TraceRoute {
    /** Traces the route to one host; the stand-in SDK runs no trace route. */
    public static void traceHost(TraceRoute trace, String host) {
    }
}
