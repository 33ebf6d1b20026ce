/*
 * Lists cars filtered by one brand (state 0) or one price range (state 1), both passed in the
 * intent along with the ConfigData of all choices. onCreate reads the intent, builds the title and
 * a RefreshLayout with a header of brand/price toggles and a flow layout, then posts
 * CarListRefreshTask 300 ms later. requestList fetches one page and records requestPage.
 * loadedPage holds the last completed page, and onLoadMore asks for the next one. Responses go to
 * CarListLoadCallback and taps go to CarListClickListener, and both reach the package-visible
 * fields here.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.BrandInfo;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.CarListResponse;
import com.zalralio.car.data.ConfigData;
import com.zalralio.car.data.KeyValueItem;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.widget.FlowLayout;
import com.zalralio.car.widget.RefreshLayout;

public class CarListActivity extends BaseActivity implements AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener {
	/**
	 * Decides which of brandConf and priceConf is read from the intent. The other stays null, and
	 * requestList and initListView dereference only the chosen one.
	 */
	int filterType; // type: 0按品牌过滤，1按价格过滤	
	BrandInfo brandConf;
	KeyValueItem priceConf;

	private View rootView;

	RefreshLayout refreshLayout;
	private View searchClientView;// 导航上面的搜索
	EditText searchEdit;
	private View searchButton;


	View headerGroup;
	private View brandItem;
	private ImageView brandImage;
	private View priceItem;
	private ImageView priceImage;
	TextView headerTipText;// 对应品牌名称或者价格
	FlowLayout headerFlowLayout;

	PagedAdapter<CarInfo> listAdapter;
	int pageSize;
	private ConfigData filterInfo;

	/**
	 * -1 leaves the flow layout empty, 0 fills it with brands and 1 with price ranges.
	 */
	int selectedIndex = -1;// 每次只能选择一个
	public CarListResponse carListData;
	int loadedPage = 1; // 已经加载完毕的页数
	int requestPage = 1;// 请求的页数
	/**
	 * Both onRefresh and onLoadMore reset it to false before requesting.
	 */
	boolean reloadFlag = false;// 需要重新请求标志位

	/**
	 * state 1 means filter by price; the same extra key drives filterType.
	 */
	public static void startWithPriceConf(Context context, ConfigData filterInfo, KeyValueItem conf) {
		Intent intent = new Intent(context, CarListActivity.class);
		intent.putExtra("state", 1);
		intent.putExtra("info", filterInfo);
		intent.putExtra("priceconfinfo", conf);
		context.startActivity(intent);
	}

	/**
	 * state 0 means filter by brand.
	 */
	public static void startWithBrandConf(Context context, ConfigData filterInfo, BrandInfo conf) {
		Intent intent = new Intent(context, CarListActivity.class);
		intent.putExtra("state", 0);
		intent.putExtra("info", filterInfo);
		intent.putExtra("brandconfinfo", conf);
		context.startActivity(intent);
	}

	/**
	 * Rebuilds the flow layout: one TextView per option, all sharing one MarginLayoutParams, each
	 * tagged with its BrandInfo or KeyValueItem for the click listener. With selectedIndex 0 and
	 * filterType 1, brands are listed but none is highlighted.
	 */
	final void fillFlowLayout(FlowLayout layout) {
		layout.removeAllViews();
		if (selectedIndex == -1)
			return;

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int padding = (int) getResources().getDimension(R.dimen.flowlayout_item_padding);
		params.setMargins(padding, padding, padding, padding);
		View view;
		switch (selectedIndex) {
		case 0:// brand
			if (filterInfo != null) {
				for (int i = 0; i < filterInfo.brandconfList.size(); i++) {
					BrandInfo tb = filterInfo.brandconfList.get(i);
					view = (TextView) View.inflate(this, R.layout.item_home_flow_textview, null);
					view.setId(R.id.home_flowlayout_item);
					
					TextView tv = (TextView)view;
					tv.setText(tb.brandname);

					tv.setLayoutParams(params);
					tv.setOnClickListener(new CarListClickListener(this));
					tv.setTag(tb);
					// An option is highlighted only when the current filter is of the same kind
					// and its text equals the current brand name. Equal names all get highlighted.
					if (filterType == 0)
						if(brandConf!=null && tb.brandname.equals(brandConf.brandname))
							tv.setTextColor(getResources().getColor(R.color.item_blue_light2_color));
					layout.addView(tv);
				}
			}
			break;
		case 1:
			if (filterInfo != null) {
				for (int i = 0; i < filterInfo.priceconfList.size(); i++) {
					KeyValueItem tb = filterInfo.priceconfList.get(i);
					view = (TextView) View.inflate(this, R.layout.item_home_flow_textview, null);
					view.setId(R.id.home_flowlayout_item);

					TextView tv = (TextView)view;
					tv.setText(tb.value);
					tv.setLayoutParams(params);
					tv.setOnClickListener(new CarListClickListener(this));
					tv.setTag(tb);
					if (filterType == 1)
						if(priceConf!=null && tb.value.equals(priceConf.value))
							tv.setTextColor(getResources().getColor(R.color.item_blue_light2_color));
					layout.addView(tv);
				}
			}
			break;
		}
	}

	// 车辆列表
	void requestList(boolean readCache, int page) {
		// Only requestPage is updated here; loadedPage is left as it is.
		requestPage = page;
		String url = ApiUrls.carListUrl;
		String cachePath;
		if (filterType == 0) {
			cachePath = brandConf.brandname;
			url += "&type=brand&bid=" + brandConf.bid;
		} else {
			cachePath = priceConf.value;
			url += "&type=price&price=" + priceConf.key;
		}
		url += "&page=" + page;

		ApiRequest<CarListResponse> request = new ApiRequest<CarListResponse>(this, CarListResponse.class, new CarListLoadCallback(this));
		request.setCacheEnabled(readCache);
		request.setResponseType(23);
		request.setCachePath(cachePath);

		request.executeGet(url, null);
	}

	/**
	 * Must run before initListView, which reads the chosen filter for the header text.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		filterType = intent.getIntExtra("state", 0);
		filterInfo = (ConfigData) intent.getSerializableExtra("info");
		
		if (filterType == 0)
			brandConf = (BrandInfo) intent.getSerializableExtra("brandconfinfo");
		else
			priceConf = (KeyValueItem) intent.getSerializableExtra("priceconfinfo");
	}

	private void initTitle() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		TextView view = findView(rootView, R.id.title_center_text);

		rightGroup.setVisibility(View.INVISIBLE);
		view.setText("车辆列表");

		leftGroup.setOnClickListener(new CarListBackListener(this));
	}

	/**
	 * Builds the search bar and the header, adds the header to the list, then attaches the adapter
	 * and the load listener. The header group starts hidden.
	 */
	private void initListView() {
		refreshLayout = findView(rootView, R.id.car_list_listview);
		refreshLayout.getListView().setDivider(this.getResources().getDrawable(R.color.item_divider_color));
		// A 0.5 dp divider, converted to pixels for the current screen.
		refreshLayout.getListView().setDividerHeight(CommonUtils.dipToPx(this, 0.5f));
		searchClientView = findView(rootView, R.id.car_list_search_client);
		searchEdit = findView(rootView, R.id.car_list_header_edit);
		searchButton = findView(rootView, R.id.car_list_header_search);
		searchButton.setOnClickListener(new CarListClickListener(this));

		/* header */
		View v = LayoutInflater.from(this).inflate(R.layout.item_car_header, null);
		headerGroup = findView(v, R.id.car_header_group);
		brandItem = findView(v, R.id.car_header_pinpai);
		brandImage = findView(v, R.id.car_header_pinpai_img);
		priceItem = findView(v, R.id.car_header_jiage);
		priceImage = findView(v, R.id.car_header_jiage_img);
		headerTipText = findView(v, R.id.car_header_tip_text);
		headerFlowLayout = findView(v, R.id.car_header_flowlayout);

		refreshLayout.addHeaderView(v);
		brandItem.setOnClickListener(new CarListClickListener(this));
		priceItem.setOnClickListener(new CarListClickListener(this));

		headerGroup.setVisibility(View.GONE);
		refreshLayout.setAdapter(createAdapter());
		refreshLayout.setOnLoadListener(this);
		if (filterType == 0)
			headerTipText.setText(brandConf.brandname);
		else
			headerTipText.setText(priceConf.value);
	}

	private void initViews() {
		initTitle();
		initListView();
	}

	private PagedAdapter<CarInfo> createAdapter() {
		listAdapter = new CarListAdapter(this, this, R.layout.item_car_list, refreshLayout.getListView(), R.layout.error_layout, R.layout.empty_layout);
		return listAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();

		rootView = LayoutInflater.from(this).inflate(R.layout.activity_carlist_layout, null);
		setContentView(rootView);
		initViews();
		// The first load runs 300 ms later through the handler from BaseActivity.
		handler.postDelayed(new CarListRefreshTask(this), 300);
	}

	@Override
	public void onRefresh() {
		reloadFlag = false;
		requestList(true, 1);
	}

	@Override
	public void onLoadMore() {
		reloadFlag = false;
		requestList(true, loadedPage + 1);
	}

	@Override
	public void handleBack() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarInfo car = listAdapter.getItem(position);
		CarDetailActivity.startWithInfo(this, car);
	}
}
