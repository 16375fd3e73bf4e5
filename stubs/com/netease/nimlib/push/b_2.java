// Stand-in for NIM's push-link login manager (obfuscated name b_2; the lambda R8 made static).
package com.netease.nimlib.push;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class b_2 {
    public LoginInfo loginInfo;
    public com.netease.nimlib.push.a.c.d_2 lastResponse;

    /** Records the login outcome of an account. */
    public static void c(b_2 manager, LoginInfo info, com.netease.nimlib.push.a.c.d_2 response) {
        manager.loginInfo = info;
        manager.lastResponse = response;
    }
}
