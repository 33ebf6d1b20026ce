/*
 * Shows the details of one car, starting either from a CarInfo passed in the intent (state 0) or
 * from just an id (state 1). onCreate reads the intent, inflates the layout, sets up the title and
 * widgets, then either binds the passed info at once or hides the content. In both cases it adds a
 * centred progress bar and requests the details from the server by carId through
 * CarDetailCallback. The package-visible members (carInfo, scrollView, btnBottom, titleCenter,
 * hideLoading, bindCarInfo) can be reached by the same-package callback and listener classes that
 * are given this activity.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.widget.DynamicHeightImageView;

public class CarDetailActivity extends BaseActivity {
	/**
	 * 0 means carInfo came with the intent and is shown at once; 1 means only carId is known and
	 * the content stays hidden. Every branch tests only for 1, so any other value behaves like 0.
	 */
	private int state;
	// 要展示的车辆信息
	CarInfo carInfo;
	/**
	 * In state 0 this is thirdid when non-empty, otherwise id. It is substituted into the detail
	 * URL.
	 */
	private String carId;
	/**
	 * Root of the inflated layout. Every findView lookup and the progress bar go through it.
	 */
	private RelativeLayout rootLayout;

	/**
	 * A new bar is created on every showLoading call.
	 */
	private ProgressBar loadingBar;// 加载中....

	TextView titleCenter;
	View scrollView;// 内容
	private DynamicHeightImageView carImage;
	private View prevGroup;
	private TextView prevDesc;
	TextView btnBottom;// 底部按钮
	// 下面对应各个控件
	private TextView yearText;
	private TextView yearType;
	private TextView modelText;
	private TextView gearboxText;
	private TextView displacementText;
	private TextView levelText;
	private TextView colorText;
	private TextView interiorText;
	private TextView cityText;
	private TextView newPriceText;
	private TextView latestPriceText;
	private TextView carDescText;
	private TextView carUseText;

	/**
	 * Opens the screen in state 0. The CarInfo is read back with getSerializableExtra, so it
	 * travels as a Serializable extra.
	 */
	public static void startWithInfo(Context context, CarInfo carInfo) {
		Intent intent = new Intent(context, CarDetailActivity.class);
		intent.putExtra("state", 0);
		intent.putExtra("info", carInfo);
		context.startActivity(intent);
	}

	/**
	 * Opens the screen in state 1 with only an id. carInfo stays null until something else fills
	 * it.
	 */
	public static void startWithId(Context context, String carid) {
		Intent intent = new Intent(context, CarDetailActivity.class);
		intent.putExtra("state", 1);
		intent.putExtra("carid", carid);
		context.startActivity(intent);
	}

	/**
	 * Adds a wrap-content progress bar centred in rootLayout. Each call replaces the loadingBar
	 * reference, so hideLoading removes only the most recently added bar.
	 */
	private void showLoading() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingBar = new ProgressBar(this);
		loadingBar.setLayoutParams(params);
		rootLayout.addView(loadingBar);
	}

	final void hideLoading() {
		rootLayout.removeView(loadingBar);
	}

	/**
	 * Sets up the shared title bar. The right group is made INVISIBLE, which keeps its layout
	 * space.
	 */
	private void initTitle() {
		ViewGroup leftGroup = findView(rootLayout, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootLayout, R.id.title_right_group);
		titleCenter = findView(rootLayout, R.id.title_center_text);

		rightGroup.setVisibility(View.INVISIBLE);

		// In state 1 the name is not known yet, so a fixed title is used. Otherwise the car name
		// is shown, falling back to the same text when the info or its name is null or empty.
		if (state == 1) {
			titleCenter.setText("车辆详情");
		} else {
			if (carInfo == null || TextUtils.isEmpty(carInfo.name))
				titleCenter.setText("车辆详情");
			else
				titleCenter.setText(carInfo.name);
		}

		leftGroup.setOnClickListener(new CarDetailBackListener(this));
	}

	/**
	 * Caches widget references. It must run after setContentView and before bindCarInfo, which
	 * writes into these fields.
	 */
	private void initViews() {
		prevGroup = findView(rootLayout, R.id.cardetail_prev_group);
		carImage = findView(rootLayout, R.id.cardetail_image);
		prevDesc = findView(rootLayout, R.id.cardetail_prev_desc);

		yearText = findView(rootLayout, R.id.detail_tab_year_text);
		yearType = findView(rootLayout, R.id.detail_tab_year_type);
		modelText = findView(rootLayout, R.id.detail_tab_xinghao_text);

		gearboxText = findView(rootLayout, R.id.detail_tab_biansuqi);
		displacementText = findView(rootLayout, R.id.detail_tab_pailiang_text);
		levelText = findView(rootLayout, R.id.detail_tab_jibie);

		colorText = findView(rootLayout, R.id.detail_tab_color_text);
		interiorText = findView(rootLayout, R.id.detail_tab_neishi);
		cityText = findView(rootLayout, R.id.detail_tab_city_text);

		newPriceText = findView(rootLayout, R.id.detail_tab_xinche_text);
		latestPriceText = findView(rootLayout, R.id.detail_tab_zuixinjiage_text);

		carDescText = findView(rootLayout, R.id.detail_car_desc_text);
		carUseText = findView(rootLayout, R.id.detail_car_use_text);

		btnBottom = findView(rootLayout, R.id.car_detail_btn);
		btnBottom.setOnClickListener(new OrderClickListener(this));
	}

	/**
	 * Copies carInfo into the widgets and requires carInfo and image_arr to be non-null. Example:
	 * image empty and image_arr ["a","b"] gives the header "a", a count label, and a click that
	 * opens the gallery. image set and image_arr empty loads image with no gallery click. Both
	 * empty loads nothing, so carImage keeps its previous content.
	 */
	final void bindCarInfo() {
		String surl = null;
		// 两种情况
		if (!TextUtils.isEmpty(carInfo.image))
			surl = carInfo.image;

		if (carInfo.image_arr.size() <= 0) {
			prevGroup.setOnClickListener(null);
			prevDesc.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(surl))
				Glide.with(context).load(surl).placeholder(R.drawable.img_car_detail_default).error(R.drawable.img_car_detail_error)
						.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(carImage);
		} else {
			prevDesc.setVisibility(View.VISIBLE);
			// The label uses total_image, not image_arr.size().
			prevDesc.setText(carInfo.total_image + "张图片");
			if (TextUtils.isEmpty(surl))
				surl = carInfo.image_arr.get(0);
			// Any exception thrown while starting the load is ignored, so the remaining fields
			// still get bound.
			try {
				Glide.with(context).load(surl).placeholder(R.drawable.img_car_detail_default).error(R.drawable.img_car_detail_error)
						.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(carImage);
			} catch (Exception e) {
			}

			prevGroup.setOnClickListener(new CarDetailPicturesListener(this));
		}

		// 绑定各个控件

		String value = carInfo.year;
		// For these fields an empty value leaves the widget's existing text untouched.
		if (!TextUtils.isEmpty(value)) {
			yearText.setText(value + "年");
		}
		value = carInfo.car_type;
		if (!TextUtils.isEmpty(value)) {
			yearType.setText(value);
		}
		value = carInfo.model;
		if (!TextUtils.isEmpty(value)) {
			modelText.setText(value);
		}
		value = carInfo.amt;
		if (!TextUtils.isEmpty(value)) {
			gearboxText.setText(value);
		}

		value = carInfo.gas;
		if (!TextUtils.isEmpty(value)) {
			displacementText.setText(value);
		}

		value = carInfo.car_style;
		if (!TextUtils.isEmpty(value)) {
			levelText.setText(value);
		}

		// Colour, interior and city are always cleared.
		colorText.setText("");
		interiorText.setText("");
		cityText.setText("");

		// Example: price "12.5" shows "¥12.5万"; an empty price shows "---".
		value = carInfo.price;
		if (!TextUtils.isEmpty(value)) {
			newPriceText.setText("¥" + value + "万");
		} else
			newPriceText.setText("---");
		value = carInfo.price_use;
		if (!TextUtils.isEmpty(value)) {
			latestPriceText.setText("¥" + value + "万");
		} else
			latestPriceText.setText("---");

		value = carInfo.carinfo;
		if (!TextUtils.isEmpty(value))
			carDescText.setText(value);
		else
			carDescText.setText("");

		// desc is parsed as HTML, so its tags become styling. The whole group is hidden when desc
		// is empty.
		View useGroup = findView(rootLayout, R.id.detail_car_use_group);
		if (TextUtils.isEmpty(carInfo.desc))
			useGroup.setVisibility(View.GONE);
		else {
			useGroup.setVisibility(View.VISIBLE);
			String s = carInfo.desc;
			Spanned spanned = Html.fromHtml(s);
			carUseText.setText(spanned);
		}
	}

	/**
	 * Fetches the details with caching on. The result is handled by CarDetailCallback, which holds
	 * this activity.
	 */
	private void loadCarDetail() {
		String url = ApiUrls.carInfoUrl;
		url = String.format(url, carId);
		ApiRequest<CarInfo> request = new ApiRequest<CarInfo>(this, CarInfo.class, new CarDetailCallback(this));
		request.setCacheEnabled(true);
		request.setResponseType(24);
		request.executeGet(url, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		state = intent.getIntExtra("state", 0);

		if (state == 1)
			carId = intent.getStringExtra("carid");
		else {
			carInfo = (CarInfo) intent.getSerializableExtra("info");
			if (carInfo != null && state != 1) {
				if (TextUtils.isEmpty(carInfo.thirdid))
					carId = carInfo.id;
				else
					carId = carInfo.thirdid;
			}
		}

		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_cardetail_layout, null);
		setContentView(rootLayout);

		scrollView = findView(rootLayout, R.id.car_detail_scrollview);
		initTitle();
		initViews();

		// In state 1 nothing is bound yet, so the content and the order button stay hidden until
		// the response arrives.
		if (state == 1) {
			scrollView.setVisibility(View.GONE);
			btnBottom.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.VISIBLE);
			btnBottom.setVisibility(View.VISIBLE);
			bindCarInfo();
		}

		// Loading and the request run in both states, so state 0 also refreshes the passed info
		// from the server.
		showLoading();
		loadCarDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK for request code 3 or 1 continues to order submission with the current
		// carInfo. Every other result goes to the superclass.
		if (resultCode == RESULT_OK && (requestCode == 3 || requestCode == 1))
			OrderCommitActivity.start(this, carInfo);
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleBack() {
		finish();
	}
}
