// Stand-in for NIM's database opener (obfuscated name a_2; the lambda R8 made static).
package com.netease.nimlib.database;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** Opens the account's database file and reports whether it could be opened. */
    public static void c(Context context, String account, h_2 callback) {
        boolean opened;
        try {
            context.openOrCreateDatabase("nim_" + account + ".db", Context.MODE_PRIVATE, null).close();
            opened = true;
        } catch (RuntimeException e) {
            opened = false;
        }
        if (callback != null) {
            callback.onOpened(opened);
        }
    }
}
