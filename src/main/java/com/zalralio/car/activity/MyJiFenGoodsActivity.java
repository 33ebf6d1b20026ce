/*
 * Shows one goods item for exchange with points: image, title, points cost and an HTML
 * description. These are filled first from the Goods in the "info" extra and then requested again
 * by gid through loadDetail. The exchange button checks the stored login token and user info: if
 * either is missing it shows a prompt to log in or complete the info; if both are present it opens
 * MyJifenCommitActivity. onActivityResult resumes that step when request code 3 or 1 returns OK.
 */
package com.zalralio.car.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.data.Goods;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;
import com.zalralio.car.widget.DynamicHeightImageView;

public class MyJiFenGoodsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout contentLayout;

    private DynamicHeightImageView goodsImage;
    private TextView goodsName;
    private TextView goodsPointsText;
    private WebView goodsDescWebView;

    private TextView exchangeButton;
    Goods item;

    public static void start(Context context, Goods item) {
        Intent intent = new Intent(context, MyJiFenGoodsActivity.class);
        intent.putExtra("info", item);
        context.startActivity(intent);
    }

    private void initTitle() {
        ViewGroup leftGroup = findView(contentLayout, R.id.title_left_group);
        ViewGroup rightGroup = findView(contentLayout, R.id.title_right_group);
        TextView titleText = findView(contentLayout, R.id.title_center_text);
        rightGroup.setVisibility(View.INVISIBLE);
        titleText.setText("商品详情");
        leftGroup.setOnClickListener(new MyJiFenGoodsClickListener(this));
    }

    /**
     * TEXT_AUTOSIZING, set below, exists only from KitKat, which is why the method carries that
     * target API.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initViews() {
        goodsImage = findView(contentLayout, R.id.goods_imgview);
        goodsImage.setHeightRatio(0.36);
        goodsName = findView(contentLayout, R.id.goods_name);
        goodsPointsText = findView(contentLayout, R.id.goods_jifen_content);
        goodsDescWebView = findView(contentLayout, R.id.goods_desc);
        WebSettings settings = goodsDescWebView.getSettings();
        // JavaScript stays off; wide viewport plus overview mode scale the page to the view's
        // width, and all zooming is off.
        settings.setJavaScriptEnabled(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);//设置webview推荐使用的窗口
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);//支持内容重新布局
        settings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式。

        exchangeButton = findView(contentLayout, R.id.goods_enter_btn);
        exchangeButton.setOnClickListener(this);
        bindData();
    }

    /**
     * 绑定商品数据
     */
    final void bindData() {
        if (null != item) {
            //商品图片
            Glide.with(this).load(item.bigimg).placeholder(R.drawable.img_car_detail_default).error(R.drawable.img_car_detail_error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(goodsImage);
            //商品名称
            goodsName.setText(item.title);
            //兑换积分
            int jifen = Integer.parseInt(item.price) / 100;
            // Points are the price parsed as an integer and divided by 100 with truncation: price
            // "2550" gives 25. A price that is not an integer string makes parseInt throw.
            goodsPointsText.setText(jifen + "");


            //商品描述
            if (!TextUtils.isEmpty(item.intro)) {
                // Only a non-empty intro is shown: the %1$s placeholder in the webview_base asset
                // is replaced by the intro HTML, and loadDataWithBaseURL with a null base URL
                // renders the result.
                String contents = CommonUtils.readAssetText(this, "webview_base").replace("%1$s", item.intro);
                goodsDescWebView.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * 获取商品详情
     */
    private void loadDetail() {
        // Requests the full record by gid, parsed with response type 14, for
        // MyJiFenGoodsResultCallback; unlike bindData this needs item to be non-null.
        String url = String.format("http://www.service.example/app/api/?c=good&a=gooddetail&gid=%1$s", item.gid);
        ApiRequest request = new ApiRequest(this, Goods.class, new MyJiFenGoodsResultCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(14);
        request.executeGet(url, null);
    }

    /**
     * 处理返回键事件
     */
    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request code 3 or 1 opens MyJifenCommitActivity for the same gid, so
        // the exchange goes on without another tap.
        if (resultCode == RESULT_OK && (requestCode == 3 || requestCode == 1)) {
            MyJifenCommitActivity.start(this, item.gid);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The user counts as logged in only when the token exists and its linkUrl is non-empty; after
     * that, a user info with a non-empty name is required. With no login a login prompt is shown;
     * with a missing name a prompt is shown whose listener gets the current info, which may be
     * null.
     */
    @Override
    public void onClick(View v) {
        LabelItem label = SessionPrefs.loadLoginToken(this);
        if (null != label && !TextUtils.isEmpty(label.linkUrl)) {
            UserInfo info = SessionPrefs.loadUserInfo(this);
            if (null == info || TextUtils.isEmpty(info.name)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setCancelable(true);
                builder.setMessage("您的个人信息还不完整，请先完善个人信息后再进行用车操作！");
                builder.setNegativeButton("确定", new MyJiFenGoodsAddInfoListener(this, info));
                builder.setPositiveButton("取消", new MyJiFenGoodsDismissListener(this));
                builder.show();
            } else {
                MyJifenCommitActivity.start(this, item.gid);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setCancelable(true);
            builder.setMessage("您还未登录，请先登录后再进行用车操作！");
            builder.setNegativeButton("登录", new MyJiFenGoodsLoginDialogListener(this));
            builder.setPositiveButton("取消", new MyJiFenGoodsCancelListener(this));
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // item is null when the extra is missing; bindData allows that, but loadDetail, onClick
        // and onActivityResult all read item.gid.
        item = (Goods) getIntent().getSerializableExtra("info");
        contentLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_goods_layout, null);
        setContentView(contentLayout);

        initTitle();
        initViews();


        loadDetail();
    }
}
