// Stand-in for androidx.core.app.NotificationManagerCompat (R8 name t_2).
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

public final class t_2 {
    /**
     * Unlike NotificationManagerCompat, stores no context.
     */
    public final NotificationManager a;

    public t_2(Context context) {
        this.a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
