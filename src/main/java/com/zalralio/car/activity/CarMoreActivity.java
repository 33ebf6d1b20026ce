/*
 * Shows a paged list of car brands under a title taken from the intent, or "热门车辆" when that is
 * empty. onCreate builds the title and list, then posts CarMoreRefreshTask 300 ms later.
 * requestCars fetches the home data, which CarMoreDataCallback handles. Tapping a row opens
 * CarListActivity filtered by that brand, with brandInfo.brandConf as the full option set.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.BrandData;
import com.zalralio.car.data.CarBrand;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.widget.RefreshLayout;

public class CarMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener {
	private View rootView;
	private String titleText;

	RefreshLayout listView;
	PagedAdapter<CarBrand> listAdapter;

	int loadedPage = 1; // 已经加载完毕的页数
	int requestPage = 1; // 请求的页数

	/**
	 * onItemClick dereferences this, yet nothing in this class assigns it, so it must be set from
	 * elsewhere before a row is tapped.
	 */
	BrandData brandInfo;

	public static void start(Context context, String titleText) {
		Intent intent = new Intent(context, CarMoreActivity.class);
		intent.putExtra("title", titleText);
		context.startActivity(intent);
	}

	/**
	 * The page number only goes into requestPage. The URL is carHomeUrl unchanged, whatever the
	 * page.
	 */
	void requestCars(boolean readCache, int page) {
		requestPage = page;
		String url = ApiUrls.carHomeUrl;
		ApiRequest<BrandData> request = new ApiRequest<BrandData>(this, BrandData.class, new CarMoreDataCallback(this));
		request.setCacheEnabled(readCache);
		request.setResponseType(21);
		request.executeGet(url, null);
	}

	private void initTitle() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		TextView view = findView(rootView, R.id.title_center_text);

		rightGroup.setVisibility(View.INVISIBLE);
		// An absent or empty title extra falls back to the default.
		if (TextUtils.isEmpty(titleText))
			view.setText("热门车辆");
		else
			view.setText(titleText);

		leftGroup.setOnClickListener(new CarMoreBackListener(this));
	}

	private void initListView() {
		// Reuses the list view id from the shared order layout inflated in onCreate.
		listView = findView(rootView, R.id.order_listview);
		listView.getListView().setDivider(this.getResources().getDrawable(R.color.item_divider_color));
		listView.getListView().setDividerHeight(CommonUtils.dipToPx(this, 0.5f));
		listView.setAdapter(createAdapter());
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
	}

	private PagedAdapter<CarBrand> createAdapter() {
		listAdapter = new CarMoreListAdapter(this, this, R.layout.item_car_list, listView.getListView(), R.layout.error_layout, R.layout.empty_layout);
		return listAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		titleText = intent.getStringExtra("title");

		rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_layout, null);
		setContentView(rootView);
		initTitle();
		initListView();
		// The first load is posted 300 ms later through the inherited handler.
		handler.postDelayed(new CarMoreRefreshTask(this), 300);
	}

	@Override
	public void onRefresh() {
		requestCars(true, 1);
	}

	@Override
	public void onLoadMore() {
		// Example: loadedPage 2 asks for page 3.
		requestCars(true, loadedPage + 1);
	}

	@Override
	public void handleBack() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarBrand brand = listAdapter.getItem(position);
		CarListActivity.startWithBrandConf(this, brandInfo.brandConf, brand.brand);
	}
}
