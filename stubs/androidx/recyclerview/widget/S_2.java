// Stand-in for androidx.recyclerview.widget.ViewBoundsCheck.Callback (obfuscated name S_2).
package androidx.recyclerview.widget;

import android.view.View;

/** Bounds of a layout's children, as a view-bounds check reads them. */
public interface S_2 {
    /** The child's start (top), margins and decorations included. */
    int d(View child);

    /** The parent's start (top padding). */
    int e();

    /** The parent's end (height less bottom padding). */
    int k();

    /** The child at index. */
    View p(int index);

    /** The child's end (bottom), margins and decorations included. */
    int q(View child);
}
