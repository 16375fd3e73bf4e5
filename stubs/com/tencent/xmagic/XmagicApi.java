// Stand-in for Tencent Effect's com.tencent.xmagic.XmagicApi (the native effect engine is not available).
package com.tencent.xmagic;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.xmagic.bean.TEImageOrientation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XmagicApi {
    /** Asset folders holding the AI models the SDK copies out. */
    private static final String[] AI_MODE_ASSET_DIRS = {
            "Light3DPlugin", "LightCore", "LightHandPlugin", "LightBodyPlugin", "LightSegmentPlugin"
    };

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

    /** Copies the AI model folders from the app's assets into dir; 0 on success, -1 on failure. */
    public static int addAiModeFilesFromAssets(Context context, String dir) {
        AssetManager assets = context.getAssets();
        try {
            for (String name : AI_MODE_ASSET_DIRS) {
                copyAsset(assets, name, new File(dir, name));
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void copyAsset(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            for (String child : children) {
                copyAsset(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        InputStream in;
        try {
            in = assets.open(path);
        } catch (IOException missing) {
            return;
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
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
