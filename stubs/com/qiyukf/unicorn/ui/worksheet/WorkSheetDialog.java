// Stand-in for Qiyu SDK's com.qiyukf.unicorn.ui.worksheet.WorkSheetDialog (its jump listener).
package com.qiyukf.unicorn.ui.worksheet;

import com.qiyukf.unicorn.mediaselect.internal.entity.Item;

import java.util.ArrayList;

public final class WorkSheetDialog {
    private WorkSheetDialog() {
    }

    /** The host page opens the annex picker and the picture preview for the work-sheet form. */
    public interface OnJumpListener {
        void jumpSelectAnnexActivity(int maxCount);

        void jumpWatchImgActivity(ArrayList<Item> items, int position);
    }
}
