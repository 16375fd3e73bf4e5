// Stand-in for NIM's internal database-operation helper (obfuscated name f_2) and its callbacks.
package com.netease.nimlib.p;

public final class f_2 {
    private f_2() {
    }

    /** Runs inside a transaction with the item list. */
    public interface a_2 {
        void callback(Object value);
    }

    /** Maps one value to another. */
    public interface b_2 {
        Object transform(Object value);
    }
}
