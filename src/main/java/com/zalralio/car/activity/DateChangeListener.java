/*
 * Keeps the date picker from staying on an earlier day. On each change it reads today's year,
 * month and day and, when activity.isBeforeDate reports true for the picker, resets the picker to
 * today.
 */
package com.zalralio.car.activity;

import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

class DateChangeListener implements DatePicker.OnDateChangedListener {
    final UseSubProjectActivity activity;

    DateChangeListener(UseSubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Date date = new Date(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year2 = calendar.get(Calendar.YEAR);
        int monthOfYear2 = calendar.get(Calendar.MONTH);
        int dayOfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);

        if (activity.isBeforeDate(view, year2, monthOfYear2, dayOfMonth2)) {
            // init sets the date and passes this again so the listener stays attached;
            // Calendar.MONTH is zero-based, like the picker's month.
            view.init(year2, monthOfYear2, dayOfMonth2, this);
        }
    }
}
