// Stand-in for Qiyu SDK's com.qiyukf.unicorn.util.ScreenUtils.
package com.qiyukf.unicorn.util;

import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
