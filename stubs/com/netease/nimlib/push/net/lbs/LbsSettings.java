// Stand-in for the NIM SDK's LBS settings.
package com.netease.nimlib.push.net.lbs;

import com.netease.nim.highavailable.HighAvailableLBSService;

public class LbsSettings {
    private static final LbsSettings INSTANCE = new LbsSettings();

    public static LbsSettings getInstance() {
        return INSTANCE;
    }

    /** The address family the SDK is set to use; the default accepts both. */
    public HighAvailableLBSService.AddressFamily toAddressFamily() {
        return HighAvailableLBSService.AddressFamily.kAny;
    }
}
