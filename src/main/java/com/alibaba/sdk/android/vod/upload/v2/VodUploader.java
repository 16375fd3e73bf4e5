/*
 * Validates a file, picks an upload kind and starts the auth request whose callback performs the
 * OSS upload. uploadFile rejects disposed, missing, directory and empty inputs by posting an error
 * to the main thread. It detects images by extension and looks up a saved checkpoint for videos.
 * createUpload builds the shared cancel flag and client holder, wraps them in the returned
 * UploadTask, and queues the auth request with an UploadAuthCallback. The constructor also reports
 * the configuration and starts network monitoring.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import checkpoint.SavedRecord;
import listener.UploadResultListener;
import network.NetworkListener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.v2.core.CheckpointStore;
import com.alibaba.sdk.android.vod.upload.v2.core.NetworkCallbackImpl;
import com.alibaba.sdk.android.vod.upload.v2.core.NetworkState;
import com.alibaba.sdk.android.vod.upload.v2.core.OssUploadClient;
import com.alibaba.sdk.android.vod.upload.v2.core.UploadReporter;
import com.google.android.gms.common.g_2;
import com.xiaomi.push.i2_2;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * VOD 上传器主实例
 */
public final class VodUploader {

    /**
     * Lowercase extensions treated as images; images skip the checkpoint lookup and use the
     * create-image auth type.
     */
    public static final HashSet IMAGE_EXTENSIONS = new HashSet(Arrays.asList(new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"}));

    public final Context context;
    public final UploadConfig config;
    public final i2_2 taskQueue;
    /**
     * Checked before each new upload and again when auth returns; once true, new uploads fail with
     * a disposed error.
     */
    public volatile boolean disposed = false;
    /**
     * Clients created by auth callbacks are added here.
     */
    public final CopyOnWriteArraySet uploaders = new CopyOnWriteArraySet();
    public final CheckpointStore recordStore;
    /**
     * Early validation errors are posted here, so the listener runs on the main thread rather than
     * inside uploadFile.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final UploadReporter reporter;
    public final NetworkState networkMonitor;

    public VodUploader(Context context, UploadConfig config) {
        // Keeps the application context, so the uploader does not hold on to the caller's context.
        this.context = context.getApplicationContext();
        this.config = config;
        this.taskQueue = new i2_2(config.tokenProvider, 11);
        this.recordStore = new CheckpointStore(this.context, 0);
        this.reporter = new UploadReporter(this.context);

        LinkedHashMap<String, String> configExtras = new LinkedHashMap<>();
        // Every reported value is fixed except retry count and region: 4 parallel, 1048576-byte
        // parts, timeout 60, checkpoint on.
        configExtras.put("parallel", String.valueOf(4));
        configExtras.put("partSize", String.valueOf(1048576L));
        configExtras.put("timeout", String.valueOf(60));
        configExtras.put("maxRetryCount", String.valueOf(config.maxRetryCount));
        configExtras.put("checkpoint", String.valueOf(true));
        if (config.region != null) configExtras.put("region", config.region);
        reporter.postEvent(21001, null, configExtras);

        this.networkMonitor = new NetworkState(this.context, new NetworkListener(this, 10));
        // The monitoring flag guards the work below so the network callback is registered only
        // once per monitor.
        if (!networkMonitor.monitoring) {
            networkMonitor.monitoring = true;
            ConnectivityManager connectivityManager = (ConnectivityManager) networkMonitor.appContext.getSystemService("connectivity");
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                String networkType = "none";
                // The starting type is wifi or cellular by transport; no active network, no
                // capabilities, or any other transport leaves it as none.
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null) {
                        // 1 = TRANSPORT_WIFI, 0 = TRANSPORT_CELLULAR
                        if (capabilities.hasTransport(1)) {
                            networkType = "wifi";
                        } else if (capabilities.hasTransport(0)) {
                            networkType = "cellular";
                        }
                    }
                    networkMonitor.networkType = networkType;
                } else {
                    networkMonitor.networkType = "none";
                }
                networkMonitor.networkCallback = new NetworkCallbackImpl(networkMonitor, 0);
                // 12 = NET_CAPABILITY_INTERNET
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(), networkMonitor.networkCallback);
            }
        }
    }

    /**
     * Returns at once, and results arrive through the listener; requestId is a random UUID that
     * serves as this upload's ID in events and errors.
     */
    public UploadTask uploadFile(String filePath, g_2 accountInfo, UploadResultListener callback) {
        String requestId = UUID.randomUUID().toString();

        if (disposed) {
            UploadErrorInfo error = new UploadErrorInfo("UPLOAD.INTERNAL.DISPOSED", "Uploader instance has been disposed", requestId, null);
            mainHandler.post(new ErrorCallbackTask(this, callback, error));
            // A rejected upload returns a task whose cancel runnable is null.
            return new UploadTask((CancelUploadTask) null);
        }

        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            UploadErrorInfo error = new UploadErrorInfo("UPLOAD.FILE.NOT_FOUND", "File not found: " + filePath, requestId, null);
            mainHandler.post(new ErrorCallbackTask(this, callback, error));
            return new UploadTask((CancelUploadTask) null);
        }

        long fileSize = file.length();
        // Zero-length files are refused before any auth request is made.
        if (fileSize == 0) {
            UploadErrorInfo error = new UploadErrorInfo("UPLOAD.FILE.EMPTY", "File is empty (size == 0)", requestId, null);
            mainHandler.post(new ErrorCallbackTask(this, callback, error));
            return new UploadTask((CancelUploadTask) null);
        }

        String fileName = file.getName();
        boolean isImage = false;
        String actualExt = "";
        if (fileName != null) {
            // 46 is '.'; a name without a dot is treated as a video.
            int dotIndex = fileName.lastIndexOf(46);
            if (dotIndex >= 0) {
                actualExt = fileName.substring(dotIndex + 1).toLowerCase();
                isImage = IMAGE_EXTENSIONS.contains(actualExt);
            }
        }

        if (reporter != null) reporter.postEvent(20001, requestId, null);

        String recordKey = null;
        SavedRecord savedRecord = null;
        if (!isImage && recordStore != null) {
            // The key is lastModified:name:length, for example 123:clip.mp4:5000000, so changing
            // the file's time or size gives a new key and misses the old record.
            recordKey = (new File(filePath).exists()) ? ((new File(filePath)).lastModified() + ":" + (new File(filePath)).getName() + ":" + (new File(filePath)).length()) : null;
            if (recordKey != null) {
                CheckpointStore store = recordStore;
                try {
                    // A stored record that cannot be read or parsed is ignored, and the upload
                    // starts fresh.
                    String recordJson = store.prefs.getString("cp:" + recordKey, null);
                    if (recordJson != null) {
                        savedRecord = SavedRecord.fromJson(recordJson);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        UploadKind kind;
        // A saved record with a video ID selects the refresh path; otherwise images create an
        // image and everything else creates a video.
        if (savedRecord != null && savedRecord.videoId != null) {
            kind = UploadKind.REFRESH_VIDEO;
        } else if (isImage) {
            kind = UploadKind.CREATE_IMAGE;
        } else {
            kind = UploadKind.CREATE_VIDEO;
        }

        // resumeDisabled is false here, so a video with a record key may save a checkpoint once
        // auth succeeds.
        UploadTask uploadTask = createUpload(requestId, filePath, fileName, fileSize, kind, recordKey, savedRecord, isImage, accountInfo, callback, false);
        return uploadTask;
    }

    public UploadTask createUpload(String videoId, String filePath, String fileName, long fileSize, UploadKind kind, String recordKey, SavedRecord savedRecord, boolean isImage, g_2 accountInfo, UploadResultListener callback, boolean resumeDisabled) {
        long startTime = System.currentTimeMillis();
        // These one-element arrays are the state shared between the returned task's
        // CancelUploadTask and the auth callback.
        OssUploadClient[] uploaderHolder = {null};
        boolean[] cancelledFlag = {false};
        float[] progressValues = {0.0f};
        // The task is returned before auth completes, so a cancel can run while auth is still
        // pending.
        UploadTask uploadTask = new UploadTask(new CancelUploadTask(this, cancelledFlag, uploaderHolder));

        androidx.recyclerview.widget.b_2 authRequest = new androidx.recyclerview.widget.b_2(kind, fileSize);

        String authType;
        // Maps the kind to the auth_type used in events; CREATE_VIDEO falls to the default.
        switch (kind) {
            case REFRESH_VIDEO:
                authType = "refresh-video";
                break;
            case CREATE_IMAGE:
                authType = "create-image";
                break;
            default:
                authType = "create-video";
                break;
        }
        if (reporter != null) {
            LinkedHashMap<String, String> authExtras = new LinkedHashMap<>();
            authExtras.put("auth_type", authType);
            reporter.postEvent(20010, videoId, authExtras);
        }
        // Auth timing starts after the start event is posted and runs until the callback fires.
        long authStartTime = System.currentTimeMillis();
        UploadAuthCallback authCallback = new UploadAuthCallback(this, authStartTime, cancelledFlag, videoId, callback, authType, isImage, recordKey, resumeDisabled, accountInfo, savedRecord, fileSize, fileName, filePath, uploaderHolder, progressValues, startTime);
        // Hands the auth request and its callback to taskQueue; this method does not wait for the
        // result.
        taskQueue.h(authRequest, authCallback);
        return uploadTask;
    }
}
