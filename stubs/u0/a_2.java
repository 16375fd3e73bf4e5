// Stand-in for androidx.core's WindowCompat (R8 name u0.a_2).
package u0;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class a_2 {
    private a_2() {
    }

    /** setDecorFitsSystemWindows: false lets the content draw behind the system bars. */
    public static void n(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        View decor = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(decorFitsSystemWindows ? flags & ~layoutFlags : flags | layoutFlags);
    }
}
