// Stand-in for androidx.core's OnApplyWindowInsetsListener (R8 name D.v).
package D;

import android.view.View;

public interface v {
    u0_2 c(View view, u0_2 insets);
}
