// Stand-in for Tencent Effect's com.tencent.xmagic.XmagicApi (the native effect engine is not available).
package com.tencent.xmagic;

import android.content.Context;

import com.tencent.xmagic.bean.TEImageOrientation;
import com.tencent.xmagic.resource.XmagicResourceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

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

    public XmagicApi(Context context, XmagicConstant.EffectMode effectMode, String resDir,
            OnXmagicPropertyErrorListener errorListener) {
        this.context = context;
        this.effectMode = effectMode;
        this.resDir = resDir;
        this.errorListener = errorListener;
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

    public interface OnXmagicPropertyErrorListener {
        void onXmagicPropertyError(String errorMsg, int code);
    }
}
