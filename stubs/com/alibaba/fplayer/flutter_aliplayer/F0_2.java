// Stand-in for the R8-merged helper bag com.alibaba.fplayer.flutter_aliplayer.F0_2 (data-class equals/hash helpers).
package com.alibaba.fplayer.flutter_aliplayer;

import java.util.Arrays;
import java.util.Objects;

public final class F0_2 {
    private F0_2() {
    }

    /** Field equality for generated equals(): arrays by content, null equal to null. */
    public static boolean k(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    /** Field hash for generated hashCode(): arrays by content, 0 for null. */
    public static int l(Object value) {
        return Arrays.deepHashCode(new Object[]{value}) - 31;
    }
}
