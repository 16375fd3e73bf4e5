// Stand-in for Qiyu SDK's com.qiyukf.unicorn.util.PushClient (its time formatting).
package com.qiyukf.unicorn.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PushClient {
    private PushClient() {
    }

    public static String formatTime(Context context, long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", LocaleUtils.getLocale(context)).format(new Date(millis));
    }
}
