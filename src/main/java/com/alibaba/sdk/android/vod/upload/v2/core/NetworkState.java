package com.alibaba.sdk.android.vod.upload.v2.core;

import events.CoreCallback;

import android.content.Context;

/**
 * Network state tracked through {@link NetworkCallbackImpl}.
 *
 * <p><b>State Space:</b> Network type simplified to 3 values once updated:
 * <ul>
 *   <li><b>"wifi"</b> — WiFi connection</li>
 *   <li><b>"cellular"</b> — Mobile data</li>
 *   <li><b>"none"</b> — No connectivity</li>
 * </ul>
 */
public final class NetworkState {

    /**
     * A kind-0 NetworkCallbackImpl reads monitoring and listener from this object and writes
     * networkType.
     */
    public final Context appContext;
    public final CoreCallback listener; // nullable

    // Current connectivity (wifi | cellular | none), "unknown" until the first update
    public volatile String networkType = "unknown";

    // Changes are only applied while this is set
    public volatile boolean monitoring = false;

    public NetworkCallbackImpl networkCallback;

    public NetworkState(Context context, CoreCallback listener) {
        // Only the application context is kept, so passing an Activity does not hold on to it.
        this.appContext = context.getApplicationContext();
        this.listener   = listener;
    }

}
