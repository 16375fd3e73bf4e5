// Stand-in for Qiyu SDK's com.qiyukf.unicorn.util.DarkModeUtils.
package com.qiyukf.unicorn.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class DarkModeUtils {
    private DarkModeUtils() {
    }

    public static boolean isDarkMode() {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
