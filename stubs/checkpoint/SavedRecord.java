// Stand-in for Aliyun VOD upload v2's saved checkpoint record (the JSON UploadAuthCallback stores under "cp:"+recordKey).
package checkpoint;

import org.json.JSONException;
import org.json.JSONObject;

public final class SavedRecord {
    public final String videoId;
    public final String endpoint;
    public final String bucket;
    public final String objectKey;
    public final long createdAt;

    public SavedRecord(String videoId, String endpoint, String bucket, String objectKey, long createdAt) {
        this.videoId = videoId;
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.createdAt = createdAt;
    }

    /** Reads a record written by UploadAuthCallback; throws when the text is not a JSON object. */
    public static SavedRecord fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new SavedRecord(string(object, "videoId"), string(object, "endpoint"), string(object, "bucket"),
                string(object, "objectKey"), object.optLong("createdAt", 0L));
    }

    private static String string(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key, null);
    }
}
