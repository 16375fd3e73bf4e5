// Stand-in for the NIM SDK's com.netease.nimlib.sdk.mixpush.MixPushService.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import app.norriren.PushClient;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.Callable;

import push.task.GetPushTokenTask;
import push.task.TaskException;

public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);

    InvocationFuture<Void> registerPush(boolean force);

    boolean isEnable();

    /** Local service: state lives in this process; registration uses the config NIMPushClient got. */
    final class Local implements MixPushService {
        private volatile boolean enabled;
        private volatile String token;

        /** Turning mix push on registers with the vendor's push at once, as the SDK does; a failure is logged. */
        @Override
        public InvocationFuture<Void> enable(boolean enable) {
            enabled = enable;
            if (enable) {
                registerPush(false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.w("MixPushService", "register failed; code=" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.w("MixPushService", "register failed", exception);
                    }
                });
            }
            return callback -> callback.onSuccess(null);
        }

        /**
         * Fails with 403 while mix push is disabled and 414 without a config or a token; asks the
         * vendor's push SDK for the token on a Honor, Huawei or Xiaomi device (as the app tells the
         * vendor) whose certificate the config names, and fails with its error code; otherwise
         * succeeds.
         */
        @Override
        public InvocationFuture<Void> registerPush(boolean force) {
            return callback -> {
                MixPushConfig config = NIMPushClient.config;
                if (!enabled) {
                    callback.onFailed(403);
                    return;
                }
                if (config == null) {
                    callback.onFailed(414);
                    return;
                }
                String vendor = new PushClient().getActiveVendor();
                Context context = NIMClient.getContext();
                if (config.manualProvidePushToken) {
                    IManualProvidePushTokenCallback provider = NIMPushClient.tokenCallback;
                    Pair<MixPushTypeEnum, String> pair = provider == null ? null : provider.onToken(MixPushTypeEnum.OPPO);
                    if (pair == null || pair.second == null || pair.second.isEmpty()) {
                        callback.onFailed(414);
                        return;
                    }
                    if (!force && pair.second.equals(token)) {
                        callback.onSuccess(null);
                        return;
                    }
                    register(pair.first, pair.second);
                } else if ("honor".equals(vendor) && named(config.honorCertificateName)) {
                    obtain(MixPushTypeEnum.HONOR, callback, () -> GetPushTokenTask.await(10_000));
                    return;
                } else if ("huawei".equals(vendor) && named(config.hwCertificateName)) {
                    obtain(MixPushTypeEnum.HUA_WEI, callback, () -> HmsInstanceId.getInstance(context).getToken());
                    return;
                } else if ("xiaomi".equals(vendor) && named(config.xmCertificateName)) {
                    obtain(MixPushTypeEnum.XIAO_MI, callback, () -> {
                        MiPushClient.registerPush(context, config.xmAppId, config.xmAppKey);
                        return MiPushClient.getRegId(context);
                    });
                    return;
                }
                callback.onSuccess(null);
            };
        }

        private static boolean named(String certificateName) {
            return certificateName != null && !certificateName.isEmpty();
        }

        private void register(MixPushTypeEnum type, String value) {
            token = value;
            Log.i("MixPushService", "register " + type + " token=" + value);
        }

        /**
         * Asks the vendor's push SDK off the main thread and answers on the main thread: no token
         * fails with 414, a vendor error with its code.
         */
        private void obtain(MixPushTypeEnum type, RequestCallback<Void> callback, Callable<String> vendor) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    String value = vendor.call();
                    if (value == null || value.isEmpty()) {
                        main.post(() -> callback.onFailed(414));
                        return;
                    }
                    register(type, value);
                    main.post(() -> callback.onSuccess(null));
                } catch (TaskException e) {
                    main.post(() -> callback.onFailed(e.code));
                } catch (ApiException e) {
                    main.post(() -> callback.onFailed(e.getStatusCode()));
                } catch (Exception e) {
                    main.post(() -> callback.onException(e));
                }
            }, "nim-mixpush-" + type).start();
        }

        @Override
        public boolean isEnable() {
            return enabled;
        }
    }
}
