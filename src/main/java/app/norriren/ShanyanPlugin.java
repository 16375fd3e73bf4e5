/*
 * Flutter method and event channel handler that puts anti-cheat token requests behind a stored
 * privacy-policy consent flag. Token calls first pass through ensureInitialized, which starts
 * HTProtect.init and queues callers while it runs, tracked by nativeStatus. Concurrent getToken
 * calls with the same scene and business id share one PendingCallbacks entry in pendingRequests;
 * completeRequest removes that entry under its lock and hands the result and all waiting callers
 * to a task on the main-thread handler. Tokens are cached per scene for five minutes in
 * tokenCache.
 */
package app.norriren;

import F4.H_2;
import app.callbacks.DispatchTask2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.opendevice.a_2;
import com.netease.htprotect.HTProtect;
import com.netease.htprotect.HTProtectConfig;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ShanyanPlugin implements EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    /**
     * Event sink set by onListen and reset to null by onCancel; null whenever no Dart listener is
     * attached.
     */
    public EventChannel.EventSink channel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Context context;
    /**
     * Function1 callbacks waiting for initialization, added while nativeStatus is 0.
     */
    public final ArrayList initCallbacks = new ArrayList();
    /**
     * -1 before any attempt, 0 while HTProtect.init runs, 1 answered as initialized, 2 after a
     * missing context; its current value is copied into each response map.
     */
    public int nativeStatus = -1;
    /**
     * Maps a (scene, businessId) pair to the callers sharing one request; every access in this
     * code synchronizes on the map itself.
     */
    public final LinkedHashMap pendingRequests = new LinkedHashMap();
    /**
     * Reported by getStatus and buildStatusMap, and reset to empty whenever a consent-gated call
     * finds no consent.
     */
    public String sdkData = "";
    /**
     * Scene number to TokenCache; written by TokenResultCallback and cleared by the consent checks
     * without any lock of its own.
     */
    public final ConcurrentHashMap tokenCache = new ConcurrentHashMap();

    /**
     * Answers only while the map still holds this exact PendingCallbacks object for the key; a
     * second completion of the same request, or one whose entry was already removed and replaced
     * by a newer request, sees a mismatch and returns. Callers are copied inside the lock, so none
     * can be appended after removal and missed.
     */
    public static void completeRequest(ShanyanPlugin plugin, Integer scene, Pair pair, PendingCallbacks pendingCallbacks, LinkedHashMap resultMap) {
        List waitingCallbacks;
        synchronized (plugin.pendingRequests) {
            if (plugin.pendingRequests.get(pair) != pendingCallbacks) {
                return;
            }
            plugin.pendingRequests.remove(pair);
            waitingCallbacks = CollectionsKt.toList(pendingCallbacks.callbacks);
        }
        // Consent is checked again at delivery: if it was withdrawn while the request ran, the
        // cache is emptied and every waiting caller gets a 403 failure instead of the token.
        if (!plugin.hasAgreedPrivacy()) {
            plugin.tokenCache.clear();
            resultMap = plugin.buildTokenFailureMap(scene, 403, "请先同意隐私政策");
        }
        // Callers are not answered on this thread; the result map and the copied callers go to a
        // task posted on the main-thread handler.
        plugin.handler.post(new F4.x_2(13, waitingCallbacks, resultMap));
    }

    /**
     * Examples: 3 or 3.0 gives 3; 2.5 fails the whole-number test; 0 and 8 fail the range; NaN
     * fails the first comparison because any comparison with NaN is false, and infinities exceed
     * MAX_VALUE. Huge values cast to Integer.MAX_VALUE or MIN_VALUE and then fail the range. Null
     * gives null, which callers answer with 400.
     */
    public static Integer toSceneInt(Number number) {
        if (number != null) {
            double doubleValue = number.doubleValue();
            // only finite whole numbers from 1 to 7 are valid scenes
            if (Math.abs(doubleValue) <= Double.MAX_VALUE && doubleValue % 1.0 == 0.0) {
                int scene = (int) doubleValue;
                if (1 <= scene && scene < 8) {
                    return scene;
                }
            }
        }
        return null;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink channel) {
        this.channel = channel;
    }

    /**
     * Consent is checked before the status, so revoking consent fails callers even after
     * initialization. Status 1 answers at once, 0 joins the running init's queue, and anything
     * else, including 2, starts a new attempt, so a failed attempt is retried on the next call.
     */
    public final void ensureInitialized(Function1 function1) {
        if (!hasAgreedPrivacy()) {
            function1.invoke(buildStatusMap(403, "请先同意隐私政策", false));
            return;
        }
        int status = this.nativeStatus;
        if (status == 1) {
            function1.invoke(buildStatusMap(200, "initialized", true));
            return;
        }
        if (status == 0) {
            this.initCallbacks.add(function1);
            return;
        }
        Context context = this.context;
        if (context == null) {
            // Set before answering, so the failure map reports nativeStatus 2.
            this.nativeStatus = 2;
            function1.invoke(buildStatusMap(500, "application context unavailable", false));
            return;
        }
        // The status is set to 0 and the caller queued before init starts, so callers arriving
        // meanwhile join the queue instead of starting a second init.
        this.nativeStatus = 0;
        this.initCallbacks.add(function1);
        HTProtect.init(context, "YOUR_HTPROTECT_PRODUCT_ID", new H_2(this, 15), new HTProtectConfig());
    }

    @Override
    public final void onCancel(Object arguments) {
        this.channel = null;
    }

    /**
     * Used for rejections before any SDK work; unlike buildStatusMap it carries no sdkData.
     */
    public final LinkedHashMap buildErrorMap(int code, String message) {
        Pair[] pairArr = new Pair[4];
        pairArr[0] = new Pair("success", Boolean.FALSE);
        pairArr[1] = new Pair("code", Integer.valueOf(code));
        pairArr[2] = new Pair("message", message);
        pairArr[3] = new Pair("nativeStatus", Integer.valueOf(this.nativeStatus));
        return MapsKt.linkedMapOf(pairArr);
    }

    /**
     * Entries expire 300000 ms, five minutes, after storing and are removed when read expired.
     * Example: stored at 1000, a read at 301000 still returns it since the difference is exactly
     * 300000, while a read at 301001 removes it. Returns an empty string on a miss or expiry, and
     * callers test its length.
     */
    public final String getCachedToken(int scene) {
        TokenCache tokenCache = (TokenCache) this.tokenCache.get(Integer.valueOf(scene));
        if (tokenCache == null) {
            return "";
        }
        if (System.currentTimeMillis() - tokenCache.timestampMs > 300000L) {
            this.tokenCache.remove(Integer.valueOf(scene));
            return "";
        }
        return tokenCache.token;
    }

    /**
     * Reads the FlutterSharedPreferences file under the key a_2.a followed by
     * prefs_agreed_privacy_policy; a missing context, a null prefix or an absent key all count as
     * not agreed. It is read fresh each call, so a change applies at the next check.
     */
    public final boolean hasAgreedPrivacy() {
        Context context = this.context;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", 0);
            String keyPrefix = a_2.a;
            return keyPrefix != null && sharedPreferences.getBoolean(keyPrefix.concat("prefs_agreed_privacy_policy"), false);
        }
        return false;
    }

    /**
     * The linked map keeps the order success, code, message, nativeStatus, sdkData in the encoded
     * reply.
     */
    public final LinkedHashMap buildStatusMap(int code, String message, boolean success) {
        return MapsKt.linkedMapOf(new Pair[]{new Pair("success", Boolean.valueOf(success)), new Pair("code", Integer.valueOf(code)), new Pair("message", message), new Pair("nativeStatus", Integer.valueOf(this.nativeStatus)), new Pair("sdkData", this.sdkData)});
    }

    /**
     * Failures echo the scene and an empty token, so the map has the same keys as a successful
     * getToken reply.
     */
    public final LinkedHashMap buildTokenFailureMap(int scene, int code, String message) {
        return MapsKt.linkedMapOf(new Pair[]{new Pair("success", Boolean.FALSE), new Pair("code", Integer.valueOf(code)), new Pair("message", message), new Pair("scene", Integer.valueOf(scene)), new Pair("token", ""), new Pair("nativeStatus", Integer.valueOf(this.nativeStatus))});
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, Result methodResult) {
        // Without consent, any cached token and sdkData are wiped before the 403 reply, so nothing
        // obtained earlier outlives a revoked consent; other method names skip this gate.
        if (SetsKt.setOf(new String[]{"init", "getToken", "getCachedToken", "getStatus"}).contains(methodCall.method) && !hasAgreedPrivacy()) {
            this.tokenCache.clear();
            this.sdkData = "";
            methodResult.success(buildErrorMap(403, "请先同意隐私政策"));
            return;
        }
        String method = methodCall.method;
        if (method != null) {
            switch (method) {
                case "init":
                    ensureInitialized(new ResultCallback(methodResult, 0));
                    return;
                case "getCachedToken": {
                    // The scene arrives as a Dart number of either integer or double type, so it
                    // is read as Number and validated by toSceneInt.
                    Integer scene = toSceneInt((Number) methodCall.argument("scene"));
                    if (scene == null) {
                        methodResult.success(buildErrorMap(400, "scene is invalid"));
                        return;
                    }
                    String cachedToken = getCachedToken(scene);
                    Pair[] pairArr = new Pair[7];
                    pairArr[0] = new Pair("success", Boolean.TRUE);
                    pairArr[1] = new Pair("code", 200);
                    pairArr[2] = new Pair("message", "ok");
                    pairArr[3] = new Pair("scene", scene);
                    pairArr[4] = new Pair("token", cachedToken);
                    // success stays true on a miss; isHit is the only sign that a token was found.
                    boolean isHit = cachedToken.length() > 0;
                    pairArr[5] = new Pair("isHit", isHit);
                    pairArr[6] = new Pair("nativeStatus", this.nativeStatus);
                    methodResult.success(MapsKt.linkedMapOf(pairArr));
                    return;
                }
                case "getStatus": {
                    Pair[] pairArr = new Pair[5];
                    pairArr[0] = new Pair("success", Boolean.TRUE);
                    pairArr[1] = new Pair("code", 200);
                    pairArr[2] = new Pair("message", "ok");
                    pairArr[3] = new Pair("nativeStatus", this.nativeStatus);
                    pairArr[4] = new Pair("sdkData", this.sdkData);
                    methodResult.success(MapsKt.linkedMapOf(pairArr));
                    return;
                }
                case "getToken": {
                    Integer scene2 = toSceneInt((Number) methodCall.argument("scene"));
                    if (scene2 == null) {
                        methodResult.success(buildErrorMap(400, "scene is invalid"));
                        return;
                    }
                    String businessId = (String) methodCall.argument("businessId");
                    // Trimming makes " x " and "x" share one pending entry; a null or
                    // whitespace-only id ends up empty and is rejected below.
                    String trimmedBusinessId = businessId != null ? StringsKt.trim(businessId).toString() : null;
                    if (trimmedBusinessId == null) {
                        trimmedBusinessId = "";
                    }
                    if (trimmedBusinessId.length() == 0) {
                        methodResult.success(buildErrorMap(400, "businessId is empty"));
                        return;
                    }
                    // De-duplication uses scene and businessId, while tokenCache is keyed by scene
                    // only.
                    Pair pair = new Pair(scene2, trimmedBusinessId);
                    // Built before taking the lock and discarded if an identical request is
                    // already pending.
                    PendingCallbacks pendingCallbacks = new PendingCallbacks(CollectionsKt.arrayListOf(new Result[]{methodResult}));
                    // identical requests in flight share one native call
                    synchronized (this.pendingRequests) {
                        PendingCallbacks pendingCallbacks2 = (PendingCallbacks) this.pendingRequests.get(pair);
                        if (pendingCallbacks2 != null) {
                            // The joining caller returns without scheduling anything and is
                            // answered together with the first caller when that entry completes.
                            pendingCallbacks2.callbacks.add(methodResult);
                            return;
                        } else {
                            this.pendingRequests.put(pair, pendingCallbacks);
                        }
                    }
                    // Scheduled 7000 ms later on the main handler with the same scene, key and
                    // PendingCallbacks object as the init callback below.
                    this.handler.postDelayed(new DispatchTask2(7, this, scene2, pair, pendingCallbacks), 7000L);
                    ensureInitialized(new InitResultCallback(this, scene2, trimmedBusinessId, pair, pendingCallbacks));
                    return;
                }
                default:
                    break;
            }
        }
        // Reached for unknown method names and for a null method.
        methodResult.notImplemented();
    }
}
