// Stand-in for the R8-merged class com.xiaomi.push.i2_2 (kind 11: Aliyun VOD upload v2's auth queue over an AuthProvider; other kinds hold a latch in b).
package com.xiaomi.push;

import android.util.Base64;

import androidx.recyclerview.widget.b_2;

import auth.AuthProvider;

import com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo;
import com.alibaba.sdk.android.vod.upload.v2.core.OssObjectTarget;
import com.alibaba.sdk.android.vod.upload.v2.core.UploadCallback;
import com.xiaomi.mipush.sdk.F_2;
import com.xiaomi.mipush.sdk.m_2;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class i2_2 {
    /** Kind 11: the AuthProvider; otherwise the role's own object (e.g. a CountDownLatch). */
    public final Object b;
    public final int kind;
    /** Kind 11: auth requests run one at a time, off the caller's thread. */
    private ExecutorService queue;

    public i2_2(Object b, int kind) {
        this.b = b;
        this.kind = kind;
    }

    /**
     * Kind 11: asks the provider for the upload auth of the request and hands the decoded
     * credentials and OSS address to the callback, or an UPLOAD.AUTH.* error.
     */
    public void h(b_2 request, UploadCallback callback) {
        synchronized (this) {
            if (queue == null) {
                queue = Executors.newSingleThreadExecutor();
            }
        }
        queue.execute(() -> {
            JSONObject auth;
            try {
                auth = ((AuthProvider) b).getAuth(request.kind, request.fileSize);
                if (auth == null) {
                    throw new IllegalStateException("getAuth is required and returned nothing");
                }
            } catch (Exception e) {
                callback.onError(new UploadErrorInfo("UPLOAD.AUTH.FETCH_FAILED", "Failed to get upload auth: " + e.getMessage(), null, e));
                return;
            }
            m_2 result;
            try {
                result = parse(auth);
            } catch (Exception e) {
                callback.onError(new UploadErrorInfo("UPLOAD.AUTH.INVALID", "Invalid upload auth: " + e.getMessage(), null, e));
                return;
            }
            callback.onSuccess(result);
        });
    }

    /**
     * The VOD auth: videoId, and the Base64 JSON uploadAddress (Endpoint, Bucket, FileName) and
     * uploadAuth (AccessKeyId, AccessKeySecret, SecurityToken, Expiration).
     */
    static m_2 parse(JSONObject auth) throws Exception {
        JSONObject address = decode(auth.getString("uploadAddress"));
        JSONObject credentials = decode(auth.getString("uploadAuth"));
        OssObjectTarget target = new OssObjectTarget(address.getString("Endpoint"), address.getString("Bucket"),
                address.getString("FileName"));
        F_2 token = new F_2(credentials.getString("AccessKeyId"), credentials.getString("AccessKeySecret"),
                credentials.getString("SecurityToken"), credentials.optString("Expiration", null));
        String videoId = auth.isNull("videoId") ? null : auth.optString("videoId", null);
        String imageUrl = auth.isNull("imageURL") ? null : auth.optString("imageURL", null);
        return new m_2(token, target, videoId, imageUrl);
    }

    private static JSONObject decode(String base64) throws JSONException {
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
    }
}
