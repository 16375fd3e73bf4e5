package com.valvovex.module_native_bridge;

import nativebridge.LayoutUtils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Label whose height, when the parent does not fix it, is line count times lineHeight, passed
 * through LayoutUtils.clamp with minHeight.
 */
public final class MDNativeNoticeBridge$present$label$1 extends TextView {
    public final float lineHeight;
    public final float minHeight;

    public MDNativeNoticeBridge$present$label$1(Activity activity, float f, float f3) {
        super(activity);
        this.lineHeight = f;
        this.minHeight = f3;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // When the height is not exact, derive it from the number of text lines.
        if (View.MeasureSpec.getMode(i2) != 1073741824) {
            int lineCount = getLineCount();
            // Empty text still counts as one line, so a lineHeight of 20 gives 20 before clamping.
            if (lineCount < 1) {
                lineCount = 1;
            }
            setMeasuredDimension(getMeasuredWidth(), View.resolveSize(LayoutUtils.clamp(this.minHeight, this.lineHeight * ((float) lineCount)), i2));
        }
    }
}
