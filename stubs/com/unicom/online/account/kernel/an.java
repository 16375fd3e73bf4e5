// Stand-in for the Unicom online-account SDK's background initialisation (obfuscated class an).
package com.unicom.online.account.kernel;

import android.content.Context;

public final class an {
    /** The application context the SDK was initialised with; null before b(Context). */
    public static volatile Context context;

    public static void b(Context context) {
        an.context = context.getApplicationContext();
    }
}
