// Stand-in for androidx.core's ViewCompat (R8 name D.J_2).
package D;

import android.view.View;

public final class J_2 {
    private J_2() {
    }

    /** setOnApplyWindowInsetsListener; null removes the listener. */
    public static void c(View view, v listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((target, insets) -> listener.c(target, new u0_2(insets)).a.insets);
    }
}
