// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutParams (obfuscated name z_2).
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.ViewGroup;

/** Layout params of a RecyclerView child. */
public class z_2 extends ViewGroup.MarginLayoutParams {
    /** The item decoration insets of the child. */
    public final Rect a = new Rect();

    public z_2(int width, int height) {
        super(width, height);
    }
}
