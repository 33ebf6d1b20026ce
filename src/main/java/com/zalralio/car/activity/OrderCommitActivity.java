/*
 * Lets the user place a rental order for the CarInfo passed in through start. onCreate reads the
 * car, login token, user profile and last saved GPS province and city, then builds the form. It
 * starts a location lookup only when no saved place exists, and loads the shop list. Lease years
 * drive the displayed rent and deposit through refreshPrice, and a city picker result arrives in
 * onActivityResult. The commit button runs onClick, which requires a ticked document box before
 * submitOrder checks the place and sends a cached GET to ApiUrls.useCarUrl, answered through
 * OrderCommitResultCallback.
 */
package com.zalralio.car.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.ShopList;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.LocationHelper;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.ToastHelper;
import com.zalralio.car.util.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 用户下单(填写订单信息)
 */
public class OrderCommitActivity extends BaseActivity implements View.OnClickListener {
    private View rootView;
    private LabelItem session;
    private TextView periodText;
    private ViewGroup periodEdit;
    private TextView rentText;
    private TextView depositText;
    private TextView commitButton;
    /**
     * One box per document type the user can offer, filled from checkBox1 to checkBox8 in
     * initViews. The array length must match those eight ids, or collectCheckedIds hits an
     * unfilled slot.
     */
    private CheckBox[] checkBoxes = new CheckBox[8];

    /**
     * Lease length in years, starting at 1. Rent, deposit and the use_time parameter are all
     * derived from it.
     */
    int years = 1;
    CarInfo carInfo;
    private UserInfo userProfile;           // 账户信息
    /**
     * province and city start from the saved GPS values and are replaced by the city picker
     * result. submitOrder needs both to be non-empty.
     */
    String province;
    String city;
    TextView cityText;

    ShopList cityData;
    ArrayList<Integer> selectedIds;

    public static void start(Context context, CarInfo info) {
        Intent intent = new Intent(context, OrderCommitActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
        ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
        TextView titleText = findView(rootView, R.id.title_center_text);
        rightGroup.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.user_dingdan_detail_text);

        leftGroup.setOnClickListener(new OrderCommitBackListener(this));
    }

    private void initViews() {
        ((TextView) findView(rootView, R.id.order_commit_item_cartype)).setText(carInfo.name);
        ((TextView) findView(rootView, R.id.order_commit_item_carbrand)).setText(carInfo.model);
        cityText = findView(rootView, R.id.order_commit_item_city);
        // Only the city is shown at first. After a pick, the text becomes province and city
        // separated by a space.
        cityText.setText(city);
        cityText.setOnClickListener(new CityPickClickListener(this));

        periodText = findView(rootView, R.id.order_commit_item_zuqi_text);
        periodText.setText(years + "年");
        periodEdit = findView(rootView, R.id.order_commit_item_zuqi_edit);
        periodEdit.setOnClickListener(new OrderCommitPeriodListener(this));

        // price_use and pledge must parse as floats, or Float.parseFloat throws
        // NumberFormatException here. Both are multiplied by years and shown in 万 through
        // float-to-string conversion, so price_use 0.5 with 2 years shows 1.0万.
        float monthPay = Float.parseFloat(carInfo.price_use);
        rentText = findView(rootView, R.id.order_commit_item_zujin);
        rentText.setText((monthPay * years) + "万");

        float totalPay = Float.parseFloat(carInfo.pledge);
        depositText = findView(rootView, R.id.order_commit_item_yajin);
        depositText.setText((totalPay * years) + "万");

        String time = today();
        ((TextView) findView(rootView, R.id.order_commit_item_time)).setText(time);

        // 复选框
        checkBoxes[0] = findView(rootView, R.id.checkBox1);
        checkBoxes[1] = findView(rootView, R.id.checkBox2);
        checkBoxes[2] = findView(rootView, R.id.checkBox3);
        checkBoxes[3] = findView(rootView, R.id.checkBox4);
        checkBoxes[4] = findView(rootView, R.id.checkBox5);
        checkBoxes[5] = findView(rootView, R.id.checkBox6);
        checkBoxes[6] = findView(rootView, R.id.checkBox7);
        checkBoxes[7] = findView(rootView, R.id.checkBox8);

        commitButton = findView(rootView, R.id.order_commit_btn);
        commitButton.setOnClickListener(this);
    }

