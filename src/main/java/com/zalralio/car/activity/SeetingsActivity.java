/*
 * Settings menu with four rows: rate the app in a store, open feedback, clear the image cache, and
 * open About. onCreate inflates the layout, then initTitleBar and initMenuItems label each row and
 * send all four clicks to onClick, which dispatches by view id.
 */
package com.zalralio.car.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalralio.car.R;

public class SeetingsActivity extends BaseActivity implements View.OnClickListener {

    private ViewGroup rootView;

    private ViewGroup haopingItem;

    private ViewGroup feedbackItem;

    private ViewGroup cacheItem;

    private ViewGroup aboutItem;

    public static void start(Context context) {
        Intent intent = new Intent(context, SeetingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the row's title and colors it with tab_normal_color; getColor(int) is deprecated, which
     * is why the warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    private void setMenuItem(View view, int iconResId, int titleResId) {
        TextView textView = this.findView(view, R.id.user_menu_title);
        textView.setTextColor(getResources().getColor(R.color.tab_normal_color));
        textView.setText(titleResId);
    }

    private void initTitleBar() {
        ViewGroup leftContainer = findView(rootView, R.id.title_left_group);
        ViewGroup rightContainer = findView(rootView, R.id.title_right_group);
        TextView centerText = findView(rootView, R.id.title_center_text);
        rightContainer.setVisibility(View.INVISIBLE);
        centerText.setText(R.string.user_setting_text);

        leftContainer.setOnClickListener(new SettingsClickListener(this));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initMenuItems() {
        // The ids user_memu1 to user_memu4 must match the cases in onClick.
        haopingItem = findView(rootView, R.id.user_memu1);
        setMenuItem(haopingItem, 0, R.string.settings_haoping);
        haopingItem.setOnClickListener(SeetingsActivity.this);
        feedbackItem = findView(rootView, R.id.user_memu2);
        setMenuItem(feedbackItem, 0, R.string.settings_feedback);
        feedbackItem.setOnClickListener(this);
        cacheItem = findView(rootView, R.id.user_memu3);
        setMenuItem(cacheItem, 0, R.string.settings_cache);
        cacheItem.setOnClickListener(this);
        aboutItem = findView(rootView, R.id.user_memu4);
        setMenuItem(aboutItem, 0, R.string.settings_about);
        aboutItem.setOnClickListener(this);
    }

    @Override
    public void handleBack() {
        finish();
    }

    /**
     * Glide memory caches are cleared here on the calling thread, since Glide requires clearMemory
     * on the main thread; the rest of the work goes to CacheClearThread.
     */
    public void clearCache() {
        showLoading("正在清理...", false);
        Glide.get(this).clearMemory();
        new CacheClearThread(this).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_memu1:
                // A market: link opens this package's page in whatever store app handles it;
                // NEW_TASK runs the store in its own task. With no such app, startActivity throws
                // ActivityNotFoundException, which is caught, so the tap does nothing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.user_memu2:
                FeedbackActivity.start(SeetingsActivity.this);
                break;
            case R.id.user_memu3:
                clearCache();
                break;
            case R.id.user_memu4:
                AboutActivity.start(SeetingsActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_settings_layout, null);
        setContentView(rootView);

        initTitleBar();
        initMenuItems();
    }

}
