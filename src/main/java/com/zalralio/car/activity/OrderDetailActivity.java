/*
 * Shows one car rental order passed in through the launching intent: onCreate reads the CarOrder
 * extra, inflates the layout, then initTitleBar and bindOrderInfo fill the views. bindOrderInfo
 * takes the lease start from create_time and the lease end by adding use_time years to it. It also
 * shows the whole days left until that end. Tapping the car section opens CarDetailActivity with
 * the order's car info.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.data.CarOrder;
import com.zalralio.car.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated root that every findView lookup on this screen searches; it is set in onCreate
     * before any binding runs.
     */
    private View rootView;

    /**
     * Order read back from the "info" extra; bindOrderInfo and onClick both dereference it and its
     * mCarInfo without null checks.
     */
    private CarOrder orderInfo;

    private ScrollView scrollView;

    /**
     * Puts the order in a serializable extra under the key that onCreate reads back.
     */
    public static void start(Context context, CarOrder info) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        ViewGroup leftContainer = findView(rootView, R.id.title_left_group);
        ViewGroup rightContainer = findView(rootView, R.id.title_right_group);
        TextView centerText = findView(rootView, R.id.title_center_text);
        rightContainer.setVisibility(View.INVISIBLE);
        centerText.setText(R.string.user_dingdan_detail_text);
        leftContainer.setOnClickListener(new OrderDetailClickListener(this));
    }

    private void bindOrderInfo() {
        TextView numText = findView(rootView, R.id.order_detail_num_text);
        numText.setText("订单编号：" + orderInfo.id);
        // create_time is parsed as whole seconds since the epoch, since it is multiplied by 1000
        // below; a non-numeric string throws NumberFormatException.
        long timestamp = Long.parseLong(orderInfo.create_time);
        TextView timeText = findView(rootView, R.id.order_detail_time_text);
        timeText.setText(CommonUtils.formatDate(timestamp));

        // The car section uses the activity itself as its listener, so tapping it reaches onClick.
        this.findView(rootView, R.id.order_detail_car_client).setOnClickListener(this);

        ImageView imgView = findView(rootView, R.id.order_detail_img);
        Glide.with(context).load(orderInfo.mCarInfo.image).placeholder(R.drawable.img_car_detail_default)
                .error(R.drawable.img_order_error).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .into(imgView);
        TextView nameText = findView(rootView, R.id.order_detail_name_text);
        nameText.setText(orderInfo.mCarInfo.name);
        TextView spaceText = findView(rootView, R.id.order_detail_space_text);
        spaceText.setText(Html.fromHtml("租期  <font color='#f47410'>" + orderInfo.use_time + "年</font>"));
        TextView roadText = findView(rootView, R.id.order_detail_road_text);
        roadText.setText(Html.fromHtml("公里数  <font color='#f47410'>100" + "公里</font>"));
        Date startDate = new Date(timestamp * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        final int startYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: January reads as 1, not 0.
        final int startMonth = calendar.get(Calendar.MONTH) + 1;
        final int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        TextView startYearText = findView(rootView, R.id.order_detail_start_year_text);
        startYearText.setText(Html.fromHtml("<font color='#f47410'>" + startYear + "</font>年"));
        TextView startDateText = findView(rootView, R.id.order_detail_start_date_text);
        startDateText.setText(Html.fromHtml("<font color='#f47410'>" + startMonth + "</font>月<font color='#f47410'>"
                + startDay + "</font>日"));

        // Moves the same calendar forward by use_time years and keeps the month and day: a start
        // in month 3, day 15 with use_time "2" ends in month 3, day 15 two years later. A February
        // 29 start lands on February 28 in a non-leap end year.
        calendar.add(Calendar.YEAR, Integer.parseInt(orderInfo.use_time));
        final int endYear = calendar.get(Calendar.YEAR);
        final int endMonth = calendar.get(Calendar.MONTH) + 1;
        final int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        TextView endYearText = findView(rootView, R.id.order_detail_end_year_text);
        endYearText.setText(Html.fromHtml("<font color='#f47410'>" + endYear + "</font>年"));
        TextView endDateText = findView(rootView, R.id.order_detail_end_date_text);
        endDateText.setText(Html.fromHtml("<font color='#f47410'>" + endMonth + "</font>月<font color='#f47410'>"
                + endDay + "</font>日"));

        // Whole days from now to the end date: the millisecond gap is divided by 86,400,000 and
        // truncated, so 36 hours left shows 1. An end date already past gives a negative count,
        // which is clamped to 0.
        long mills = calendar.getTimeInMillis() - System.currentTimeMillis();
        long days = mills / (1000 * 60 * 60 * 24);
        if (days < 0) {
            days = 0;
        }
        TextView dayText = findView(rootView, R.id.order_detail_center_day_text);
        dayText.setText(Html.fromHtml("<font color='#ffffff'>" + days + "</font>天"));
        TextView rentText = findView(rootView, R.id.order_detail_rent_num);
        rentText.setText(Html.fromHtml("¥<font color='#cd3326'>" + orderInfo.mCarInfo.price_use + "万</font>"));
        TextView depositText = findView(rootView, R.id.order_detail_deposit_num);
        depositText.setText(Html.fromHtml("¥<font color='#cd3326'>" + orderInfo.mCarInfo.pledge + "万</font>"));
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This must run before bindOrderInfo, which reads orderInfo without checking for null.
        orderInfo = (CarOrder) intent.getSerializableExtra("info");
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_detail_layout, null);
        setContentView(rootView);
        scrollView = this.findView(rootView, R.id.order_detail_scrollview);
        initTitleBar();
        bindOrderInfo();
    }

    @Override
    public void onClick(View v) {
        // Any view using this listener leads to the car page; only the car section registers it
        // here.
        CarDetailActivity.startWithInfo(this, orderInfo.mCarInfo);
    }
}
