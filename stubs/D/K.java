// Stand-in for androidx.core's ViewCompat.Api23Impl (R8 name D.K): getRootWindowInsets.
package D;

import android.view.View;
import android.view.WindowInsets;

public final class K {
    private K() {
    }

    /** The view's root window insets, or null while it is not attached. */
    public static u0_2 a(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new u0_2(insets);
    }
}
