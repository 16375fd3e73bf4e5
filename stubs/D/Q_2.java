// Stand-in for androidx.core's ViewCompat static state (R8 name D.Q_2): the views' tag table.
package D;

import java.util.WeakHashMap;

public final class Q_2 {
    public static final WeakHashMap<android.view.View, Object> a = new WeakHashMap<>();

    private Q_2() {
    }
}
