// Stand-in for androidx.fragment.app.Fragment (androidx is not served on Maven Central).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

public class Fragment {
    /** The shared-element callback of the enter transition, or null. */
    public Object enterTransitionCallback;

    public Object getEnterTransitionCallback() {
        return enterTransitionCallback;
    }

    /** The activity the fragment is attached to, or null while detached. */
    public Activity host;

    public Activity getActivity() {
        return host;
    }

    /** Started through the host; the result comes back to the host's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }
}
