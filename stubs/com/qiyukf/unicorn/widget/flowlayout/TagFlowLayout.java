// Stand-in for Qiyu's com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout.
package com.qiyukf.unicorn.widget.flowlayout;

import android.content.Context;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
