// Stand-in for the androidx back-dispatch helper (R8 name B4.k_2) that registers a platform back callback.
package B4;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class k_2 {
    private k_2() {
    }

    public static void w(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }
}
