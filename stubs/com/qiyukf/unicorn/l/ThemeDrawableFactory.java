// Stand-in for Qiyu SDK's theme drawable factory (com.qiyukf.unicorn.l, as the tree names it).
package com.qiyukf.unicorn.l;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.qiyukf.unicorn.util.ScreenUtils;

public final class ThemeDrawableFactory {
    private ThemeDrawableFactory() {
    }

    public static GradientDrawable createButtonBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(ScreenUtils.dp2px(4.0F));
        return drawable;
    }

    /** A rounded rectangle filled with one colour and outlined with the other (none when empty). */
    public static GradientDrawable createRoundedBackground(String fillColor, String strokeColor, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(fillColor));
        if (!TextUtils.isEmpty(strokeColor)) {
            drawable.setStroke(ScreenUtils.dp2px(1.0F), Color.parseColor(strokeColor));
        }
        drawable.setCornerRadius(ScreenUtils.dp2px(radiusDp));
        return drawable;
    }
}
