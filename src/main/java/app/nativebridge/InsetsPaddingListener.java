package app.nativebridge;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Applies system insets as padding to a view so content avoids status bar and navigation bar.
 * Handles both Android 11+ (API 30+) and older API levels.
 */
public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override
    @SuppressWarnings("deprecation")
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // On API 30 and above the IME inset is included, so the padding grows while the keyboard
        // is open. Older levels use the system-window insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets systemBarInsets = insets.getInsets(
                    WindowInsets.Type.systemBars() | WindowInsets.Type.ime()
            );
            view.setPadding(
                    systemBarInsets.left,
                    systemBarInsets.top,
                    systemBarInsets.right,
                    systemBarInsets.bottom
            );
        } else {
            view.setPadding(
                    insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom()
            );
        }
        // Insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
