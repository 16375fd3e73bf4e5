/*
 * Dialog cancel listener that forwards its captured flag holder, lifecycle callbacks, activity,
 * event callback and permission entry to N0_2.m, with false as the final argument. This is the
 * same call PermissionClickListener makes for kind 0. The dialog argument is not used.
 */
package app.norriren;

import android.app.Activity;
import android.content.DialogInterface;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.xiaomi.push.N0_2;

import kotlin.jvm.internal.Ref;

public final class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final Ref.BooleanRef callback;
    public final UnicornLifecycleCallbacks lifecycleCallbacks;
    public final Activity activity;
    public final EventCallback eventCallback;
    public final RequestPermissionEventEntry entry;

    public PermissionCancelListener(Ref.BooleanRef callback, UnicornLifecycleCallbacks lifecycleCallbacks, Activity activity,
            EventCallback eventCallback, RequestPermissionEventEntry entry) {
        this.callback = callback;
        this.lifecycleCallbacks = lifecycleCallbacks;
        this.activity = activity;
        this.eventCallback = eventCallback;
        this.entry = entry;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        N0_2.m(callback, lifecycleCallbacks, activity, eventCallback, entry, false);
    }
}
