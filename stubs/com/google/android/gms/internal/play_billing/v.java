// Stand-in for Play Billing's internal logging/intent helper (obfuscated com.google.android.gms.internal.play_billing.v).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.l;

public final class v {
    private v() {
    }

    /** The billing result an activity's result intent carries; no intent or no code gives ERROR (6). */
    public static l e(Intent intent, String tag) {
        l result = new l();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            h(tag, "Got null intent!");
            result.a = 6;
            result.c = "An internal error occurred.";
            return result;
        }
        Object code = extras.get("RESPONSE_CODE");
        result.a = code instanceof Integer ? (Integer) code : 6;
        result.c = extras.getString("DEBUG_MESSAGE", "");
        return result;
    }

    /** Logs a warning. */
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
