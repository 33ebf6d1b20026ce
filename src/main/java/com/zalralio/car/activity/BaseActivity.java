/*
 * Base for the app's screens. onCreate registers the activity with BaseApplication, sets up a
 * main-thread Handler and tints the status bar; onDestroy unregisters it. The back key is routed
 * to each subclass's handleBack, and one progress dialog per activity is shared through
 * showLoading and dismissLoading.
 */
package com.zalralio.car.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalralio.car.BaseApplication;
import com.zalralio.car.R;
import com.zalralio.car.util.StatusBarUtil;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to this in onCreate; null before that.
     */
    protected Context context;
    /**
     * Created in onCreate, which runs on the main thread, so work posted to it runs on the UI
     * thread.
     */
    protected Handler handler;
    /**
     * Created only on API 19 and above; stays null on older devices.
     */
    com.readystatesoftware.systembartint.SystemBarTintManager statusBarManager;
    /**
     * Holds the dialog while it is shown; dismissLoading sets it back to null.
     */
    private ProgressDialog progressDialog;

    /**
     * 找见界面中的某个ViewId对应的View,可以是父layout一样的
     */
    @SuppressWarnings({"unchecked", "hiding"})
    public final <V extends View> V findView(View layout, int viewId) {
        // With generics erased the cast here is unchecked, so a wrong V fails with
        // ClassCastException at the caller's assignment.
        try {
            return ((V) layout.findViewById(viewId));
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    public abstract void handleBack();

    public void showLoading(String msg, boolean cancelable) {
        this.showProgressDialog(msg, cancelable, null);
    }

    /**
     * 显示进度提示
     */
    protected void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnKeyListener onKeyListener) {
        // Message, cancel flag and key listener are applied only when a new dialog is built; an
        // existing dialog keeps its own.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnKeyListener(onKeyListener);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭进度条
     */
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field makes the next showLoading build a fresh dialog with its new
            // message.
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.addActivity(this);

        context = this;

        handler = new Handler();

        // The same title colour is applied again through the tint manager on API 19 and above,
        // after the status bar is made translucent.
        StatusBarUtil.setColor(this , getResources().getColor(R.color.title_bg_color));
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            statusBarManager.setTintColor(this.getResources().getColor(R.color.title_bg_color));
            statusBarManager.setStatusBarTintEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.removeActivity(this);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super still runs afterwards, so the platform's normal back handling follows
            // handleBack.
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.umeng.analytics.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.umeng.analytics.b.b(context);
    }
}
