/*
 * Hosts the home screen: a title bar with a menu toggle and a city picker, and a pull-to-refresh
 * list driven by HomeAdapter. request() opens a round by setting isConnecting, fetches
 * configuration only while it is missing, and always fetches the index. CarHomeListener and
 * CarIndexListener write their results into package-visible fields here and close the round. The
 * adapter and MyClickListener share mTabSelectIndex, mAdapter and the banner fields through this
 * fragment. Location lookup runs alongside loading and only touches the city label and its saved
 * values.
 */
package com.zalralio.car.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.activity.CityListActivity;
import com.zalralio.car.activity.MainActivity;
import com.zalralio.car.data.ConfigData;
import com.zalralio.car.data.HomeData;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.LocationCallback;
import com.zalralio.car.util.LocationHelper;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.widget.RefreshLayout;
import com.zalralio.car.widget.ViewFlow;

public class HomeFragment extends BaseFragment implements RefreshLayout.OnLoadListener {

    private View mRootView;

    /**
     * The pull-to-refresh list. The listeners switch off its refresh and load-more indicators when
     * a round ends.
     */
    RefreshLayout mListView;

    HomeAdapter mAdapter;

    ViewflowAdapter mViewFLowAdapter;

    ViewFlow mViewFlow;

    /**
     * Index data. Both listeners test it, together with mCarHomeType, to decide whether a round is
     * complete.
     */
    HomeData mCarHomeIndex;

    ConfigData mCarHomeType;

    String provinceName;

    String cityName;

    TextView mCityTextView;

    /**
     * True from request() until a listener closes the round. It gates the error toast and the
     * reset after null data.
     */
    boolean isConnecting = false;

    /**
     * -1 means no tab is open. MyClickListener toggles it between -1 and 0 or 1, and HomeAdapter
     * reads it to choose the arrow and the chips.
     */
    public int mTabSelectIndex = -1;

    private void requesIndex() {
        ApiRequest<HomeData> indexRequest = new ApiRequest<HomeData>(getActivity(), HomeData.class, new CarIndexListener(this));
        indexRequest.setCacheEnabled(true);
        indexRequest.setResponseType(22);
        indexRequest.executeGet(ApiUrls.carIndexUrl, null);
    }

    final void request() {
        isConnecting = true;
        // Configuration is requested only once it is missing, so later refreshes re-request the
        // index only.
        if (this.mCarHomeType == null) {
            requestHomeType();
        }
        requesIndex();
    }

    private void requestHomeType() {
        ApiRequest<ConfigData> typeRequest = new ApiRequest<ConfigData>(getActivity(), ConfigData.class, new CarHomeListener(this));
        typeRequest.setCacheEnabled(true);
        typeRequest.setResponseType(29);
        typeRequest.executeGet(ApiUrls.carTypeUrl, null);
    }

    private void setContent() {
        mViewFLowAdapter = new ViewflowAdapter(this, getActivity());
        mAdapter = new HomeAdapter(this, getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadListener(this);
        // Waits 300 ms after the adapter is attached, then shows the refresh indicator by hand,
        // because this first load is not started by a pull.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setPullRefresh(true);
                request();
            }
        }, 300);
    }

    /**
     * Uses the deprecated Resources.getColor, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private void setTitleView() {
        ViewGroup leftGroup = findView(mRootView, R.id.title_left_group);
        ImageView leftImg = findView(mRootView, R.id.title_left_img);
        leftImg.setImageResource(R.drawable.icon_menu);
        leftGroup.setVisibility(View.VISIBLE);
        ViewGroup rightGroup = findView(mRootView, R.id.title_right_group);
        rightGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CityListActivity.start(getActivity(), provinceName, cityName);
            }
        });
        mCityTextView = findView(mRootView, R.id.title_right_textview);
        mCityTextView.setTextColor(getActivity().getResources().getColor(R.color.car_detail_btn_bg));
        // Restores the last saved province and city. With no saved city, the label keeps its
        // layout text.
        provinceName = SessionPrefs.getGpsProvince(getActivity());
        cityName = SessionPrefs.getGpsCity(getActivity());
        if (!TextUtils.isEmpty(cityName)) {
            mCityTextView.setText(cityName);
        }
        TextView titleView = findView(mRootView, R.id.title_center_text);
        titleView.setText(R.string.home_title_text);

        leftGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toggleSlidingMenu();

            }
        });
    }

    /**
     * Offers to switch to the located city. Only the positive button saves it and updates the
     * label; cancel keeps the current city.
     */
    final void showLocationDialog(final String province, final String city) {
        String msg = "当前城市为" + city + ", 是否切换到当前城市?";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionPrefs.saveGpsProvince(getActivity(), province);
                SessionPrefs.saveGpsCity(getActivity(), city);
                provinceName = province;
                cityName = city;
                mCityTextView.setText(city);

            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    public void getCityLocation() {
        LocationHelper.getInstance().start(
                getActivity(),
                new LocationCallback() {

                    @Override
                    public void callback(final String province, final String city) {
                        // The location callback may arrive off the main thread, so field and view
                        // updates are posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(city)) {
                                    // No located city: fall back to a default only when nothing is stored
                                    if (TextUtils.isEmpty(provinceName)
                                            || TextUtils.isEmpty(cityName)) {
                                        provinceName = "广东省";
                                        cityName = "深圳市";
                                        mCityTextView.setText(cityName);
                                    }

                                } else {

                                    // A saved city that differs from the located one prompts a
                                    // dialog instead of being overwritten. A matching city needs
                                    // no change.
                                    if (!TextUtils.isEmpty(provinceName)
                                            && !TextUtils.isEmpty(cityName)) {
                                        if (!cityName.equals(city)) {
                                            showLocationDialog(province, city);
                                        }
                                    } else {
                                        // Nothing saved yet, so the located city is adopted and
                                        // persisted directly.
                                        SessionPrefs.saveGpsProvince(getActivity(), province);
                                        SessionPrefs.saveGpsCity(getActivity(), city);
                                        provinceName = province;
                                        cityName = city;
                                        mCityTextView.setText(cityName);

                                    }

                                }
                                // Location stops after the first result, so each view creation
                                // performs one lookup.
                                LocationHelper.getInstance().stop();
                            }
                        });
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // setTitleView and setContent use mRootView and mListView, and getCityLocation later
        // writes to mCityTextView, so this order is required.
        mRootView = inflater.inflate(R.layout.fragment_home_layout, null);
        mListView = findView(mRootView, R.id.home_listview);
        setTitleView();
        setContent();
        getCityLocation();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location in case the callback never arrived before the fragment was destroyed.
        LocationHelper.getInstance().stop();
    }

    @Override
    public void onLoadMore() {
        // Load-more re-runs the full request; it does not fetch a next page.
        request();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewFlow != null) {
            mViewFlow.stopAutoFlow();
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh fetches the same data as load-more.
        request();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewFlow != null) {
            // Restarts the banner's auto-scroll with a 1000 ms interval. mViewFlow is null until
            // HomeAdapter has built the banner row.
            mViewFlow.startAutoFlow(1 * 1000);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (getView() != null) {
            // Hides the whole view while the fragment's menu is not visible.
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

    }

    public void updateCityView(Intent data) {
        // Takes the picked city from the result intent's provence and city extras, saves both
        // through SessionPrefs and updates the label.
        provinceName = data.getStringExtra("provence");
        cityName = data.getStringExtra("city");
        SessionPrefs.saveGpsProvince(getActivity(), provinceName);
        SessionPrefs.saveGpsCity(getActivity(), cityName);
        mCityTextView.setText(cityName);

    }
}
