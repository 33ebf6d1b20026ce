/*
 * Shows a two-list picker of provinces and their cities and preselects the province and city the
 * caller passes in. onCreate reads the two extras, builds the title bar, then initViews calls
 * loadCityData, which fills both lists. The index fields carry the match found in loadCityData
 * over to the list positions, and -1 means no match was found. showCities and loadCityData share
 * one city adapter: it is created once, and later calls only swap its items. Back finishes without
 * setting a result.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.CityInfo;
import com.zalralio.car.data.Province;
import com.zalralio.car.data.ProvinceList;

public class CityListActivity extends BaseActivity {
	private View rootView;
	private ListView provinceListView;
	private ListView cityListView;
	private ProvinceListAdapter<Province> provinceAdapter;
	CityListAdapter<CityInfo> cityAdapter;
	ProvinceList cityData;
	private String province;
	private String city;
	int provinceIndex;
	int cityIndex;
	/**
	 * -1 marks no match; loadCityData then falls back to province position 0 and leaves the city
	 * list at its default position.
	 */
	int selectedProvinceIndex = -1;
	int selectedCityIndex = -1;
	
	/**
	 * Null arguments become "", so onCreate gets a non-null string for both extras when launched
	 * here; the province goes under the key "provence", which onCreate reads back, and any result
	 * returns to the caller under request code 9.
	 */
	public static void start(Activity activity, String province, String city) {
		Intent intent = new Intent(activity, CityListActivity.class);
		intent.putExtra("provence", province != null ? province: "");
		intent.putExtra("city", city != null ? city: "");
		activity.startActivityForResult(intent, 9);
	}

	/**
	 * provincePos and init are not read here; the adapter is built on the first call only, later
	 * calls replace its items, and the list is scrolled back to the top either way.
	 */
	void showCities(Province province, int provincePos, boolean init) {
		if(cityAdapter == null) {
			cityAdapter = new CityListAdapter<CityInfo>(this, this, 
					R.layout.item_provence_layout, province.cityList);
			cityListView.setAdapter(cityAdapter);
		} else {
			cityAdapter.setItems(province.cityList);
		}
		cityListView.setSelection(0);
	}
	
	private void initTitleBar() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		TextView tv = findView(rootView, R.id.title_center_text);
		rightGroup.setVisibility(View.INVISIBLE);
		tv.setText("选择城市");
		leftGroup.setOnClickListener(new CityListBackClickListener(this));
	}
	
	private void initViews() {
		provinceListView = findView(rootView, R.id.provence_listview);
		cityListView = findView(rootView, R.id.city_listview);
		loadCityData();
	}
	
	/**
	 * Takes the first province whose name equals the passed province, then the first city in it
	 * with the passed city name; e.g. a match at province entry 2 and city entry 4 gives
	 * selectedProvinceIndex 2 and selectedCityIndex 4, and the inner break keeps later duplicates
	 * from overriding.
	 */
	private void loadCityData() {
		cityData = requestCityData("city_json");
		if(cityData != null) {
			for (int i = 0; i < cityData.list.size(); i++) {
				Province province = cityData.list.get(i);
				// equals is called on the list's own name, so a passed "" simply matches nothing
				// and both indexes stay -1.
				if(province.name.equals(this.province)) {
					selectedProvinceIndex = i;
					for (int j = 0; j < province.cityList.size(); j++) {
						if(province.cityList.get(j).name.equals(this.city)) {
							selectedCityIndex = j;
							break;
						}
					}
					break;
				}
			}
		}
		provinceAdapter = new ProvinceListAdapter<Province>(this, this, 
				R.layout.item_provence_layout, cityData.list);
		provinceListView.setAdapter(provinceAdapter);
		// With no province match the first province is shown, e.g. an unknown name selects
		// position 0 and lists its cities.
		if(selectedProvinceIndex == -1) {
			provinceIndex = 0;
		} else {
			provinceIndex = selectedProvinceIndex;
		}
		provinceListView.setSelection(provinceIndex);

		Province province = cityData.list.get(provinceIndex);
		// Same create-once-then-update rule as showCities, so both paths leave one adapter bound
		// to cityListView.
		if(cityAdapter == null) {
			cityAdapter = new CityListAdapter<CityInfo>(this, this, 
					R.layout.item_provence_layout, province.cityList);
			cityListView.setAdapter(cityAdapter);
		} else {
			cityAdapter.setItems(province.cityList);
		}
		// The city is selected only when both lookups matched; a known province with an unknown
		// city keeps the city list at its default position.
		if(selectedProvinceIndex != -1 && selectedCityIndex != -1) {
			cityIndex = selectedCityIndex;
			cityListView.setSelection(selectedCityIndex);
		}
	}
	
	/**
	 * The request has no callback and saves no response; the given name becomes the cache path,
	 * and the result of loadFromAssets is returned straight to the caller.
	 */
	public ProvinceList requestCityData(String name) {
		ApiRequest<ProvinceList> request = new ApiRequest<ProvinceList>(this, ProvinceList.class, null);
		request.setSaveResponse(false);
		request.setCachePath(name);
		request.setResponseType(20);
		return request.loadFromAssets(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// These must be read before initViews, because loadCityData compares list names against
		// them.
		province = intent.getStringExtra("provence");
		city = intent.getStringExtra("city");
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_citylist_layout, null);
		setContentView(rootView);
		initTitleBar();
		initViews();
	}
	
	@Override
	public void handleBack() {
		finish();
	}
}
