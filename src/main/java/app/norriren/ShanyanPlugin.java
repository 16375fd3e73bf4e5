package app.norriren;

import F4.H_2;
import F4.Z_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.opendevice.a_2;
import com.netease.htprotect.HTProtect;
import com.netease.htprotect.HTProtectConfig;
import com.netease.nertcflutter.z1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves init, getToken, getCachedToken and getStatus. Each of these is refused with code 403
 * until the privacy-policy flag is stored as true.
 */
public final class ShanyanPlugin implements v4.h_2, v4.n_2 {
    public z1 channel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Context context;
    public final ArrayList initCallbacks = new ArrayList();
    /**
     * -1 before any init, 0 while init runs, 1 once initialized, 2 when no context was available.
     */
    public int nativeStatus = -1;
    /**
     * Maps (scene, businessId) pairs to their shared PendingCallbacks. Every read and write
     * synchronizes on this map.
     */
    public final LinkedHashMap pendingRequests = new LinkedHashMap();
    public String sdkData = "";
    public final ConcurrentHashMap tokenCache = new ConcurrentHashMap();

    /**
     * Completes only if the map still holds this exact entry, so whichever completion comes first
     * wins and later ones return. Callbacks are copied under the lock and answered on the main
     * thread. If consent was withdrawn in the meantime, the cache is cleared and a 403 replaces
     * the result.
     */
    public static void completeRequest(ShanyanPlugin this$0, Integer num, L4.d_2 pair, PendingCallbacks pendingCallbacks, LinkedHashMap map) {
        List listQ;
        synchronized (this$0.pendingRequests) {
            if (this$0.pendingRequests.get(pair) != pendingCallbacks) {
                return;
            }
            this$0.pendingRequests.remove(pair);
            listQ = M4.j_2.Q(pendingCallbacks.callbacks);
        }
        if (!this$0.hasAgreedPrivacy()) {
            this$0.tokenCache.clear();
            map = this$0.buildTokenFailureMap(num, 403, "请先同意隐私政策");
        }
        this$0.handler.post(new F4.x_2(13, listQ, map));
    }

    /**
     * Examples: 3 or 3.0 gives 3; 2.5, 0, 8, 1e10, NaN and infinity give null.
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
    public final void a(z1 channel) {
        this.channel = channel;
    }

    /**
     * Answers function1 at once when refused or already initialized. While init is running, the
     * callback only joins initCallbacks. Any status other than 0 or 1 starts a new init attempt,
     * so status 2 is retried on the next call.
     */
    public final void ensureInitialized(X4.l function1) {
        if (!hasAgreedPrivacy()) {
            function1.invoke(buildStatusMap(403, "请先同意隐私政策", false));
            return;
        }
        int i = this.nativeStatus;
        if (i == 1) {
            function1.invoke(buildStatusMap(200, "initialized", true));
            return;
        }
        if (i == 0) {
            this.initCallbacks.add(function1);
            return;
        }
        Context context = this.context;
        if (context == null) {
            this.nativeStatus = 2;
            function1.invoke(buildStatusMap(500, "application context unavailable", false));
            return;
        }
        // Status 0 is set before HTProtect.init so that calls arriving meanwhile queue instead of
        // starting a second init.
        this.nativeStatus = 0;
        this.initCallbacks.add(function1);
        HTProtect.init(context, "YOUR_HTPROTECT_PRODUCT_ID", new H_2(this, 15), new HTProtectConfig());
    }

    @Override
    public final void c(Object obj) {
        this.channel = null;
    }

    public final LinkedHashMap buildErrorMap(int i, String str) {
        L4.d_2[] pairArr = new L4.d_2[4];
        pairArr[0] = new L4.d_2("success", Boolean.FALSE);
        pairArr[1] = new L4.d_2("code", Integer.valueOf(i));
        pairArr[2] = new L4.d_2("message", str);
        pairArr[3] = new L4.d_2("nativeStatus", Integer.valueOf(this.nativeStatus));
        return M4.w_2.A(pairArr);
    }

    public final String getCachedToken(int scene) {
        Integer numX = Integer.valueOf(scene);
        TokenCache tokenCache = (TokenCache) this.tokenCache.get(numX);
        if (tokenCache == null) {
            return "";
        }
        // An entry older than 300000 ms is removed on read, and an empty string always means a
        // miss.
        if (System.currentTimeMillis() - tokenCache.timestampMs > 300000L) {
            this.tokenCache.remove(Integer.valueOf(scene));
            return "";
        }
        return tokenCache.token;
    }

