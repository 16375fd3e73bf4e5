// The R8-merged class com.google.android.gms.common.g_2 (kind 22: the app's NIM mix-push tap handler).
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

public final class g_2 implements MixPushMessageHandler {
    public final int a;

    public g_2(int kind) {
        this.a = kind;
    }

    /**
     * Kind 22: reopens the app's launch activity with the tap payload as extras, flagged as a
     * notification tap, so the native bridge routes it to Flutter. False when the app has no
     * launch activity.
     */
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (payload != null) {
            for (Map.Entry<String, String> entry : payload.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtra("wanqia_notification_tap", true);
        context.startActivity(intent);
        return true;
    }
}
