/*
 * Lists the goods of one category, passed as a serialized MenuItem under "cate", in a
 * pull-to-refresh list. Refresh and load-more call loadPage, which records requestedPage and
 * requests the goods list, filtered by typeid when the category has an id; the PagedList reply
 * goes to MyJiFenClassesResultCallback. Tapping a row opens MyJiFenGoodsActivity for that Goods.
 * onCreate must read category before initTitle, which shows its name, and it schedules the first
 * refresh 300 ms later.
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
import com.zalralio.car.data.Goods;
import com.zalralio.car.data.MenuItem;
import com.zalralio.car.data.PagedList;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.widget.RefreshLayout;

public class MyJiFenClassesActivity extends BaseActivity implements AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener {

    RefreshLayout listLayout;
    PagedAdapter<Goods> adapter;
    private View rootView;
    private MenuItem category;
    private int currentPage = 1;
    private int requestedPage = 1;

    PagedList goodsList;

    /**
     * Supplies the "cate" extra that onCreate, initTitle and loadPage all rely on being non-null.
     */
    public static void start(Context context, MenuItem task) {
        Intent intent = new Intent(context, MyJiFenClassesActivity.class);
        intent.putExtra("cate", task);
        context.startActivity(intent);
    }

    void loadPage(boolean showLoading, int page) {
        this.requestedPage = page;
        // An id that is null or empty, as tested by TextUtils.isEmpty, requests the unfiltered
        // list; any other id is appended as the typeid parameter.
        String url = TextUtils.isEmpty(category.id) ? "http://www.service.example/app/api/?c=good&a=goodlist"
                : "http://www.service.example/app/api/?c=good&a=goodlist&typeid=" + category.id;
        ApiRequest request = new ApiRequest(this, PagedList.class, new MyJiFenClassesResultCallback(this));
        request.setCacheEnabled(true);
        // Response type 13 with PagedList.class as the target type.
        request.setResponseType(13);
        request.executeGet(url, null);
    }

    private void initTitle() {
        ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
        ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
        TextView titleText = findView(rootView, R.id.title_center_text);
        rightGroup.setVisibility(View.INVISIBLE);
        titleText.setText(category.name);
        leftGroup.setOnClickListener(new MyJiFenClassesClickListener(this));
    }

    private void initViews() {
        listLayout = findView(rootView, R.id.order_listview);
        listLayout.getListView().setDivider(getResources().getDrawable(R.color.item_divider_color));
        listLayout.getListView().setDividerHeight(CommonUtils.dipToPx(this, 0.5f));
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
        // This list adds no header view, so position maps straight to the adapter item.
        MyJiFenGoodsActivity.start(this, adapter.getItem(position));
    }

    private PagedAdapter<Goods> createAdapter() {
        adapter = new MyJiFenClassesAdapter(this, this, R.layout.item_myjifengoods_layout, listLayout.getListView(), R.layout.error_layout, R.layout.empty_layout);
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
        category = (MenuItem) getIntent().getSerializableExtra("cate");
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_layout, null);
        setContentView(rootView);

        initTitle();
        initViews();
        handler.postDelayed(new MyJiFenClassesRefreshTask(this ), 300);
    }
}
