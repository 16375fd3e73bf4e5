/*
 * Sends a photo to a remote face-analysis service and turns the returned facial attributes into
 * avatar settings. A bitmap or image file is scaled so its longer side is at most 1080 pixels,
 * JPEG encoded and Base64 encoded, then posted with license fields and a SHA-256 signature, and
 * the JSON reply is parsed into FaceDetailAttributesInfo. For avatars, each attribute selects a
 * resource id or a set of slider values from feature tables loaded from the first resource
 * directory, and the selected items are exported through the listener. The two deprecated entry
 * points check authorization on the caller's thread, then run the rest on a new thread and report
 * failures with numeric codes.
 */
package com.tencent.xmagic.face_attribute;

import paths.PathJoiner;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.avatar.AvatarFeature;
import com.tencent.xmagic.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import builders.PathBuilder;

import org.json.JSONException;
import org.json.JSONObject;
import org.light.BeautyController;

@NBSInstrumented
public class FaceAttributeAnalyzer {
    private static final String TAG = "b";

    public static String bitmapToBase64(Bitmap bitmap) {
        return compressBitmapToBase64(bitmap);
    }

    public static String photoFileToBase64(String photoPath) {
        return loadPhotoFileToBase64(photoPath);
    }

    /**
     * Produces the Base64 JPEG text sent to the service, or null when the bitmap is null or the
     * text is shorter than 256 or longer than 2 * 1024 * 1024 = 2097152 characters. The caller's
     * bitmap is neither scaled in place nor recycled here.
     */
    private static String compressBitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        byte[] bmpBytes;
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        Log.d(TAG, String.format("parsePhoto: width=%d,height=%d", bmpWidth, bmpHeight));
        if(Math.max(bmpWidth, bmpHeight) > 1080) {
            // The scale maps the longer side to 1080 and keeps the aspect ratio: a 4000x3000
            // bitmap gives 1080/4000 = 0.27 and a 1080x810 copy.
            float es = 1080f/(Math.max(bmpWidth, bmpHeight) == bmpWidth ? bmpWidth : bmpHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(es, es);
            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
            Log.d(TAG, "parsePhoto: new width=" + newbm.getWidth()+",new height = "+ newbm.getHeight());
            bmpBytes = compressToJpeg(newbm);
            // Only the scaled copy made here is recycled, after its JPEG bytes have been taken.
            newbm.recycle();
        } else {
            bmpBytes = compressToJpeg(bitmap);
        }
        String bmpBase64Str = Base64.encodeToString(bmpBytes, Base64.DEFAULT);
        Log.d(TAG, "parsePhoto: bmpBase64Str.length = " + bmpBase64Str.length());
        // The 256-character minimum also lets postAnalyzeRequest take imageBase64.substring(0,
        // 256) for the signature. Base64.DEFAULT inserts line breaks, and these count toward both
        // limits.
        if(TextUtils.isEmpty(bmpBase64Str) || bmpBase64Str.length() < 256) {
            return null;
        } else if (bmpBase64Str.length() > 2 * 1024 * 1024) {
            return null;
        } else {
            return bmpBase64Str;
        }
    }

