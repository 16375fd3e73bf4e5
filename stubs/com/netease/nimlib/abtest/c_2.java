// Stand-in for NIM's internal A/B-test config class (obfuscated name c_2) and its result callback.
package com.netease.nimlib.abtest;

public final class c_2 {
    private c_2() {
    }

    public interface a_2 {
        void onResult(boolean success);
    }

    /** The config request's completion: reports to the callback whether a config came back. */
    public static void L(c_2 config, String response, a_2 callback) {
        if (callback != null) {
            callback.onResult(response != null && !response.isEmpty());
        }
    }
}
