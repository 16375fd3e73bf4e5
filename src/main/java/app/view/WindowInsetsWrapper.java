package app.view;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets as the app hands them around, with the view they were dispatched to (null when
 * they come from window metrics).
 */
public final class WindowInsetsWrapper {
    public final WindowInsets insets;
    public final View view;

    private WindowInsetsWrapper(WindowInsets insets, View view) {
        this.insets = insets;
        this.view = view;
    }

    public static WindowInsetsWrapper wrap(WindowInsets insets, View view) {
        if (insets == null) {
            throw new NullPointerException("insets");
        }
        return new WindowInsetsWrapper(insets, view);
    }
}
