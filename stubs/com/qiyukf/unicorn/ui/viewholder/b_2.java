// Stand-in for Qiyu's internal message view holder (obfuscated name b_2).
package com.qiyukf.unicorn.ui.viewholder;

import android.view.View;

import com.qiyukf.unicorn.widget.flowlayout.FlowLayout;

public class b_2 {
    /** The tag the user clicked last. */
    public com.qiyukf.unicorn.g.a.d.c_2.a_2 selected;

    /** Remembers the clicked tag; the click is consumed. */
    public static boolean f(b_2 holder, com.qiyukf.unicorn.g.a.d.c_2.a_2 item, View view, int position, FlowLayout parent) {
        holder.selected = item;
        return true;
    }
}
