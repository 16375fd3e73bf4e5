// Stand-in for the NIM SDK's com.netease.nimlib.sdk.SDKOptions.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public String appKey;
    public MixPushConfig mixPushConfig;
}
