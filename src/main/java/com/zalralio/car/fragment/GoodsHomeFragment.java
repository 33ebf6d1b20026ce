/*
 * Shows the points-goods home screen: a grid of hot goods, a four-column block list of goods
 * categories, and the user's points balance with a history entry. onCreateView first loads both
 * data sets from a local cache or bundled assets. It then builds the views and adapters over that
 * data and fires two network GETs whose callbacks swap in fresh data and refresh the adapters. The
 * balance label is rebuilt from saved session data when the view is built, on resume and whenever
 * the registered broadcast arrives. Taps on the balance or history row record the intended action
 * in loginState and go through checkLogin, which prompts for login when no token is saved.
 */
package com.zalralio.car.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.adapter.BlockAdapter;
import com.zalralio.car.activity.LoginActivity;
import com.zalralio.car.activity.MyJiFenClassesActivity;
import com.zalralio.car.activity.MyJiFenGoodsActivity;
import com.zalralio.car.activity.MyJiFenHistoryActivity;
import com.zalralio.car.data.CategoryMap;
import com.zalralio.car.data.Goods;
import com.zalralio.car.data.GoodsList;
import com.zalralio.car.data.MenuItem;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;
import com.zalralio.car.widget.BlockListView;
import com.zalralio.car.widget.DynamicHeightImageView;
import com.zalralio.car.widget.NoScrollGridView;

import java.util.ArrayList;

public class GoodsHomeFragment extends BaseFragment {
    private BlockListView mClassesView;

    private View mUserView, mhistoryView;

    private ScrollView mClientView;

    private NoScrollGridView mGoodsView;

    private View mRootView;

    private TextView mUserJifenView;

    private LoginReceiver mReceiver;

    /**
     * Category blocks built by sortCateList; the whole list is replaced when the category request
     * returns non-empty data.
     */
    public ArrayList<MenuItem> cateGoods;

    /**
     * Read by the goods adapter on every getCount and getView, so it must hold a list before the
     * grid binds; replaced only by a successful hot-goods request.
     */
    GoodsList hotGoods;

    BlockAdapter<MenuItem> mClassesAdapter;

    BaseAdapter mGoodsAdapter;

