package app.callbacks;

import android.content.Context;

import app.norriren.UnicornLifecycleCallbacks;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

/**
 * R8-merged factory class; kind 14 is the Qiyu event factory that UnicornLifecycleCallbacks
 * installs. Only the permission-request event (type 5) is handled: its handler posts the
 * explanation dialog (DispatchTask2 kind 6) to the main thread. Other event types get no handler,
 * so the SDK applies its defaults.
 */
public final class SdkEventProcessFactory implements EventProcessFactory {
    public static final int EVENT_REQUEST_PERMISSION = 5;

    public final Object owner;
    public final int kind;

    public SdkEventProcessFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public UnicornEventBase eventOf(int eventType) {
        if (kind != 14 || eventType != EVENT_REQUEST_PERMISSION) {
            return null;
        }
        UnicornLifecycleCallbacks callbacks = (UnicornLifecycleCallbacks) owner;
        return new UnicornEventBase<RequestPermissionEventEntry>() {
            @Override
            public void onEvent(RequestPermissionEventEntry entry, Context context, EventCallback<RequestPermissionEventEntry> callback) {
                callbacks.mainHandler.post(new DispatchTask2(6, callbacks, context, callback, entry));
            }

            @Override
            public boolean onDenyEvent(Context context, RequestPermissionEventEntry entry) {
                // The system request was denied after the user chose to continue; the SDK shows
                // its own notice.
                return false;
            }
        };
    }
}
