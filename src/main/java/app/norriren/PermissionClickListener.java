/*
 * Dialog click listener that forwards its captured values to N0_2.m. It chooses the final boolean
 * from kind, set at construction, rather than from the button pressed.
 */
package app.norriren;

import android.app.Activity;
import android.content.DialogInterface;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.xiaomi.push.N0_2;

import kotlin.jvm.internal.Ref;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 passes false and any other value passes true.
     */
    public final int kind;
    public final Ref.BooleanRef callback;
    public final UnicornLifecycleCallbacks lifecycleCallbacks;
    public final Activity activity;
    public final EventCallback eventCallback;
    public final RequestPermissionEventEntry entry;

    public PermissionClickListener(Ref.BooleanRef callback, UnicornLifecycleCallbacks lifecycleCallbacks, Activity activity,
            EventCallback eventCallback, RequestPermissionEventEntry entry, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.lifecycleCallbacks = lifecycleCallbacks;
        this.activity = activity;
        this.eventCallback = eventCallback;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which and dialog arguments are ignored. Kind 0 makes the same call as
        // PermissionCancelListener, so cancelling and this button end the same way.
        switch (kind) {
            case 0:
                N0_2.m(callback, lifecycleCallbacks, activity, eventCallback, entry, false);
                return;
            default:
                N0_2.m(callback, lifecycleCallbacks, activity, eventCallback, entry, true);
                return;
        }
    }
}
