/* Stand-in for Android-PickerView's TimePickerView (not served): a dialog with Android's DatePicker
   and/or TimePicker; confirming calls onTimeSelect with the chosen date. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final int cancelColor;
    private final int submitColor;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, String title,
                          int cancelColor, int submitColor) {
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        // wheels, as the library shows them: the spinner pickers of a Holo dialog theme
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
        context = builder.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        if (type[0] || type[1] || type[2]) {
            content.addView(datePicker);
        }
        // Hours or minutes alone bring in the whole 24-hour TimePicker, and type[5] is never read,
        // so no seconds column shows as it can in the library.
        if (type[3] || type[4]) {
            content.addView(timePicker);
        }
        dialog = builder
                .setTitle(title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        // clear() leaves seconds at 0; hour and minute come from the time picker
                        // even when it is not shown.
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute());
                        listener.onTimeSelect(c.getTime(), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                })
                .create();
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
    }

    public void show() {
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
    }
}
