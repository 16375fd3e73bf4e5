// Stand-in for Qiyu (NetEase customer service) SDK's com.qiyukf.unicorn.api.Unicorn entry point.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiyukf.httpdns.HttpDnsManager;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import org.json.JSONArray;
import org.json.JSONException;

public final class Unicorn {
    /** Set once the SDK has been initialised. */
    static volatile boolean initialized;
    /** The options in force; updateOptions replaces them. */
    static volatile YSFOptions options;
    /** Whether incoming customer-service messages may raise notifications. */
    static volatile boolean notificationEnabled = true;

    private Unicorn() {
    }

    public static boolean isInit() {
        return initialized;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static void toggleNotification(boolean enabled) {
        if (!initialized) {
            return;
        }
        notificationEnabled = enabled;
    }

    /** Replaces the options in force; ignored before init, as the SDK does. */
    public static void updateOptions(YSFOptions newOptions) {
        if (!initialized || newOptions == null) {
            return;
        }
        options = newOptions;
    }

    /** The app key, context and image loader config() was given. */
    static volatile String appKey;
    static volatile Context context;
    static volatile UnicornImageLoader imageLoader;
    /** The visitor setUserInfo accepted; null after logout. */
    static volatile YSFUserInfo userInfo;
    /** The customer-service server's address as HTTP-DNS resolved it at init; null until it is cached. */
    static volatile String serverIp;

    /** Keeps the configuration; an empty app key or a missing context is refused. */
    public static boolean config(Context ctx, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return false;
        }
        context = ctx.getApplicationContext();
        appKey = key;
        options = ysfOptions != null ? ysfOptions : new YSFOptions();
        imageLoader = loader;
        return true;
    }

    /**
     * Starts the SDK after config(): its server host (setting "qiyu.server.host") is looked up through
     * HTTP-DNS, which answers from its cache or fetches it in the background.
     */
    public static boolean initSdk() {
        if (context == null || appKey == null) {
            return false;
        }
        initialized = true;
        HttpDnsManager.getInstance().init(context, null);
        serverIp = HttpDnsManager.getInstance().getServerIp(serverHost());
        return true;
    }

    public static String serverHost() {
        return System.getProperty("qiyu.server.host", "qiyukf.com");
    }

    public static String getServerIp() {
        return serverIp != null ? serverIp : HttpDnsManager.getInstance().getServerIp(serverHost());
    }

    public static Context getContext() {
        return context;
    }

    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** Accepts a visitor with an id and a JSON-array data string; answers on the main thread. */
    public static void setUserInfo(final YSFUserInfo info, final RequestCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onFailed(1000);
                    return;
                }
                if (info == null || TextUtils.isEmpty(info.userId)) {
                    callback.onFailed(414);
                    return;
                }
                try {
                    if (info.data != null) {
                        new JSONArray(info.data);
                    }
                } catch (JSONException e) {
                    callback.onException(e);
                    return;
                }
                userInfo = info;
                callback.onSuccess(null);
            }
        });
    }

    /** Forgets the visitor; answers on the main thread. */
    public static void logout(final RequestCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onFailed(1000);
                    return;
                }
                userInfo = null;
                callback.onSuccess(null);
            }
        });
    }

    /** Opens the customer-service page for this source. */
    public static void openServiceActivity(Context ctx, String title, ConsultSource source) {
        if (!initialized) {
            throw new IllegalStateException("Unicorn is not initialized");
        }
        Intent intent = new Intent(ctx, ServiceMessageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("source", source.uri);
        intent.putExtra("faqGroupId", source.faqGroupId);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
