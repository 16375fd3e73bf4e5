/*
 * Binds WorkSheetAdapter rows from items that sheet builds and checks three things: the state text
 * colour for each status, whether the urge and supplement badges show, and which badge drawable
 * each locale gets. Status and badge states are plain ints in each item's JSON. The zh and en
 * resource qualifiers on the two tests select the drawables.
 */
package com.qiyukf.unicorn.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.WorkSheetListAttachment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The work-sheet rows: state colours, badges and their language. */
@RunWith(RobolectricTestRunner.class)
public class WorkSheetAdapterTest {

    /**
     * Only status, urgeState and supplementState vary between items; the title, creator, status
     * text and time are fixed.
     */
    private static WorkSheetListAttachment.WorkSheetItem sheet(int status, int urge, int supplement) throws Exception {
        return new WorkSheetListAttachment.WorkSheetItem(new JSONObject().put("title", "t").put("creatorId", 9)
                .put("status", status).put("statusText", "s").put("time", 0).put("urgeState", urge).put("supplementState", supplement));
    }

    private static int stateColor(View row) {
        return ((TextView) row.findViewById(R.id.ysf_tv_work_sheet_state)).getCurrentTextColor();
    }

    @Test
    @Config(qualifiers = "zh")
    public void statesAndBadges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<WorkSheetListAttachment.WorkSheetItem> items = new ArrayList<>();
        // Statuses run 5, 10, 20, 25, 15. Only 25 gets urgeState 1 and only 20 gets
        // supplementState 1; every other urge is 2 and every other supplement 0, so exactly one
        // row shows each badge.
        for (int status : new int[]{5, 10, 20, 25, 15}) {
            items.add(sheet(status, status == 25 ? 1 : 2, status == 20 ? 1 : 0));
        }
        WorkSheetAdapter adapter = new WorkSheetAdapter(context, items);
        // The expected colour for each position, in status order: 5 and 10 share blue, 20 is
        // green, 25 red and 15 black.
        int[] colors = {R.color.ysf_blue_337EFF, R.color.ysf_blue_337EFF, R.color.ysf_green_61e19b, R.color.ysf_rec_f24957, R.color.ysf_black_333333};
        // One row view recycled through all items: each bind sets its own colour and badges.
        View row = null;
        for (int i = 0; i < items.size(); i++) {
            // Passing the previous row back as convertView reuses it, so a colour or badge left
            // over from an earlier bind would show up in a later check.
            row = adapter.getView(i, row, null);
            assertEquals(context.getColor(colors[i]), stateColor(row));
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.ysf_iv_item_work_sheet_list_urge).getVisibility());
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.ysf_iv_item_work_sheet_list_supplement).getVisibility());
        }
        // Under zh the urge badge uses ysf_ic_urge_back, the drawable the en test contrasts with;
        // the last bound row still carries it while the badge is hidden.
        assertEquals(R.drawable.ysf_ic_urge_back, shadowOf(((ImageView) row.findViewById(R.id.ysf_iv_item_work_sheet_list_urge)).getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "en")
    public void otherLanguagesGetTheEnglishBadges() throws Exception {
        List<WorkSheetListAttachment.WorkSheetItem> items = new ArrayList<>();
        items.add(sheet(5, 1, 1));
        // Under en, urge and supplement both use their _en drawables; both states are 1, and the
        // row is bound without a parent or convertView.
        View row = new WorkSheetAdapter(RuntimeEnvironment.getApplication(), items).getView(0, null, null);
        assertEquals(R.drawable.ysf_ic_urge_back_en, shadowOf(((ImageView) row.findViewById(R.id.ysf_iv_item_work_sheet_list_urge)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ysf_ic_supplement_en, shadowOf(((ImageView) row.findViewById(R.id.ysf_iv_item_work_sheet_list_supplement)).getDrawable()).getCreatedFromResId());
    }
}
