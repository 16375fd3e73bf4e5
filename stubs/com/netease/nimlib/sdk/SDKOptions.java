// Stand-in for the NIM SDK's com.netease.nimlib.sdk.SDKOptions.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public String appKey;
    /** Stand-in only: the account this client acts as (the SDK learns it from login). */
    public String account;
    public MixPushConfig mixPushConfig;
}
