/*
 * Returns the chosen city to whoever started CityListActivity. It takes the province at the
 * activity's provinceIndex and the city at this row's position within that province. Both names go
 * into the activity's own launching intent under "provence" and "city", and the activity then sets
 * RESULT_OK and finishes.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalralio.car.data.Province;

class CityListItemClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final int position;

    CityListItemClickListener(CityListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
   
    @Override
    public void onClick(View view) {

        Province provinceInfo = adapter.activity.cityData.list.get(adapter.activity.provinceIndex);
        String provinceName = provinceInfo.name;
        String cityName = provinceInfo.cityList.get(position).name;
        // Because getIntent() is reused, any extras the caller passed in are sent back together
        // with the chosen names.
        Intent resultData = adapter.activity.getIntent();
        resultData.putExtra("provence", provinceName);
        resultData.putExtra("city", cityName);
        adapter.activity.setResult(Activity.RESULT_OK, resultData);
        adapter.activity.finish();
    }
}
