/*
 * Collects a phone number, a password and an SMS code for a new account, and talks to the user API
 * over three GET requests: send a code, check it, and register. Click listeners and response
 * callbacks live in separate classes. They reach the private request methods through the static
 * bridges and read the package-private fields. The check methods return an error message, or null
 * when the input passes. A result with request code 1 makes the screen post RegisterFinishTask.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.AuthToken;
import com.zalralio.car.data.SmsCodeRequest;
import com.zalralio.car.data.SmsCodeResult;

public class RegisterActivity extends BaseActivity {

    EditText phoneEdit;

    EditText passwordEdit;

    private EditText confirmEdit;

    EditText codeEdit;

    private View rootView;

    private TextView registerButton;

    TextView codeButton;

    String phone;

    /**
     * countdownSeconds and isSendingCode are left for the helper classes to read and update; this
     * class itself never changes them, and isSendingCode starts false.
     */
    int countdownSeconds;

    boolean isSendingCode = false;

    /**
     * Request code 2 is what the calling activity sees in its onActivityResult.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    // Entry points for the listener and callback classes of this screen
    static void sendSmsCode(RegisterActivity activity, String phone) {
        activity.sendSmsCode(phone);
    }

    static void register(RegisterActivity activity, String phone, String password) {
        activity.register(phone, password);
    }

    /**
     * num is sent as the codenum parameter and code as codeid.
     */
    static void checkSmsCode(RegisterActivity activity, String phone, String num, String code) {
        activity.checkSmsCode(phone, num, code);
    }

    private void initTitleBar() {
        ViewGroup leftContainer = findView(rootView, R.id.title_left_group);
        ViewGroup rightContainer = findView(rootView, R.id.title_right_group);
        TextView centerText = findView(rootView, R.id.title_center_text);
        rightContainer.setVisibility(View.INVISIBLE);
        centerText.setText(R.string.user_register);
        leftContainer.setOnClickListener(new RegisterClickListener(this));
    }

    private void initViews() {
        phoneEdit = this.findView(rootView, R.id.user_reg_phone_edit);
        passwordEdit = this.findView(rootView, R.id.user_reg_psd_edit);
        confirmEdit = this.findView(rootView, R.id.user_reg_confirm_edit);
        codeEdit = this.findView(rootView, R.id.user_reg_code_edit);
        codeButton = this.findView(rootView, R.id.user_reg_code_btn);
        registerButton = this.findView(rootView, R.id.user_reg_button);
        //点击发送验证码按钮
        codeButton.setOnClickListener(new RegisterSubmitListener(this));
        //点击注册按钮
        registerButton.setOnClickListener(new RegisterValidateListener(this));
    }

    private void sendSmsCode(String phone) {
        String url = String.format("http://www.rental.example/app/api/index.php?c=user&a=mobilesend&mobile=%1$s", phone);
        ApiRequest<SmsCodeResult> request = new ApiRequest<SmsCodeResult>(this, SmsCodeResult.class,
                new VerifyCodeCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(1);
        request.executeGet(url, null);
    }

    private void register(String phone, String password) {
        // Phone and password are percent-encoded with Uri.encode, so characters such as & or
        // spaces cannot break the query string.
        String url = String.format("http://www.rental.example/app/api/index.php?c=user&a=reg&mobile=%1$s&passwd=%2$s",
                Uri.encode(phone), Uri.encode(password));
        ApiRequest<AuthToken> request = new ApiRequest<AuthToken>(this, AuthToken.class, new RegisterResultCallback(
                this));
        request.setCacheEnabled(true);
        request.setResponseType(3);
        request.executeGet(url, null);
    }

    private void checkSmsCode(String phone, String num, String code) {
        String url = String.format(
        "http://www.rental.example/app/api/index.php?c=user&a=mobilecheck&mobile=%1$s&codenum=%2$s&codeid=%3$s",
        phone, num, code);
        ApiRequest<SmsCodeRequest> request = new ApiRequest<SmsCodeRequest>(this, SmsCodeRequest.class,
                new RegisterPhoneCallback(this, phone));
        request.setCacheEnabled(true);
        request.setResponseType(2);
        request.executeGet(url, null);
    }

    /**
     * Only emptiness and a minimum of 11 characters are checked: a 10-character entry gets the
     * second message, and any entry of 11 or more characters passes with null.
     */
    final String checkPhone() {
        String mobile = phoneEdit.getText().toString();
        String result = null;
        if (TextUtils.isEmpty(mobile)) {
            result = "请输入手机号码";
        } else if (mobile.length() < 11) {
            result = "请输入正确的手机号码";
        }
        return result;
    }

    /**
     * Checks run in order and stop at the first failure: empty password, then empty confirmation,
     * then a mismatch; null is returned only when all pass.
     */
    final String checkPassword() {
        String result = null;
        String password = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(password)) {
            result = "请输入密码";
        } else {
            String confirm = confirmEdit.getText().toString();
            if (TextUtils.isEmpty(confirm)) {
                result = "请输入确认密码";
            } else if (!password.equals(confirm)) {
                result = "2次输入的密码不相同，请检查下密码输入";
            }
        }
        return result;
    }

    final String checkCode() {
        String result = null;
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            result = "请输入验证码";
        }
        return result;
    }

    /**
     * Schedules one VerifyCountdownTask one second later on the inherited handler; any repeat
     * depends on that task.
     */
    final void startCountdown() {
        handler.postDelayed(new VerifyCountdownTask(this), 1000);
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_register_layout, null);
        setContentView(rootView);

        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("tester", "-Register-onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("tester", "-Register-onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("tester", "-Register-onResume");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 posts RegisterFinishTask to the register button's queue, so it runs on
        // the UI thread after the current work; other codes get the default handling.
        if (requestCode == 1) {
            Log.d("tester", "-Register-onActivityResult");
            registerButton.post(new RegisterFinishTask(this));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
