// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushClient (registration and its regId).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MiPushClient {
    private static volatile String regId;

    private MiPushClient() {
    }

    /**
     * Registers the app: the regId is derived from the app id, app key and package; without an app
     * id or key the registration fails and no regId is kept.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            regId = null;
            Log.w("MiPushClient", "register failed: app id or app key missing");
            return;
        }
        String seed = appId + ":" + appKey + "/" + context.getPackageName();
        regId = "MI_" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
