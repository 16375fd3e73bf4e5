// Stand-in for Shanyan (Chuanglan) one-key login SDK's com.chuanglan.shanyan_sdk.OneKeyLoginManager.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    /** The authorization page on screen, set by the page itself. */
    public volatile WeakReference<Activity> authActivity;
    /** Whether the SDK may read the OAID. */
    public volatile boolean oaidEnabled = true;
    /** Whether the SDK reports its full event log. */
    public volatile boolean fullReport = true;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getOaidEnable(boolean enabled) {
        this.oaidEnabled = enabled;
    }

    public void setFullReport(boolean enabled) {
        this.fullReport = enabled;
    }

    /** Finishes the authorization page if one is showing. */
    public void finishAuthActivity() {
        WeakReference<Activity> ref = authActivity;
        Activity activity = ref != null ? ref.get() : null;
        authActivity = null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
