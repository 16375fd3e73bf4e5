// Stand-in for Sensors Analytics' com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils (device-id switches).
package com.sensorsdata.analytics.android.sdk.util;

import android.content.Context;
import android.provider.Settings;

public final class SensorsDataUtils {
    private static volatile boolean androidIdEnabled = true;
    private static volatile boolean oaidEnabled = true;

    private SensorsDataUtils() {
    }

    public static void enableAndroidId(boolean enabled) {
        androidIdEnabled = enabled;
    }

    public static void enableOAID(boolean enabled) {
        oaidEnabled = enabled;
    }

    public static boolean isAndroidIdEnabled() {
        return androidIdEnabled;
    }

    public static boolean isOAIDEnabled() {
        return oaidEnabled;
    }

    /** The Android ID, or "" while its collection is switched off. */
    public static String getAndroidID(Context context) {
        if (!androidIdEnabled) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
