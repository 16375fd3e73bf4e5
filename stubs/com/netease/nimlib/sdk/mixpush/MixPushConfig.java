// Stand-in for the NIM SDK's com.netease.nimlib.sdk.mixpush.MixPushConfig.
package com.netease.nimlib.sdk.mixpush;

/**
 * Holds fewer fields than the SDK's MixPushConfig, which also has settings for other push vendors
 * such as FCM and Meizu.
 */
public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
    public String vivoCertificateName;
    public String oppoCertificateName;
    public String honorCertificateName;
    public boolean manualProvidePushToken;
}
