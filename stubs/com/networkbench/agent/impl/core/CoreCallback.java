// Stand-in for the Tingyun agent's privacy data source com.networkbench.agent.impl.core.CoreCallback.
package com.networkbench.agent.impl.core;

import android.os.Build;

import com.networkbench.agent.impl.PrivacyDataType;

public final class CoreCallback {
    private CoreCallback() {
    }

    public static String getPrivacyData(PrivacyDataType type) {
        switch (type) {
            case PrivacyDataManufacturer:
                return Build.MANUFACTURER;
            case PrivacyDataManufacturerModel:
                return Build.MODEL;
            default:
                return "";
        }
    }
}
