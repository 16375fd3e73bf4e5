/*
 * Renders each work sheet entry into a row showing title, creator id, status text, formatted time
 * and optional urge and supplement badges. Rows are recycled through a WorkSheetViewHolder kept as
 * the view tag, whose constructor applies theme styling once per inflated row. getView then
 * rebinds every text, color, icon and visibility, so nothing from the previously bound item
 * survives in a recycled row.
 */
package com.qiyukf.unicorn.ui.photo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.amazonaws.regions.a_2;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.WorkSheetListAttachment;
import com.qiyukf.unicorn.theme.ThemeManager;
import com.qiyukf.unicorn.util.DarkModeUtils;
import com.qiyukf.unicorn.util.LocaleUtils;
import com.qiyukf.unicorn.util.PushClient;

import java.util.ArrayList;
import java.util.List;

public final class WorkSheetAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The initial empty list is always replaced by the constructor argument; a null argument would
     * make getCount throw.
     */
    private List<WorkSheetListAttachment.WorkSheetItem> items = new ArrayList<>();

    public WorkSheetAdapter(Context context, List<WorkSheetListAttachment.WorkSheetItem> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    private WorkSheetListAttachment.WorkSheetItem getItemAt(int i) {
        return this.items.get(i);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position is used as the id, so ids are not stable if the list changes.
        return (long) i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.ysf_item_user_work_sheet, null);
            // Theme styling happens inside this constructor, so a row inflated before a theme
            // change keeps its old styling when recycled.
            convertView.setTag(new WorkSheetViewHolder(this.context, convertView));
        }
        WorkSheetListAttachment.WorkSheetItem item = getItemAt(position);
        WorkSheetViewHolder holder = (WorkSheetViewHolder) convertView.getTag();
        holder.titleView.setText(item.getTitle());
        // The numeric creator id is shown as plain text, e.g. 1024 becomes "1024".
        holder.creatorView.setText(String.valueOf(item.getCreatorId()));
        holder.stateView.setText(item.getStatusText());
        TextView stateView = holder.stateView;
        int status = item.getStatus();
        // Status 10 or 5 gives blue, 25 red, 20 green and anything else black; e.g. status 20
        // fails the first test and matches the second branch.
        if (status != 10 && status != 5) {
            if (status == 25) {
                stateView.setTextColor(this.context.getResources().getColor(R.color.ysf_rec_f24957));
            } else if (status == 20) {
                stateView.setTextColor(this.context.getResources().getColor(R.color.ysf_green_61e19b));
            } else {
                stateView.setTextColor(this.context.getResources().getColor(R.color.ysf_black_333333));
            }
        } else {
            stateView.setTextColor(this.context.getResources().getColor(R.color.ysf_blue_337EFF));
        }
        holder.timeView.setText(PushClient.formatTime(this.context, item.getTime()));
        // Only the language "zh" uses the default badge drawables; every other language gets the
        // _en variants.
        if ("zh".equals(LocaleUtils.getLocale(this.context).getLanguage())) {
            holder.urgeView.setImageResource(R.drawable.ysf_ic_urge_back);
            holder.supplementView.setImageResource(R.drawable.ysf_ic_supplement);
        } else {
            holder.urgeView.setImageResource(R.drawable.ysf_ic_urge_back_en);
            holder.supplementView.setImageResource(R.drawable.ysf_ic_supplement_en);
        }
        // Each badge shows only when its state is exactly 1; setting GONE otherwise also clears a
        // badge left visible by the previous item in a recycled row.
        holder.urgeView.setVisibility(item.getUrgeState() == 1 ? View.VISIBLE : View.GONE);
        holder.supplementView.setVisibility(item.getSupplementState() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Static, so it holds no outer adapter reference; its private fields are still readable from
     * getView because it is nested.
     */
    public static final class WorkSheetViewHolder {
        private TextView creatorView;
        private View divider;
        private TextView stateView;
        private ImageView supplementView;
        private TextView timeView;
        private TextView titleView;
        private ImageView urgeView;

        public WorkSheetViewHolder(Context context, View view) {
            this.stateView = (TextView) view.findViewById(R.id.ysf_tv_work_sheet_state);
            this.timeView = (TextView) view.findViewById(R.id.ysf_tv_work_sheet_time);
            this.titleView = (TextView) view.findViewById(R.id.ysf_tv_work_sheet_title);
            this.creatorView = (TextView) view.findViewById(R.id.ysf_tv_work_sheet_creator);
            this.urgeView = (ImageView) view.findViewById(R.id.ysf_iv_item_work_sheet_list_urge);
            this.supplementView = (ImageView) view.findViewById(R.id.ysf_iv_item_work_sheet_list_supplement);
            this.divider = view.findViewById(R.id.ysf_work_sheet_divider);
            // All styling, including the dark-mode background, applies only when the theme is
            // enabled; the divider takes the configured main color, which Color.parseColor must be
            // able to parse.
            if (ThemeManager.getInstance().isThemeEnabled()) {
                a_2.n(this.titleView);
                a_2.D(this.creatorView);
                a_2.D(this.timeView);
                this.divider.setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getConfig().getMainColor().getValue()));
                if (DarkModeUtils.isDarkMode()) {
                    view.setBackgroundColor(context.getResources().getColor(R.color.ysf_dark_module_line));
                }
            }
        }
    }
}