    public final boolean hasAgreedPrivacy() {
        Context context = this.context;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", 0);
            // A null key prefix counts as not agreed, the same as a missing or false flag.
            String keyPrefix = a_2.a;
            return keyPrefix != null && sharedPreferences.getBoolean(keyPrefix.concat("prefs_agreed_privacy_policy"), false);
        }
        return false;
    }

    public final LinkedHashMap buildStatusMap(int code, String message, boolean success) {
        return M4.w_2.A(new L4.d_2[]{new L4.d_2("success", Boolean.valueOf(success)), new L4.d_2("code", Integer.valueOf(code)), new L4.d_2("message", message), new L4.d_2("nativeStatus", Integer.valueOf(this.nativeStatus)), new L4.d_2("sdkData", this.sdkData)});
    }

    public final LinkedHashMap buildTokenFailureMap(int scene, int code, String message) {
        Integer numValueOf = Integer.valueOf(code);
        Integer numValueOf2 = Integer.valueOf(scene);
        return M4.w_2.A(new L4.d_2[]{new L4.d_2("success", Boolean.FALSE), new L4.d_2("code", numValueOf), new L4.d_2("message", message), new L4.d_2("scene", numValueOf2), new L4.d_2("token", ""), new L4.d_2("nativeStatus", Integer.valueOf(this.nativeStatus))});
    }

    @Override
    public final void onMethodCall(v4.m_2 methodCall, v4.o_2 methodResult) {
        // When consent is missing, the gated calls also wipe cached tokens and sdkData. Other
        // method names skip this gate.
        if (M4.x_2.t(new String[]{"init", "getToken", "getCachedToken", "getStatus"}).contains(methodCall.a) && !hasAgreedPrivacy()) {
            this.tokenCache.clear();
            this.sdkData = "";
            LinkedHashMap linkedHashMapBuildErrorMap = buildErrorMap(403, "请先同意隐私政策");
            ((u4.r_2) methodResult).a(linkedHashMapBuildErrorMap);
            return;
        }
        String str = methodCall.a;
        if (str != null) {
            switch (str) {
                case "init":
                    ensureInitialized(new ResultCallback((u4.r_2) methodResult, 0));
                    return;
                case "getCachedToken": {
                    Integer scene = toSceneInt((Number) methodCall.a("scene"));
                    if (scene == null) {
                        LinkedHashMap linkedHashMapBuildErrorMap2 = buildErrorMap(400, "scene is invalid");
                        ((u4.r_2) methodResult).a(linkedHashMapBuildErrorMap2);
                        return;
                    }
                    String cachedToken = getCachedToken(scene);
                    L4.d_2[] pairArr = new L4.d_2[7];
                    pairArr[0] = new L4.d_2("success", Boolean.TRUE);
                    pairArr[1] = new L4.d_2("code", 200);
                    pairArr[2] = new L4.d_2("message", "ok");
                    pairArr[3] = new L4.d_2("scene", scene);
                    pairArr[4] = new L4.d_2("token", cachedToken);
                    // False both for a scene that never had a token and for an expired one.
                    boolean isHit = cachedToken.length() > 0;
                    pairArr[5] = new L4.d_2("isHit", isHit);
                    pairArr[6] = new L4.d_2("nativeStatus", this.nativeStatus);
                    ((u4.r_2) methodResult).a(M4.w_2.A(pairArr));
                    return;
                }
                case "getStatus": {
                    L4.d_2[] pairArr = new L4.d_2[5];
                    pairArr[0] = new L4.d_2("success", Boolean.TRUE);
                    pairArr[1] = new L4.d_2("code", 200);
                    pairArr[2] = new L4.d_2("message", "ok");
                    pairArr[3] = new L4.d_2("nativeStatus", this.nativeStatus);
                    pairArr[4] = new L4.d_2("sdkData", this.sdkData);
                    ((u4.r_2) methodResult).a(M4.w_2.A(pairArr));
                    return;
                }
                case "getToken": {
                    Integer scene2 = toSceneInt((Number) methodCall.a("scene"));
                    if (scene2 == null) {
                        ((u4.r_2) methodResult).a(buildErrorMap(400, "scene is invalid"));
                        return;
                    }
                    String businessId = (String) methodCall.a("businessId");
                    String trimmedBusinessId = businessId != null ? g5.e_2.b0(businessId).toString() : null;
                    if (trimmedBusinessId == null) {
                        trimmedBusinessId = "";
                    }
                    // A missing or empty businessId is rejected before any request is registered.
                    if (trimmedBusinessId.length() == 0) {
                        ((u4.r_2) methodResult).a(buildErrorMap(400, "businessId is empty"));
                        return;
                    }
                    L4.d_2 pair = new L4.d_2(scene2, trimmedBusinessId);
                    PendingCallbacks pendingCallbacks = new PendingCallbacks(M4.k_2.w(new v4.o_2[]{methodResult}));
                    // identical requests in flight share one native call
                    synchronized (this.pendingRequests) {
                        PendingCallbacks pendingCallbacks2 = (PendingCallbacks) this.pendingRequests.get(pair);
                        if (pendingCallbacks2 != null) {
                            // A joining caller starts neither a timer nor an init. It is answered
                            // when the first request for this pair completes.
                            pendingCallbacks2.callbacks.add(methodResult);
                            return;
                        } else {
                            this.pendingRequests.put(pair, pendingCallbacks);
                        }
                    }
                    // Posted before init starts, with the same pair and entry, so its 7000 ms
                    // delay also covers the time spent in init.
                    this.handler.postDelayed(new Z_2(7, this, scene2, pair, pendingCallbacks), 7000L);
                    ensureInitialized(new InitResultCallback(this, scene2, trimmedBusinessId, pair, pendingCallbacks));
                    return;
                }
                default:
                    break;
            }
        }
        ((u4.r_2) methodResult).b();
    }
}
