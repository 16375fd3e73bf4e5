// Stand-in for Qiyu SDK's toast helper (com.qiyukf.unicorn.m, as the tree names it).
package com.qiyukf.unicorn.m;

import android.widget.Toast;

import com.qiyukf.unicorn.api.Unicorn;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shown with the context the SDK was configured with; dropped before config. */
    public static void showToast(String text) {
        if (Unicorn.getContext() != null) {
            Toast.makeText(Unicorn.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
