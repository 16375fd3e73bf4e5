// Stand-in for appcompat's SupportActionModeWrapper: a framework ActionMode that forwards to a support action mode.
package actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class ActionModeWrapper extends ActionMode {
    public final Context context;
    public final ModeHandle wrappedMode;

    public ActionModeWrapper(Context context, ModeHandle wrappedMode) {
        this.context = context;
        this.wrappedMode = wrappedMode;
    }

    @Override
    public void setTitle(CharSequence title) {
        wrappedMode.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        wrappedMode.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        wrappedMode.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        wrappedMode.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        wrappedMode.setCustomView(view);
    }

    @Override
    public void invalidate() {
        wrappedMode.invalidate();
    }

    @Override
    public void finish() {
        wrappedMode.finish();
    }

    @Override
    public Menu getMenu() {
        // Unlike appcompat, which wraps the support menu in a MenuWrapperICS here, this stub
        // returns the wrapped mode's menu as it is.
        return wrappedMode.getMenu();
    }

    @Override
    public CharSequence getTitle() {
        return wrappedMode.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return wrappedMode.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return wrappedMode.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return wrappedMode.getMenuInflater();
    }
}
