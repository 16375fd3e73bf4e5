package media;

import android.util.Log;

import app.norriren.VodUploader;

import auth.AuthProvider;

import com.alibaba.sdk.android.vod.upload.v2.UploadKind;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONObject;

/**
 * Gives the VOD SDK the upload auth that Dart obtained for this flow (normalized by
 * {@link VodUploader#normalizeUploadAuth}).
 */
public final class UploadTokenProvider implements AuthProvider {
    public final VodUploader uploader;
    public final String flowId;
    public final JSONObject auth;
    /** R8 merge tag; 0 is the only kind. */
    public final int kind;

    public UploadTokenProvider(VodUploader uploader, String flowId, JSONObject auth, int kind) {
        this.uploader = uploader;
        this.flowId = flowId;
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public JSONObject getAuth(UploadKind uploadKind, long fileSize) {
        uploader.logEvent(Log.INFO, "vod-upload-auth-provided", flowId,
                MapsKt.mapOf(new Pair<>("uploadKind", String.valueOf(uploadKind)), new Pair<>("fileBytes", fileSize)));
        return auth;
    }
}
