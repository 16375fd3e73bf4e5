/*
 * Watches every activity in the app and only acts on the one whose class name equals
 * SHANYAN_ACTIVITY_CLASS, here called the auth activity. On creation and on each resume it
 * restyles that activity's window to draw behind the system bars, and wraps its window callback
 * and, on API 33+, registers a back callback, so a back press sends the task to the background
 * instead of finishing the page. The activity sent back is held weakly in preservedActivity, so a
 * MainActivity later created in the same task is finished and the auth page comes back. When no
 * auth activity is left, the waiting close listeners are called once and dropped.
 */
package app.norriren;

import D.J_2;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;

import com.valvovex.wanqia.WanqiaApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShanyanLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String NATIVE_LOG_TAG = "WanqiaShanyanBack";
    private static final String SHANYAN_ACTIVITY_CLASS = "com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity";

    /**
     * Auth activities still alive; the value is only a presence marker, and weak keys let an entry
     * vanish once its activity is collected.
     */
    public final WeakHashMap authActivities = new WeakHashMap();
    /**
     * Function1 callbacks that take a Boolean; closeAuthPages empties this list before calling
     * them.
     */
    public final ArrayList closeListeners = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to removeCallbacks in closeAuthPages, which cancels any post of it still queued on
     * the main handler.
     */
    public final D.B_2 removeCallbacksTask = new D.B_2(this, 12);
    /**
     * Per-activity wrappers and back callbacks, recorded so hooking runs once per activity and the
     * back callback can be unregistered in onActivityDestroyed.
     */
    public final WeakHashMap callbackWrappers = new WeakHashMap();
    public final WeakHashMap backCallbacks = new WeakHashMap();
    /**
     * Content views that already carry a PaddingInsetsListener, so resumes and focus changes do
     * not attach a second one.
     */
    public final WeakHashMap paddedViews = new WeakHashMap();
    /**
     * Auth activity whose task was last moved back successfully; reset to null when it resumes, is
     * destroyed, or is found finishing or in another task.
     */
    public WeakReference preservedActivity;

    public ShanyanLifecycleCallbacks(WanqiaApplication wanqiaApplication) {
    }

    /**
     * Returns at once when nobody is waiting, so calling it from every onActivityDestroyed costs
     * little. The list is copied and cleared before any listener runs, so a listener that
     * registers again is kept for the next close instead of being called now, and a nested call
     * finds the list empty.
     */
    public final void closeAuthPages(boolean success) {
        ArrayList arrayList = this.closeListeners;
        if (arrayList.isEmpty()) {
            return;
        }
        this.handler.removeCallbacks(this.removeCallbacksTask);
        List listeners = CollectionsKt.toList(arrayList);
        arrayList.clear();
        Log.i(NATIVE_LOG_TAG, "close authorization page success=" + success + " remaining=" + this.authActivities.size());
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((Function1) iterator.next()).invoke(Boolean.valueOf(success));
        }
    }

    /**
     * Runs on creation, on every resume and whenever the wrapped window gains focus, so each step
     * is written to be repeatable; activities of any other class pass through untouched.
     */
    public final void applyFullscreenStyle(Activity activity) {
        if (activity.getClass().getName().equals(SHANYAN_ACTIVITY_CLASS)) {
            Window window = activity.getWindow();
            // Clearing full screen and making the status bar transparent lets the content draw
            // behind the system bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Colour 0 is fully transparent, letting the content show through the status bar area.
            window.setStatusBarColor(0);
            A0.f_2 keyboardController = new A0.f_2(window.getDecorView());
            final A1.b_2 insetsController = new A1.b_2(window, keyboardController);
            insetsController.p();
            insetsController.n(false);
            u0.a_2.n(window, false);
            View contentView = activity.findViewById(android.R.id.content);
            // The listener is attached once per content view and fixes that moment's padding as
            // its base for all later inset passes.
            if (contentView != null && !this.paddedViews.containsKey(contentView)) {
                J_2.c(contentView, new PaddingInsetsListener(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom()));
                this.paddedViews.put(contentView, Boolean.TRUE);
            }
            // Insets are requested on every call, even when the listener already existed, so the
            // padding is recomputed after the window flags above change.
            if (contentView != null) {
                contentView.requestApplyInsets();
            }
        }
    }

    /**
     * Also runs on each creation and resume, so both halves are guarded: an existing
     * WindowCallbackWrapper is never wrapped again, which would chain wrappers and move the task
     * once per layer on a single press, and a back callback already recorded for the activity is
     * not registered twice.
     */
    public final void hookWindowCallback(Activity activity) {
        if (activity.getClass().getName().equals(SHANYAN_ACTIVITY_CLASS)) {
            Window.Callback callback = activity.getWindow().getCallback();
            if (!(callback instanceof WindowCallbackWrapper)) {
                // Throws if the window has no callback, since the wrapper forwards every event it
                // does not consume to this delegate.
                Intrinsics.checkNotNull(callback);
                WindowCallbackWrapper callbackWrapper = new WindowCallbackWrapper(this, activity, callback);
                // Recorded per activity and removed in onActivityDestroyed.
                this.callbackWrappers.put(activity, callbackWrapper);
                activity.getWindow().setCallback(callbackWrapper);
            }
            // OnBackInvokedDispatcher exists only from API 33, so older devices rely on the
            // key-event path in WindowCallbackWrapper alone.
            if (Build.VERSION.SDK_INT >= 33 && !this.backCallbacks.containsKey(activity)) {
                BackInvokedCallbackWrapper backCallback = new BackInvokedCallbackWrapper(this, activity);
                this.backCallbacks.put(activity, backCallback);
                B4.k_2.w(activity.getOnBackInvokedDispatcher(), backCallback);
            }
        }
    }

    /**
     * Shared by the key path and the API 33 back callback. moveTaskToBack(true) moves the whole
     * task and reports whether it did; only a successful move records the activity, so a failed
     * move leaves an earlier preserved activity in place.
     */
    public final void moveToBack(Activity activity) {
        boolean moved = activity.moveTaskToBack(true);
        if (moved) {
            this.preservedActivity = new WeakReference(activity);
        }
        Log.i(NATIVE_LOG_TAG, "moveTaskToBack activity=" + activity.getClass().getSimpleName() + " moved=" + moved);
    }

    /**
     * An auth activity created while close listeners are waiting is recorded and then finished at
     * once; its later destroy removes it and can trigger closeAuthPages. Returning early also
     * skips styling and hooking for an activity that is about to go away.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity.getClass().getName().equals(SHANYAN_ACTIVITY_CLASS)) {
            this.authActivities.put(activity, Boolean.TRUE);
            if (!this.closeListeners.isEmpty()) {
                activity.finish();
                return;
            }
        }
        // A new MainActivity in the same task as a live preserved auth activity is finished,
        // leaving the auth activity on top; a preserved activity that is finishing, destroyed or
        // in another task is dropped and creation goes on normally.
        if (activity.getClass().getName().equals("com.valvovex.wanqia.MainActivity")) {
            WeakReference weakReference = this.preservedActivity;
            // A collected weak reference gives null here and counts as nothing preserved.
            Activity activity2 = weakReference != null ? (Activity) weakReference.get() : null;
            if (activity2 != null) {
                if (activity2.isFinishing() || activity2.isDestroyed() || activity2.getTaskId() != activity.getTaskId()) {
                    this.preservedActivity = null;
                } else {
                    Log.i(NATIVE_LOG_TAG, "finish redundant MainActivity and restore preserved Shanyan activity");
                    activity.finish();
                    return;
                }
            }
        }
        // Both helpers test the class name themselves, so calling them for every activity only
        // affects auth activities.
        applyFullscreenStyle(activity);
        hookWindowCallback(activity);
    }

    /**
     * Runs for every activity, so closeAuthPages(true) also fires when an unrelated activity is
     * destroyed while no auth activity remains; it does nothing without waiting listeners. The
     * preserved reference and both per-activity maps are cleared so a destroyed activity is
     * neither restored nor kept referenced.
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {
        this.authActivities.remove(activity);
        if (this.authActivities.isEmpty()) {
            closeAuthPages(true);
        }
        WeakReference weakReference = this.preservedActivity;
        if ((weakReference != null ? (Activity) weakReference.get() : null) == activity) {
            this.preservedActivity = null;
        }
        this.callbackWrappers.remove(activity);
        if (Build.VERSION.SDK_INT >= 33) {
            OnBackInvokedCallback onBackInvokedCallback = (OnBackInvokedCallback) this.backCallbacks.remove(activity);
            if (onBackInvokedCallback != null) {
                activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    /**
     * Seeing the preserved activity resume means its task is back in front, so the reference is
     * dropped and later MainActivity creations are no longer finished.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        WeakReference weakReference = this.preservedActivity;
        if ((weakReference != null ? (Activity) weakReference.get() : null) == activity) {
            this.preservedActivity = null;
            Log.i(NATIVE_LOG_TAG, "preserved Shanyan activity resumed");
        }
        applyFullscreenStyle(activity);
        hookWindowCallback(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
