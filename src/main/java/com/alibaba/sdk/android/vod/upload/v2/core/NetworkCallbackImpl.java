/*
 * Relays Android network callbacks to one of two receivers chosen by kind. With kind 0 the target
 * is a NetworkState: capability changes and losses are reduced to "wifi", "cellular" or "none",
 * stored in its networkType, and reported to its listener only while monitoring is set and only
 * when the value really changes. With any other kind the target is a ConnectivityHolder, and
 * events become runnables posted to its handler. For availability, only kind 1 posts a runnable.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

import events.CoreCallback;

import app.adapter.ClientAdapter;
import connectivity.ConnectivityHolder;

import com.netease.nimlib.core.ActionRunnable;
import com.netease.nimlib.net.trace.DispatchRunnable;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;

public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    /**
     * Selects the branch in every callback and must match the runtime type of target, since each
     * branch casts target without checking.
     */
    public final int kind;
    public final Object target;

    public NetworkCallbackImpl(Object source, int kind) {
        this.kind = kind;
        this.target = source;
    }

    @Override
    public void onAvailable(Network network) {
        switch (kind) {
            case 1:
                NetworkCapabilities capabilities = ((ConnectivityHolder)
                        target).wrapper.manager
                        .getNetworkCapabilities(network);
                ArrayList<String> list = ClientAdapter.getNetworkTypes(capabilities);
                DispatchRunnable action = new DispatchRunnable(23, ((ConnectivityHolder)
                        target), list);
                ((ConnectivityHolder) target).handler.post(action);
                return;
            // Kind 0 and every kind other than 1 use the platform default here, so for a
            // NetworkState target the first real type comes from onCapabilitiesChanged, not from
            // availability.
            default:
                super.onAvailable(network);
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        String newType;
        String previousType;
        switch (kind) {
            case 0:
                if (((NetworkState) target).monitoring) {
                    if (capabilities != null) {
                        // Wifi is tested before cellular, so a network reporting both transports
                        // counts as "wifi"; null capabilities or any other transport give "none".
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            newType = "wifi";
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            newType = "cellular";
                        } else {
                            newType = "none";
                        }
                    } else {
                        newType = "none";
                    }
                    previousType = ((NetworkState) target).networkType;
                    // Example: networkType "unknown" and a wifi network give
                    // onNetworkChanged("unknown", "wifi"); a second wifi update compares equal and
                    // reports nothing.
                    if (!newType.equals(previousType)) {
                        ((NetworkState) target).networkType = newType;
                        CoreCallback callback = ((NetworkState) target).listener;
                        if (callback != null) callback.onNetworkChanged(previousType, newType);
                    }
                }
                return;
            default:
                NetworkCapabilities capabilities2 = capabilities;
                ArrayList<String> list = ClientAdapter.getNetworkTypes(capabilities2);
                DispatchRunnable action = new DispatchRunnable(23, ((ConnectivityHolder)
                        target), list);
                ((ConnectivityHolder) target).handler.post(action);
        }
    }

    @Override
    public final void onLost(Network network) {
        String previousType;
        switch (kind) {
            case 0:
                if (((NetworkState) target).monitoring) {
                    previousType = ((NetworkState) target).networkType;
                    ((NetworkState) target).networkType = "none";
                    // networkType is set to "none" unconditionally, but the listener hears only a
                    // real change, including the first one away from "unknown".
                    if (!"none".equals(previousType)) {
                        CoreCallback callback =
                                ((NetworkState) target).listener;
                        if (callback != null) callback.onNetworkChanged(previousType, "none");
                    }
                }
                return;
            default:
                // Unlike the capability branch, a loss is posted 500 ms later instead of at once.
                ActionRunnable action = new ActionRunnable(((ConnectivityHolder) target),
                        27);
                ((ConnectivityHolder) target).handler.postDelayed(action, 500L);
        }
    }
}
