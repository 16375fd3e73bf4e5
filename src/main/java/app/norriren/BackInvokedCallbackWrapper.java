/*
 * Turns a system back gesture on the wrapped activity into a moveToBack call on its owner, so the
 * task goes to the background instead of the activity closing.
 */
package app.norriren;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackWrapper implements OnBackInvokedCallback {
    public final Activity activity;
    public final ShanyanLifecycleCallbacks owner;

    public BackInvokedCallbackWrapper(ShanyanLifecycleCallbacks owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public final void onBackInvoked() {
        this.owner.moveToBack(this.activity);
    }
}
