// Stand-in for androidx.fragment's FragmentTransition holder (obfuscated name o0).
package androidx.fragment.app;

public final class o0 {
    /** The platform transition implementation, or null. */
    public static t0_2 a;

    private o0() {
    }
}
