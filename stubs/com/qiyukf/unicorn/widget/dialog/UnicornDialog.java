// Stand-in for Qiyu SDK's com.qiyukf.unicorn.widget.dialog.UnicornDialog.
package com.qiyukf.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public final class UnicornDialog {
    private UnicornDialog() {
    }

    /** A two-button dialog: the listener gets 0 for the confirm button, 1 for cancel. */
    public static AlertDialog showDoubleBtnDialog(Context context, String title, String message, boolean cancelable,
                                                  final OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onClick(0))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onClick(1))
                .create();
        dialog.show();
        return dialog;
    }

    public interface OnClickListener {
        void onClick(int which);
    }
}
