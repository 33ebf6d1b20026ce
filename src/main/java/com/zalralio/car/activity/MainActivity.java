/*
 * Hosts the main screen: a bottom TabLayout with three custom tabs chooses which fragment from
 * MainPagerAdapter is shown in the main_client container, and a left SlidingMenu holds a
 * LeftMenuFragment. Fragments are switched by hand through the adapter instead of a ViewPager, and
 * currentIndex records the one showing so onActivityResult can forward results to it. The back key
 * calls slidingMenu.c() when menuOpen is set; otherwise it needs two presses within two seconds to
 * exit the app. onCreate must build the tabs and show fragment 0 before the tab listener is
 * attached.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalralio.car.BaseApplication;
import com.zalralio.car.R;
import com.zalralio.car.fragment.GoodsHomeFragment;
import com.zalralio.car.fragment.HomeFragment;
import com.zalralio.car.fragment.LeftMenuFragment;
import com.zalralio.car.fragment.UserFragment;

public class MainActivity extends BaseActivity {


    private ViewGroup contentContainer;
    private TabLayout tabLayout;
    private MainPagerAdapter pagerAdapter;
    private MainTabSelectedListener tabListener;

    /**
     * Index last passed to showFragment; onActivityResult fetches the fragment at this index again
     * to deliver results to it.
     */
    private int currentIndex;


    SlidingMenu slidingMenu;
    /**
     * Read by onKeyDown and toggleSlidingMenu to choose between slidingMenu.c() and
     * slidingMenu.a(); this class only reads it, never sets it.
     */
    boolean menuOpen;

    /**
     * Runs the PagerAdapter sequence by hand with no ViewPager: instantiateItem gets or creates
     * the fragment for index inside contentContainer, setPrimaryItem marks it as current, and
     * finishUpdate ends the update so queued fragment changes apply. A UserFragment is also told
     * via select() each time it is shown.
     */
    void showFragment(int index) {
        currentIndex = index;
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(contentContainer, index);
        pagerAdapter.setPrimaryItem(contentContainer, index, fragment);
        pagerAdapter.finishUpdate(contentContainer);
        if (fragment instanceof UserFragment)
            ((UserFragment) fragment).select();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    private static Interpolator INTERPOLATOR = new OutCubicInterpolator();

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // TOUCHMODE_NONE stops swipes on the content from dragging the menu, so it moves only
        // through toggleSlidingMenu and the back key.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setShadowWidthRes(R.dimen.home_indicator_radius);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        // A scale of 0 keeps the menu still while the content slides over it.
        slidingMenu.setBehindScrollScale(0);

        int offset = (int) getResources().getDimension(R.dimen.left_menu_width);
        slidingMenu.setBehindWidth(offset);

        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // setMenu must come before the transaction below, because it inflates the layout holding
        // left_menu_group, the container LeftMenuFragment is put into.
        slidingMenu.setMenu(R.layout.activity_slidingmenu_above);

        getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_group, new LeftMenuFragment()).commit();

        slidingMenu.setOnOpenedListener(new MainMenuOpenedListener(this));

        slidingMenu.setOnClosedListener(new MainMenuClosedListener(this));
    }

    /**
     * Builds three tabs from one layout and picks the icon selector and label by index: 0 gives
     * tab1, 1 gives tab2, 2 gives tab3. The text color is a selector, so the label follows the
     * selected state. Raising tapSize needs a matching branch; otherwise the extra tab keeps the
     * layout's default image and text.
     */
    private void initBottomTabs() {
        int tapSize = 3;
        for (int i = 0; i < tapSize; i++) {
            View tab = LayoutInflater.from(this).inflate(R.layout.activity_bottom_tab, null);
            ImageView iamgeView = findView(tab, R.id.tab_iamgeview);
            TextView textView = findView(tab, R.id.tab_textview);
            textView.setTextColor(getResources().getColorStateList(R.color.tab_text_selector));
            if (i == 0) {
                iamgeView.setImageResource(R.drawable.tab1_selector);
                textView.setText(R.string.main_tab1_text);
            }
            else if (i == 1) {
                iamgeView.setImageResource(R.drawable.tab2_selector);
                textView.setText(R.string.main_tab2_text);
            }
            else if (i == 2) {
                iamgeView.setImageResource(R.drawable.tab3_selector);
                textView.setText(R.string.main_tab3_text);
            }

            TabLayout.Tab item = tabLayout.newTab();
            item.setCustomView(tab);
            // Only the first tab (i == 0) is added as selected, which matches showFragment(0) in
            // onCreate.
            tabLayout.addTab(item, i == 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        contentContainer = (ViewGroup) findViewById(R.id.main_client);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), this);

        tabLayout = (TabLayout) findViewById(R.id.main_tablayout);
        initBottomTabs();
        // The first fragment is shown explicitly because tab 0 was selected inside initBottomTabs,
        // before any listener existed, so no selection callback will show it.
        showFragment(0);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabListener = new MainTabSelectedListener(this);
        // Attached only after the tabs are added, so the initial selection from addTab never
        // reaches it.
        tabLayout.setOnTabSelectedListener(tabListener);

        initSlidingMenu();

    }

    /**
     * 不保存界面状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    /**
     * 按下某键时回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Worked example with the menu closed: lastBackPressTime starts at 0, so the first press
        // always exceeds 2000 ms, shows the toast and stores the time; a press 1500 ms later
        // reaches handleBack and exits, while one 2500 ms later shows the toast again. Returning
        // true consumes the key, so the default handler never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuOpen) {
                slidingMenu.c();
            } else if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                handleBack();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 处理返回键事件
     */
    @Override
    public void handleBack() {

        BaseApplication.exitApp();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast.
     */
    private long lastBackPressTime = 0;

    public void toggleSlidingMenu() {
        if (!menuOpen) {
            slidingMenu.a();
        } else {
            slidingMenu.c();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On RESULT_OK, codes 3, 2 and 5 go only to the fragment at currentIndex and return
        // without calling super; codes 6, 7 and 9 break and still reach super. If that fragment is
        // not of the expected type, nothing is done with the result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                case 2:
                case 5:
                    Fragment fragmentResult = (Fragment) pagerAdapter.instantiateItem(contentContainer, currentIndex);
                    if (fragmentResult instanceof UserFragment) {
                        ((UserFragment) fragmentResult).select();
                    } else if (fragmentResult instanceof GoodsHomeFragment) {
                        ((GoodsHomeFragment) fragmentResult).hasLogin();
                    }
                    return;
                case 6:
                case 7:
                    fragmentResult = (Fragment) pagerAdapter.instantiateItem(contentContainer, currentIndex);
                    if (fragmentResult instanceof UserFragment) {
                        ((UserFragment) fragmentResult).photoCallback(requestCode, resultCode, data);
                    }
                    break;
                case 9:
                    fragmentResult = (Fragment) pagerAdapter.instantiateItem(contentContainer, currentIndex);
                    if (fragmentResult instanceof HomeFragment) {
                        ((HomeFragment) fragmentResult).updateCityView(data);

                    }
                    break;
            }
        } else {
            // On any other result, only request code 3 refreshes a UserFragment and returns; every
            // other code falls through to super.
            switch (requestCode) {
                case 3:
                    Fragment fragmentResult = (Fragment) pagerAdapter.instantiateItem(contentContainer, currentIndex);

                    if (fragmentResult instanceof UserFragment)
                        ((UserFragment) fragmentResult).select();
                    return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
