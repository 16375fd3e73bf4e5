/*
 * Reads the current window insets for a Context through WindowManager and wraps them in a
 * WindowInsetsWrapper.
 */
package app.window;

import kotlin.jvm.internal.Intrinsics;
import app.view.WindowInsetsWrapper;

import android.content.Context;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class WindowInsetsProvider {
    public static final WindowInsetsProvider INSTANCE = new WindowInsetsProvider();

    public final WindowInsetsWrapper getWindowInsets2(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        WindowInsets insets = context
                .getSystemService(WindowManager.class)
                .getCurrentWindowMetrics()
                .getWindowInsets();

        // Throws a null-check error with this message if the platform returns null insets.
        Intrinsics.checkNotNullExpressionValue(insets, "context.getSystemService\u2026indowMetrics.windowInsets");

        // Passes null as the second wrap argument.
        return WindowInsetsWrapper.wrap(insets, null);
    }
}