    /**
     * Returns a Pair whose first is the parsed attributes and second the text success, or whose
     * first is null and second an error message; the Pair itself is never null. A missing or
     * non-zero errorCode counts as a server failure.
     */
    private static Pair<FaceAttributeParser.FaceDetailAttributesInfo,String> parseFaceAttributes(String analyzeResult){
        try {
            JSONObject resultData = new JSONObject(analyzeResult);
            int errCode = resultData.optInt("errorCode", -1);
            String errorMessage = resultData.optString("errorMessage", "");
            if(errCode != 0){
                return new Pair<>(null, "analyze failed, server errCode="+errCode + ",errorMessage=" + errorMessage);
            }else{
                // getJSONObject throws JSONException when data or Response is missing or not an
                // object, so those cases reach the catch and its generic message.
                if(resultData.getJSONObject("data") == null || resultData.getJSONObject("data").getJSONObject("Response") == null){
                    return new Pair<>(null,"analyze failed,data or response empty");
                }
                FaceAttributeParser.FaceDetailAttributesInfo faceAttributes = FaceAttributeParser.parse(resultData.getJSONObject("data").getJSONObject("Response"));
                if(faceAttributes == null){
                    return new Pair<>(null,"parse face info failed,please try again");
                }
                return new Pair<>(faceAttributes,"success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Pair<>(null, "data parse json exception,please try again");
    }

    private static String loadPhotoFileToBase64(String photoPath) {
        // A null path, one that PathJoiner.isValidPath refuses, or one that is not a regular file
        // gives null without opening anything.
        if (photoPath == null || !PathJoiner.isValidPath(photoPath) || !new File(photoPath).isFile()) {
            return null;
        }
        Bitmap bitmapLoad = null;
        try (FileInputStream photoStream = new FileInputStream(photoPath)) {
            // A stream that does not decode leaves the bitmap null, which compressBitmapToBase64
            // turns into null.
            bitmapLoad = NBSBitmapFactoryInstrumentation.decodeStream(photoStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressBitmapToBase64(bitmapLoad);
    }

    public static String requestFaceAnalysis(String imageBase64, JSONObject licenseInfo) {
        return postAnalyzeRequest(imageBase64, licenseInfo);
    }

    /**
     * Builds the JSON body from the license fields, the image and a millisecond timestamp, signs
     * it, posts it and returns the raw response text, or null when signing or JSON building fails.
     * Missing license fields become empty strings.
     */
    private static String postAnalyzeRequest(String imageBase64, JSONObject licenseInfo){
        JSONObject requestBody = new JSONObject();
        String result;
        try {
            String licenseKey = licenseInfo.optString("token", "");
            String nonce = licenseInfo.optString("nonce", "");
            String endDate = licenseInfo.optString("endDate", "");
            String appID = licenseInfo.optString("appId", "");
            String ts = System.currentTimeMillis()+"";
            requestBody.put("nonce",nonce);
            requestBody.put("endDate", endDate);
            requestBody.put("appID", appID);
            requestBody.put("imageBase64",imageBase64);
            requestBody.put("ts", ts);
            // The signature input is token, first 256 image characters, nonce, endDate, appID and
            // ts in that order, hashed into 64 lowercase hex characters and sent as salt; the
            // token itself goes only into this hash, not into the body.
            StringBuffer saltBuff = new StringBuffer();
            // imageBase64 must hold at least 256 characters; shorter input throws
            // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
            saltBuff.append(licenseKey).append(imageBase64.substring(0,256))
                    .append(nonce)
                    .append(endDate)
                    .append(appID)
                    .append(ts);
            String imgSign = sha256Hex(saltBuff.toString());
            // sha256Hex returns an empty string when hashing fails, which ends the request before
            // anything is sent.
            if(TextUtils.isEmpty(imgSign)){
                return null;
            }
            requestBody.put("salt",imgSign);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // The base address comes from the xmagic.face.endpoint system property, falling back to a
        // built-in default, and the analyze path is appended.
        result = com.tencent.xmagic.http.JsonHttpClient.postJson(System.getProperty("xmagic.face.endpoint", "https://face-service.example") + "/avatar/base/v1/analyze", requestBody);
        Log.i(TAG, "postForResult result = " + result);
        return result;
    }

    public static Pair parseAnalyzeResponse(String response) {
        return parseFaceAttributes(response);
    }

    public static void analyzeAvatar(String response, List avatarPaths, boolean isMale, XmagicApi.FaceAttributeListener callback) {
        analyzeAndBuildAvatar(response, avatarPaths, isMale, callback);
    }

    /**
     * 人脸特征分析
     * @param bitmap 输入bitmap
     * @param callback 分析结果回调
     */
    @Deprecated
    public static void analyzeFace(BeautyController controller, Bitmap bitmap, XmagicApi.FaceFeatureListener callback) {
        // Authorization is checked on the caller's thread; everything after it, including each
        // callback, runs on a new thread. callback must be non-null, since it is used without a
        // check.
        if (!controller.isBeautyAuthorized("face_analyze")) {
            callback.onError(1, "no auth"
                    + ", please update auth by TELicenseCheck");
            return;
        }
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Every exit below calls sufRunMethod to pair with this preRunMethod, so a new
                // early return needs one as well.
                NBSRunnableInstrumentation.preRunMethod(this);
                JSONObject licenseInfo = com.tencent.xmagic.telicense.TELicenseCheck.getInstance().getFaceAnalyzeLicense();
                // Error codes by stage: 1 missing license, 10 image not encodable, 20 empty
                // service response, 40 response not parsable into attributes.
                if (licenseInfo == null) {
                    callback.onError(1, "no license info"
                            + ", please update license by TELicenseCheck");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                String bmpBase64Str = bitmapToBase64(bitmap);
                if (TextUtils.isEmpty(bmpBase64Str)) {
                    callback.onError(10, "bitmap invalid");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                String analyzeResult = requestFaceAnalysis(bmpBase64Str, licenseInfo);
                // A null or empty response from the HTTP call is reported as a network failure.
                if(TextUtils.isEmpty(analyzeResult)){
                    callback.onError(20, "Network request failed,please check if network is connected");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                Pair<FaceAttributeParser.FaceDetailAttributesInfo, String> result = parseAnalyzeResponse(analyzeResult);
                // result.second carries the server or parse message chosen in parseFaceAttributes.
                if(result.first == null){
                    callback.onError(40, result.second);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                callback.onFinish(result.first);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    /**
     * 人脸特征分析
     * @param photoPath 输入图片
     * @param callback 分析结果回调
     */
    @Deprecated
    public static void analyzeAvatarFromPath(BeautyController controller, final String photoPath,
                                     List<String> avatarPaths, final boolean isMale,
                                     final XmagicApi.FaceAttributeListener callback) {
        // A null callback makes the call a silent no-op, as there is nowhere to report errors.
        if (null == callback) {
            return;
        }
        if (!controller.isBeautyAuthorized("face_analyze")) {
            callback.onError(1, "no auth"
                    + ", please update auth by TELicenseCheck");
            return;
        }
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The path list is checked on the worker thread, so code 5 arrives asynchronously
                // like the other errors; only its first entry is used later.
                if(avatarPaths == null || avatarPaths.isEmpty()){
                    callback.onError(5, "avatar resource path empty");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                JSONObject licenseInfo = com.tencent.xmagic.telicense.TELicenseCheck.getInstance().getFaceAnalyzeLicense();
                if (licenseInfo == null) {
                    callback.onError(1, "no license info"
                            + ", please update license by TELicenseCheck");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The file is read and decoded on the worker thread; a missing, refused or
                // undecodable file ends here with code 10.
                String bmpBase64Str = photoFileToBase64(photoPath);
                if (TextUtils.isEmpty(bmpBase64Str)) {
                    callback.onError(10, "bitmap invalid");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                String analyzeResult = requestFaceAnalysis(bmpBase64Str, licenseInfo);
                if(TextUtils.isEmpty(analyzeResult)){
                    callback.onError(20, "Network request failed,please check if network is connected");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Parsing and avatar building run on this same thread and report through callback
                // with code 40, 50 or 60, or finish with the exported avatar.
                analyzeAvatar(analyzeResult, avatarPaths, isMale, callback);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    /**
     * 字节数组转为十六进制字符串
     */
    private static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes ff rather than
            // ffffffff.
            String hex = Integer.toHexString(b[i] & 0xFF);
            // Single-digit values get a leading zero so each byte takes exactly two characters: 10
            // gives a and becomes 0a.
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes as lowercase hex, or an empty string if the algorithm
     * or charset is unavailable.
     */
    private static String sha256Hex(final String input) {
        try {
            String hash = "";
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes("UTF-8"));
            byte[] digest = md.digest();
            hash = toHexString(digest);
            return hash;
        }catch(NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return "";
    }

    // 将分析出来的五官特征与avatar中的资源匹配，最终生成结果
    private static void buildAvatar(FaceAttributeParser.FaceDetailAttributesInfo faceAttributes, List<String> avatarPaths, boolean isMale, XmagicApi.FaceAttributeListener callback) {
        //构造avatar源文件数据并应用
        String resLocalDir = avatarPaths.get(0);
        //解析源数据
        Map<String, List<AvatarData>> avatars = com.tencent.xmagic.avatar.AvatarSourceLoader.loadAvatarData(resLocalDir);
        // Only the first entry of avatarPaths is used as the resource directory, and the default
        // config file there is chosen by gender.
        String avatarDefaultConfigFilePath = PathBuilder.newBuilder(resLocalDir).append(File.separator)
                .append(isMale ? "default_avatar_custom_config_file_male.json"
                        : "default_avatar_custom_config_file_female.json").toString();
        //应用默认自定义配置
        com.tencent.xmagic.avatar.AvatarConfigApplier.applyConfig(avatars, com.tencent.xmagic.avatar.AvatarConfigApplier.parseConfig(FileUtil.readFile(avatarDefaultConfigFilePath)));
        // Codes 50 and 60 report empty avatar data or empty feature tables; in both cases no
        // attribute is applied.
        if (avatars == null || avatars.isEmpty()) {
            callback.onError(50, "avatar source data empty");
            return;
        }
        //解析avatar特征数据
        Map<String, List<AvatarFeature>> avatarFeature = com.tencent.xmagic.avatar.AvatarSourceLoader.loadAvatarFeatures(resLocalDir, isMale);
        if (avatarFeature == null || avatarFeature.isEmpty()) {
            callback.onError(60, "avatar feature source data empty");
            return;
        }
        // A value of -1 or a null sub-object means the attribute was not provided, and that group
        // keeps its default. Keys ending in _shape_value go through applyFeatureValues, the rest
        // through applyFeatureIds.
        if (faceAttributes.eye != null) {
            //眼睛大小
            applyFeatureValues(avatars, avatarFeature, "eyes_shape_value", faceAttributes.eye.eyeSize);
        }
        if (faceAttributes.eye != null) {
            // 眼镜框颜色+眼镜颜色
            applyFeatureIds(avatars, avatarFeature, "glass", faceAttributes.eye.glass);
            // Lens uses the same glass value as the frame, looked up in its own lens feature
            // table.
            applyFeatureIds(avatars, avatarFeature, "lens", faceAttributes.eye.glass);
        }
        if (faceAttributes.shape != -1) {
            //脸型
            applyFeatureValues(avatars, avatarFeature, "face_shape_value", faceAttributes.shape);
        }
        if (faceAttributes.skin != -1) {
            //肤色
            applyFeatureIds(avatars, avatarFeature, "skin_color", faceAttributes.skin);
            // Neck color follows the same skin value, so face and neck get matching entries from
            // their tables.
            applyFeatureIds(avatars, avatarFeature, "neck_color", faceAttributes.skin);
        }
        if (faceAttributes.eyebrow != null) {
            //眉毛长度
            applyFeatureValues(avatars, avatarFeature, "eyebrow_shape_value", faceAttributes.eyebrow.eyebrowLength);
        }
        if (faceAttributes.moustache != -1) {
            //胡须
            applyFeatureIds(avatars, avatarFeature, "beard_makeup", faceAttributes.moustache);
        }
        if (faceAttributes.nose != -1) {
            //鼻子大小
            applyFeatureValues(avatars, avatarFeature, "nose_shape_value", faceAttributes.nose);
        }
        if (faceAttributes.hair != null) {
            //头发风格
            applyFeatureIds(avatars, avatarFeature, "hair_style", faceAttributes.hair.length);
        }
        if (faceAttributes.hair != null) {
            //头发颜色
            applyFeatureIds(avatars, avatarFeature, "hair_color", faceAttributes.hair.color);
        }
        if (faceAttributes.hat != null) {
            //帽子
            applyFeatureIds(avatars, avatarFeature, "hat", faceAttributes.hat.style);
        }
        // True only when no face shape was detected, which keeps the face_type group in the
        // export; once a shape was applied through face_shape_value, face_type items are left out.
        callback.onFinish(resLocalDir, XmagicApi.exportAvatar(collectAvatars(avatars, faceAttributes.shape == -1)));
    }

    	/**
    	 * Encodes at JPEG quality 100; closing a ByteArrayOutputStream has no effect, so the bytes
    	 * are already complete before close.
    	 */
    	private static byte[] compressToJpeg(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] bytes = stream.toByteArray();
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Parse failures are reported as code 40 with the parser's message; otherwise the attributes
	 * drive buildAvatar.
	 */
	private static void analyzeAndBuildAvatar(String analyzeResult, List<String> avatarPaths, boolean isMale, XmagicApi.FaceAttributeListener callback) {
        Pair<FaceAttributeParser.FaceDetailAttributesInfo, String> pair = parseFaceAttributes(analyzeResult);
        if(pair.first == null){
            callback.onError(40, pair.second);
            return;
        }
        buildAvatar(pair.first, avatarPaths, isMale, callback);
    }

    /**
     * 应用数值型属性
     * @param avatarFeatureType avatar五官特征类型
     * @param analyzedFeatureVals 分析的特征值
     */
    private static void applyFeatureValues(Map<String, List<AvatarData>> avatar, Map<String, List<AvatarFeature>> avatarFeature, String avatarFeatureType, int analyzedFeatureVals) {

        // The same key selects both the avatar group and its feature table; if either is missing
        // or empty, or no entry matches, nothing changes.
        List<AvatarData> avatarList = avatar.get(avatarFeatureType);
        if (avatarList == null || avatarList.isEmpty()) {
            return;
        }
        List<AvatarFeature> avatarFeatureValList = avatarFeature.get(avatarFeatureType);
        if (avatarFeatureValList == null || avatarFeatureValList.isEmpty()) {
            return;
        }
        Map<String, Float> avatarFeatureVal = null;
        // The loop does not stop at the first match, so when several entries share a feature value
        // the last one wins; analyzed value 2 picks the entry whose feature is 2 and copies its
        // slider map.
        for (AvatarFeature f : avatarFeatureValList) {
            if (f.feature == analyzedFeatureVals) {
                avatarFeatureVal = f.values;
            }
        }
        if (avatarFeatureVal == null) {
            return;
        }
        applySliderValues(avatarList, avatarFeatureVal);
    }

    /**
     * 应用程度型数值
     */
    private static void applySliderValues(List<AvatarData> avatarList, Map<String, Float> featureVales) {
        // Only type 1 items with a value object are updated, and only for keys that object already
        // has; other keys are ignored rather than added.
        for (AvatarData avatarData : avatarList) {
            if (avatarData.type == 1 && avatarData.value != null) {
                for (Map.Entry<String, Float> entry : featureVales.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey()) && avatarData.value.has(entry.getKey())) {
                        Log.e("fixSliderValue", entry.getKey() + "  " + entry.getValue());
                        avatarData.value.addProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    private static void applyFeatureIds(Map<String, List<AvatarData>> avatar, Map<String, List<AvatarFeature>> avatarFeature, String avatarFeatureType, int analyzedFeatureVals) {
        List<AvatarData> avatarList = avatar.get(avatarFeatureType);
        if (avatarList == null || avatarList.isEmpty()) {
            return;
        }
        List<AvatarFeature> avatarFeatureValList = avatarFeature.get(avatarFeatureType);
        if (avatarFeatureValList == null || avatarFeatureValList.isEmpty()) {
            return;
        }
        String targetId = "";
        // As in applyFeatureValues, the last matching entry wins; an empty id, including the
        // no-match case, leaves the selection unchanged.
        for (AvatarFeature f : avatarFeatureValList) {
            if (f.feature == analyzedFeatureVals) {
                targetId = f.id;
            }
        }
        if (!TextUtils.isEmpty(targetId)) {
            selectAvatarById(avatarList, targetId);
        }
    }

    /**
     * Selects the first type 0 item with this id and clears other flags as it scans: items
     * A(selected) then B(id) leave A cleared and remembered, B selected, then break. With no
     * matching id, the last previously selected item seen is selected again, so an unknown id
     * restores the earlier choice.
     */
    private static void selectAvatarById(List<AvatarData> avatarList, String id) {
        AvatarData candidate = null;
        AvatarData target = null;
        for (AvatarData avatarData : avatarList) {
            if (avatarData.type == 0) {
                if (avatarData.selected) {
                    target = avatarData;
                }
                avatarData.selected = false;
                if (avatarData.id != null && avatarData.id.equals(id)) {
                    if (candidate == null) {
                        avatarData.selected = true;
                        candidate = avatarData;
                    }
                    // Stopping here leaves items after this point with their flags unchanged;
                    // before a prior selection has been seen, the scan continues and clears later
                    // items.
                    if (target != null) {
                        break;
                    }
                }
            }
        }
        if (candidate == null && target != null) {
            target.selected = true;
        }
    }

    /**
     * Returns null for a null map, otherwise a new list gathered from every non-empty group, with
     * face_type included only when the flag is true.
     */
    private static List<AvatarData> collectAvatars(Map<String, List<AvatarData>> avatars, boolean needRemoveFaceType) {
        if (avatars == null) {
            return null;
        }
        List<AvatarData> result = new ArrayList<>();
        for (Map.Entry<String, List<AvatarData>> entry : avatars.entrySet()) {
            if(!needRemoveFaceType && "face_type".equals(entry.getKey())){
                continue;
            }
            if (entry == null || entry.getValue() == null || entry.getValue().size() == 0) {
                continue;
            }
            collectSelectedAvatars(entry.getValue(), result);
        }
        return result;
    }

    private static void collectSelectedAvatars(List<AvatarData> avatarDataList, List<AvatarData> result) {
        for (AvatarData avatarData : avatarDataList) {
            if (avatarData == null) {
                continue;
            }
            // Type 0 items are choices and only the selected ones are exported; type 1 slider
            // items are always exported; other types are left out.
            if (avatarData.type == 0 && avatarData.selected) {
                result.add(avatarData);
            } else if (1 == avatarData.type) {
                result.add(avatarData);
            }
        }
    }
}
