// Stand-in for Aliyun VOD upload v2's auth provider ("getAuth is required in VODUploadConfig").
package auth;

import com.alibaba.sdk.android.vod.upload.v2.UploadKind;

import org.json.JSONObject;

public interface AuthProvider {
    /**
     * The upload auth for one upload of the given kind and size: a JSON object with videoId,
     * uploadAddress and uploadAuth. Throws when no auth can be given.
     */
    JSONObject getAuth(UploadKind kind, long fileSize) throws Exception;
}
