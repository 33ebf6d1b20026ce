/*
 * Routes clicks from the home list's views by view id. Filter chips open a filtered car list, and
 * hot-car cells open the detail of the CarInfo in their tag. The banner tip and the title row open
 * the more-cars screen, the latter with a title. Tabs 1 and 2 toggle fragment.mTabSelectIndex and
 * call notifyDataSetChanged, which makes HomeAdapter redraw the tab row with the new arrow and
 * chips. Tabs 3 and 4 start screens directly.
 */
package com.zalralio.car.fragment;

import android.view.View;

import com.zalralio.car.R;
import com.zalralio.car.activity.CalculatorActivity;
import com.zalralio.car.activity.CarDetailActivity;
import com.zalralio.car.activity.CarListActivity;
import com.zalralio.car.activity.CarMoreActivity;
import com.zalralio.car.activity.CarZixunActivity;
import com.zalralio.car.data.BrandInfo;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.KeyValueItem;

class MyClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MyClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_flowlayout_item:
                Object object = v.getTag();
                // Chip tags are either brand entries or key-value price entries, and each opens
                // the car list with the fragment's configuration. Any other tag is ignored.
                if (object instanceof BrandInfo) {
                    BrandInfo brandInfo = (BrandInfo) object;
                    CarListActivity.startWithBrandConf(fragment.getActivity(),
                            fragment.mCarHomeType, brandInfo);
                } else if (object instanceof KeyValueItem) {
                    KeyValueItem temp = (KeyValueItem) object;
                    CarListActivity.startWithPriceConf(fragment.getActivity(),
                            fragment.mCarHomeType, temp);
                }
                break;
            case R.id.home_item1_tip_group:
                CarMoreActivity.start(fragment.getActivity(), "");
                break;
            case R.id.home_item_list_group1:
            case R.id.home_item_list_group2:
                // The cast relies on setListItemView having tagged every visible cell with its
                // CarInfo; hidden cells have no listener.
                CarInfo carInfo = (CarInfo) v.getTag();
                CarDetailActivity.startWithInfo(fragment.getActivity(), carInfo);
                break;
            case R.id.home_list_more_group:
                CarMoreActivity.start(fragment.getActivity(), "热门车辆");
                break;
            case R.id.home_tab1_group:
                // Tapping the open tab closes it (-1), and tapping the other tab switches to it;
                // the rebind then redraws the chips.
                if (fragment.mTabSelectIndex == 0) {
                    fragment.mTabSelectIndex = -1;
                } else {
                    fragment.mTabSelectIndex = 0;
                }
                fragment.mAdapter.notifyDataSetChanged();
                break;
            case R.id.home_tab2_group:
                if (fragment.mTabSelectIndex == 1) {
                    fragment.mTabSelectIndex = -1;
                } else {
                    fragment.mTabSelectIndex = 1;
                }
                fragment.mAdapter.notifyDataSetChanged();
                break;
            case R.id.home_tab3_group:
                // Tabs 3 and 4 leave the selection unchanged.
                CarZixunActivity.start(fragment.getActivity());
                break;
            case R.id.home_tab4_group:
                CalculatorActivity.start(fragment.getActivity());
                break;

            default:
                break;
        }

    }

};
