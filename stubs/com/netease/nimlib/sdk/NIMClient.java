// Stand-in for the NIM SDK's com.netease.nimlib.sdk.NIMClient.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve;
import com.netease.nimlib.sdk.qchat.QChatServiceObserver;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService;
import com.netease.nimlib.sdk.v2.conversation.V2NIMLocalConversationService;
import com.netease.nimlib.sdk.v2.ai.V2NIMAIService;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendService;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService;
import com.netease.nimlib.sdk.v2.topic.V2NIMTopicService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NIMClient {
    private static final SDKOptions SDK_OPTIONS = new SDKOptions();
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile boolean notificationEnabled = true;
    private static volatile String currentAccount;
    private static volatile Context context;

    static {
        SERVICES.put(MixPushService.class, new MixPushService.Local());
        SERVICES.put(V2NIMMessageService.class, new V2NIMMessageService.Local());
        SERVICES.put(V2NIMLocalConversationService.class, new V2NIMLocalConversationService.Local());
        SERVICES.put(V2NIMConversationGroupService.class, new V2NIMConversationGroupService.Local());
        SERVICES.put(V2NIMFriendService.class, new V2NIMFriendService.Local());
        SERVICES.put(V2NIMAIService.class, new V2NIMAIService.Local());
        SERVICES.put(V2NIMTopicService.class, new V2NIMTopicService.Local());
        SERVICES.put(PassthroughServiceObserve.class, new PassthroughServiceObserve.Local());
        SERVICES.put(QChatServiceObserver.class, new QChatServiceObserver.Local());
    }

    private NIMClient() {
    }

    /**
     * Takes the app key (and the account the app names, which logs in, QChat too) from the
     * options; a missing app key is refused.
     */
    public static void initV2(Context context, SDKOptions options) {
        if (options == null || options.appKey == null || options.appKey.isEmpty()) {
            throw new IllegalArgumentException("appKey is empty");
        }
        SDK_OPTIONS.appKey = options.appKey;
        currentAccount = options.account;
        NIMClient.context = context.getApplicationContext();
        ((QChatServiceObserver.Local) getService(QChatServiceObserver.class)).login(options.account);
    }

    /** The application context initV2 was given (the SDK's own, for its vendor push SDKs). */
    public static Context getContext() {
        return context;
    }

    /** The account messages are sent as; null before initV2 named one. */
    public static String getCurrentAccount() {
        return currentAccount;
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

    /**
     * NIMClient's static steps that R8 made of lambdas (run by the app's merged NoArgCallTask and
     * LongStringCallTask); their bodies are private to the SDK: the stand-in records each run.
     */
    public static final java.util.List<String> steps = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void a() {
        steps.add("a");
    }

    public static void e(long value, String text) {
        steps.add("e " + value + " " + text);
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
