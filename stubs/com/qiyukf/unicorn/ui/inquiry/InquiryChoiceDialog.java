// Stand-in for Qiyu SDK's com.qiyukf.unicorn.ui.inquiry.InquiryChoiceDialog (one choice of a form item).
package com.qiyukf.unicorn.ui.inquiry;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.f.InquiryForm;

import java.util.ArrayList;
import java.util.List;

/** Lists the item's options and a "none" entry; a tap answers the listener and closes. */
public class InquiryChoiceDialog extends Dialog {
    private OnValueSelectedListener listener;

    public InquiryChoiceDialog(Context context, final InquiryForm.InquiryItem item) {
        super(context);
        setTitle(item.getLabel());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        List<String> values = new ArrayList<>(item.getOptions());
        values.add(context.getString(R.string.ysf_unselect_str));
        for (final String value : values) {
            TextView option = new TextView(context);
            option.setText(value);
            option.setPadding(48, 32, 48, 32);
            option.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onValueSelected(item.getId(), value);
                }
            });
            layout.addView(option);
        }
        setContentView(layout);
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnValueSelectedListener {
        void onValueSelected(long itemId, String value);
    }
}
