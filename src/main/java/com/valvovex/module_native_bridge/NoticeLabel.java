/*
 * A TextView whose height, when the parent does not fix it exactly, is built from the line count
 * times lineHeight. That total is combined with minHeight through LayoutUtils.clamp and then
 * fitted to the parent's limit.
 */
package com.valvovex.module_native_bridge;

import nativebridge.LayoutUtils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public final class NoticeLabel extends TextView {
    public final float lineHeight;
    public final float minHeight;

    public NoticeLabel(Activity activity, float lineHeight, float minHeight) {
        super(activity);
        this.lineHeight = lineHeight;
        this.minHeight = minHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the height is not exact, derive it from the number of text lines.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            int lineCount = getLineCount();
            // Empty text, or text not yet laid out, reports zero lines; it is still sized as one
            // line.
            if (lineCount < 1) {
                lineCount = 1;
            }
            // Three lines at a lineHeight of 20 give 60 before the clamp. resolveSize then caps
            // the result under an AT_MOST spec, so a 50 limit yields 50.
            setMeasuredDimension(getMeasuredWidth(), View.resolveSize(LayoutUtils.clamp(this.minHeight, this.lineHeight * ((float) lineCount)), heightMeasureSpec));
        }
    }
}
