/*
 * Accepts selection events on a zhengxinActivity spinner and takes no action, so choosing an item
 * changes only the spinner's own state.
 */
package com.zalralio.car.activity;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final zhengxinActivity activity;

    EmptyItemSelectedListener(zhengxinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
