/*
 * Copies the AI model folders and extra model bundles into a `light_assets` folder under a chosen
 * output directory, and builds the paths where the models are expected to sit. Model folders come
 * either from a file-system directory (`copyAiModeDir`) or from the app's assets
 * (`copyAiModeAssets`). In both, the `benchmark` folder is copied into its own subfolder, while
 * the others are copied into `light_assets` directly. `addBundlesToLightAssets` copies
 * caller-given bundles into `light_assets/models` and reports a success flag per key to a
 * listener. `checkModelFiles` and `getModelPaths` use the same `light_assets/models` layout.
 */
package com.tencent.xmagic.resource;

import paths.PathJoiner;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.xmagic.listener.AddBundleToLightAssetsListener;
import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import text.PathBuilder;

import org.light.utils.LightLogUtil;

public class XmagicResourceUtil {
    private static final String LOG_TAG = XmagicResourceUtil.class.getName();

    /**
     * `copyAiModeAssets` walks these six names in order, one assets folder each; only `benchmark`
     * gets a separate target subfolder.
     */
    public static final String[] AI_MODE_DIR_NAMES = new String[]{"Light3DPlugin", "LightCore", "LightHandPlugin", "LightBodyPlugin", "LightSegmentPlugin","benchmark"};//ai模型目录名数组
    public final static String DL_DIRECTORY_ASSETS_LIGHT_ASSETS = "light_assets";
    public static final String LIGHT_3D_PLUGIN = "Light3DPlugin";
    public static final String LIGHT_CORE = "LightCore";
    public static final String LIGHT_HAND_PLUGIN = "LightHandPlugin";
    public static final String LIGHT_SEGMENT_PLUGIN = "LightSegmentPlugin";
    public static final String LIGHT_BODY_PLUGIN = "LightBodyPlugin";
    public static final String LIGHT_3D_PLUGIN_MATERIAL_PRE_BUILD_DIR = "material-prebuild";
    public static final String LIGHT_3D_PLUGIN_CUSTOM_MATERIAL_DIR = "custom-material-buildin-shaders";
    public static final String LIGHT_3D_PLUGIN_STICKER3D = "sticker3d";
    public static final String BENCHMARK = "benchmark";
    public static final String BUNDLE_MODELS_DIR = "models";

    /**
     * Returns -1 if the input directory is missing, -2 if the copy fails, and 0 on success.
     */
    public static int copyAiModeDir(String inputDirPath, String outputDirPath) {
        if (!PathJoiner.exists(inputDirPath)) {
            LightLogUtil.e(LOG_TAG, "addAiModeFiles failed  ： inputResDir is not exists ");
            return -1;
        }

        String outputDirPathResult = PathJoiner.join(File.separator, new StringBuilder().append(new File(outputDirPath).getAbsolutePath()), DL_DIRECTORY_ASSETS_LIGHT_ASSETS);
        // The check is on the path's ending, so for example input `/sdcard/ai/benchmark` and
        // output `out` are copied to `<absolute out>/light_assets/benchmark`, while any other
        // input goes to the `light_assets` target built above.
        if (inputDirPath.endsWith(BENCHMARK)) {
            outputDirPathResult = new File(outputDirPath).getAbsolutePath() + File.separator + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + File.separator + BENCHMARK;
        }

        if (!FileUtil.copyDir(inputDirPath, outputDirPathResult)) {
            LightLogUtil.e(LOG_TAG, "addAiModeFiles failed ： Failed to copy file ");
            return -2;
        }
        return 0;
    }

