// Stand-in for the Qiyu (Unicorn) SDK's view helper (the step R8 made static).
package com.qiyukf.unicorn.viewutil;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    /** Lays the second view out against the first; the stand-in UI has no such views. */
    public static void bindViews(View anchor, View view) {
    }
}
