package app.norriren;

import android.app.Activity;

/**
 * Call-screen protection: FLAG_SECURE on the activity's window while enabled. {@code window}
 * holds the wanqia/call_screen_capture channel for MainActivity.
 */
public final class SecureFlagToggler {
    public Object activity;
    public Object window;
    public boolean secureEnabled;

    public void setSecure(boolean enabled) {
        this.secureEnabled = enabled;
        // WindowManager.LayoutParams.FLAG_SECURE
        if (enabled) {
            ((Activity) activity).getWindow().addFlags(8192);
        } else {
            ((Activity) activity).getWindow().clearFlags(8192);
        }
    }
}
