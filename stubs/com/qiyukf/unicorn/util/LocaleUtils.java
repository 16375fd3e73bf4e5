// Stand-in for Qiyu SDK's com.qiyukf.unicorn.util.LocaleUtils.
package com.qiyukf.unicorn.util;

import android.content.Context;

import java.util.Locale;

public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
