// Stand-in for the XPopupExt library (not served): a bottom popup with a year/month/day spinner
// picker and cancel/confirm buttons.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;

public class TimePickerPopup extends BottomPopupView {
    private Calendar defaultDate;
    private Calendar startDate;
    private Calendar endDate;
    private int startYear;
    private int endYear;
    private TimePickerListener timePickerListener;
    private DatePicker datePicker;

    public TimePickerPopup(Context context) {
        super(context);
    }

    public TimePickerPopup setDefaultDate(Calendar date) {
        defaultDate = date;
        return this;
    }

    public TimePickerPopup setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        return this;
    }

    public TimePickerPopup setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        timePickerListener = listener;
        return this;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context c = getContext();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(c);
        TextView cancel = newButton(c, "取消", 0xFF666666, pad);
        TextView confirm = newButton(c, "确定", 0xFF1E88E5, pad);
        bar.addView(cancel);
        bar.addView(new View(c), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub uses the platform DatePicker in spinner mode, so only year, month and day can
        // be picked, unlike XPopupExt, whose picker is built from its own wheel views and has
        // modes that include hours, minutes and seconds.
        datePicker = new DatePicker(c, null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(datePicker, lp);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (timePickerListener != null) timePickerListener.onTimeConfirm(selected().getTime(), this);
            dismiss();
        });
        return root;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Calendar min = startDate;
        Calendar max = endDate;
        if (min == null && startYear > 0 && endYear >= startYear) {
            min = Calendar.getInstance();
            min.set(startYear, Calendar.JANUARY, 1);
            max = Calendar.getInstance();
            max.set(endYear, Calendar.DECEMBER, 31);
        }
        if (min != null) datePicker.setMinDate(min.getTimeInMillis());
        if (max != null) datePicker.setMaxDate(max.getTimeInMillis());
        Calendar start = defaultDate != null ? defaultDate : Calendar.getInstance();
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    if (timePickerListener != null) timePickerListener.onTimeChanged(selected().getTime());
                });
    }

    private Calendar selected() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return date;
    }

    private TextView newButton(Context c, String text, int color, int pad) {
        TextView v = new TextView(c);
        v.setText(text);
        v.setTextColor(color);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        v.setPadding(pad, pad, pad, pad);
        return v;
    }
}
