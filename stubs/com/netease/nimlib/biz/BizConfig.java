// Stand-in for the NIM SDK's business config store.
package com.netease.nimlib.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;

public final class BizConfig {
    private BizConfig() {
    }

    /** The SDK's own preferences file. */
    public static SharedPreferences getPreferences() {
        return NimCore.getContext().getSharedPreferences("NIMSDK_Config", Context.MODE_PRIVATE);
    }
}
