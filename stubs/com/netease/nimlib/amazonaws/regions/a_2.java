// Stand-in for the R8-merged helper bag com.netease.nimlib.amazonaws.regions.a_2 (list factory, Qiyu view styling).
package com.netease.nimlib.amazonaws.regions;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** A new empty list, safe to add to from several threads. */
    public static <T> List<T> j() {
        return java.util.Collections.synchronizedList(new ArrayList<>());
    }
}
