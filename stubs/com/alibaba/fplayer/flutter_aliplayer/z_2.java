// Stand-in for an R8-merged helper bag named com.alibaba.fplayer.flutter_aliplayer.z_2.
package com.alibaba.fplayer.flutter_aliplayer;

public final class z_2 {
    private z_2() {
    }

    /** Finishes a preference key; the suffix the app appended is not known, so the key is used as built. */
    public static String j(StringBuilder sb) {
        return sb.toString();
    }
}
