// Stand-in for Qiyu SDK's com.qiyukf.unicorn.widget.timepicker.TimeSelector.
package com.qiyukf.unicorn.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Picks a date and time and hands it to the handler in the given format. */
public class TimeSelector {
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final String format;

    /** The five flags say whether year, month, day, hour and minute are picked; the stand-in picks all. */
    public TimeSelector(Context context, final ResultHandler handler, String startDate, String endDate,
                        boolean year, boolean month, boolean day, boolean hour, boolean minute,
                        String format, String title) {
        this.format = format;
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        layout.addView(datePicker);
        layout.addView(timePicker);
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            dialog.dismiss();
            handler.handle(selected());
        });
        layout.addView(done);
        dialog.setContentView(layout);
    }

    public void setCurrentData(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
    }

    private String selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    public void show() {
        dialog.show();
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
