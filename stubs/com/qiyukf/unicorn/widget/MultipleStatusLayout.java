// Stand-in for Qiyu SDK's com.qiyukf.unicorn.widget.MultipleStatusLayout (loading / content switcher).
package com.qiyukf.unicorn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds its content hidden until showContent(). */
public class MultipleStatusLayout extends FrameLayout {
    public MultipleStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setContentVisibility(View.INVISIBLE);
    }

    public void showContent() {
        setContentVisibility(View.VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
