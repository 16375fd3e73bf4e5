// Stand-in for Tencent Effect's com.tencent.xmagic.XmagicApi (the native effect engine is not available).
package com.tencent.xmagic;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.bean.TEImageOrientation;
import com.tencent.xmagic.face_attribute.FaceAttributeParser;
import com.tencent.xmagic.db.LightContentDao;
import com.tencent.xmagic.resource.XmagicResourceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XmagicApi {
    public final Context context;
    public final XmagicConstant.EffectMode effectMode;
    public final String resDir;
    public final OnXmagicPropertyErrorListener errorListener;
    /** Effect path to its last (strength, resource path). */
    public final Map<String, Object[]> effects = new LinkedHashMap<>();
    public TEImageOrientation orientation = TEImageOrientation.ROTATION_0;
    public boolean paused = true;
    public boolean destroyed;
    /** Effect path to the id of the light-content record that keeps it. */
    private final Map<String, Integer> contentIds = new HashMap<>();

    public XmagicApi(Context context, XmagicConstant.EffectMode effectMode, String resDir,
            OnXmagicPropertyErrorListener errorListener) {
        this.context = context;
        this.effectMode = effectMode;
        this.resDir = resDir;
        this.errorListener = errorListener;
        // The SDK opens its light-content store with the engine.
        LightContentDao.getInstance().init(context);
    }

    /** Copies the AI model folders from the app's assets into dir (the SDK's XmagicResourceUtil); 0 on success. */
    public static int addAiModeFilesFromAssets(Context context, String dir) {
        return XmagicResourceUtil.copyAiModeAssets(context, dir);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        destroyed = true;
        effects.clear();
    }

    /** Records the effect; refused once destroyed or for a blank effect name. */
    public boolean setEffect(String effectName, int effectValue, String resourcePath, HashMap<String, String> extraInfo) {
        if (destroyed || effectName == null || effectName.trim().isEmpty()) {
            return false;
        }
        effects.put(effectName, new Object[]{effectValue, resourcePath});
        storeLightContent(effectName, effectValue, resourcePath);
        return true;
    }

    public void setImageOrientation(TEImageOrientation orientation) {
        this.orientation = orientation;
    }

    /** Without the native renderer the input texture is handed back unchanged; -1 once destroyed. */
    public int process(int textureId, int width, int height) {
        if (destroyed) {
            return -1;
        }
        return textureId;
    }

    /** The avatar items as a saved configuration: a JSON array of {category, id, type, selected, value}. */
    public static String exportAvatar(List<AvatarData> avatarDataList) {
        JsonArray exported = new JsonArray();
        if (avatarDataList != null) {
            for (AvatarData data : avatarDataList) {
                JsonObject item = new JsonObject();
                item.addProperty("category", data.category);
                item.addProperty("id", data.id);
                item.addProperty("type", data.type);
                item.addProperty("selected", data.selected);
                if (data.value != null) {
                    item.add("value", data.value.deepCopy());
                }
                exported.add(item);
            }
        }
        return exported.toString();
    }

    public interface FaceFeatureListener {
        void onError(int errCode, String msg);

        void onFinish(FaceAttributeParser.FaceDetailAttributesInfo faceInfo);
    }

    public interface FaceAttributeListener {
        void onError(int errCode, String msg);

        void onFinish(String matchedResPath, String exportedAvatar);
    }

    public interface OnXmagicPropertyErrorListener {
        void onXmagicPropertyError(String errorMsg, int code);
    }

    /** Keeps the effect as a light-content record, in place of its earlier one. */
    private void storeLightContent(String effectName, int effectValue, String resourcePath) {
        LightContentDao dao = LightContentDao.getInstance();
        Integer previous = contentIds.remove(effectName);
        if (previous != null) {
            dao.deleteLightContentById(previous);
        }
        try {
            long rowId = dao.insertLightContent(new JSONObject().put("effect", effectName).put("value", effectValue)
                    .put("resource", resourcePath == null ? "" : resourcePath).toString());
            if (rowId > 0) {
                contentIds.put(effectName, (int) rowId);
            }
        } catch (JSONException ignored) {
        }
    }
}
