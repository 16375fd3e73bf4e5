// Stand-in for the Cicada player's com.cicada.player.utils.Logger.
package com.cicada.player.utils;

import android.util.Log;

public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
