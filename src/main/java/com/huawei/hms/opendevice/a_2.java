// The R8-merged helper bag com.huawei.hms.opendevice.a_2 (storage-namespace prefix and privacy-consent gate).
package com.huawei.hms.opendevice;

import android.content.Context;

public final class a_2 {
    /** Prefix "flutter.app_scope.<namespace>." of the Flutter preference keys; null until set. */
    public static String a;

    /** True once the user agreed to the privacy policy; a null prefix counts as not agreed. */
    public static boolean l(Context context) {
        String prefix = a;
        return prefix != null && context.getSharedPreferences("FlutterSharedPreferences", 0)
                .getBoolean(prefix.concat("prefs_agreed_privacy_policy"), false);
    }
}
