/*
 * Handles clicks on the car list header: the two filter tabs, the brand or price chips inside the
 * flow layout, and the search button. It works only through the activity's fields, so
 * selectedIndex, filterType, brandConf, priceConf and carListData must stay consistent there. Tab
 * clicks only redraw the flow layout. Chip clicks either restore the cached list or switch the
 * filter and request page 1 again. Search filters the cached carListData locally and sends no
 * request.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.R;
import com.zalralio.car.data.BrandInfo;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.KeyValueItem;
import com.zalralio.car.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击事件监听
 */
class CarListClickListener implements View.OnClickListener {

    final CarListActivity activity;

    CarListClickListener(CarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 点击筛选
        if (id == R.id.car_header_pinpai) {
            // selectedIndex names the open panel: 0 is brand, 1 is price and -1 is none. Tapping
            // the tab that is already open closes it, so the tab works as a toggle, and
            // fillFlowLayout must run afterwards to redraw.
            if (activity.selectedIndex == 0) {
                activity.selectedIndex = -1;
            } else {
                activity.selectedIndex = 0;
            }
            activity.fillFlowLayout(activity.headerFlowLayout);
        } else if (id == R.id.car_header_jiage) {
            if (activity.selectedIndex == 1) {
                activity.selectedIndex = -1;
            } else {
                activity.selectedIndex = 1;
            }
            activity.fillFlowLayout(activity.headerFlowLayout);
        } else if (id == R.id.home_flowlayout_item) { //切换品牌,或者价格区间
            // Chips carry their model object in the view tag, and the type of that tag, not the
            // view id, decides whether a brand or a price range was picked.
            Object value = view.getTag();
            // Picking any chip closes the panel and clears the search text before the filter is
            // applied.
            activity.selectedIndex = -1;
            activity.fillFlowLayout(activity.headerFlowLayout);
            activity.searchEdit.setText("");

            if (value instanceof BrandInfo) {
                BrandInfo newBrandConf = (BrandInfo) value;
                // Reselecting the brand that is already active sends no request. If a list is
                // cached, it replaces any local search result, and then the method returns.
                if (activity.filterType == 0 && newBrandConf.brandname.equals(activity.brandConf.brandname)) {
                    if (activity.filterType == 0 && activity.brandConf != null && newBrandConf.brandname.equals(activity.brandConf.brandname)
                            && activity.carListData != null && activity.carListData.carList.size() > 0) {
                        // 本地搜索完成后重置
                        activity.listAdapter.clearData();
                        activity.listAdapter.setDataWithMessage(activity.carListData.carList, 0, "");
                    }
                    return;
                }
                activity.brandConf = newBrandConf;
                activity.filterType = 0;
                activity.headerTipText.setText(activity.brandConf.brandname);
            } else if (value instanceof KeyValueItem) {
                KeyValueItem newPriceConf = (KeyValueItem) value;
                // Same rule for a price range, compared by its value string.
                if (activity.filterType == 1 && newPriceConf.value.equals(activity.priceConf.value)) {
                    if (activity.filterType == 1 && activity.priceConf != null && newPriceConf.value.equals(activity.priceConf.value)
                            && activity.carListData != null && activity.carListData.carList.size() > 0) {
                        // 本地搜索完成后重置
                        activity.listAdapter.clearData();
                        activity.listAdapter.setDataWithMessage(activity.carListData.carList, 0, "");
                    }
                    return;
                }
                activity.priceConf = newPriceConf;
                activity.filterType = 1;
                activity.headerTipText.setText(activity.priceConf.value);
            } else {
                // A tag of any other type goes no further, so clearing the search and closing the
                // panel are its only effects.
                return;
            }
            // Shows the pull-refresh indicator and sets reloadFlag before asking for page 1 of the
            // newly selected filter.
            activity.refreshLayout.setPullRefresh(true);
            activity.reloadFlag = true;
            activity.requestList(true, 1);
        } else if (id == R.id.car_list_header_search) {
            // 点击搜索
            String search = activity.searchEdit.getText().toString();
            // Search only looks inside the already loaded carListData and fetches nothing.
            if (!TextUtils.isEmpty(search) ) {// 本地搜索
                if (activity.carListData != null && activity.carListData.carList.size() > 0) {
                    List<CarInfo> searchList = new ArrayList<CarInfo>();
                    // Query and fields are all lower-cased and trimmed, so matching ignores case
                    // and outer spaces. For example, the query ' Ab' matches a name 'xabc' or a
                    // model 'AB-1'.
                    search = search.toLowerCase().trim();
                    for (int i = 0; i < activity.carListData.carList.size(); i++) {
                        CarInfo tempInfo = activity.carListData.carList.get(i);
                        String name = tempInfo.name.toLowerCase().trim();
                        String model = tempInfo.model.toLowerCase().trim();
                        if (name.contains(search) || model.contains(search)) {
                            searchList.add(tempInfo);
                        }
                    }
                    activity.listAdapter.clearData();
                    activity.listAdapter.setDataWithMessage(searchList, 0, "");
                    // An empty result still replaces the list, leaving it blank and showing a
                    // toast. Otherwise the list jumps back to its first row.
                    if (searchList.size() == 0) {
                        ToastHelper.INSTANCE.showMessage("没有搜索到内容");
                    } else {
                        // 滚动到ListView第一项
                        activity.refreshLayout.getListView().setSelection(0);
                    }
                } else {
                    ToastHelper.INSTANCE.showMessage("没有搜索到内容");
                }
            } else {
                // 恢复初始页面
                if (activity.carListData != null && activity.carListData.carList.size() > 0) {
                    activity.listAdapter.clearData();
                    activity.listAdapter.setDataWithMessage(activity.carListData.carList, 0, "");
                }
            }
        }
    }
}
