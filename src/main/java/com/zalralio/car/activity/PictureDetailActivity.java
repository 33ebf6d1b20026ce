/*
 * Full-screen swipeable viewer for a list of picture strings passed in the intent, opened at a
 * given index. onCreate tints the status bar, reads the extras and calls initView, which wires the
 * pager only when the list is non-empty. setCurrentPage keeps currentIndex, the pager position and
 * the "n/total" caption in step. onPageSelected also resets the zoom of the page being left.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zalralio.car.R;
import com.zalralio.car.photoview.NewsPagerAdapter;
import com.zalralio.car.photoview.NewsPagerItem;
import com.zalralio.car.photoview.NewsPagerView;

import java.util.ArrayList;

public class PictureDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private View rootView;

    private ViewGroup leftContainer;

    private TextView titleText;

    private TextView bottomText;

    private NewsPagerView pager;

    private String title;

    /**
     * Count shown in the caption; it comes from the intent, not from pictures.size(), so the two
     * can differ.
     */
    private int total;

    private int currentIndex;

    /**
     * Page that was showing before the latest selection, kept so its zoom can be reset.
     */
    private int previousIndex;

    private ArrayList<String> pictures;

    private NewsPagerAdapter adapter;

    /**
     * index is the zero-based page to open first.
     */
    public static void start(Context context, String title, int total, ArrayList<String> pictures, int index) {
        Intent intent = new Intent(context, PictureDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("total", total);
        intent.putExtra("list", pictures);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    private void initView() {
        rootView = View.inflate(this, R.layout.activity_picturedetail_layout, null);
        setContentView(rootView);
        titleText = this.findView(rootView, R.id.title_center_text);
        titleText.setText(title);
        leftContainer = this.findView(rootView, R.id.title_left_container);
        leftContainer.setOnClickListener(this);
        bottomText = this.findView(rootView, R.id.picture_bottom_text);
        pager = this.findView(rootView, R.id.picture_detail_pager);
        // With a null or empty list the pager gets no adapter or listener, and the caption is
        // never set.
        if (pictures != null && pictures.size() > 0) {
            adapter = new NewsPagerAdapter(this, pictures);
            // Keeps two pages alive on each side of the current one, so nearby pictures stay
            // loaded while swiping.
            pager.setOffscreenPageLimit(2);
            pager.setAdapter(adapter);
            pager.setOnPageChangeListener(this);
            setCurrentPage(currentIndex);
        }
    }

    /**
     * The caption is one-based: currentIndex 0 with total 12 shows "1/12".
     */
    private void updateIndicator() {
        String text = (currentIndex + 1) + "/" + total;
        bottomText.setText(text);
    }

    @Override
    public void handleBack() {
        finish();
    }

    /**
     * Single place that moves the pager, with an animated scroll, and refreshes the caption
     * together.
     */
    public void setCurrentPage(int index) {
        currentIndex = index;
        pager.setCurrentItem(index, true);
        updateIndicator();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_container:
                handleBack();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 19 is the first level with a translucent status bar; the inherited statusBarManager
        // then paints the area behind it black.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarManager = new SystemBarTintManager(this);
            statusBarManager.setTintColor(Color.BLACK);
            statusBarManager.setStatusBarTintEnabled(true);
        }
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        total = intent.getIntExtra("total", 0);
        // Defaults to page 0 when no index was passed.
        currentIndex = intent.getIntExtra("index", 0);
        pictures = intent.getStringArrayListExtra("list");
        initView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // The old index is saved before it is overwritten, because the zoom reset below needs the
        // page that was left.
        previousIndex = currentIndex;
        currentIndex = index;
        setCurrentPage(currentIndex);
        // Restore the zoom of the page that was left
        NewsPagerItem item = (NewsPagerItem) adapter.itemViews.get(previousIndex);
        if (item != null) {
            item.resetScale();
        }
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
    protected void onDestroy() {
        super.onDestroy();
    }

}
