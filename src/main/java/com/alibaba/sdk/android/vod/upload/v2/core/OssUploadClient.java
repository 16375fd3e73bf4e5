/*
 * Builds and holds an OSS SDK client for one upload target, and maps OSS SDK failures to stable
 * upload error codes. The constructor keeps only a weak reference to the application context. It
 * sets retries, timeouts, concurrency and V4 signing from the supplied settings, then creates the
 * client with an a_2 built from this instance. toUploadError is static and receives the client
 * explicitly, while toFederationToken copies stored credentials into the SDK's token type.
 * federationToken, cancelled and asyncTask are volatile, so a write on one thread is seen by
 * others.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo;
import com.xiaomi.mipush.sdk.F_2;
import com.xiaomi.push.N0_2;

import java.lang.ref.WeakReference;

/**
 * Thin wrapper around the OSS SDK {@link OSSClient}.
 *
 * <p>Converts STS credentials into an {@link OSSFederationToken}.
 */
public final class OssUploadClient {

    // Weak reference to the application context.
    public final WeakReference<Context> contextRef;

    public final OssObjectTarget target;
    public final com.alibaba.sdk.android.vod.upload.v2.core.UploadErrorInfo uploadSettings;
    public final N0_2 logger;

    /** Current STS credentials. */
    public volatile F_2 federationToken;

    /** Underlying OSS SDK client. */
    public OSSClient ossClient;

    public volatile boolean cancelled = false;

    /** Holds the active OSS asyncTask. */
    public volatile OSSAsyncTask asyncTask;

    /**
     * @param federationToken initial STS credentials
     */
    public OssUploadClient(Context context,
                           OssObjectTarget target,
                           F_2 federationToken,
                           com.alibaba.sdk.android.vod.upload.v2.core.UploadErrorInfo uploadSettings,
                           N0_2 logger) {
        this.contextRef       = new WeakReference<>(context.getApplicationContext());
        this.target           = target;
        this.federationToken  = federationToken;
        this.uploadSettings   = uploadSettings;
        this.logger           = logger;

        // If the weak reference yields null the constructor returns early and ossClient stays
        // null, so callers cannot assume it is set.
        Context context2 = contextRef.get();
        if (context2 == null) {
            return;
        }

        ClientConfiguration ossConfig = new ClientConfiguration();
        // Retry count comes from subCode and both timeouts from responseCode in seconds:
        // responseCode 15 gives 15000 ms for connecting and for socket reads.
        ossConfig.setMaxErrorRetry(uploadSettings.subCode);
        ossConfig.setConnectionTimeout(uploadSettings.responseCode * 1000);
        ossConfig.setSocketTimeout(uploadSettings.responseCode * 1000);
        ossConfig.setMaxConcurrentRequest(4);
        ossConfig.setSignVersion(SignVersion.V4);

        com.alibaba.sdk.android.vod.upload.model.a_2 fp = new com.alibaba.sdk.android.vod.upload.model.a_2(
                this, 1);
        // The wanqia.vod.ossEndpoint system property, when set, replaces the address's endpoint.
        String endpoint = System.getProperty("wanqia.vod.ossEndpoint", target.endpoint);
        ossClient = new OSSClient(context2, endpoint, fp, ossConfig);
        // Set signing region.
        ossClient.setRegion(uploadSettings.message);
    }

    /**
     * Converts SDK exceptions into a stable error.
     *
     * <p>Priority: isCanceledException -> OSS service errors -> network root cause -> generic.
     */
    public static UploadErrorInfo toUploadError(OssUploadClient self,
                                    ClientException clientEx,
                                    ServiceException serviceEx) {
        // Cancellation is checked first, so a cancelled request maps to USER_CANCELLED even when a
        // service exception is passed as well.
        if (clientEx != null && clientEx.isCanceledException()) {
            return new UploadErrorInfo(
                    "UPLOAD.CANCEL.USER_CANCELLED",
                    "Upload cancelled by user",
                    null,
                    clientEx);
        }

        // Service errors outrank client errors. The OSS error code is compared exactly and
        // case-sensitively; for example "SecurityTokenExpired" gives UPLOAD.AUTH.EXPIRED with
        // message "Credential expired: SecurityTokenExpired". Any unlisted code, null included,
        // ends in UPLOAD_FAILED carrying the exception message.
        if (serviceEx != null) {
            String ec = serviceEx.getErrorCode();
            if ("InvalidAccessKeyId".equals(ec) || "SecurityTokenExpired".equals(ec)) {
                return new UploadErrorInfo(
                        "UPLOAD.AUTH.EXPIRED",
                        "Credential expired: " + ec,
                        null,
                        serviceEx);
            }
            if ("AccessDenied".equals(ec) || "SignatureDoesNotMatch".equals(ec)) {
                return new UploadErrorInfo(
                        "UPLOAD.OSS.ACCESS_DENIED",
                        "Access denied: " + ec,
                        null,
                        serviceEx);
            }
            if ("NoSuchBucket".equals(ec)) {
                return new UploadErrorInfo(
                        "UPLOAD.OSS.NO_SUCH_BUCKET",
                        "Bucket not found: " + serviceEx.getMessage(),
                        null,
                        serviceEx);
            }
            if ("NoSuchUpload".equals(ec)) {
                return new UploadErrorInfo(
                        "UPLOAD.OSS.NO_SUCH_UPLOAD",
                        "Multipart upload ID expired or not found",
                        null,
                        serviceEx);
            }
            if ("InvalidPart".equals(ec) || "InvalidPartOrder".equals(ec)
                    || "EntityTooSmall".equals(ec)) {
                return new UploadErrorInfo(
                        "UPLOAD.OSS.MERGE_FAILED",
                        "Multipart merge failed: " + ec,
                        null,
                        serviceEx);
            }
            return new UploadErrorInfo(
                    "UPLOAD.OSS.UPLOAD_FAILED",
                    "OSS upload failed: " + serviceEx.getMessage(),
                    null,
                    serviceEx);
        }

        if (clientEx != null) {
            String msg = clientEx.getMessage();
            // Only a message containing "timeout" in any letter case, such as "connect timeout",
            // maps to TIMEOUT. Other wording goes to UNREACHABLE, and a null message there reads
            // "Network error: null".
            if (msg != null && msg.toLowerCase().contains("timeout")) {
                return new UploadErrorInfo(
                        "UPLOAD.NETWORK.TIMEOUT",
                        "Request timeout: " + msg,
                        null,
                        clientEx);
            }
            return new UploadErrorInfo(
                    "UPLOAD.NETWORK.UNREACHABLE",
                    "Network error: " + msg,
                    null,
                    clientEx);
        }

        // Reached only when both exceptions are null, so no cause is attached.
        return new UploadErrorInfo(
                "UPLOAD.OSS.UPLOAD_FAILED",
                "Unknown OSS error",
                null,
                null);
    }

    /**
     * OSSFederationToken takes key id, secret, security token and expiration in that order, so the
     * d, a, b, c order here fixes which field fills each; credentials must not be null.
     */
    public static OSSFederationToken toFederationToken(F_2 credentials) {
        return new OSSFederationToken(credentials.d, credentials.a,
                credentials.b, credentials.c);
    }

}
