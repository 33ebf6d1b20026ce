/*
 * Shows a side menu with four rows that each open a different screen, plus a label with the app's
 * version name. onCreateView inflates the layout and setContentView binds the rows to this
 * fragment, whose onClick picks the screen by view id.
 */
package com.zalralio.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.activity.AboutActivity;
import com.zalralio.car.activity.DealerActivity;
import com.zalralio.car.activity.FeedbackActivity;
import com.zalralio.car.activity.QAActivity;
import com.zalralio.car.util.CommonUtils;

public class LeftMenuFragment extends BaseFragment implements View.OnClickListener {
    private View mQaView;
    private View mFbView;
    private View mAboutView;
    private View mQueryView;
    private View mRootView;
    private TextView mVersionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_leftmenu_layout, null);
        setContentView();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // getView is null until onCreateView returns, so the root is only toggled between VISIBLE
        // and GONE once it exists.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setContentView() {
        mQaView = findView(mRootView, R.id.menu_qa_group);
        mFbView = findView(mRootView, R.id.menu_fb_group);
        mAboutView = findView(mRootView, R.id.menu_about_group);
        mQueryView = findView(mRootView, R.id.menu_query_group);

        mVersionView = findView(mRootView, R.id.menu_version_text);
        // The label is a fixed prefix followed by the version name from CommonUtils.
        mVersionView.setText("版本 " + CommonUtils.getVersionName(getActivity()));

        // All four rows share this fragment as their listener; onClick tells them apart by id.
        mQaView.setOnClickListener(this);
        mFbView.setOnClickListener(this);
        mAboutView.setOnClickListener(this);
        mQueryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four menu rows fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.menu_qa_group:
                QAActivity.start(getActivity());
                break;
            case R.id.menu_fb_group:
                FeedbackActivity.start(getActivity());
                break;
            case R.id.menu_about_group:
                AboutActivity.start(getActivity());
                break;
            case R.id.menu_query_group:
                DealerActivity.start(getActivity());
                break;
            default:
                break;
        }
    }
}
