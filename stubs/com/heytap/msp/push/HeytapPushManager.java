// Stand-in for the OPPO (HeyTap) push SDK entry point.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HeytapPushManager {
    private static Context appContext;
    private static ICallBackResultService callback;
    private static String registerId;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Push is served on OPPO-family devices only. */
    public static boolean isSupportPush(Context context) {
        for (String vendor : new String[] {"OPPO", "REALME", "ONEPLUS"}) {
            if (vendor.equalsIgnoreCase(Build.MANUFACTURER) || vendor.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers on the main looper: answers error -1 before init or without credentials, otherwise
     * a registration id derived from the app key and package.
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultCallback) {
        callback = resultCallback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appContext == null) {
                resultCallback.onError(-1, "HeytapPushManager not initialized");
            } else if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
                resultCallback.onError(-1, "appKey or appSecret missing");
            } else {
                // This stub makes the id locally from the key, package and build fingerprint,
                // unlike the OPPO SDK, where the push service issues it.
                String seed = appKey + ":" + context.getPackageName() + ":" + Build.FINGERPRINT;
                registerId = "OPPO_" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                resultCallback.onRegister(0, registerId);
            }
        });
    }

    public static void unRegister() {
        ICallBackResultService resultCallback = callback;
        registerId = null;
        if (resultCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> resultCallback.onUnRegister(0));
        }
    }

    public static String getRegisterID() {
        return registerId;
    }
}
