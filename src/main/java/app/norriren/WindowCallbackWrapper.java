/*
 * Window.Callback placed between the auth activity's window and its original callback. Every event
 * and notification goes to delegate unchanged, except two: back key events are consumed and turned
 * into a moveToBack call on the owner, and gaining focus reapplies the owner's fullscreen styling
 * after the delegate has handled it.
 */
package app.norriren;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public final class WindowCallbackWrapper implements Window.Callback {
    public final Activity activity;
    /**
     * The callback the window had before wrapping; it receives everything this wrapper does not
     * consume.
     */
    public final Window.Callback delegate;
    /**
     * Receives the moveToBack and applyFullscreenStyle calls made for activity.
     */
    public final ShanyanLifecycleCallbacks owner;

    public WindowCallbackWrapper(ShanyanLifecycleCallbacks owner, Activity activity, Window.Callback callback) {
        this.owner = owner;
        this.activity = activity;
        this.delegate = callback;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchGenericMotionEvent(motionEvent);
    }

    // the back key is consumed; releasing it moves the task to the background
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the release triggers moveToBack, so one press with its down and up events moves the
        // task once; repeated down events from a long press do nothing until release.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.owner.moveToBack(this.activity);
            return true;
        }
        // Back down and any other back action are also returned as handled, so the delegate never
        // receives a back key event at all.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // All other keys reach the activity as usual.
        return this.delegate.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        // Shortcut key events take their own path and are forwarded without the back-key check.
        return this.delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Touch input is forwarded as is, since only key events are intercepted.
        return this.delegate.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    /**
     * Menu and panel calls return the delegate's own results, so the activity's menu handling
     * keeps its behaviour.
     */
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        return this.delegate.onMenuItemSelected(featureId, menuItem);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return this.delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        this.delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The delegate runs first, so the restyle follows the activity's own focus handling;
        // losing focus changes nothing.
        this.delegate.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.owner.applyFullscreenStyle(this.activity);
        }
    }

    @Override
    public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    /**
     * Both overloads of search and action-mode starts are forwarded, since the window may call
     * either form.
     */
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    @Override
    public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int type) {
        return this.delegate.onWindowStartingActionMode(callback, type);
    }
}
