// Stand-in for androidx.fragment's FragmentTransitionImpl (obfuscated name t0_2).
package androidx.fragment.app;

public abstract class t0_2 {
}
