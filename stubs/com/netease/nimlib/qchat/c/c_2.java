// Stand-in for NIM's internal QChat login helper (obfuscated name c_2).
package com.netease.nimlib.qchat.c;

public class c_2 {
    /** The last token fetch: account and result code. */
    public String account;
    public int tokenCode;

    /** Records the token fetch result for the account. */
    public static void a(c_2 owner, String account, int code) {
        owner.account = account;
        owner.tokenCode = code;
    }
}
