// Stand-in for androidx.fragment.app.Fragment (androidx is not served on Maven Central).
package androidx.fragment.app;

public class Fragment {
    /** The shared-element callback of the enter transition, or null. */
    public Object enterTransitionCallback;

    public Object getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
