// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutManager (obfuscated name y).
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

/** Lays out the children of a RecyclerView. */
public class y {
    /** The RecyclerView laid out, or null before it is attached. */
    public final ViewGroup a;
    /** The height of the RecyclerView. */
    public int g;

    public y(ViewGroup recyclerView) {
        this.a = recyclerView;
    }

    /** The child at index, or null. */
    public View o(int index) {
        return a != null ? a.getChildAt(index) : null;
    }

    /** The bottom padding. */
    public int r() {
        return a != null ? a.getPaddingBottom() : 0;
    }

    /** The top padding. */
    public int u() {
        return a != null ? a.getPaddingTop() : 0;
    }
}
