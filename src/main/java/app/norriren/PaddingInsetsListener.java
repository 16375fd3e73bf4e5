/*
 * Window-inset listener that recomputes a view's padding from the padding captured when the
 * listener was built, so each inset pass replaces the previous result instead of adding to it.
 */
package app.norriren;

import D.u0_2;

import android.view.View;

public final class PaddingInsetsListener implements D.v {
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;

    public PaddingInsetsListener(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    // keeps the original top padding and adds the navigation bar insets on the other sides
    @Override
    public final u0_2 c(View view, u0_2 windowInsets) {
        x.c_2 insets = windowInsets.a.h(2);
        // The base values are the stored originals, not the view's current padding, so repeated
        // calls do not grow the padding; left, right and bottom add the a, c and d fields of the
        // value from h(2).
        view.setPadding(insets.a + this.paddingLeft, this.paddingTop, insets.c + this.paddingRight, insets.d + this.paddingBottom);
        // The incoming insets object is passed back as received.
        return windowInsets;
    }
}
