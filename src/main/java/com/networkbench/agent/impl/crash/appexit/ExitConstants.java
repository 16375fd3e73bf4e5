/*
 * Shared constants for app-exit collection: storage file names with their temporary companions,
 * stored timestamp keys, per-log entry caps, trace format and type labels, and limits such as the
 * seven-day window and the cap of three traces per pass.
 */
package com.networkbench.agent.impl.crash.appexit;

public final class ExitConstants {
    public static final int ACK_MAX = 16;
    public static final String ADDIT_TIMELINE_FILE = "addit_timeline.log";
    public static final int ADDIT_TIMELINE_MAX = 16;
    public static final String ADDIT_TIMELINE_TMP_FILE = "addit_timeline.log.tmp";
    public static final String ATTACHMENT_PREFIX = "attachment_";
    /**
     * Marks a value that toUtf8OrBase64 had to encode as base64.
     */
    public static final String B64_PREFIX = "b64:";
    public static final String BASELINE_TIMESTAMP_KEY = "appExitReasonBaselineTimestamp";
    public static final String COMMON_TIMELINE_FILE = "common_timeline.log";
    public static final int COMMON_TIMELINE_MAX = 16;
    public static final String COMMON_TIMELINE_TMP_FILE = "common_timeline.log.tmp";
    public static final String EXITS_LOG_FILE = "exits.log";
    public static final int EXITS_MAX = 16;
    public static final int EXIT_RECORD_MAX = 16;
    public static final String EXIT_FINGERPRINT_DIR = "nbs/exit_fp";
    /**
     * These are the only two format labels; TraceResult turns any other label into TEXT.
     */
    public static final String FORMAT_PB = "PB";
    public static final String FORMAT_TEXT = "TEXT";
    /**
     * 1,048,576 bytes, which is 1024 KB.
     */
    public static final long MAX_ATTACHMENT_BYTES = 1048576;
    /**
     * Per-pass cap on native or ANR traces with content, checked by isWithinRetryLimit.
     */
    public static final int MAX_TRACE_RETRY_COUNT = 3;
    public static final String REASON_UNKNOWN = "unknown";
    public static final String RETRY_START_TIMESTAMP_KEY = "appExitTraceRetryStartTimestamp";
    /**
     * Seven days in milliseconds (7 × 24 × 3,600,000).
     */
    public static final long SEVEN_DAYS_MILLIS = 604800000;
    public static final String SESS_TIMELINE_FILE = "sess_timeline.log";
    public static final String SESS_TIMELINE_TMP_FILE = "sess_timeline.log.tmp";
    public static final int SESS_TIMELINE_MAX = 16;
    public static final String TRACE_UPLOAD_ACK_FILE = "trace_upload_ack.log";
    public static final long TRACE_TIMEOUT_MILLIS = 15000;
    public static final String TRAIL_TIMELINE_FILE = "trail_timeline.log";
    public static final String TRAIL_TIMELINE_TMP_FILE = "trail_timeline.log.tmp";
    public static final String TYPE_ANR = "anr";
    public static final String TYPE_ANR_PENDING = "anr_pending";
    public static final String TYPE_CRASH = "crash";
    public static final String TYPE_MAIN = "main";
    public static final String TYPE_NATIVE = "native";

    private ExitConstants() {
    }
}
