package com.zalralio.car.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.car.ApiServerProcess;
import com.zalralio.car.R;
import com.zalralio.car.Wait;
import com.zalralio.car.activity.CalculatorActivity;
import com.zalralio.car.activity.CarDetailActivity;
import com.zalralio.car.activity.CarListActivity;
import com.zalralio.car.activity.CarMoreActivity;
import com.zalralio.car.activity.CarZixunActivity;
import com.zalralio.car.activity.CityListActivity;
import com.zalralio.car.activity.MainActivity;
import com.zalralio.car.data.BrandInfo;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.widget.CircleFlowIndicator;
import com.zalralio.car.widget.FlowLayout;
import com.zalralio.car.widget.RefreshLayout;
import com.zalralio.car.widget.ViewFlow;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String INDEX_URL = ApiUrls.carIndexUrl;
    private static final String TYPE_URL = ApiUrls.carTypeUrl;

    private MainActivity main;
    private HomeFragment home;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerProcess.start();
    }

    @After
    public void reset() {
        ApiUrls.carIndexUrl = INDEX_URL;
        ApiUrls.carTypeUrl = TYPE_URL;
        System.clearProperty("location.province");
        System.clearProperty("location.city");
    }

    private RefreshLayout openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        final RefreshLayout list = main.findViewById(R.id.home_listview);
        Wait.until(() -> list.getListView().getAdapter().getCount() > 0 && main.findViewById(R.id.home_item_list_name1) != null);
        return list;
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the banner's shown page and tells which car it opens. */
    private String shownBannerCar(ViewFlow banner) {
        banner.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity().getStringExtra("carid");
    }

    private String nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeListShowsTheBannerTheTabsAndTheHotCarsAndTheBannerFlows() throws Exception {
        RefreshLayout list = openHome();
        assertFalse(texts(list).contains("正在刷新..."));
        ViewFlow banner = main.findViewById(R.id.home_viewflow);
        CircleFlowIndicator indicator = main.findViewById(R.id.home_indicator);
        assertEquals(2, banner.getCount());
        assertEquals(2, indicator.getCount());
        String shown = texts(list);
        assertTrue(shown, shown.contains("品牌|价格|资讯|计算器|热门车型|更多|大众朗逸|上牌价格: 12.5万|用车价格: ¥1.8万/年起|大众帕萨特|"));
        // Five hot cars make three rows of two: header rows 3, car rows 3.
        assertEquals(6, list.getListView().getAdapter().getCount());
        final android.widget.ImageView car = main.findViewById(R.id.home_item_list_img1);
        Wait.until(() -> car.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable);

        assertEquals("1", shownBannerCar(banner));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("4", shownBannerCar(banner));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1", shownBannerCar(banner));
    }

    @Test
    public void pullingTheListDownRefreshesIt() throws Exception {
        RefreshLayout list = openHome();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(home.isConnecting);
        assertTrue(texts(list).startsWith("正在刷新...|"));
        Wait.until(() -> !home.isConnecting);
        assertFalse(texts(list).contains("正在刷新..."));

    }

    @Test
    public void aServerErrorIsToastedOnce() throws Exception {
        ApiUrls.carTypeUrl = TYPE_URL.replace("cartype", "nosuch");
        ApiUrls.carIndexUrl = INDEX_URL.replace("carindex", "nosuch");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> ShadowToast.shownToastCount() > 0);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("未知接口 car/nosuch", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RefreshLayout) main.findViewById(R.id.home_listview)).getListView().getAdapter().getCount());
    }

    @Test
    public void tabsShowTheirChipsAndTapsOpenTheirScreens() throws Exception {
        openHome();
        FlowLayout chips = main.findViewById(R.id.home_item_flowlayout);
        main.findViewById(R.id.home_tab1_group).performClick();
        shadowOf(getMainLooper()).idle();
        chips = main.findViewById(R.id.home_item_flowlayout);
        assertEquals("大众|丰田|宝马|", texts(chips));
        main.findViewById(R.id.home_tab1_group).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((FlowLayout) main.findViewById(R.id.home_item_flowlayout)).getChildCount());

        main.findViewById(R.id.home_tab2_group).performClick();
        shadowOf(getMainLooper()).idle();
        chips = main.findViewById(R.id.home_item_flowlayout);
        assertEquals("15万以下|15-30万|30万以上|", texts(chips));
        assertTrue(main.findViewById(R.id.home_item_tab2_arrow).isShown());
        chips.getChildAt(1).performClick();
        Intent byPrice = shadowOf(main).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), byPrice.getComponent().getClassName());
        assertEquals(1, byPrice.getIntExtra("state", -1));

        main.findViewById(R.id.home_tab1_group).performClick();
        shadowOf(getMainLooper()).idle();
        ((FlowLayout) main.findViewById(R.id.home_item_flowlayout)).getChildAt(2).performClick();
        Intent byBrand = shadowOf(main).getNextStartedActivity();
        assertEquals("宝马", ((BrandInfo) byBrand.getSerializableExtra("brandconfinfo")).brandname);

        main.findViewById(R.id.home_item_list_group1).performClick();
        assertEquals(CarDetailActivity.class.getName(), nextStarted());
        ((ViewFlow) main.findViewById(R.id.home_viewflow)).getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals("1", banner.getStringExtra("carid"));
        main.findViewById(R.id.home_list_more_group).performClick();
        assertEquals(CarMoreActivity.class.getName(), nextStarted());
        main.findViewById(R.id.home_item1_tip_group).performClick();
        assertEquals(CarMoreActivity.class.getName(), nextStarted());
        main.findViewById(R.id.home_tab3_group).performClick();
        assertEquals(CarZixunActivity.class.getName(), nextStarted());
        main.findViewById(R.id.home_tab4_group).performClick();
        assertEquals(CalculatorActivity.class.getName(), nextStarted());
    }

    private String shownCity() {
        return ((TextView) main.findViewById(R.id.title_right_textview)).getText().toString();
    }

    @Test
    public void locationIsStoredWhenNothingIsAndOfferedWhenItDiffers() throws Exception {
        System.setProperty("location.province", "浙江省");
        System.setProperty("location.city", "杭州市");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> "杭州市".equals(shownCity()));
        assertEquals("杭州市", SessionPrefs.getGpsCity(main));
        assertEquals("浙江省", SessionPrefs.getGpsProvince(main));

        System.setProperty("location.province", "广东省");
        System.setProperty("location.city", "广州市");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前城市为广州市, 是否切换到当前城市?", shadowOf(dialog).getMessage().toString());
        assertEquals("杭州市", shownCity());
        assertEquals("杭州市", SessionPrefs.getGpsCity(main));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("广州市", shownCity());
        assertEquals("广州市", SessionPrefs.getGpsCity(main));
    }

    @Test
    public void noLocationAndNothingStoredShowsShenzhenWithoutStoringIt() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> "深圳市".equals(shownCity()));
        assertEquals("", SessionPrefs.getGpsCity(main));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theTitleCityOpensTheCityPickAndThePickedCityIsShownAndStored() throws Exception {
        SessionPrefs.saveGpsProvince(RuntimeEnvironment.getApplication(), "广东省");
        SessionPrefs.saveGpsCity(RuntimeEnvironment.getApplication(), "珠海市");
        openHome();
        main.findViewById(R.id.title_right_group).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent pick = started.intent;
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, started.requestCode);

        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        android.widget.ListView provinces = cities.findViewById(R.id.provence_listview);
        android.widget.ListView cityList = cities.findViewById(R.id.city_listview);
        assertEquals(7, provinces.getAdapter().getCount());
        assertEquals("珠海市", ((com.zalralio.car.data.CityInfo) cityList.getAdapter().getItem(2)).name);

        provinces.getAdapter().getView(3, null, provinces).performClick();
        assertEquals(3, cityList.getAdapter().getCount());
        cityList.getAdapter().getView(1, null, cityList).performClick();
        assertTrue(cities.isFinishing());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals("浙江省", result.getStringExtra("provence"));

        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("宁波市", shownCity());
        assertEquals("宁波市", SessionPrefs.getGpsCity(main));
        assertEquals("浙江省", SessionPrefs.getGpsProvince(main));
    }
}
