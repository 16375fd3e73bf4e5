// Stand-in for the NIM SDK's report manager (the steps R8 made static).
package com.netease.nimlib.report;

import com.netease.nimlib.report.extension.ReportExtension;
import com.netease.nimlib.report.model.ReportModel;

public class ReportManager {
    /** Reports one model; the stand-in has no report server, so nothing is sent. */
    public static void reportModel(ReportManager manager, ReportModel model) {
    }

    /** Reports one extension; the stand-in has no report server, so nothing is sent. */
    public static void reportExtension(ReportManager manager, ReportExtension extension) {
    }

    /** Reports the events under one key; the stand-in has no report server, so nothing is sent. */
    public static void reportKey(ReportManager manager, String key) {
    }
}
