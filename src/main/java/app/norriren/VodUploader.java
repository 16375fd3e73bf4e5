package app.norriren;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.sdk.android.vod.upload.v2.UploadTask;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

import java.util.Map;

/**
 * The app's VOD upload manager behind "wanqia/video_vod_upload": holds the one running upload
 * (its pending Dart result, flow id, SDK client and task) and writes the upload log lines.
 */
public final class VodUploader {
    private static final String TAG = "VodUpload";

    /** Set from the app's FLAG_DEBUGGABLE; debug builds also log the INFO lines. */
    public boolean debuggable;
    /** The pending Dart result of the running upload; non-null means busy. */
    public MethodChannel.Result uploadTask;
    /** The flow id of the running upload. */
    public String uploadId;
    public com.alibaba.sdk.android.vod.upload.v2.VodUploader client;
    public UploadTask request;
    /** SystemClock.elapsedRealtime() when the running upload started. */
    public long startTimeMillis;

    /**
     * One log line: event, flow id and the fields as JSON. Lines below WARN are written only in
     * debuggable builds.
     */
    public void logEvent(int priority, String event, String flowId, Map fields) {
        if (priority < Log.WARN && !debuggable) {
            return;
        }
        JSONObject line = new JSONObject();
        try {
            line.put("event", event);
            line.put("flowId", flowId);
            if (fields != null) {
                for (Object entry : fields.entrySet()) {
                    Map.Entry field = (Map.Entry) entry;
                    line.put(String.valueOf(field.getKey()), JSONObject.wrap(field.getValue()));
                }
            }
        } catch (Exception ignored) {
            // A field that JSON cannot hold is left out.
        }
        Log.println(priority, TAG, line.toString());
    }

    /** Milliseconds since the running upload started, or 0 when none is running. */
    public long elapsedSinceStart() {
        long start = startTimeMillis;
        return start == 0L ? 0L : SystemClock.elapsedRealtime() - start;
    }

    /** Cancels the SDK task, if any, and forgets the running upload. */
    public void release() {
        UploadTask task = request;
        request = null;
        if (task != null) {
            Runnable cancel = task.cancelTask;
            task.cancelTask = null;
            if (cancel != null) {
                cancel.run();
            }
        }
        client = null;
        uploadTask = null;
        uploadId = null;
        startTimeMillis = 0L;
    }

    /**
     * The upload auth from the session JSON Dart passes: an optional "data"/"Data" wrapper, keys
     * in camelCase or PascalCase. Returns {videoId, uploadAddress, uploadAuth}; throws when one is
     * missing or blank.
     */
    public static JSONObject normalizeUploadAuth(JSONObject session) throws Exception {
        JSONObject source = session;
        JSONObject wrapped = session.optJSONObject("data");
        if (wrapped == null) {
            wrapped = session.optJSONObject("Data");
        }
        if (wrapped != null) {
            source = wrapped;
        }
        JSONObject auth = new JSONObject();
        auth.put("videoId", required(source, "videoId", "VideoId"));
        auth.put("uploadAddress", required(source, "uploadAddress", "UploadAddress"));
        auth.put("uploadAuth", required(source, "uploadAuth", "UploadAuth"));
        return auth;
    }

    private static String required(JSONObject source, String key, String altKey) {
        String value = source.optString(key, "").trim();
        if (value.isEmpty()) {
            value = source.optString(altKey, "").trim();
        }
        if (value.isEmpty()) {
            throw new IllegalArgumentException("upload auth lacks " + key);
        }
        return value;
    }
}
