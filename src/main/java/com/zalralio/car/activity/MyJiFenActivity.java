/*
 * Shows the user's points list in a RefreshLayout under a header inflated from item_jifen_my, with
 * rows from MyJiFenAdapter. Refresh and load-more both call loadPage, which posts a
 * MyJiFenLoadTask for the page one second later instead of sending a request itself, and
 * requestedPage records which page that task is for. onCreate schedules the first refresh 300 ms
 * after the views are set up.
 */
package com.zalralio.car.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.widget.RefreshLayout;

public class MyJiFenActivity extends BaseActivity implements AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener {

    private View rootView;
    RefreshLayout listLayout;
    PagedAdapter<String> adapter;

    /**
     * This class never changes currentPage; onLoadMore always asks for currentPage + 1.
     */
    int currentPage = 1;
    int requestedPage = 1;


    void loadPage(boolean showLoading, int page) {
        requestedPage = page;
        // The task runs on the list's message queue after 1000 ms and gets the page number it was
        // posted for.
        listLayout.postDelayed(new MyJiFenLoadTask(this, page), 1000);
    }

    private void initTitle() {
        ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
        ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
        TextView titleText = findView(rootView, R.id.title_center_text);
        rightGroup.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.jifen_user_text);
        leftGroup.setOnClickListener(new MyJiFenClickListener(this));
    }

    private void initViews() {
        listLayout = findView(rootView, R.id.order_listview);
        listLayout.getListView().setDivider(getResources().getDrawable(R.color.item_divider_color));
        listLayout.getListView().setDividerHeight(CommonUtils.dipToPx(this, 0.5f));
        View view = LayoutInflater.from(this).inflate(R.layout.item_jifen_my, null);
        // The header is added before setAdapter, since older ListView versions reject headers
        // added after an adapter is set; it also moves every row's position up by one.
        listLayout.getListView().addHeaderView(view);
        listLayout.setAdapter(createAdapter());
        listLayout.setOnLoadListener(this);
        listLayout.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        loadPage(true, 1);
    }

    @Override
    public void onLoadMore() {
        loadPage(true, currentPage + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private PagedAdapter<String> createAdapter() {
        adapter = new MyJiFenAdapter(this, this, R.layout.item_myjifen_layout, listLayout.getListView(), R.layout.error_layout, R.layout.empty_layout);
        return adapter;
    }

    /**
     * 处理返回键事件
     */
    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_layout, null);
        setContentView(rootView);

        initTitle();
        initViews();
        // The first load runs as a posted task 300 ms later, after onCreate has returned.
        handler.postDelayed(new MyJiFenRefreshTask(this), 300);
    }


}
