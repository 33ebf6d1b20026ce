/*
 * Collects the recipient's name, phone, address, postcode and message for one goods item,
 * identified by the gid passed in through start. onCreate stores gid from the intent before
 * building views. initViews then prefills name, phone and address from the saved UserInfo. The
 * check methods each return a prompt string when their field is empty and null when it is filled.
 * submit posts the form together with the login token and gid, and hands the Goods result to
 * MyJifenCommitResultCallback.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.data.Goods;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;

import java.util.HashMap;

/**
 * 积分记录提交个人信息
 */
public class MyJifenCommitActivity extends BaseActivity {
    private View rootView;
    private View oldPasswordGroup;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText postcodeEdit,messageEdit;
    private TextView submitButton;
    /**
     * Goods id taken from the launching intent. submit sends it as gid, and it is null if the
     * activity was started without that extra.
     */
    private String gid;

    public static void start(Activity context,String gid) {
        Intent intent = new Intent(context, MyJifenCommitActivity.class);
        intent.putExtra("gid",gid);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
        ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
        TextView titleText = findView(rootView, R.id.title_center_text);
        rightGroup.setVisibility(View.INVISIBLE);
        titleText.setText("个人信息填写");

        leftGroup.setOnClickListener(new MyJifenCommitClickListener(this));
    }

    private void initViews() {
        oldPasswordGroup = findView(rootView, R.id.old_password_group);
        nameEdit = findView(rootView, R.id.user_modify_old_edit);
        phoneEdit = findView(rootView, R.id.user_modify_new_edit);
        addressEdit = findView(rootView, R.id.user_modify_comfirm_edit);
        postcodeEdit = findView(rootView, R.id.user_youbian_edit);
        messageEdit = findView(rootView, R.id.user_message_edit);
        submitButton = findView(rootView, R.id.user_login_enter_btn);

        oldPasswordGroup.setVisibility(View.VISIBLE);

        UserInfo user = SessionPrefs.loadUserInfo(this);
        nameEdit.setText(user.name);
        phoneEdit.setText(user.phone);

        // The address is built as province then city, adding the 省 and 市 suffixes only when they
        // are missing. Province 广东 with city 广州 gives 广东省广州市, while 广东省 with 广州市 keeps both as
        // they are. An empty city string appends nothing.
        String address = user.province;
        if(!TextUtils.isEmpty(user.province) && !user.province.endsWith("省")){
            address = user.province+"省";
        }
        if(!TextUtils.isEmpty(user.city) && !user.city.endsWith("市")){
            address += user.city + "市";
        }else if(user.city != null){
            address += user.city;
        }
        addressEdit.setText(address);
        submitButton.setOnClickListener(new MyJifenCommitSubmitListener(this));
    }

    /**
     * Returns the prompt to show when the name field is empty, or null when it has text.
     * checkPhone and checkAddress follow the same contract for their own fields.
     */
    final String checkName() {
        String value = nameEdit.getText().toString();
        if (TextUtils.isEmpty(value)) {
            return "请输入姓名";
        }
        return null;
    }

    final String checkPhone() {
        String value = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(value)) {
            return "请输入电话号码";
        }
        return null;
    }

    final String checkAddress() {
        String value = addressEdit.getText().toString();
        if (TextUtils.isEmpty(value)) {
            return "请输入收货地址";
        }
        return null;
    }

    final void submit() {
        // The loading indicator appears before any field is read, and this method does not dismiss
        // it.
        showLoading("正在请求...", true);

        LabelItem session = SessionPrefs.loadLoginToken(this);
        HashMap<String, String> params = new HashMap<String, String>();
        // The login token's linkUrl is sent as access_token, the same value the points history
        // list puts in its URL.
        params.put("access_token", session.linkUrl);
        params.put("gid", gid);
        params.put("address", addressEdit.getText().toString());
        params.put("name", nameEdit.getText().toString());
        params.put("tel", phoneEdit.getText().toString());
        String post = postcodeEdit.getText().toString();
        // Postcode and message are optional and are sent as typed, so they may be empty strings.
        params.put("code", post ==null ? "":post);
        String msg = messageEdit.getText().toString();
        params.put("leavemsg", msg ==null ? "":msg);
        ApiRequest request = new ApiRequest<Goods>(this, Goods.class,
                new MyJifenCommitResultCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(16);
        request.executePost("http://www.rentapp.example/app/api/?c=good&a=changge", params, true);
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra("gid");
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_jifeninfo_layout, null);
        setContentView(rootView);

        initTitleBar();
        initViews();
    }
}
