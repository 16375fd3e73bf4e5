// Stand-in for NIM's internal request dispatcher (obfuscated name p_2).
package com.netease.nimlib.biz;

public final class p_2 {
    private p_2() {
    }

    /** Records whether the response for the request went out. */
    public static void f(h_2 request, k_2 response, boolean success) {
        response.sent = success;
    }
}
