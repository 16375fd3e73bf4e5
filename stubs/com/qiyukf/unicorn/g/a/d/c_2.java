// Stand-in for Qiyu's internal bot-message attachment (obfuscated name c_2) and its tag item.
package com.qiyukf.unicorn.g.a.d;

public class c_2 {
    public static class a_2 {
        /** The tag's label. */
        public String label;
    }
}
