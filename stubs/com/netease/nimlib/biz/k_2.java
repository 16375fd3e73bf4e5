// Stand-in for NIM's internal response object (obfuscated name k_2).
package com.netease.nimlib.biz;

public class k_2 {
    /** Whether the response was sent successfully. */
    public boolean sent;
}
