/*
 * Lets the user change the password (state 0) or set a new one (any other state) for the phone
 * number passed in the intent. onCreate reads state and phone before building the title and views,
 * since both branch on state. In state 0 the stored login token is loaded so the typed old
 * password can be checked against it; otherwise the old-password group is hidden. Submit goes to
 * ModifyPasswordSubmitListener; both check methods return null when the input passes and an error
 * message when it does not, and updatePassword sends the change.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;

public class ModifyPasswordActivity extends BaseActivity {


    private View rootView;

    private View oldPasswordGroup;
    private EditText oldPasswordEdit;
    private EditText comfirmPasswordEdit;

    private TextView submitButton;

    EditText newPasswordEdit;

    /**
     * Defaults to 0 in onCreate when the extra is missing, which opens the change-password form.
     */
    int state; //0修改密码，其他为设置新密码

    String phone;

    /**
     * Starts the screen for a result with request code 4, carrying the phone number and the state
     * that decides which form is shown.
     */
    public static void start(Activity activity, String mobile, int state) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        intent.putExtra("phone", mobile);
        intent.putExtra("state", state);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * 当前的用户信息
     */
    LabelItem userInfo;

    /**
     * Sends a GET with the phone and the URI-encoded new password as query parameters; the reply,
     * parsed with response type 8, goes to ModifyPasswordResultCallback, which also gets the plain
     * password.
     */
    void updatePassword(String phone, String password) {
        String url = String.format("http://www.service.example/app/api/index.php?c=user&a=uppasswdmobile&mobile=%1$s&newpasswd=%2$s", phone, Uri.encode(password));
        ApiRequest request = new ApiRequest(this, Object.class, new ModifyPasswordResultCallback(this, password));
        request.setCacheEnabled(true);
        request.setResponseType(8);
        request.executeGet(url, null);
    }

    private void initTitle() {
        ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
        ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
        TextView titleText = findView(rootView, R.id.title_center_text);
        rightGroup.setVisibility(View.INVISIBLE);
        if (state == 0) {
            titleText.setText(R.string.user_password_modify_title);
        } else {
            titleText.setText("设置新密码");
        }
        leftGroup.setOnClickListener(new ModifyPasswordClickListener(this));
    }

    private void initViews() {
        oldPasswordGroup = findView(rootView, R.id.old_password_group);
        oldPasswordEdit = findView(rootView, R.id.user_modify_old_edit);
        newPasswordEdit = findView(rootView, R.id.user_modify_new_edit);
        comfirmPasswordEdit = findView(rootView, R.id.user_modify_comfirm_edit);

        submitButton = findView(rootView, R.id.user_login_enter_btn);

        if (state == 0) {
            // Only this branch loads userInfo, so checkOldPassword must run only when state is 0.
            userInfo = SessionPrefs.loadLoginToken(this);
            oldPasswordGroup.setVisibility(View.VISIBLE);
        } else {
            oldPasswordGroup.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(new ModifyPasswordSubmitListener(this));
    }

    /**
     * 验证旧密码是否正确
     */
    final String checkOldPassword() {
        String result = null;
        String oldPassword = oldPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            result = "请输入旧密码";
        } else if (!SessionPrefs.hashPassword(userInfo.subLabel, oldPassword).equals(userInfo.iconUrl)) {
            result = "旧密码输入不正确";
        }
        return result;
    }

    /**
     * 验证新密码输入内容是否有效
     */
    final String checkNewPassword() {
        String result = null;
        String newPassword = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            result = "请输入新密码";
        } else if (state == 0 && newPassword.equals(oldPasswordEdit.getText().toString())) {
            result = "新密码和旧密码设置不能相同";
        } else {
            // The variable is reused to hold the confirmation text from here on.
            newPassword = comfirmPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(newPassword)) {
                result = "请输入确认密码";
            } else if (!newPasswordEdit.getText().toString().equals(newPassword)) {
                result = "2次输入的密码不相同，请检查下密码输入";
            }
        }
        return result;
    }

    /**
     * 处理返回键事件
     */
    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getIntent().getIntExtra("state", 0);
        phone = getIntent().getStringExtra("phone");
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_modifypsd_layout, null);

        setContentView(rootView);
        initTitle();
        initViews();
    }


}