    /**
     * Formats the device's current date with the yyyy-MM-dd pattern for the order date field.
     */
    private String today() {
        Date date = new Date();
        SimpleDateFormat sdfb = new SimpleDateFormat("yyyy-MM-dd");
        return sdfb.format(date);
    }

    /**
     * Repeats the initViews price calculation so the period, rent and deposit texts follow years
     * after it changes. For example, pledge 3 with years 4 shows 12.0万.
     */
    final void refreshPrice() {
        periodText.setText(years + "年");
        float monthPay = Float.parseFloat(carInfo.price_use);
        rentText.setText((monthPay * years) + "万");
        float totalPay = Float.parseFloat(carInfo.pledge);
        depositText.setText((totalPay * years) + "万");
    }

    /**
     * Offers lease lengths of one to four years. OrderTypeDialogListener receives the tapped item.
     */
    final void showPeriodDialog() {
        String[] items = new String[]{"1年", "2年", "3年", "4年"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择租期");
        builder.setCancelable(true);
        builder.setItems(items, new OrderTypeDialogListener(this));
        builder.show();
    }

    private void loadCities() {
        ApiRequest request = new ApiRequest<ShopList>(this, ShopList.class, new OrderInfoCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(27);
        request.executeGet(ApiUrls.shopListUrl, null);
    }

    /**
     * Returns array indices of ticked boxes, not view ids. Ticking the first and third boxes
     * yields [0, 2], and ticking nothing yields an empty list.
     */
    private ArrayList<Integer> collectCheckedIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < checkBoxes.length; i++)
            if (checkBoxes[i].isChecked())
                ids.add(i);
        return ids;
    }

    /**
     * 提交订单到服务端
     */
    private void submitOrder() {
        // onClick shows the loading indicator before calling here, so this early return dismisses
        // it again when the province or city is still missing.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            ToastHelper.INSTANCE.showMessage("请选择你所在的城市");
            dismissLoading();
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", userProfile.name);
        params.put("use_time", "" + years);
        // thirdid is sent when it is non-empty; otherwise the car's id is sent.
        params.put("car_id", TextUtils.isEmpty(carInfo.thirdid) ? carInfo.id : carInfo.thirdid);
        params.put("phone", userProfile.phone);
        params.put("province", province);
        params.put("city", city);
        params.put("bid",carInfo.bid);
        params.put("access_token", session.linkUrl);
        ApiRequest request = new ApiRequest<Object>(this, Object.class, new OrderCommitResultCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(25);
        request.executeGet(ApiUrls.useCarUrl, params);
    }

    final void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您好，示例出行APP全国公测中。请按照征信说明完善相关资料，我们的工作人员会及时审核您的资料。资料通过审核后，开启用车旅程。");
        builder.setPositiveButton("确定", new ZhengxinDialogListener(this));
        builder.show();
    }

    @Override
    public void handleBack() {
        finish();
    }

    /**
     * 没有已保存的省市时，启动定位
     */
    public void checkLocation() {
        // Location runs only when both saved values are empty. If just one is missing, no lookup
        // starts and submitOrder later asks the user to choose a city.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            LocationHelper.getInstance().start(this, new OrderCommitLocationCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 9 carries the picked place, read from the
        // provence and city extras. Every other result goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == 9) {
            province = data.getStringExtra("provence");
            city = data.getStringExtra("city");
            String provenceCity = province + " " + city;
            cityText.setText(provenceCity);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // 处理上传按钮
        selectedIds = collectCheckedIds();
        // At least one document box must be ticked before the loading indicator appears and the
        // order is sent.
        if (selectedIds == null || selectedIds.size() == 0) {
            ToastHelper.INSTANCE.showMessage("请勾选上你可提供的个人资料");
            return;
        }
        showLoading("正在提交...", false);
        submitOrder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carInfo = (CarInfo) getIntent().getSerializableExtra("info");
        session = SessionPrefs.loadLoginToken(this);
        userProfile = SessionPrefs.loadUserInfo(this);
        province = SessionPrefs.getGpsProvince(this);
        city = SessionPrefs.getGpsCity(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_commit_layout, null);
        setContentView(rootView);

        initTitleBar();
        initViews();
        checkLocation();
        loadCities();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
