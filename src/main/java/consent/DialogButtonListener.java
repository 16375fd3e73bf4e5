/*
 * Handles a click on a consent dialog button. It closes the dialog and answers the pending Dart
 * result with true when which is 1 and false for any other value.
 */
package consent;

import android.app.Dialog;
import android.view.View;

import io.flutter.plugin.common.MethodChannel;

/** A consent dialog button: which 1 agrees, 0 declines; the dialog closes and answers once. */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MethodChannel.Result result;
    public final int which;

    public DialogButtonListener(Dialog dialog, MethodChannel.Result result, int which) {
        this.dialog = dialog;
        this.result = result;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        // After the dialog is dismissed, further taps stop here, so this listener answers the
        // result at most once per showing.
        if (!dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        result.success(which == 1);
    }
}
