// Stand-in for the NIM SDK's LBS resolver.
package com.netease.nimlib.push.net.lbs;

import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LbsResolver {
    private static final LbsResolver INSTANCE = new LbsResolver();

    private final List<NativeHighAvailableGetLbsResponseCallback> callbacks = new CopyOnWriteArrayList<>();

    public static LbsResolver getInstance() {
        return INSTANCE;
    }

    /** Adds a listener for LBS responses; the stand-in resolver never fetches one, so none is delivered. */
    public void registerCallback(NativeHighAvailableGetLbsResponseCallback callback) {
        callbacks.add(callback);
    }

    /** Runs the resolver's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(LbsResolver target) {
    }
}
