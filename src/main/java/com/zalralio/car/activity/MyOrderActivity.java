/*
 * Lists the user's car orders in a pull-to-refresh list, using the access token handed over by
 * start rather than reading the saved session. onCreate keeps the token and one
 * MyOrderItemClickListener, then builds the title bar and the list with MyOrderAdapter. It posts
 * MyOrderRefreshTask 300 ms later through the inherited handler. Refresh and load-more both run
 * requestOrders, a cached GET whose parsed OrderPage goes to MyOrderResultCallback.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.data.CarOrder;
import com.zalralio.car.data.OrderPage;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.widget.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements RefreshLayout.OnLoadListener {
    RefreshLayout refreshLayout;
    PagedAdapter<CarOrder> adapter;
    MyOrderItemClickListener orderReceiver;
    /**
     * Access token from the launching intent. requestOrders encodes it on every load, so start
     * must be given a token.
     */
    private String token;

    private View rootView;

    public static void start(Context context, String token) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
        ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
        TextView titleText = findView(rootView, R.id.title_center_text);
        rightGroup.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.user_dingdan_text);

        leftGroup.setOnClickListener(new MyOrderClickListener(this));
    }

    private void initRefreshList() {
        refreshLayout = findView(rootView, R.id.order_listview);
        // createAdapter reads refreshLayout's list view, so the assignment on the line above must
        // come first.
        refreshLayout.setAdapter(createAdapter());
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onRefresh() {
        requestOrders();
    }

    @Override
    public void onLoadMore() {
        requestOrders();
    }

    private PagedAdapter<CarOrder> createAdapter() {
        adapter = new MyOrderAdapter(this, this, R.layout.item_order_layout,
                refreshLayout.getListView(), R.layout.error_layout, R.layout.empty_layout);
        return adapter;
    }

    final void requestOrders() {
        // This local token shadows the field, which is why the field is read as this.token. If
        // encoding fails, the URL carries this empty local value.
        String token = "";
        try {
            token = URLEncoder.encode(this.token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://www.rentapp.example/app/api/?c=car&a=orderlist&access_token=" + token;
        ApiRequest request = new ApiRequest<OrderPage>(this, OrderPage.class, new MyOrderResultCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(9);
        request.executeGet(url, null);
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getIntent().getStringExtra("token");
        // Created once, before the layout and list are built, and kept for the activity's
        // lifetime.
        orderReceiver = new MyOrderItemClickListener(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_layout, null);
        setContentView(rootView);

        initTitleBar();
        initRefreshList();
        handler.postDelayed(new MyOrderRefreshTask(this), 300);
    }
}
