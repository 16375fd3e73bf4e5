/*
 * Collects the app's recorded process exits from ActivityManager on API 30 and above, turns each
 * new or retriable one into an AppExitTrace and hands it to AppExitTraceQueue. collectAfterInit
 * and collectAsync check configuration and then run collect on AsyncTaskRunner. collect reads the
 * baseline and retry-start timestamps from ExitStateStore and selects exits newer than the
 * baseline, plus older native or ANR exits that the ack store has not recorded. It reads trace
 * streams for those reasons up to the configured size and then moves the baseline forward.
 * buildTrace fills in session, exit UUID, trail and snapshot data from ExitFingerprintStore, keyed
 * by sanitized process name, pid and timestamp. Failures are logged or dropped rather than thrown
 * to the caller.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.log.AgentLogger;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfigValues;
import com.networkbench.agent.impl.util.ExitStateStore;
import com.networkbench.agent.impl.util.TryCatchRunnable;
import com.networkbench.agent.impl.util.concurrent.AsyncTaskRunner;
import com.google.gson.JsonArray;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

public final class AppExitReasonCollector {
    private static final String SUBREASON_PREFIX = "subreason=";
    private static final String TAG = "NBSAppExitReasonCollector";

    private AppExitReasonCollector() {
    }

    /**
     * True only when both the byte size and the KB limit are positive and the size fits in
     * limit*1024, multiplied in long so a large limit cannot overflow; e.g. a 2048 KB limit allows
     * up to 2,097,152 bytes, and size 0 is rejected.
     */
    public static boolean isWithinSizeLimit(int i, int i2) {
        return i2 > 0 && i > 0 && ((long) i) <= ((long) i2) * 1024;
    }

    /**
     * Non-positive input gives 0, and a long product above Integer.MAX_VALUE is clamped; e.g. 2048
     * gives 2,097,152, while 3,000,000 KB (3,072,000,000 bytes) gives 2,147,483,647.
     */
    public static int kbToBytes(int i) {
        return i <= 0 ? 0 : 2147483647L < ((long) i) * 1024 ? Integer.MAX_VALUE : (int) (((long) i) * 1024);
    }

    /**
     * Runs synchronously and does nothing below API 30 or when AgentConfigValues.shouldCollect
     * refuses; callers normally reach it through collectAsync.
     */
    public static void collect(Context context) {
        ExitTraceReader.TraceResult exitTrace;
        try {
            if (context != null && Build.VERSION.SDK_INT >= 30 && AgentConfigValues.shouldCollect(context)) {
                ExitStateStore exitStateStore = new ExitStateStore(context);
                List<ApplicationExitInfo> queryExitInfos = queryExitInfos(context);
                if (queryExitInfos != null) {
                    // Holds the cutoff, now minus seven days, not the current time: exits older
                    // than it are never queued and fingerprint records older than it are pruned.
                    long currentTimeMillis = System.currentTimeMillis() - ExitConstants.SEVEN_DAYS_MILLIS;
                    try {
                        // A pruning failure is ignored so that a storage error cannot stop
                        // collection.
                        ExitFingerprintStore.pruneAll(context, currentTimeMillis);
                    } catch (Throwable th) {
                    }
                    long baselineTimestamp = exitStateStore.getBaselineTimestamp();
                    if (baselineTimestamp <= 0) {
                        // First run: the newest exit becomes the baseline
                        if (!queryExitInfos.isEmpty()) {
                            // Element 0 is taken as the newest exit, relying on the newest-first
                            // order of the platform's exit history.
                            ApplicationExitInfo applicationExitInfo = queryExitInfos.get(0);
                            if (applicationExitInfo != null) {
                                long timestamp = applicationExitInfo.getTimestamp();
                                exitStateStore.setBaselineTimestamp(timestamp);
                                // Setting the retry start to the baseline means later runs never
                                // retry exits older than this first-seen exit.
                                exitStateStore.setRetryStartTimestamp(timestamp);
                                // On a first run at most this one exit is reported, and only if it
                                // is inside the seven-day window; older history is absorbed into
                                // the baseline without events.
                                if (timestamp >= currentTimeMillis) {
                                    ArrayList arrayList = new ArrayList(1);
                                    ExitTraceReader.TraceResult traceResult = ExitTraceReader.TraceResult.EMPTY;
                                    if (isNativeOrAnrReason(applicationExitInfo.getReason())) {
                                        traceResult = readAttachment(applicationExitInfo);
                                    }
                                    addEventToList(context, applicationExitInfo, buildTrace(context, applicationExitInfo, traceResult), arrayList);
                                    AppExitTraceQueue.getInstance().addAll(arrayList);
                                }
                            }
                        }
                    } else {
                        long retryStartTimestamp = exitStateStore.getRetryStartTimestamp();
                        // A stored baseline with no retry start adopts the baseline as the retry
                        // start, so retries begin from that point.
                        if (retryStartTimestamp <= 0) {
                            exitStateStore.setRetryStartTimestamp(baselineTimestamp);
                            retryStartTimestamp = baselineTimestamp;
                        }
                        ArrayList arrayList2 = new ArrayList();
                        Iterator<ApplicationExitInfo> it = queryExitInfos.iterator();
                        // Starts at the baseline and only grows, so the baseline can only move
                        // forward.
                        long latestTimestamp = baselineTimestamp;
                        while (it.hasNext()) {
                            ApplicationExitInfo next = it.next();
                            if (next != null) {
                                long timestamp2 = next.getTimestamp();
                                if (timestamp2 > latestTimestamp) {
                                    latestTimestamp = timestamp2;
                                }
                                // Older exits are retried while their trace has not been recorded yet
                                boolean isRetry = timestamp2 <= baselineTimestamp && shouldRecordExit(timestamp2, currentTimeMillis, retryStartTimestamp, isNativeOrAnrReason(next.getReason()), isAlreadyRecorded(context, next));
                                // Selected when newer than the baseline or an eligible retry, and
                                // in both cases inside the seven-day window. Example: baseline
                                // 1000, retry start 800, cutoff 500: an unacknowledged ANR at 900
                                // is retried, while one at 700 is skipped because it predates the
                                // retry start.
                                if ((timestamp2 > baselineTimestamp || isRetry) && timestamp2 >= currentTimeMillis) {
                                    arrayList2.add(next);
                                }
                            }
                        }
                        // When nothing qualifies, the baseline still advances if a newer exit was
                        // seen, so those exits are not looked at again.
                        if (arrayList2.isEmpty()) {
                            if (latestTimestamp > baselineTimestamp) {
                                exitStateStore.setBaselineTimestamp(latestTimestamp);
                            }
                        } else {
                            // Read once so every trace in this pass uses the same limit.
                            int maxAttachmentSizeKB = getMaxAttachmentSizeKB();
                            ArrayList arrayList3 = new ArrayList(arrayList2.size());
                            // Counts native or ANR traces that produced content; once it reaches
                            // MAX_TRACE_RETRY_COUNT the remaining exits in this pass are reported
                            // without a trace.
                            int i = 0;
                            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                                ApplicationExitInfo applicationExitInfo2 = (ApplicationExitInfo) arrayList2.get(i2);
                                boolean isNativeOrAnrReason2 = isNativeOrAnrReason(applicationExitInfo2.getReason());
                                // Recomputed for each exit so that isAfterBaseline can let retried
                                // exits, which are not newer than the baseline, through
                                // addEventIfNeeded.
                                boolean isRetry2 = applicationExitInfo2.getTimestamp() <= baselineTimestamp ? shouldRecordExit(applicationExitInfo2.getTimestamp(), currentTimeMillis, retryStartTimestamp, isNativeOrAnrReason2, isAlreadyRecorded(context, applicationExitInfo2)) : false;
                                // A trace stream is read only for native or ANR exits while fewer
                                // than three traces with content have been read in this pass.
                                if (!isWithinRetryLimit(i, isNativeOrAnrReason2)) {
                                    exitTrace = ExitTraceReader.TraceResult.EMPTY;
                                } else if (isNativeOrAnrReason2) {
                                    exitTrace = readTrace(applicationExitInfo2, maxAttachmentSizeKB);
                                } else {
                                    exitTrace = ExitTraceReader.TraceResult.EMPTY;
                                }
                                // Oversized traces come back with empty text and bytes, so they do
                                // not count toward the cap.
                                if (isNativeOrAnrReason2 && hasContent(exitTrace)) {
                                    i++;
                                }
                                // The flag from isAfterBaseline is used only for traces that do
                                // not need an ack check.
                                addEventIfNeeded(context, applicationExitInfo2, buildTrace(context, applicationExitInfo2, exitTrace), isAfterBaseline(applicationExitInfo2.getTimestamp(), baselineTimestamp, isRetry2), arrayList3);
                            }
                            // Batched traces are queued together here; non-batched ones were
                            // already queued one by one inside addEventIfNeeded.
                            AppExitTraceQueue.getInstance().addAll(arrayList3);
                            // The baseline moves only after the events are queued, so if anything
                            // throws earlier the same exits are considered again on the next run.
                            exitStateStore.setBaselineTimestamp(latestTimestamp);
                        }
                    }
                }
            }
        } catch (Throwable th2) {
            AgentLogger.error("NBSAppExitReasonCollector collect failed", th2);
        }
    }

    @SuppressLint({"NewApi"})
    private static boolean isNativeOrAnrReason(int i) {
        // The reasons that carry a trace stream.
        return i == ApplicationExitInfo.REASON_ANR || i == ApplicationExitInfo.REASON_CRASH_NATIVE;
    }

    /**
     * True only for native or ANR exits while the count is below MAX_TRACE_RETRY_COUNT; counts 0,
     * 1 and 2 pass and 3 fails.
     */
    public static boolean isWithinRetryLimit(int i, boolean z) {
        return z && i < ExitConstants.MAX_TRACE_RETRY_COUNT;
    }

    /**
     * Starts asynchronous collection only when app-exit collection is enabled and an app key is
     * set; errors are logged, not thrown.
     */
    public static void collectAfterInit(Context context) {
        try {
            if (context != null && AgentConfig.getInstance().isAppExitEnabled()) {
                if (!TextUtils.isEmpty(AgentConfig.getInstance().getAppKey())) {
                    collectAsync(context);
                }
            }
        } catch (Throwable th) {
            AgentLogger.error("NBSAppExitReasonCollector collectAfterInitAsync failed", th);
        }
    }

    @SuppressLint({"NewApi"})
    private static List<ApplicationExitInfo> queryExitInfos(Context context) {
        // Returns null when the service is missing or the query throws, and collect then skips the
        // whole run.
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager == null) {
                return null;
            }
            return SdkCompat.getHistoricalExitReasons(activityManager, context.getPackageName());
        } catch (Throwable th) {
            AgentLogger.error("NBSAppExitReasonCollector getHistoricalProcessExitReasons failed", th);
            return null;
        }
    }

    @SuppressLint({"NewApi"})
    public static boolean shouldRecordExit(long j, long j2, long j3, boolean z, boolean z2) {
        return j >= j2 && j >= j3 && z && !z2;
    }

    /**
     * The add flag for an event: true when the exit is newer than the baseline or is a retry.
     */
    public static boolean isAfterBaseline(long j, long j2, boolean z) {
        return j > j2 || z;
    }

    /**
     * Wraps collect in a TryCatchRunnable on AsyncTaskRunner; a null context schedules nothing,
     * and a failure to schedule is logged.
     */
    public static void collectAsync(Context context) {
        if (context == null) {
            return;
        }
        try {
            AsyncTaskRunner.getInstance().execute(new TryCatchRunnable() {
                @Override
                public void tryCatchRun() {
                    AppExitReasonCollector.collect(context);
                }
            });
        } catch (Throwable th) {
            AgentLogger.error("NBSAppExitReasonCollector collectAsync failed", th);
        }
    }

    @SuppressLint({"NewApi"})
    private static int extractSubreason(ApplicationExitInfo applicationExitInfo) {
        if (applicationExitInfo != null) {
            try {
                return parseSubreason(applicationExitInfo.toString());
            } catch (Throwable th) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Parses an optional minus sign and digits after the first "subreason=". Returns 0 for null or
     * empty input, a missing key, no digits, a lone minus sign or an int overflow; e.g.
     * "subreason=13," gives 13, "subreason=-4," gives -4 and "subreason=x" gives 0.
     */
    public static int parseSubreason(String str) {
        int i;
        int parseInt;
        if (str == null || str.length() == 0) {
            return 0;
        }
        int indexOf = str.indexOf(SUBREASON_PREFIX);
        if (indexOf < 0) {
            return 0;
        }
        // Marks the first character after the prefix; the parsed substring starts here, so a
        // leading minus sign stays in it.
        int length = indexOf + SUBREASON_PREFIX.length();
        if (length < str.length() && str.charAt(length) == '-') {
            i = indexOf + SUBREASON_PREFIX.length() + 1;
        } else {
            i = length;
        }
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt >= '0' && charAt <= '9') {
                i++;
            } else {
                break;
            }
        }
        if (i > length) {
            // A lone minus sign carries no number
            if (i == indexOf + SUBREASON_PREFIX.length() + 1 && str.charAt(length) == '-') {
                return 0;
            }
            try {
                parseInt = Integer.parseInt(str.substring(length, i));
            } catch (Throwable th) {
                return 0;
            }
        } else {
            parseInt = 0;
        }
        return parseInt;
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    @SuppressLint({"NewApi"})
    private static ExitTraceReader.TraceResult readTrace(ApplicationExitInfo applicationExitInfo, int i) {
        try {
            return ExitTraceReader.read(applicationExitInfo.getTraceInputStream(), getTraceFormat(applicationExitInfo), kbToBytes(i));
        } catch (Throwable th) {
            return ExitTraceReader.TraceResult.EMPTY;
        }
    }

    @SuppressLint({"NewApi"})
    public static String getTraceFormat(ApplicationExitInfo applicationExitInfo) {
        return (applicationExitInfo == null || applicationExitInfo.getReason() != 5 || Build.VERSION.SDK_INT < 31) ? ExitConstants.FORMAT_TEXT : ExitConstants.FORMAT_PB;
    }

    @SuppressLint({"NewApi"})
    private static AppExitTrace buildTrace(Context context, ApplicationExitInfo applicationExitInfo, ExitTraceReader.TraceResult traceResult) {
        byte[] processStateSummary;
        String base64;
        String nullToEmpty = nullToEmpty(applicationExitInfo.getProcessName());
        int reasonCode = ExitCodeMapper.toReasonCode(applicationExitInfo.getReason());
        int importanceCode = ExitCodeMapper.toImportanceCode(applicationExitInfo.getImportance());
        String description = applicationExitInfo.getDescription();
        try {
            processStateSummary = applicationExitInfo.getProcessStateSummary();
        } catch (Throwable th) {
            processStateSummary = null;
        }
        String exitUuid = "";
        // The process state summary is kept as text when it is valid UTF-8 and otherwise as
        // prefixed base64; a missing or empty summary gives "".
        if (processStateSummary == null || processStateSummary.length <= 0) {
            base64 = "";
        } else {
            base64 = toUtf8OrBase64(processStateSummary);
        }
        // Text and bytes are dropped when the reported size is over the limit, but the size in KB
        // is still sent; e.g. 3,000,000 bytes against a 2048 KB limit gives empty content and 2930
        // KB.
        int i = traceResult == null ? 0 : traceResult.size;
        String str = (!isAttachmentSizeAllowed(i) || traceResult == null || traceResult.text == null) ? "" : traceResult.text;
        byte[] bArr = isAttachmentSizeAllowed(i) ? traceResult != null ? traceResult.bytes == null ? new byte[0] : traceResult.bytes : new byte[0] : new byte[0];
        String str2 = traceResult != null ? traceResult.format : ExitConstants.FORMAT_TEXT;
        int bytesToKb = bytesToKb(i);
        // This sanitized name is the key for every store lookup and for the snapshot.
        String sanitizeProcessName = ExitFingerprintStore.sanitizeProcessName(applicationExitInfo.getProcessName(), context.getPackageName());
        String str3 = "";
        // Without a resolved session, the timestamp is AgentConfig's fallback for the exit time.
        long resolveTimestamp = resolveTimestamp(0L, applicationExitInfo.getTimestamp());
        try {
            ExitFingerprintStore.ResolvedSession resolveSessionAt = ExitFingerprintStore.resolveSessionAt(context, sanitizeProcessName, applicationExitInfo.getPid(), applicationExitInfo.getTimestamp());
            if (resolveSessionAt != null) {
                str3 = resolveSessionAt.uuid;
                resolveTimestamp = resolveTimestamp(resolveSessionAt.timestamp, applicationExitInfo.getTimestamp());
            }
        } catch (Throwable th2) {
        }
        try {
            String matchExitUuid = ExitFingerprintStore.matchExitUuid(context, sanitizeProcessName, applicationExitInfo.getPid(), applicationExitInfo.getTimestamp(), applicationExitInfo.getReason());
            if (matchExitUuid != null) {
                exitUuid = matchExitUuid;
            }
        } catch (Throwable th3) {
        }
        JsonArray jsonArray = new JsonArray();
        try {
            JsonArray resolveTrailAt = ExitFingerprintStore.resolveTrailAt(context, sanitizeProcessName, applicationExitInfo.getPid(), applicationExitInfo.getTimestamp());
            if (resolveTrailAt != null) {
                jsonArray = resolveTrailAt;
            }
        } catch (Throwable th4) {
        }
        AppExitTrace appExitTrace = new AppExitTrace(applicationExitInfo.getTimestamp(), reasonCode, applicationExitInfo.getStatus(), importanceCode, applicationExitInfo.getPid(), applicationExitInfo.getPss(), applicationExitInfo.getRss(), applicationExitInfo.getTimestamp(), nullToEmpty, description, base64, str, bArr, str2, bytesToKb, resolveTimestamp, str3, exitUuid, extractSubreason(applicationExitInfo));
        appExitTrace.setTrail(jsonArray);
        appExitTrace.setProcessKey(sanitizeProcessName);
        appExitTrace.setSnapshot(AppExitSnapshot.getSnapshot(context, sanitizeProcessName, applicationExitInfo.getPid(), applicationExitInfo.getTimestamp()));
        return appExitTrace;
    }

    @SuppressLint({"NewApi"})
    private static ExitTraceReader.TraceResult readAttachment(ApplicationExitInfo applicationExitInfo) {
        return readTrace(applicationExitInfo, getMaxAttachmentSizeKB());
    }

    public static boolean isAttachmentSizeAllowed(int i) {
        return isWithinSizeLimit(i, getMaxAttachmentSizeKB());
    }

    /**
     * Rounds up, so 1 byte is 1 KB and 1025 bytes is 2 KB; non-positive input gives 0.
     */
    public static int bytesToKb(int i) {
        return i <= 0 ? 0 : (int) Math.ceil(((double) i) / 1024.0d);
    }

    /**
     * Uses the harvest configuration's limit when the agent and its configuration exist;
     * otherwise, or on any throw, it uses 2048 KB.
     */
    private static int getMaxAttachmentSizeKB() {
        try {
            if (NBSAgent.getImpl() != null) {
                HarvestConfiguration harvestConfiguration = NBSAgent.getImpl().getHarvestConfiguration();
                if (harvestConfiguration != null) {
                    return harvestConfiguration.getExitAttachmentMaxSizeKB();
                }
            }
        } catch (Throwable th) {
        }
        return 2048;
    }

    @SuppressLint({"NewApi"})
    private static void addEvent(Context context, ApplicationExitInfo applicationExitInfo, AppExitTrace appExitTrace) {
        addEventIfNeeded(context, applicationExitInfo, appExitTrace, true, null);
    }

    @SuppressLint({"NewApi"})
    private static void addEventWithFlag(Context context, ApplicationExitInfo applicationExitInfo, AppExitTrace appExitTrace, boolean z) {
        addEventIfNeeded(context, applicationExitInfo, appExitTrace, z, null);
    }

    @SuppressLint({"NewApi"})
    private static void addEventToList(Context context, ApplicationExitInfo applicationExitInfo, AppExitTrace appExitTrace, List<AppExitTrace> list) {
        addEventIfNeeded(context, applicationExitInfo, appExitTrace, true, list);
    }

    @SuppressLint({"NewApi"})
    private static void addEventIfNeeded(Context context, ApplicationExitInfo applicationExitInfo, AppExitTrace appExitTrace, boolean z, List<AppExitTrace> list) {
        boolean z2;
        try {
            if (appExitTrace == null) {
                return;
            }
            if (appExitTrace.needsAckCheck()) {
                z2 = !AppExitTraceUploadAckStore.isUploaded(context, ExitFingerprintStore.sanitizeProcessName(applicationExitInfo.getProcessName(), context.getPackageName()), appExitTrace);
            } else {
                z2 = z;
            }
            if (!z2) {
                return;
            }
            if (!appExitTrace.isBatched() || list == null) {
                AppExitTraceQueue.getInstance().add(appExitTrace);
            } else {
                list.add(appExitTrace);
            }
        } catch (Throwable th) {
            AgentLogger.error("NBSAppExitReasonCollector addEventIfNeeded failed", th);
        }
    }

    @SuppressLint({"NewApi"})
    private static boolean isAlreadyRecorded(Context context, ApplicationExitInfo applicationExitInfo) {
        if (context == null || applicationExitInfo == null) {
            return false;
        }
        try {
            return AppExitTraceUploadAckStore.isUploaded(context, ExitFingerprintStore.sanitizeProcessName(applicationExitInfo.getProcessName(), context.getPackageName()), applicationExitInfo.getPid() + "|" + applicationExitInfo.getTimestamp());
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean hasContent(ExitTraceReader.TraceResult traceResult) {
        // Relies on bytes never being null in TraceResult; EMPTY and oversized results count as
        // having no content.
        return traceResult != null && (traceResult.bytes.length > 0 || (traceResult.text != null && traceResult.text.length() > 0));
    }

    /**
     * A positive j is returned as is; otherwise AgentConfig supplies a fallback for j2, and j2
     * itself is returned if that call throws.
     */
    public static long resolveTimestamp(long j, long j2) {
        if (j > 0) {
            return j;
        }
        try {
            return AgentConfig.getInstance().fallbackTimestamp(j2);
        } catch (Throwable th) {
            return j2;
        }
    }

    /**
     * The decoder uses REPORT for malformed and unmappable input, so invalid UTF-8 throws and
     * falls through to base64; e.g. the bytes of "ok" give "ok", while a single 0xFF byte gives
     * "b64:/w".
     */
    public static String toUtf8OrBase64(byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            return "";
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bArr)).toString();
        } catch (Throwable th) {
            try {
                return ExitConstants.B64_PREFIX + Base64.getEncoder().withoutPadding().encodeToString(bArr).replace("\n", "").replace("\r", "");
            } catch (Throwable th2) {
                return "";
            }
        }
    }
}
