// Stand-in for flutter_aliplayer's holder of the shared channel cache (obfuscated name a_2).
package com.alibaba.fplayer.flutter_aliplayer;

public final class a_2 {
    public static final g0_2 a = new g0_2();

    private a_2() {
    }
}
