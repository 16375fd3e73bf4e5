// Stand-in for androidx.fragment's fragment state holder (obfuscated name A0_2).
package androidx.fragment.app;

public class A0_2 {
    /** The fragment. */
    public Fragment c;
}
