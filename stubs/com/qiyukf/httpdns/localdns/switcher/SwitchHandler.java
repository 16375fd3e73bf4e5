// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.localdns.switcher.SwitchHandler (drops the left network's answers).
package com.qiyukf.httpdns.localdns.switcher;

import com.qiyukf.httpdns.domain.DomainStore;

public final class SwitchHandler {
    private static final SwitchHandler INSTANCE = new SwitchHandler();

    public static SwitchHandler getInstance() {
        return INSTANCE;
    }

    public void onSwitch(String previousNetworkType) {
        DomainStore.getInstance().getNetworkCache().remove(previousNetworkType);
    }
}
