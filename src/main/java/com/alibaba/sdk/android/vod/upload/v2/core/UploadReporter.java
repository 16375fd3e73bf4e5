package com.alibaba.sdk.android.vod.upload.v2.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports upload tracking events over HTTP.
 *
 * <p>Fixed fields are sent with every event. Event-specific data goes into
 * the {@code args} sub-map.
 */
public final class UploadReporter {

    /**
     * The application context; TrackingTask also uses it to look up connectivity.
     */
    public final Context context;

    /** Single-thread executor — never blocks the upload flow. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Random per-instance id; the start time is the base of elapsed_ms on every event. */
    public final String sessionId;
    public final long startTimeMs;

    public final String packageName;
    public final String deviceUuid;
    public final String appVersion;
    public final String requestId;
    public final String appName;

    public UploadReporter(Context context) {
        this.context = context.getApplicationContext();
        // Both ids are new for each reporter instance and stay the same for every event it sends.
        this.sessionId = UUID.randomUUID().toString();
        this.requestId = UUID.randomUUID().toString();
        // elapsed_ms counts from here: an event posted 1500 ms after construction sends 1500.
        this.startTimeMs = System.currentTimeMillis();

        this.packageName = this.context.getPackageName();
        this.appName = resolveAppName(this.context);
        this.appVersion = resolveVersionName(this.context);
        // Read from or created in "vod_upload_reporter" preferences, so it survives across
        // reporters and app restarts.
        this.deviceUuid = getOrCreateDeviceUuid(this.context);

    }

    // ═══════════════════════════════════════════════════════════
    // Public tracking methods
    // ═══════════════════════════════════════════════════════════

    /** Reports an upload failure. */
    public final void reportFailure(
            String ut,
            long durationMs,
            String failedPhase,
            String errorConstant,
            String detailedMessage,
            String filePath,
            String vid,
            String iid) {
        // Insertion order is kept, so args are sent as duration_ms, failed_phase, error_code, then
        // the optional fields. failedPhase and errorConstant are put even when null.
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("duration_ms", String.valueOf(durationMs));
        args.put("failed_phase", failedPhase);
        args.put("error_code", errorConstant);
        if (detailedMessage != null) args.put("error_message", detailedMessage);
        if (filePath != null) args.put("fn", filePath);
        if (vid != null) args.put("vid", vid);
        if (iid != null) args.put("iid", iid);
        postEvent(20004, ut, args);
    }

    /** Reports an upload cancellation. */
    public final void reportCancel(String ut, float progress) {
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        // Uses the default locale: 0.5f gives "0.50", or "0,50" where the decimal separator is a
        // comma.
        args.put("cancel_progress", String.format("%.2f", progress));
        postEvent(20008, ut, args);
    }

    // ═══════════════════════════════════════════════════════════
    // Core: assemble fixed fields + dynamic params → fire HTTP
    // ═══════════════════════════════════════════════════════════

    /**
     * Assembles the complete track() request and fires it asynchronously.
     *
     * <p>Uses Single-thread executor -- never blocks the upload flow.
     *
     * @param eventCode event code (e.g. 20002)
     * @param targetUid value sent as the ut field
     * @param args business-specific key-value pairs (maps to "args" field)
     */
    public final void postEvent(int eventCode, String targetUid, LinkedHashMap<String, String> args) {
        // Elapsed time is taken when the event is posted, not when it is sent.
        long elapsedMs = System.currentTimeMillis() - startTimeMs;
        TrackingTask task = new TrackingTask(this, eventCode,
                elapsedMs, targetUid, args);
        // Returns at once. The single executor thread sends events one at a time, in posting
        // order.
        executor.execute(task);
    }

    // ═══════════════════════════════════════════════════════════
    // Fixed field assembly
    // ═══════════════════════════════════════════════════════════

    /**
     * Appends a single key=value pair to the builder with proper URL encoding.
     *
     * <p>Uses {@code URLEncoder.encode(value, "UTF-8")} which encodes:
     *
     * <ul>
     *   <li>Spaces → {@code +}
     *   <li>Chinese characters → {@code %XX} (UTF-8 percent-encoding)
     *   <li>Special chars → {@code %XX}
     * </ul>
     *
     * @param reporter the reporter the parameter belongs to
     * @param builder the StringBuilder to append to
     * @param key the parameter key
     * @param value the parameter value (null-safe: writes empty string for null)
     */
    public static void appendParam(UploadReporter reporter, StringBuilder builder, String key, String value) {
        // "&" goes before every pair except the first. The builder must start empty or hold only
        // earlier pairs.
        if (builder.length() > 0) {
            builder.append("&");
        }
        try {
            builder.append(URLEncoder.encode(key, "UTF-8"));
            builder.append("=");
            // A null value is sent as "key=" rather than being left out.
            builder.append(URLEncoder.encode(value != null ? value : "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Should never happen — fall back to simple concatenation
            builder.append(key).append("=").append(value != null ? value : "");
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Helpers
    // ═══════════════════════════════════════════════════════════

    private static String resolveAppName(Context context) {
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            // Any failure yields an empty name instead of an exception.
            return context.getPackageManager().getApplicationLabel(ai).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String resolveVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName is sent as an empty string.
            return pi.versionName != null ? pi.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String getOrCreateDeviceUuid(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences("vod_upload_reporter", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        // Only the first call on an install creates an id; later calls return the stored one.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * Codes not in this table are sent as "unknown". TrackingTask sets the log level from 20004,
     * 20006 and 20012.
     */
    public static String eventName(int eventCode) {
        switch (eventCode) {
            case 20001:
                return "add_file";
            case 20002:
                return "upload_started";
            case 20003:
                return "upload_succeed";
            case 20004:
                return "upload_failed";
            case 20005:
                return "part_started";
            case 20006:
                return "part_failed";
            case 20007:
                return "part_completed";
            case 20008:
                return "upload_cancel";
            case 20009:
                return "resume_fallback";
            case 20010:
                return "auth_start";
            case 20011:
                return "auth_done";
            case 20012:
                return "auth_fail";
            case 20013:
                return "network_change";
            case 21001:
                return "uploader_init";
            default:
                return "unknown";
        }
    }
}
