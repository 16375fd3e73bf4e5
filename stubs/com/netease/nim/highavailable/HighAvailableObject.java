// Stand-in for the NIM high-availability library's context holder.
package com.netease.nim.highavailable;

import android.content.Context;

import com.netease.nimlib.NimCore;

public final class HighAvailableObject {
    private HighAvailableObject() {
    }

    /** The context the library was set up with: the SDK's. */
    public static Context getContext() {
        return NimCore.getContext();
    }
}
