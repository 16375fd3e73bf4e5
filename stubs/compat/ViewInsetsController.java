// Stand-in for androidx WindowInsetsControllerCompat's API 30 implementation (renamed package compat).
package compat;

import android.view.View;

/** Controls the window insets of a view's window. */
public final class ViewInsetsController {
    public final int kind;
    public View view;

    public ViewInsetsController(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
