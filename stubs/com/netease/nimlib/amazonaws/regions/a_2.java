// Stand-in for the R8-merged helper bag com.netease.nimlib.amazonaws.regions.a_2 (list factory, Qiyu view styling).
package com.netease.nimlib.amazonaws.regions;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.qiyukf.unicorn.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** Logs a warning: the message, the id, under the tag. */
    public static void k(int id, String msg, String tag) {
        android.util.Log.w(tag, msg + id);
    }

    /** Logs an error: the operation name, the behaviour and what failed. */
    public static void t(String behavior, String what, String operationName) {
        android.util.Log.e(operationName, behavior + what);
    }

    /** A new empty list, safe to add to from several threads. */
    public static <T> List<T> j() {
        return java.util.Collections.synchronizedList(new ArrayList<>());
    }

    /** Qiyu: the theme's icon colour (its main colour). */
    public static int a() {
        return Color.parseColor(ThemeManager.getInstance().getConfig().getMainColor().getValue());
    }

    /** Qiyu: a title in the theme's text colour. */
    public static void n(View view) {
        ((TextView) view).setTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getTextColor()));
    }

    /** Qiyu: a secondary text in the theme's hint colour. */
    public static void D(View view) {
        ((TextView) view).setTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getHintColor()));
    }

    /** Qiyu: a divider in the theme's hint colour. */
    public static void m(View view) {
        view.setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getHintColor()));
    }

    /** Qiyu: the permission request offered to the host's event hook (scene type, permissions). */
    public static RequestPermissionEventEntry d(int scenesType, List<String> permissions) {
        RequestPermissionEventEntry entry = new RequestPermissionEventEntry();
        entry.setScenesType(scenesType);
        entry.setPermissionList(permissions);
        return entry;
    }
}
