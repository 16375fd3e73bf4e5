// Stand-in for Qiyu's com.qiyukf.unicorn.widget.flowlayout.FlowLayout.
package com.qiyukf.unicorn.widget.flowlayout;

import android.content.Context;
import android.widget.LinearLayout;

public class FlowLayout extends LinearLayout {
    public FlowLayout(Context context) {
        super(context);
    }
}
