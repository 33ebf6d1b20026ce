/*
 * Entry screen that shows either a pager of guide images or a single splash image before the main
 * screen. onCreate reads the stored guide flag from SessionPrefs, makes the window translucent or
 * full screen, picks one of the two screens, and then stores the flag as false. The splash path
 * hands off to SplashStartTask after two seconds; the guide path is driven by
 * SplashPageChangeListener. goToMain starts the main screen and finishes this one.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalralio.car.R;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.widget.CircleFlowIndicator;

import java.util.ArrayList;
import java.util.List;

// 欢迎界面

public class SplashActivity extends Activity {

    /**
     * One guide page is built for each drawable here, in this order.
     */
    private static final int[] guideImages = new int[] { R.drawable.guide1, R.drawable.guide2 };

    private boolean guideShown;

    ViewPager guidePager;

    private SplashPagerAdapter guideAdapter;

    CircleFlowIndicator indicator;

    boolean launched;

    private void showSplashImage() {
        setContentView(R.layout.item_guide_img);
        ImageView splashImage = (ImageView) findViewById(R.id.act_splash_guide_img);
        splashImage.setImageResource(R.drawable.splash);
        // A new Handler on the main thread delays SplashStartTask by 2000 ms.
        new Handler().postDelayed(new SplashStartTask(this), 2000);
    }

    private void showGuide() {
        setContentView(R.layout.activity_guide);

        guidePager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CircleFlowIndicator) findViewById(R.id.splash_indicator);
        // Marks the first dot as current before any page change arrives.
        indicator.onSwitched(null, 0);

        List<View> list = new ArrayList<View>();
        for (int i = 0; i < guideImages.length; i++) {
            // Guide pages reuse the same single-image layout as the splash screen.
            View guideView = LayoutInflater.from(this).inflate(R.layout.item_guide_img, null);
            ImageView imageView = (ImageView) guideView.findViewById(R.id.act_splash_guide_img);
            imageView.setImageResource(guideImages[i]);
            list.add(guideView);
        }

        guideAdapter = new SplashPagerAdapter(this, list);
        guidePager.setAdapter(guideAdapter);
        guidePager.addOnPageChangeListener(new SplashPageChangeListener(this));
    }

    final void goToMain() {
        MainActivity.start(this);
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.analytics.b.a(false);
        guideShown = SessionPrefs.isGuideShown(this);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            // Before API 19 the title bar must be removed before any setContentView, which is why
            // this runs ahead of showGuide and showSplashImage.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (guideShown) {
            showGuide();
        } else {
            showSplashImage();
        }
        SessionPrefs.setGuideShown(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns true, so the default key handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
