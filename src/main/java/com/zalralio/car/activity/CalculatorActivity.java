/*
 * Shows price figures for a chosen car. It loads a brand list with a cached GET, fills a brand
 * spinner and a model spinner for the selected brand, and on a button press copies four price
 * texts of the picked model into the result fields. brandIndex and typeIndex carry the current
 * selection between the spinner listeners and onClick. While loading, the content group is hidden
 * and a spinner is shown; a banner, when set, auto-scrolls only between onResume and onPause.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.BrandSeries;
import com.zalralio.car.data.CalculatorData;
import com.zalralio.car.data.PriceDetail;
import com.zalralio.car.widget.ViewFlow;

public class CalculatorActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout contentView;
	ViewGroup contentGroup;
	private Spinner brandSpinner;
	Spinner typeSpinner;
	private TextView enterButton;
	TextView insuranceText;
	TextView taxText;
	TextView marketText;
	TextView usageText;
	private ViewFlow banner;
	CalculatorData carData;
	/**
	 * Both indexes start at 0, so the first brand and its first model are the initial selection.
	 */
	int brandIndex = 0;
	int typeIndex = 0;
	private SpinnerArrayAdapter<BrandSeries> brandAdapter;
	SpinnerArrayAdapter<PriceDetail> typeAdapter;
	private ProgressBar loadingView;

	public static void start(Context context) {
		Intent intent = new Intent(context, CalculatorActivity.class);
		context.startActivity(intent);
	}

	private void initTitle() {
		ViewGroup leftGroup = findView(contentView, R.id.title_left_group);
		ViewGroup rightGroup = findView(contentView, R.id.title_right_group);
		TextView titleText = findView(contentView, R.id.title_center_text);
		rightGroup.setVisibility(View.INVISIBLE);
		titleText.setText("购车计算器");

		leftGroup.setOnClickListener(new CalculatorClickListener(this));
	}

	private void initViews() {
		contentGroup = findView(contentView, R.id.calculator_client);
		brandSpinner = findView(contentView, R.id.calculator_pinpai);
		typeSpinner = findView(contentView, R.id.calculator_pinpai_type);
		enterButton = findView(contentView, R.id.user_login_enter_btn);
		enterButton.setOnClickListener(this);
		insuranceText = findView(contentView, R.id.calculator_baoxian_text);
		taxText = findView(contentView, R.id.calculator_shuifei_text);
		marketText = findView(contentView, R.id.calculator_shichang_text);
		usageText = findView(contentView, R.id.calculator_yongche_text);
		// Each result field shows "-" until the button is pressed.
		insuranceText.setText("-");
		taxText.setText("-");
		marketText.setText("-");
		usageText.setText("-");
	}

	/**
	 * Needs carData loaded with a non-empty brandList and brandIndex in range. The model spinner
	 * is built from the car list of the brand at brandIndex, e.g. index 2 gives the third brand's
	 * models.
	 */
	final void initSpinners() {
		brandAdapter = new SpinnerArrayAdapter<BrandSeries>(this, this,
				R.layout.item_spinner_layout, carData.brandList);
		brandAdapter.setDropDownResource(R.layout.item_spinner_dropdown_layout);
		brandSpinner.setAdapter(brandAdapter);
		brandSpinner.setOnItemSelectedListener(new CalculatorSpinnerListener(this));

		BrandSeries series = carData.brandList.get(brandIndex);
		typeAdapter = new SpinnerArrayAdapter<PriceDetail>(this, this,
				R.layout.item_spinner_layout, series.carList);
		typeAdapter.setDropDownResource(R.layout.item_spinner_dropdown_layout);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(new CalculatorSeriesListener(this));
	}

	private void loadData() {
		ApiRequest<CalculatorData> ar = new ApiRequest<CalculatorData>(this,
				CalculatorData.class, new CalculatorDataCallback(this));
		ar.setCacheEnabled(true);
		ar.setResponseType(19);
		ar.executeGet(ApiUrls.calCarListUrl, null);
	}

	private void showLoading() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingView = new ProgressBar(this);
		loadingView.setLayoutParams(lp);
		contentView.addView(loadingView);
	}

	final void hideLoading() {
		contentView.removeView(loadingView);
	}

	@Override
	public void handleBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Requires carData to be loaded. It picks the model at typeIndex within the brand at
		// brandIndex, e.g. brand 1 and type 0 give the second brand's first model.
		PriceDetail priceItem = carData.brandList.get(brandIndex).carList.get(typeIndex);
		insuranceText.setText(priceItem.baoxian);
		taxText.setText(priceItem.shuifei);
		marketText.setText(priceItem.zhidao);
		usageText.setText(priceItem.priceUse);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_calculator_layout, null);
		setContentView(contentView);
		initTitle();
		initViews();
		// The content starts hidden and the spinner is shown before the request starts, so the
		// form cannot be used during the load.
		contentGroup.setVisibility(View.GONE);
		showLoading();
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check skips auto-scrolling when no banner is set.
		if (banner != null) {
			banner.stopAutoFlow();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (banner != null) {
			banner.startAutoFlow(1000);
		}
	}
}
