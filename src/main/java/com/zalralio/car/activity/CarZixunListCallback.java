/*
 * Handles one page of the article list for CarZixunActivity. Each callback remembers the page it
 * was created for and ignores results and errors once activity.requestPage has moved on, so a late
 * reply can't overwrite a newer list. A matching result stops the refresh spinner and records the
 * page as loaded. It also decides whether more pages can be pulled, then adds the rows, clearing
 * the list first on page 1.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.ArticleList;
import com.zalralio.car.util.ToastHelper;

class CarZixunListCallback implements ApiCallback<ArticleList> {
    final CarZixunActivity activity;
    final int page;

    CarZixunListCallback(CarZixunActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public void handleListResult(ArticleList result, ApiRequest<ArticleList> req) {
        // Example: page 2 is requested, then requestPage changes to 1; the late page-2 reply fails
        // this check and is dropped.
        if (activity.requestPage == page) {
            activity.listView.setPullRefresh(false);
            if (result != null) {
                activity.loadedPage = activity.requestPage;
                activity.unusedCount = result.total;
                // Pull-more is turned off when total is 0 or equals the page just loaded, e.g.
                // total 3 with loadedPage 3.
                if (activity.unusedCount == 0 || activity.loadedPage == activity.unusedCount) {
                    activity.listView.setPullMore(false);
                } else {
                    activity.listView.setPullMore(true);
                }
                // Page 1 replaces the list; later pages are added to the rows already there.
                if (activity.loadedPage == 1) {
                    activity.listAdapter.clearData();
                }
                activity.listAdapter.setDataWithMessage(result.zixunList, 0, "");
                activity.listView.getListView().setVerticalScrollBarEnabled(true);
                activity.listView.setOnItemClickListener(activity);
            }
        }
    }

    @Override
    public void onDataChanged(ArticleList result, ApiRequest<ArticleList> apiRequest) {
        handleListResult(result, apiRequest);
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<ArticleList> apiRequest) {
        // Errors for a superseded page are dropped without a toast.
        if (activity.requestPage == page) {
            activity.listView.setPullRefresh(false);
            ToastHelper.INSTANCE.showMessage(message);
        }

    }
}
