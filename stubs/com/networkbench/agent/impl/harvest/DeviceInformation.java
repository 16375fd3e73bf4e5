// Stand-in for the Tingyun agent's device description com.networkbench.agent.impl.harvest.DeviceInformation.
package com.networkbench.agent.impl.harvest;

import android.os.Build;

public class DeviceInformation {
    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
