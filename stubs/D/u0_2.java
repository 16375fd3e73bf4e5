// Stand-in for androidx.core's WindowInsetsCompat (R8 name D.u0_2); type masks are the platform's (2 = navigation bars).
package D;

import android.os.Build;
import android.view.WindowInsets;

public final class u0_2 {
    public final Impl a;

    public u0_2(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public WindowInsets toWindowInsets() {
        return a.insets;
    }

    public static final class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** getInsets(typeMask). */
        public x.c_2 h(int typeMask) {
            if (Build.VERSION.SDK_INT >= 30) {
                android.graphics.Insets i = insets.getInsets(typeMask);
                return new x.c_2(i.left, i.top, i.right, i.bottom);
            }
            // Before API 30 only the combined system window insets exist: the status bar is the
            // top edge, the navigation bar the other edges.
            int top = (typeMask & 1) != 0 ? insets.getSystemWindowInsetTop() : 0;
            boolean nav = (typeMask & 2) != 0;
            return new x.c_2(nav ? insets.getSystemWindowInsetLeft() : 0, top,
                    nav ? insets.getSystemWindowInsetRight() : 0, nav ? insets.getSystemWindowInsetBottom() : 0);
        }

        /** isVisible(typeMask). */
        public boolean s(int typeMask) {
            if (Build.VERSION.SDK_INT >= 30) {
                return insets.isVisible(typeMask);
            }
            x.c_2 i = h(typeMask);
            return i.a != 0 || i.b != 0 || i.c != 0 || i.d != 0;
        }
    }
}
