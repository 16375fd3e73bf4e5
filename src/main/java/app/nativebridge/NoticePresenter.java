package app.nativebridge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;

import app.callbacks.DispatchTask;
import com.valvovex.module_native_bridge.NoticeLabel;

import java.lang.ref.WeakReference;

/**
 * Shows the one pending native notice (showNotice) as a dialog over the foreground activity. The
 * session stays until the notice is closed; the dialog follows the activity: it is dropped when
 * the activity pauses and rebuilt (DispatchTask kind 8) when an activity resumes.
 */
public final class NoticePresenter {
    /** The current notice session (dispatch.Invoker), or null. */
    public Object session;
    /** The view overlay of the current notice, if any. */
    public Object overlay;
    public boolean presented;
    public boolean closing;
    public boolean disposed;
    public boolean hasAnimated;
    /** The activity the notice is shown for. */
    public WeakReference<Activity> activityRef;
    /** The activity that owns the dialog now showing. */
    public WeakReference<Activity> dialogActivityRef;
    public Dialog dialog;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Posts the notice build for this activity; nothing happens without a session. */
    public void showFor(Activity activity) {
        Object current = session;
        if (current == null || disposed) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        presented = true;
        mainHandler.post(new DispatchTask(this, current, activity, 8));
    }

    /** Drops the dialog when the activity it is shown for goes away; the session stays. */
    public void hideFor(Activity activity) {
        Activity shownFor = activityRef != null ? activityRef.get() : null;
        Activity dialogActivity = dialogActivityRef != null ? dialogActivityRef.get() : null;
        if (shownFor == activity || dialogActivity == activity) {
            dismissDialog();
            activityRef = null;
        }
    }

    /** Dismisses and forgets the dialog, if one is showing. */
    public void dismissDialog() {
        Dialog shown = dialog;
        dialog = null;
        dialogActivityRef = null;
        if (shown != null && shown.isShowing()) {
            try {
                shown.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window was already detached with its activity.
            }
        }
    }

    /** Removes whatever is on screen for the notice and resets the per-notice state. */
    public void clearOverlay() {
        dismissDialog();
        activityRef = null;
        presented = false;
        closing = false;
    }

    /** Logical pixels to device pixels, rounded half up. */
    public static int dpToPx(float density, float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * A centred label: size and line height in logical pixels, color as ARGB, weight as a font
     * weight (400 regular, 600 semibold).
     */
    public static NoticeLabel createLabel(Activity activity, float density, String text, float size, int color, int weight, float lineHeight) {
        NoticeLabel label = new NoticeLabel(activity, lineHeight * density, size * density);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * density);
        label.setTextColor(color);
        label.setGravity(Gravity.CENTER);
        label.setIncludeFontPadding(false);
        if (Build.VERSION.SDK_INT >= 28) {
            label.setTypeface(Typeface.create(Typeface.DEFAULT, weight, false));
            label.setLineHeight(Math.max(1, dpToPx(density, lineHeight)));
        } else {
            label.setTypeface(weight >= 600 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return label;
    }
}
