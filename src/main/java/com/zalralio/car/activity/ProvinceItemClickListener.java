/*
 * Changes the selected province in CityListActivity's province column and refreshes the city
 * column to match.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.data.Province;

class ProvinceItemClickListener implements View.OnClickListener {
    final ProvinceListAdapter adapter;
    final int position;

    ProvinceItemClickListener(ProvinceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Clicking the current province again does nothing. Otherwise cityIndex returns to
        // selectedCityIndex when coming back to the originally selected province, or becomes -1 so
        // no city is highlighted. Example: with selected province 3 and city 5, clicking 4 gives
        // -1 and clicking 3 again gives 5.
        if (adapter.activity.provinceIndex != position) {
            adapter.activity.provinceIndex = position;
            if (adapter.activity.provinceIndex == adapter.activity.selectedProvinceIndex) {
                adapter.activity.cityIndex = adapter.activity.selectedCityIndex;
            } else {
                adapter.activity.cityIndex = -1;
            }
            adapter.notifyDataSetChanged();
            // The city adapter may not exist yet. Emptying it first means no city from the old
            // province stays clickable before showCities runs, since CityListItemClickListener
            // looks cities up by position in the new province.
            if (adapter.activity.cityAdapter != null) {
                // 先清空城市列表
                adapter.activity.cityAdapter.setItems(null);
            }
            
            // 重新显示城市列表
            Province provinceInfo = adapter.activity.cityData.list.get(adapter.activity.provinceIndex);
                adapter.activity.showCities(provinceInfo, adapter.activity.provinceIndex, false);
        }
    }

}
