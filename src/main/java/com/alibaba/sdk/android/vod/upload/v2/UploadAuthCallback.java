/*
 * Receives the result of the auth request for one upload and turns it into an OSS upload. On
 * success it checks the shared cancel flag and the uploader's disposed state, and reports auth and
 * start events. For resumable videos it also saves a checkpoint. It then builds an
 * OssUploadClient, publishes it in the shared holder so CancelUploadTask can reach it, and starts
 * a single put for files under 102400 bytes or a resumable multipart upload otherwise. On error it
 * reports the auth failure and passes the error to the listener under this upload's ID.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import checkpoint.SavedRecord;
import completion.CompletionRelay;
import completion.PutObjectCompletion;
import paths.PathJoiner;
import listener.UploadResultListener;
import text.PathBuilder;
import relay.CallbackRelay;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.vod.upload.v2.core.OssObjectTarget;
import com.alibaba.sdk.android.vod.upload.v2.core.OssUploadClient;
import com.alibaba.sdk.android.vod.upload.v2.core.UploadCallback;
import com.alibaba.sdk.android.vod.upload.v2.core.UploadReporter;
import com.google.android.gms.common.g_2;
import com.netease.nertcflutter.MultiSdkBridge;
import com.xiaomi.mipush.sdk.m_2;
import com.xiaomi.push.N0_2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadAuthCallback implements UploadCallback {
    public final VodUploader owner;
    public final float[] progressValues;
    /**
     * One-element array shared with CancelUploadTask; it stays empty until onSuccess builds the
     * client.
     */
    public final OssUploadClient[] uploaderHolder;
    /**
     * Creation time of the upload, used for the total elapsed time in failure reports.
     */
    public final long startTime;
    public final long fileSize;
    public final String filePath;
    public final String fileName;
    public final SavedRecord savedRecord;
    public final g_2 accountInfo;
    public final boolean resumeDisabled;
    public final boolean isImage;
    /**
     * Key of the checkpoint record; it is null for images or when no record store exists, and then
     * no checkpoint is written.
     */
    public final String recordKey;
    public final UploadResultListener callback;
    public final String videoId;
    /**
     * One-element flag set by CancelUploadTask; this class reads it only at the start of
     * onSuccess.
     */
    public final boolean[] cancelledFlag;
    public final String authType;
    /**
     * Taken just before the auth request is queued; it is used to compute auth_duration_ms.
     */
    public final long authStartTime;

    public UploadAuthCallback(VodUploader owner, long authStartTime, boolean[] cancelledFlag, String videoId, UploadResultListener callback, String authType, boolean isImage, String recordKey, boolean resumeDisabled, g_2 accountInfo, SavedRecord savedRecord, long fileSize, String fileName, String filePath, OssUploadClient[] uploaderHolder, float[] progressValues, long startTime) {
        this.owner = owner;
        this.authStartTime = authStartTime;
        this.cancelledFlag = cancelledFlag;
        this.videoId = videoId;
        this.callback = callback;
        this.authType = authType;
        this.isImage = isImage;
        this.recordKey = recordKey;
        this.resumeDisabled = resumeDisabled;
        this.accountInfo = accountInfo;
        this.savedRecord = savedRecord;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.filePath = filePath;
        this.uploaderHolder = uploaderHolder;
        this.progressValues = progressValues;
        this.startTime = startTime;
    }

    /**
     * Runs when auth succeeds: result.b supplies the OSS target, result.c the video ID, result.d
     * the value sent as iid, and result.a is passed on to the client.
     */
    @Override
    public final void onSuccess(m_2 result) {
        long authElapsed = System.currentTimeMillis() - this.authStartTime;
        UploadReporter reporter = this.owner.reporter;
        // A cancel that arrives before auth finishes is reported with progress 0 and ends the
        // upload without creating a client.
        if (this.cancelledFlag[0]) {
            if (reporter != null) {
                reporter.reportCancel(this.videoId, 0.0F);
            }
            this.callback.onFailure(new UploadErrorInfo("UPLOAD.CANCEL.USER_CANCELLED", "Upload cancelled", this.videoId, (Throwable)null));
            return;
        }
        // A disposed uploader gets no new client; the listener receives a disposed error instead.
        if (this.owner.disposed) {
            this.callback.onFailure(new UploadErrorInfo("UPLOAD.INTERNAL.DISPOSED", "Uploader disposed during auth", this.videoId, (Throwable)null));
            return;
        }
        OssObjectTarget ossTarget = result.b;
        String endpoint = ossTarget.endpoint;
        String region = null;
        if (endpoint != null) {
            // Takes the region from the endpoint host: text containing oss-cn-hangzhou. yields
            // cn-hangzhou. An endpoint without that pattern leaves region null, and the event then
            // omits it.
            Matcher matcher = Pattern.compile("oss-([a-z0-9-]+)\\.").matcher(endpoint);
            if (matcher.find()) {
                region = matcher.group(1);
            }
        }
        if (reporter != null) {
            LinkedHashMap authExtras = MapsKt.linkedMapOf(new Pair<>("auth_type", this.authType));
            authExtras.put("auth_duration_ms", String.valueOf(authElapsed));
            if (region != null) {
                authExtras.put("region", region);
            }
            // Reports the auth type, auth duration and region under event 20011.
            reporter.postEvent(20011, this.videoId, authExtras);
        }
        // A checkpoint is written only for non-image uploads that have a record key, a record
        // store, and resume enabled.
        boolean saveCheckpoint = !this.isImage && this.recordKey != null && this.owner.recordStore != null && !this.resumeDisabled;
        if (saveCheckpoint) {
            // The record stores the new video ID and OSS target under the cp: prefix plus the
            // record key, the same key uploadFile reads on a later upload of this file.
            String checkpointVideoId = result.c;
            String checkpointEndpoint = ossTarget.endpoint;
            String checkpointBucket = ossTarget.bucket;
            String checkpointObjectKey = ossTarget.objectKey;
            long createdAt = System.currentTimeMillis();
            try {
                String checkpointJson = null;
                try {
                    JSONObject object = new JSONObject();
                    object.put("videoId", checkpointVideoId);
                    object.put("endpoint", checkpointEndpoint);
                    object.put("bucket", checkpointBucket);
                    object.put("objectKey", checkpointObjectKey);
                    object.put("createdAt", createdAt);
                    checkpointJson = object.toString();
                }
                catch(JSONException ignored) {
                }
                // If JSON building fails, checkpointJson stays null and nothing is written; a
                // storage failure is also swallowed and the upload goes on.
                if (checkpointJson != null) {
                    this.owner.recordStore.prefs.edit().putString("cp:" + this.recordKey, checkpointJson).apply();
                }
            }
            catch(Exception ignored) {
            }
        }
        com.alibaba.sdk.android.vod.upload.v2.core.UploadErrorInfo ossConfiguration = new com.alibaba.sdk.android.vod.upload.v2.core.UploadErrorInfo();
        ossConfiguration.responseCode = 60;
        ossConfiguration.message = "cn-shanghai";
        ossConfiguration.subCode = 2;
        ossConfiguration.responseCode = 60000;
        // The uploader config's region and maxRetryCount fill the client settings.
        UploadConfig uploadConfig = this.owner.config;
        ossConfiguration.message = uploadConfig.region;
        ossConfiguration.subCode = uploadConfig.maxRetryCount;
        // A saved record marks this upload as resuming an earlier one, reported as is_resume 1.
        boolean isResumeUpload = this.savedRecord != null;
        long partSize = 1048576L;
        // Part count for the report: a 5000000-byte file gives (5000000 + 1048575) / 1048576 = 5
        // parts, and a file under 102400 bytes counts as one part.
        int totalParts = this.fileSize < 102400L ? 1 : (int) ((this.fileSize + partSize - 1) / partSize);
        String vid = result.c;
        String imageUrl = result.d;
        if (reporter != null) {
            String ext = "";
            if (this.fileName != null) {
                // 46 is the char code of '.', so the extension is the lowercased text after the
                // last dot; a name with no dot leaves it empty.
                int lastDot = this.fileName.lastIndexOf(46);
                if (lastDot >= 0) {
                    ext = this.fileName.substring(lastDot + 1).toLowerCase();
                }
            }
            String bucket = ossTarget.bucket;
            String objectKey = ossTarget.objectKey;
            LinkedHashMap<String, String> startExtras = new LinkedHashMap<>();
            if (ext != null) {
                startExtras.put("ft", ext);
            }
            startExtras.put("fs", String.valueOf(this.fileSize));
            startExtras.put("ps", String.valueOf(partSize));
            if (bucket != null) {
                startExtras.put("bu", bucket);
            }
            if (objectKey != null) {
                startExtras.put("ok", objectKey);
            }
            startExtras.put("is_resume", isResumeUpload ? "1" : "0");
            startExtras.put("parts_resumed", String.valueOf(0));
            startExtras.put("parts_total", String.valueOf(totalParts));
            if (this.fileName != null) {
                startExtras.put("fn", this.fileName);
            }
            if (vid != null) {
                startExtras.put("vid", vid);
            }
            if (imageUrl != null) {
                startExtras.put("iid", imageUrl);
            }
            // Reports the file type, size, part size, bucket, object key, resume state, part
            // counts, file name, video ID and iid value under event 20002.
            reporter.postEvent(20002, this.videoId, startExtras);
        }
        // This extra client callback is built only when auth returned a non-empty video ID.
        N0_2 losCallback = (vid == null || vid.isEmpty()) ? null : new N0_2(this, vid);
        OssUploadClient ossUploader = new OssUploadClient(this.owner.context, result.b, result.a, ossConfiguration, losCallback);
        // Publishing the client in the shared holder lets CancelUploadTask mark it cancelled and
        // cancel its async task; the uploader also keeps it in its set of clients.
        this.uploaderHolder[0] = ossUploader;
        this.owner.uploaders.add(ossUploader);
        CallbackRelay progressBridge = new CallbackRelay(this, 14);
        String filePath = this.filePath;
        // The completion handler receives this callback, the video ID, the iid value and the full
        // auth result, and both upload paths route success and failure through it.
        MultiSdkBridge completionHandler = new MultiSdkBridge();
        completionHandler.slotD = this;
        completionHandler.slotA = vid;
        completionHandler.slotB = imageUrl;
        completionHandler.slotC = result;
        // If a cancel has reached the published client already, the upload ends through the
        // handler's failure path before any request starts.
        if (ossUploader.cancelled) {
            completionHandler.handleUploadFailure(new UploadErrorInfo("UPLOAD.CANCEL.USER_CANCELLED", "Upload was cancelled", null, (Throwable)null));
        } else {
            // The size is read from disk again rather than taken from fileSize, so the choice
            // between single and multipart upload follows the file as it is now.
            long length = new File(filePath).length();
            if (length < 102400L) {
                // Small files go up in a single request
                OssObjectTarget uploadTarget = ossUploader.target;
                PutObjectRequest request = new PutObjectRequest(uploadTarget.bucket, uploadTarget.objectKey, filePath);
                request.setProgressCallback(new N0_2(progressBridge, 13));
                ossUploader.asyncTask = ossUploader.ossClient.asyncPutObject(request, new PutObjectCompletion(ossUploader, completionHandler));
            } else {
                // If the client's context reference returns null, the upload fails with a disposed
                // error instead of starting.
                Context context = ossUploader.contextRef.get();
                if (context == null) {
                    completionHandler.handleUploadFailure(new UploadErrorInfo("UPLOAD.INTERNAL.DISPOSED", "Context has been garbage collected", null, (Throwable)null));
                } else {
                    File externalCacheDir = context.getExternalCacheDir();
                    // Records go in the external cache unless external storage is unmounted and
                    // removable, or no external cache dir exists; in those cases the internal
                    // cache dir is used.
                    StringBuilder builder = PathBuilder.begin(!"mounted".equals(Environment.getExternalStorageState())
                            && Environment.isExternalStorageRemovable() || externalCacheDir == null
                            ? context.getCacheDir().getPath() : externalCacheDir.getPath());
                    // ResumableUploadRequest is given this directory for its upload records.
                    String recordDir = PathJoiner.join(File.separator, builder, "vod_v2_oss_record");
                    File recordDirFile = new File(recordDir);
                    if (!recordDirFile.exists()) {
                        recordDirFile.mkdirs();
                    }
                    OssObjectTarget uploadTarget = ossUploader.target;
                    ResumableUploadRequest request = new ResumableUploadRequest(uploadTarget.bucket, uploadTarget.objectKey, filePath, recordDir);
                    // Keep the part count at or below 4999
                    request.setPartSize(length / 1048576L > 4999L ? length / 4999L : partSize);
                    // Cancelling leaves the multipart upload on the server instead of deleting it.
                    request.setDeleteUploadOnCancelling(Boolean.FALSE);
                    request.setProgressCallback(new CallbackRelay(progressBridge, 15));
                    ossUploader.asyncTask = ossUploader.ossClient.asyncResumableUpload(request, new CompletionRelay(4, ossUploader, completionHandler, false));
                }
            }
        }
    }

    /**
     * On auth failure it reports an event with the auth type, duration and error, then a failure
     * tagged auth with the total elapsed time. It then rewraps the error with this upload's ID and
     * original cause and passes it to the listener.
     */
    @Override
    public final void onError(UploadErrorInfo error) {
        String errorCode = error.code;
        String errorMsg = error.message;
        long authElapsed = System.currentTimeMillis() - this.authStartTime;
        UploadReporter reporter = this.owner.reporter;
        if (reporter != null) {
            LinkedHashMap failExtras = MapsKt.linkedMapOf(new Pair<>("auth_type", this.authType));
            failExtras.put("auth_duration_ms", String.valueOf(authElapsed));
            failExtras.put("error_code", errorCode);
            if (errorMsg != null) {
                failExtras.put("error_message", errorMsg);
            }
            reporter.postEvent(20012, this.videoId, failExtras);
        }
        long totalElapsed = System.currentTimeMillis() - this.startTime;
        if (reporter != null) {
            reporter.reportFailure(this.videoId, totalElapsed, "auth", error.code, error.message, this.fileName, null, null);
        }
        UploadErrorInfo errorInfo = new UploadErrorInfo(errorCode, errorMsg, this.videoId, error.getCause());
        this.callback.onFailure(errorInfo);
    }
}
