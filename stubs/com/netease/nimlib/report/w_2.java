// Stand-in for NIM's LBS/link reporter (obfuscated name w_2; the lambdas R8 made static).
package com.netease.nimlib.report;

import com.netease.nimlib.push.net.lbs.d_2;

import java.util.HashMap;
import java.util.Map;

public class w_2 {
    public final Map<String, Object> records = new HashMap<>();

    /** Records the address a link used. */
    public static void c(w_2 reporter, String key, d_2.b_2 address) {
        synchronized (reporter.records) {
            reporter.records.put(key, address);
        }
    }

    /** Records a text value of a link. */
    public static void b(w_2 reporter, String key, String value) {
        synchronized (reporter.records) {
            reporter.records.put(key, value);
        }
    }

    /** Records a code value of a link. */
    public static void f(w_2 reporter, int value) {
        synchronized (reporter.records) {
            reporter.records.put("code", value);
        }
    }
}
