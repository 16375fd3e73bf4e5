// Stand-in for the NIM SDK's com.netease.nimlib.sdk.mixpush.MixPushMessageHandler.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** True when the app handled the tap itself. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** True when the app cleared the notifications of that push type itself. */
    default boolean cleanMixPushNotifications(int pushType) {
        return false;
    }
}
