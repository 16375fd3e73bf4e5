// Stand-in for NIM's event reporter (obfuscated name p_2; the lambda R8 made static).
package com.netease.nimlib.report;

import com.netease.nimlib.report.extension.i_2;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    public final List<i_2> events = new ArrayList<>();

    /** Queues one extension event for the next report. */
    public static void e(p_2 reporter, Object key, i_2 event) {
        synchronized (reporter.events) {
            reporter.events.add(event);
        }
    }
}
