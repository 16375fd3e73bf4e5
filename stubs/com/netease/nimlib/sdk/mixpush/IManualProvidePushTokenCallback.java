// Stand-in for the NIM SDK's callback through which the app hands a vendor push token to NIM.
package com.netease.nimlib.sdk.mixpush;

import android.util.Pair;

import com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum;

public interface IManualProvidePushTokenCallback {
    Pair<MixPushTypeEnum, String> onToken(MixPushTypeEnum type);
}
