// Stand-in for the NIM SDK's com.netease.nimlib.sdk.mixpush.MixPushService.
package com.netease.nimlib.sdk.mixpush;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum;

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

        @Override
        public InvocationFuture<Void> enable(boolean enable) {
            enabled = enable;
            return callback -> callback.onSuccess(null);
        }

        /**
         * Fails with 403 while mix push is disabled and 414 without a config or a manual token; on a
         * Honor device asks the Honor push SDK for the token and fails with its error code;
         * otherwise records the token and succeeds.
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
                    token = pair.second;
                } else if (isHonorDevice() && config.honorCertificateName != null && !config.honorCertificateName.isEmpty()) {
                    // On a Honor device the token comes from the Honor push SDK, asked off the main
                    // thread; the callback is answered on the main thread.
                    Handler main = new Handler(Looper.getMainLooper());
                    new Thread(() -> {
                        try {
                            token = GetPushTokenTask.await(10_000);
                            main.post(() -> callback.onSuccess(null));
                        } catch (TaskException e) {
                            main.post(() -> callback.onFailed(e.code));
                        }
                    }, "nim-mixpush-honor").start();
                    return;
                }
                callback.onSuccess(null);
            };
        }

        private static boolean isHonorDevice() {
            return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
        }

        @Override
        public boolean isEnable() {
            return enabled;
        }
    }
}
