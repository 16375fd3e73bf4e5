package compat;

import android.graphics.Color;
import android.view.Window;

/** Window helpers for API 30 and later. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    /** Lets the window draw behind the system bars, which stay transparent. */
    public static void applyEdgeToEdge(Window window) {
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
