/*
 * Tracks the chosen car in the type spinner. A new position is stored in typeIndex and the four
 * result fields are reset to "-" so no figures from the previous car remain.
 */
package com.zalralio.car.activity;

import android.view.View;
import android.widget.AdapterView;

class CalculatorSeriesListener implements AdapterView.OnItemSelectedListener {
    final CalculatorActivity activity;

    CalculatorSeriesListener(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An equal position means no change; this covers the setSelection(0) that follows a brand
        // switch, since typeIndex was already reset to 0.
        if (activity.typeIndex == position) {

        } else {
            activity.typeIndex = position;

            activity.insuranceText.setText("-");
            activity.taxText.setText("-");
            activity.marketText.setText("-");
            activity.usageText.setText("-");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
