// Stand-in for Qiyu SDK's com.qiyukf.unicorn.widget.dialog.ProgressDialog.
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class ProgressDialog extends Dialog {
    private final TextView message;

    public ProgressDialog(Context context) {
        super(context);
        message = new TextView(context);
        message.setPadding(48, 48, 48, 48);
        setContentView(message);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
