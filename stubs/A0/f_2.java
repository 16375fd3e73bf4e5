// Stand-in for androidx.core's SoftwareKeyboardControllerCompat (R8 name A0.f_2), made from a View.
package A0;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Unlike androidx, which goes through the window insets controller from API 30, this stub never
 * does.
 */
public class f_2 {
    public final View view;

    public f_2(View view) {
        this.view = view;
    }

    public void show() {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
