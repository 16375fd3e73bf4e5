// Stand-in for NIM's internal QChat token provider (obfuscated name b_2) and its callback.
package com.netease.nimlib.qchat.c;

public final class b_2 {
    private b_2() {
    }

    public interface a_2 {
        void onGetQChatToken(int code);
    }
}
