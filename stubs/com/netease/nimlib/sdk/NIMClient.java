// Stand-in for the NIM SDK's com.netease.nimlib.sdk.NIMClient.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NIMClient {
    private static final SDKOptions SDK_OPTIONS = new SDKOptions();
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile boolean notificationEnabled = true;

    static {
        SERVICES.put(MixPushService.class, new MixPushService.Local());
    }

    private NIMClient() {
    }

    public static SDKOptions getSDKOptions() {
        return SDK_OPTIONS;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /** Returns the service registered for that interface; unknown interfaces throw. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalStateException("NIM service not available: " + clazz.getName());
        }
        return (T) service;
    }
}
