/*
 * On confirm, copies the picker's date into timeView as text in the pattern yyyy年MM月dd日.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateConfirmListener implements DialogInterface.OnClickListener {
    final UseSubProjectActivity activity;

    DateConfirmListener(UseSubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar calendar = Calendar.getInstance();
        // set keeps the current time of day; both the picker and Calendar use zero-based months,
        // so picker month 0 prints as 01.
        calendar.set(activity.datePicker.getYear(), activity.datePicker.getMonth(), activity.datePicker.getDayOfMonth());

        Date date = calendar.getTime();
        String dateStr = new SimpleDateFormat("yyyy年MM月dd日").format(date);
        activity.timeView.setText(dateStr);
    }
}
