// Stand-in for the NIM SDK's background initialisation step (obfuscated class com.netease.nimlib.c_2).
package com.netease.nimlib;

import android.content.Context;

public final class c_2 {
    /** The application context the step ran with; null before h(Context). */
    public static volatile Context context;

    public static void h(Context context) {
        c_2.context = context.getApplicationContext();
    }
}
