/*
 * Shows the signed-in user's points history in a pull-to-refresh list. onCreate inflates the
 * shared order-list layout, sets up the title bar, then sets up the RefreshLayout with its
 * adapter. It then posts a refresh task 300 ms later through the inherited handler.
 * Pull-to-refresh and load-more both call requestHistory, which sends a cached GET authorised by
 * the saved login token and hands the parsed JiFenHistoryResult to MyJiFenHistoryResultCallback.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.data.JiFenHistoryResult;
import com.zalralio.car.data.OrderInfo;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.widget.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 积分记录
 */
public class MyJiFenHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener {
    RefreshLayout refreshLayout;
    PagedAdapter<OrderInfo> adapter;

    private int pageNo = 1;
    private int pageSize = 1;

    private View rootView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyJiFenHistoryActivity.class));
    }

    private void initTitleBar() {
        ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
        ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
        TextView titleText = findView(rootView, R.id.title_center_text);
        // The right side of the title bar is hidden but keeps its space, because INVISIBLE does
        // not collapse the view the way GONE would.
        rightGroup.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.jifen_history_text);

        leftGroup.setOnClickListener(new MyJiFenHistoryClickListener(this));
    }


    private void initRefreshList() {
        refreshLayout = findView(rootView, R.id.order_listview);
        refreshLayout.getListView().setDivider(getResources().getDrawable(R.color.item_divider_color));
        // The divider is half a density-independent pixel, converted to device pixels for the
        // current screen.
        refreshLayout.getListView().setDividerHeight(CommonUtils.dipToPx(this, 0.5f));
        // createAdapter reads refreshLayout.getListView(), so refreshLayout must already be
        // assigned on the first line of this method before this call runs.
        refreshLayout.setAdapter(createAdapter());
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onRefresh() {
        requestHistory();
    }

    @Override
    public void onLoadMore() {
        requestHistory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private PagedAdapter<OrderInfo> createAdapter() {
        adapter = new MyJiFenHistoryAdapter(this, this, R.layout.item_myjifenhistory_layout,
                refreshLayout.getListView(), R.layout.error_layout, R.layout.empty_layout);
        return adapter;
    }

    final void requestHistory() {

        // The saved login token's linkUrl field is what goes into access_token. It is URL-encoded
        // so reserved characters survive in the query string. If encoding fails, token keeps its
        // initial value and the request still goes out.
        LabelItem session = SessionPrefs.loadLoginToken(this);
        String token = "";
        try {
            token = URLEncoder.encode(session.linkUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://www.rentapp.example/app/api/?c=good&a=orderlist&access_token=" + token;
        ApiRequest request = new ApiRequest<JiFenHistoryResult>(this, JiFenHistoryResult.class,
                new MyJiFenHistoryResultCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(15);
        request.executeGet(url, null);
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_layout, null);
        setContentView(rootView);

        initTitleBar();
        initRefreshList();
        handler.postDelayed(new MyJiFenHistoryRefreshTask(this), 300);
    }
}
