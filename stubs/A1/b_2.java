// Stand-in for androidx.core's WindowInsetsControllerCompat (R8 name A1.b_2; its Impl26/30/35 are this one class).
package A1;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Drives the window's system bars: through the platform WindowInsetsController on API 30 and
 * above, through the decor view's system UI flags below.
 */
public class b_2 {
    public final Window window;
    public final A0.f_2 keyboardController;

    public b_2(Window window, A0.f_2 keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }

    /** Shows the status bars. */
    public void p() {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.statusBars());
            }
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Light status bars (dark icons) when true, light icons on a dark bar when false. */
    public void n(boolean light) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                controller.setSystemBarsAppearance(light ? flag : 0, flag);
            }
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
