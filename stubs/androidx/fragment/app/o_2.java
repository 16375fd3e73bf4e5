// Stand-in for androidx.fragment's back-stack record (obfuscated name o_2).
package androidx.fragment.app;

public class o_2 {
    /** Whether the operation is a pop (back navigation). */
    public boolean o;
}