    /**
     * Set by a row click just before checkLogin and reset to 0 once the action is handled or
     * cancel is pressed; it stays set while the login screen is open.
     */
    int loginState;// 0 none, 1 jifen, 2 history

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data is loaded before setJifenContent because the adapters read hotGoods and cateGoods
        // as soon as they are attached, and sortCateList dereferences the map it is given.
        hotGoods = getHotGoodsFromFile();
        cateGoods = sortCateList(getCateGoodsFromFile());
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_jifen_layout, null);
        setTitleView();
        setJifenContent();
        // The requests run after setJifenContent because their callbacks call mGoodsAdapter and
        // mClassesAdapter, which are only assigned there.
        requestHotGoods();
        requesCateGoods();
        // Paired with the unregister call in onDestroyView, using the same mReceiver instance.
        registerLoginOutReceiver();

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each onCreateView registers a new receiver into mReceiver, so this keeps exactly one
        // registration per view lifetime.
        unregisterLoginOutReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the balance label so a login or score change made while another screen was in
        // front shows up.
        updateJifenView();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // getView is null before onCreateView returns, so the root is only toggled between VISIBLE
        // and GONE once it exists.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setTitleView() {
        ViewGroup mTitleLeftView = findView(mRootView, R.id.title_left_group);
        ViewGroup mTitleRightView = findView(mRootView, R.id.title_right_group);
        TextView mTitleCenterView = findView(mRootView, R.id.title_center_text);

        // Both side groups of the title bar are hidden; only the center text is set.
        mTitleRightView.setVisibility(View.INVISIBLE);
        mTitleLeftView.setVisibility(View.INVISIBLE);
        mTitleCenterView.setText(R.string.main_tab2_text);
    }

    private BaseAdapter createGoodsAdapter() {
        mGoodsAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The count is read from hotGoods on each call, so assigning a new hotGoods and
                // calling notifyDataSetChanged is enough to redisplay.
                return hotGoods.list.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Goods e = hotGoods.list.get(position);

                View view = convertView;
                // A recycled row is reused as is; every field below is rebound, so it never shows
                // the previous item.
                if (convertView == null) {
                    view = View.inflate(getActivity(), R.layout.item_jifen_hot, null);
                }

                DynamicHeightImageView imgView = findView(view, R.id.jifen_item_img);
                imgView.setHeightRatio(0.6);
                // Glide shows the placeholder while loading and the error drawable on failure,
                // caches on disk with DiskCacheStrategy.ALL and skips the fade-in.
                Glide.with(getActivity())//
                        .load(e.bigimg)//
                        .placeholder(R.drawable.img_car_detail_default)//
                        .error(R.drawable.img_home_error).diskCacheStrategy(DiskCacheStrategy.ALL)//
                        .dontAnimate().into(imgView);

                TextView nameText = findView(view, R.id.jifen_item_name_text);
                nameText.setText(e.title);
                TextView numText = findView(view, R.id.jifen_item_num_text);
                // price must be an integer string; integer division by 100 drops the remainder, so
                // "1250" shows 12, and a non-numeric price throws NumberFormatException.
                numText.setText("" + Integer.parseInt(e.price) / 100);
                // The tag carries the Goods that createGoodsListener reads back on click.
                view.setTag(e);
                view.setOnClickListener(createGoodsListener());

                return view;
            }
        };

        return mGoodsAdapter;
    }

    private BlockListView.OnItemClickListener createClassesListener() {
        return new BlockListView.OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, int pos) {
                // The tag is the MenuItem set by the classes adapter's getView.
                MenuItem item = (MenuItem) convertView.getTag();
                MyJiFenClassesActivity.start(getActivity(), item);
            }
        };
    }

    private BlockAdapter<?> createClassesAdapter() {

        mClassesAdapter = new BlockAdapter<MenuItem>() {
            @Override
            public View getView(LayoutInflater inflater, int i) {
                // Each block view is inflated fresh, with its MenuItem as the tag for the click
                // listener.
                MenuItem item = cateGoods.get(i);

                View view = View.inflate(getActivity(), R.layout.item_jifen_sort, null);

                ImageView iconView = findView(view, R.id.jifen_sort_img);
                iconView.setImageResource(item.mResImgId);
                TextView nameText = findView(view, R.id.jifen_sort_name);
                nameText.setText(item.name);
                view.setTag(item);

                return view;
            }
        };

        return mClassesAdapter;
    }

    /**
     * A new listener is created for every bound row; it takes the item from the clicked view's
     * tag.
     */
    final View.OnClickListener createGoodsListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Goods item = (Goods) v.getTag();
                MyJiFenGoodsActivity.start(getActivity(), item);
            }
        };
    }

    private void setJifenContent() {
        // mUserJifenView must be found before updateJifenView writes to it.
        mClientView = findView(mRootView, R.id.jifen_client);

        mUserView = findView(mRootView, R.id.jifen_user_group);
        mhistoryView = findView(mRootView, R.id.jifen_history_group);
        mUserJifenView = findView(mRootView, R.id.jifen_user_content);
        updateJifenView();

        mGoodsView = findView(mRootView, R.id.jifen_hot_goods_gridview);
        mClassesView = findView(mRootView, R.id.jifen_hot_classes);
        // Creating the adapters here assigns mGoodsAdapter and mClassesAdapter, which the network
        // callbacks use later.
        mGoodsView.setAdapter(createGoodsAdapter());
        mClassesView.setAdapter(createClassesAdapter());
        mClassesView.setOnItemClickListener(createClassesListener());
        // Column count and view registration are set before displayBlocks lays out the first
        // blocks.
        mClassesAdapter.setColumnNum(4);
        mClassesAdapter.registerView(mClassesView);
        mClassesAdapter.displayBlocks(cateGoods);

        mUserView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choice 1 is the balance row; when already logged in, checkLogin only clears it.
                loginState = 1;
                checkLogin();
            }
        });

        mhistoryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginState = 2;
                checkLogin();
            }
        });
    }

    /**
     * Builds the blocks in a fixed order. The first item is always added with an empty id. Each of
     * the seven named items after it is added only when cm.cateMaps has a non-empty id under that
     * exact name. For example, a map holding ids for just two of those names gives three blocks.
     */
    final ArrayList<MenuItem> sortCateList(CategoryMap cm) {
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();

        MenuItem xinpin = new MenuItem();
        xinpin.mResImgId = R.drawable.icon_jifen_new;
        xinpin.name = "新品";
        xinpin.id = "";
        items.add(xinpin);

        MenuItem dianzi = new MenuItem();
        dianzi.mResImgId = R.drawable.icon_jifen_dianzi;
        dianzi.name = "电子";
        String id = cm.cateMaps.get(dianzi.name);
        // TextUtils.isEmpty is true for both null and "", so a name missing from the map drops its
        // block.
        if (!TextUtils.isEmpty(id)) {
            dianzi.id = id;
            items.add(dianzi);
        }

        MenuItem xiuxian = new MenuItem();
        xiuxian.mResImgId = R.drawable.icon_jifen_xiuxian;
        xiuxian.name = "休闲";
        String xiuxinid = cm.cateMaps.get(xiuxian.name);
        if (!TextUtils.isEmpty(xiuxinid)) {
            xiuxian.id = xiuxinid;
            items.add(xiuxian);
        }

        MenuItem meishi = new MenuItem();
        meishi.mResImgId = R.drawable.icon_jifen_meishi;
        meishi.name = "美食";
        String msid = cm.cateMaps.get(meishi.name);
        if (!TextUtils.isEmpty(msid)) {
            meishi.id = msid;
            items.add(meishi);
        }

        MenuItem movie = new MenuItem();
        movie.mResImgId = R.drawable.icon_jifen_movie;
        movie.name = "电影";
        String mvid = cm.cateMaps.get(movie.name);
        if (!TextUtils.isEmpty(mvid)) {
            movie.id = mvid;
            items.add(movie);
        }

        MenuItem shenghuo = new MenuItem();
        shenghuo.mResImgId = R.drawable.icon_jifen_shenghuo;
        shenghuo.name = "生活";
        String shid = cm.cateMaps.get(shenghuo.name);
        if (!TextUtils.isEmpty(shid)) {
            shenghuo.id = shid;
            items.add(shenghuo);
        }

        MenuItem lvyou = new MenuItem();
        lvyou.mResImgId = R.drawable.icon_jifen_lvyou;
        lvyou.name = "旅游";
        String lyid = cm.cateMaps.get(lvyou.name);
        if (!TextUtils.isEmpty(lyid)) {
            lvyou.id = lyid;
            items.add(lvyou);
        }

        MenuItem other = new MenuItem();
        other.mResImgId = R.drawable.icon_jifen_other;
        other.name = "其他";
        String otherid = cm.cateMaps.get(other.name);
        if (!TextUtils.isEmpty(otherid)) {
            other.id = otherid;
            items.add(other);
        }

        return items;
    }

    private void requestHotGoods() {
        ApiRequest<GoodsList> request = new ApiRequest<GoodsList>(getActivity(), GoodsList.class, new ApiCallback<GoodsList>() {
            @Override
            public void onDataChanged(GoodsList result, ApiRequest<GoodsList> request) {
                // Only a non-empty result replaces the list; errors are ignored, so the cached or
                // asset list stays on screen.
                if (result != null && result.list.size() > 0) {
                    hotGoods = result;
                    mGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorHappened(int errorCode, int errorType, String errorMsg, ApiRequest<GoodsList> request) {
            }
        });
        // Cache path and response type match getHotGoodsFromFile, which reads the same path on the
        // next view creation.
        request.setCachePath("goods_hot");
        request.setCacheEnabled(true);
        request.setSaveResponse(true);
        request.setResponseType(11);
        request.executeGet("http://api.shop.example/app/api/?c=good&a=goodindex", null);
    }

    private void requesCateGoods() {
        ApiRequest<CategoryMap> request = new ApiRequest<CategoryMap>(getActivity(), CategoryMap.class, new ApiCallback<CategoryMap>() {

            @Override
            public void onErrorHappened(int errorCode, int errorType, String errorMsg, ApiRequest<CategoryMap> request) {
            }

            @Override
            public void onDataChanged(CategoryMap result, ApiRequest<CategoryMap> request) {
                // As with hot goods, an empty map or an error leaves the current blocks in place.
                if (result != null && result.cateMaps.size() > 0) {
                    cateGoods = sortCateList(result);
                    mClassesAdapter.displayBlocks(cateGoods);
                }
            }
        });
        request.setCachePath("goods_cate");
        request.setCacheEnabled(true);
        request.setSaveResponse(true);
        request.setResponseType(12);
        request.executeGet("http://api.shop.example/app/api/?c=good&a=getcate", null);
    }

    public GoodsList getHotGoodsFromFile() {
        // No callback is passed because only the synchronous loads below are used: the cache
        // first, then the bundled assets if the cache gives null.
        ApiRequest<GoodsList> request = new ApiRequest<GoodsList>(getActivity(), GoodsList.class, null);
        request.setSaveResponse(false);
        request.setCachePath("goods_hot");
        request.setResponseType(11);
        GoodsList result = request.loadFromCache();
        if (result == null) {
            result = request.loadFromAssets(getActivity());
        }
        return result;
    }

    public CategoryMap getCateGoodsFromFile() {
        // Same cache-then-assets fallback as getHotGoodsFromFile, under the category path and
        // type.
        ApiRequest<CategoryMap> request = new ApiRequest<CategoryMap>(getActivity(), CategoryMap.class, null);
        request.setSaveResponse(false);
        request.setCachePath("goods_cate");
        request.setResponseType(12);
        CategoryMap result = request.loadFromCache();
        if (result == null) {
            result = request.loadFromAssets(getActivity());
        }
        return result;
    }

    /**
     * Finishes a pending action: choice 1 refreshes the balance, choice 2 opens the history
     * screen, and the choice is then cleared.
     */
    public void hasLogin() {
        if (loginState == 1) {
            updateJifenView();
        } else if (loginState == 2) {
            MyJiFenHistoryActivity.start(getActivity());
        }

        loginState = 0;
    }

    final void checkLogin() {
        // Logged in means a saved token whose linkUrl is non-empty; updateJifenView applies the
        // same test.
        LabelItem item = SessionPrefs.loadLoginToken(getActivity());
        if (item == null || TextUtils.isEmpty(item.linkUrl)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setCancelable(true);
            builder.setMessage("您还未登录，请先登录后再进行用车操作！");
            // The negative button opens the login screen and leaves loginState as is.
            builder.setNegativeButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginActivity.start(getActivity());
                }
            });
            // The positive button drops the pending choice; dismissing the dialog by other means
            // keeps it.
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loginState = 0;
                }
            });
            builder.show();
        } else {
            // When logged in, choice 2 opens history at once; choice 1 needs nothing more since
            // the balance is already shown.
            if (loginState == 2) {
                MyJiFenHistoryActivity.start(getActivity());
            }

            loginState = 0;
        }
    }

    final void updateJifenView() {
        LabelItem item = SessionPrefs.loadLoginToken(getActivity());
        if (item == null || TextUtils.isEmpty(item.linkUrl)) {
            mUserJifenView.setText("未登录");
        } else {
            UserInfo u = SessionPrefs.loadUserInfo(getActivity());
            // The score is shown followed by a fixed suffix.
            mUserJifenView.setText(u.score + "积分");
        }
    }

    /**
     * Any broadcast matching the filter from registerLoginOutReceiver rebuilds the balance label.
     */
    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateJifenView();
        }
    }

    public void registerLoginOutReceiver() {
        mReceiver = new LoginReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalralio.car.loginout");
        // Integer.MAX_VALUE puts this receiver first when the broadcast is sent as an ordered
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(mReceiver, filter);
    }

    public void unregisterLoginOutReceiver() {
        // Must be given the same instance that was registered, which is why it is kept in
        // mReceiver.
        getActivity().unregisterReceiver(mReceiver);
    }
}
