// Stand-in for the NIM SDK's com.netease.nimlib.sdk.mixpush.NIMPushClient.
package com.netease.nimlib.sdk.mixpush;

public final class NIMPushClient {
    static volatile MixPushConfig config;
    static volatile IManualProvidePushTokenCallback tokenCallback;
    static volatile MixPushMessageHandler messageHandler;

    private NIMPushClient() {
    }

    public static void initPush(MixPushConfig mixPushConfig) {
        config = mixPushConfig;
    }

    public static void registerManuallyProvidePushTokenCallback(IManualProvidePushTokenCallback callback) {
        tokenCallback = callback;
    }

    public static MixPushConfig getConfig() {
        return config;
    }

    /** The handler the SDK asks when the user taps a vendor push notification. */
    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
        messageHandler = handler;
    }

    public static MixPushMessageHandler getMixPushMessageHandler() {
        return messageHandler;
    }
}
