// Stand-in for the NIM SDK's network reporter (the step R8 made static).
package com.netease.nimlib.report;

public class NetReporter {
    /** Reports one network event; the stand-in has no report server, so nothing is sent. */
    public static void report(NetReporter reporter, String event) {
    }
}
