/*
 * Handles brand changes in the calculator: stores brandIndex, resets typeIndex, loads that brand's
 * car list into the type adapter, selects its first entry and blanks the four result fields.
 */
package com.zalralio.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalralio.car.data.BrandSeries;

class CalculatorSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CalculatorActivity activity;

    CalculatorSpinnerListener(final CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.brandIndex == position) {

        } else {
            activity.brandIndex = position;
            // Reset before setSelection so CalculatorSeriesListener sees position 0 as no change
            // and skips its own reset.
            activity.typeIndex = 0;

            // position indexes carData.brandList, so position 2 picks the third brand; carData
            // must already be loaded.
            BrandSeries series = activity.carData.brandList.get(position);
            activity.typeAdapter.setItems(series.carList);
            activity.typeSpinner.setSelection(activity.typeIndex);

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
