// Stand-in for the NIM SDK's environment holder.
package com.netease.nimlib;

import android.content.Context;

public final class SdkEnvironment {
    private SdkEnvironment() {
    }

    public static Context getContext() {
        return NimCore.getContext();
    }
}
