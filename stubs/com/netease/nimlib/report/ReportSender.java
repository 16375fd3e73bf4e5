// Stand-in for the NIM SDK's report sender.
package com.netease.nimlib.report;

import com.netease.nimlib.report.model.ReportEvent;

public final class ReportSender {
    private ReportSender() {
    }

    /** Sends one event to the report server; the stand-in has no report server, so nothing is sent. */
    public static void sendEvent(ReportEvent event) {
    }
}
