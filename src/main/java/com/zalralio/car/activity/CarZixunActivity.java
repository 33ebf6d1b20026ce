/*
 * Shows a paged list of news articles titled "最新资讯". onCreate builds the title and list, then
 * posts CarZixunRefreshTask 300 ms later. Each load goes through requestNews, and the page number
 * is handed to CarZixunListCallback with the request. Tapping a row opens ZixunDetailActivity with
 * that article's id.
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
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.Article;
import com.zalralio.car.data.ArticleList;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.widget.RefreshLayout;

public class CarZixunActivity extends BaseActivity implements AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener {
	// UI
	private View rootView;
	RefreshLayout listView;
	PagedAdapter<Article> listAdapter;

	int loadedPage = 1; // 已经加载完毕的页数
	int requestPage = 1;// 请求的页数

	int unusedCount;

	public static void start(Context context) {
		Intent intent = new Intent(context, CarZixunActivity.class);
		context.startActivity(intent);
	}

	// 资讯列表
	void requestNews(boolean readCache, int page) {
		requestPage = page;
		String url = ApiUrls.newsListUrl;
		url += "&page=" + page;
		ApiRequest<ArticleList> request = new ApiRequest<ArticleList>(this, ArticleList.class, new CarZixunListCallback(this, page));
		request.setCacheEnabled(readCache);
		request.setResponseType(33);
		request.executeGet(url, null);
	}

	private void initTitle() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		TextView view = findView(rootView, R.id.title_center_text);

		rightGroup.setVisibility(View.INVISIBLE);
		view.setText("最新资讯");

		leftGroup.setOnClickListener(new CarZixunBackListener(this));
	}

	private void initListView() {
		listView = findView(rootView, R.id.order_listview);
		listView.getListView().setDivider(this.getResources().getDrawable(R.color.item_divider_color));
		listView.getListView().setDividerHeight(CommonUtils.dipToPx(this, 0.5f));
		listView.setAdapter(createAdapter());
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
	}

	private PagedAdapter<Article> createAdapter() {
		// Rows use the news row layout, and the error and empty layouts cover failed or empty
		// loads.
		listAdapter = new CarZixunAdapter(this, this, R.layout.item_car_zixun_list, listView.getListView(), R.layout.error_layout, R.layout.empty_layout);
		return listAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_layout, null);
		setContentView(rootView);
		initTitle();
		initListView();
		// The first load is posted 300 ms after the views are built.
		handler.postDelayed(new CarZixunRefreshTask(this), 300);
	}

	@Override
	public void onRefresh() {
		// Refresh restarts from page 1, with caching on.
		requestNews(true, 1);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one completed, e.g. loadedPage 1 requests page 2.
		requestNews(true, loadedPage + 1);
	}

	@Override
	public void handleBack() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the article's id is passed on; the detail screen loads the rest itself.
		Article info = listAdapter.getItem(position);
		ZixunDetailActivity.start(this, info.id);
	}
}
