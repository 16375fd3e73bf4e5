// Stand-in for Qiyu's embedded NIM database-operation helper (obfuscated name d_2).
package com.qiyukf.nimlib.j;

public final class d_2 {
    private d_2() {
    }

    public interface a_2 {
        Object transform(Object value);
    }
}