    /**
     * 获取模型路径
     */
    public static HashMap<String, String> getModelPaths(String assetspath) {
        // The assets path is joined by plain concatenation with no separator, so it needs a
        // trailing separator. For example, `/data/res/` gives
        // `/data/res/light_assets/models/WXSeg.bundle`.
        HashMap<String, String> modelpathmap = new HashMap<>();
        modelpathmap.put("BG_WX_SEG_AGENT", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/WXSeg.bundle");
        modelpathmap.put("HAIR_SEG_AGENT", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightSegmentHair.bundle");
        modelpathmap.put("HEAD_SEG_AGENT", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightSegmentHead.bundle");
        modelpathmap.put("HAND_AGENT", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightHandModel.bundle");
        modelpathmap.put("BODY_AGENT", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightBodyModel.bundle");
        modelpathmap.put("BODY3D_POINT_AGENT", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightBody3DModel.bundle");
        // These two keys point at the `light_assets` root itself rather than at one bundle.
        modelpathmap.put("Ace_3d_Engine", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS);
        modelpathmap.put("FACE_STATIC_FEATURE_AGENT", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS);

        //场景模型
        modelpathmap.put("SCENE_CLASSIFY", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightSceneClassify.bundle");
        modelpathmap.put("MEDIA_PRECHECK", assetspath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightAssessPicQualityModel.bundle");
        return modelpathmap;
    }

    //复制bundle
    private static boolean copyBundle(String bundleSrcPath, String bundleOutputDirPath) {

        // An empty source path counts as success and copies nothing.
        if (TextUtils.isEmpty(bundleSrcPath)){
            return true;
        }
        File file = new File(bundleSrcPath);
        String bundleName = file.getName();
        // Only a source whose last name ends in `.bundle` is accepted. For example,
        // `/x/LightHandModel.bundle` is copied into a folder of that same name under the output
        // directory.
        if (bundleName.endsWith(".bundle")) {
            String bundlePath = PathJoiner.join(File.separator, PathBuilder.begin(bundleOutputDirPath), bundleName);
            //创建目录
            new File(bundlePath).mkdirs();
            //拷贝bundle
            return FileUtil.copyDir(bundleSrcPath, bundlePath);
        } else {
            LightLogUtil.e(LOG_TAG, "please check bundle file path");
            return false;
        }
    }

    /**
     * 加载assets
     * context : 上下文
     * assetsOutputDirPath : assets存储目录全路径
     */
    public static int copyAiModeAssets(Context context, String assetsOutputDirPath) {
        if (context == null) {
            LightLogUtil.e(LOG_TAG, "addAiModeFiles failed  ： context is null ");
            return -1;
        }
        for (String aiModeDir : AI_MODE_DIR_NAMES) {
            // The target is rebuilt on each pass because the `benchmark` case below replaces it
            // with the `light_assets/benchmark` subfolder.
            String assetsDirPath = PathJoiner.join(File.separator,PathBuilder.begin(assetsOutputDirPath), DL_DIRECTORY_ASSETS_LIGHT_ASSETS);
            if (BENCHMARK.equals(aiModeDir)){
                assetsDirPath = assetsOutputDirPath + File.separator + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + File.separator + BENCHMARK;
            }
            // The first failed copy returns -2 at once, so later folders are not copied, and
            // folders copied before it stay in place.
            if (!FileUtil.copyAssets(context, aiModeDir, assetsDirPath)) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * 检测模型文件
     * 文件夹下存在LightSegmentHairModel、LightSegmentHeadModel、LightHandModel、LightBodyModel
     */
    public static void checkModelFiles(String outputDirPath) {
        //判断是否存在hair分割模型
        if (!new File(PathJoiner.joinPath(outputDirPath, DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightSegmentHair.bundle")).exists()) {
            // Each missing bundle is only logged at info level, so the caller gets no return value
            // to react to.
            LightLogUtil.i(LOG_TAG, "load assets fail:LightSegmentHairModel is not exists");
        }
        //判断是否存在head分割模型
        if (!new File(PathJoiner.joinPath(outputDirPath, DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightSegmentHead.bundle")).exists()) {
            LightLogUtil.i(LOG_TAG, "load assets fail:LightSegmentHeadModel is not exists");
        }
        //判断是否存在hand模型
        if (!new File(PathJoiner.joinPath(outputDirPath, DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightHandModel.bundle")).exists()) {
            LightLogUtil.i(LOG_TAG, "load assets fail:LightHandModel is not exists");
        }
        //判断是否存在body模型
        if (!new File(PathJoiner.joinPath(outputDirPath, DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/LightBodyModel.bundle")).exists()) {
            LightLogUtil.i(LOG_TAG, "load assets fail:LightBodyModel is not exists");
        }
    }

    /**
     * The listener gets null for a null or empty map, and otherwise a map from key to copy
     * success.
     */
    public static void addBundlesToLightAssets(Map<String, String> bundles, String assetsOutputDirPath, AddBundleToLightAssetsListener listener){
        if (bundles == null || bundles.size() ==0){
            if (listener != null){
                listener.onComplete(null);
            }
            return ;
        }
        // Entries with empty values are skipped, so their keys never appear in the results map.
        HashMap<String, Boolean> resultsMap = new HashMap<>();
        String assetsDirPath = PathJoiner.join(File.separator, PathBuilder.beginWith(assetsOutputDirPath, DL_DIRECTORY_ASSETS_LIGHT_ASSETS), BUNDLE_MODELS_DIR);
        for (Map.Entry<String, String> entry : bundles.entrySet()) {
            if(TextUtils.isEmpty(entry.getValue())){
                continue;
            }
            // The `Ace_3d_Engine` value is a folder whose three subfolders are copied straight
            // into `light_assets`, not into `models`.
            if ("Ace_3d_Engine".equals(entry.getKey())){
                String[] objs = new String[]{LIGHT_3D_PLUGIN_CUSTOM_MATERIAL_DIR, LIGHT_3D_PLUGIN_MATERIAL_PRE_BUILD_DIR, LIGHT_3D_PLUGIN_STICKER3D};
                boolean result =  true;
                for (String obj : objs) {
                    // Because of `&&`, once one subfolder copy fails, the remaining ones are not
                    // attempted and the result stays false.
                    result = result && FileUtil.copyDir(PathJoiner.join(File.separator, PathBuilder.begin(entry.getValue()),obj), PathJoiner.join(File.separator, PathBuilder.beginWith(assetsOutputDirPath, DL_DIRECTORY_ASSETS_LIGHT_ASSETS), obj));
                }
                resultsMap.put(entry.getKey(),result);
                continue;
            }
            // Every other entry goes through `copyBundle` into `light_assets/models`, so a value
            // not ending in `.bundle` is recorded as false.
            boolean result = copyBundle(entry.getValue(), assetsDirPath);
            resultsMap.put(entry.getKey(), result);
        }
        // The listener is called once, after every entry has been processed on the calling thread.
        if (listener != null){
            listener.onComplete(resultsMap);
        }
    }
}
