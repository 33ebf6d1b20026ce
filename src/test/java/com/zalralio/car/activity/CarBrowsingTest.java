/*
 * Drives the car-browsing screens under Robolectric against the API server that startServer
 * launches once for the class, and checks what the activities render from its replies. Most tests
 * build a launcher activity and call a static start helper. They then build the target activity
 * from the shadow's next started intent, so each screen is created from the same extras the app
 * would send. Loads are asynchronous, so checks after a load go through Wait.until on a field or
 * adapter state. Looper-driven UI changes are flushed with an explicit idle of the main looper.
 */
package com.zalralio.car.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalralio.car.ApiServerProcess;
import com.zalralio.car.R;
import com.zalralio.car.Wait;
import com.zalralio.car.data.BrandInfo;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.ConfigData;
import com.zalralio.car.photoview.NewsPagerView;
import com.zalralio.car.widget.FlowLayout;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static com.zalralio.car.activity.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarBrowsingTest {

    /**
     * Runs once before any test in the class; every test here reads its data from this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerProcess.start();
    }

    /**
     * Joins the car names with a '|' after each, so cars A and B give "A|B|" and an empty list
     * gives "". The assertions compare whole ordered lists this way.
     */
    private static String names(java.util.List<CarInfo> cars) {
        StringBuilder sb = new StringBuilder();
        for (CarInfo car : cars) {
            sb.append(car.name).append('|');
        }
        return sb.toString();
    }

    /**
     * Builds a ConfigData from inline JSON with two brands and two price bands. It then opens
     * CarListActivity filtered by the first brand when chip is negative, or by the price band at
     * index chip, which must be 0 or 1. It returns only once carListData is set, so callers see
     * the first loaded page.
     */
    private CarListActivity openCarList(int chip) throws Exception {
        ConfigData config = new ConfigData();
        config.parse(new JSONObject("{\"brandconf\":[{\"brandname\":\"大众\",\"bid\":\"1\"},{\"brandname\":\"丰田\",\"bid\":\"2\"}],"
                + "\"priceconf\":[{\"key\":\"0-15\",\"value\":\"15万以下\"},{\"key\":\"15-30\",\"value\":\"15-30万\"}]}"));
        // Home is built but not set up; it only serves as the context whose shadow records the
        // startActivity call.
        android.app.Activity home = Robolectric.buildActivity(MainActivity.class).get();
        if (chip < 0) {
            CarListActivity.startWithBrandConf(home, config, config.brandconfList.get(0));
        } else {
            CarListActivity.startWithPriceConf(home, config, config.priceconfList.get(chip));
        }
        // Takes the intent the static starter recorded, so the list activity gets exactly its
        // extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        final CarListActivity list = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        // The list loads asynchronously, so without this wait listAdapter.data could still be
        // unset when the caller reads it.
        Wait.until(() -> list.carListData != null);
        return list;
    }

    @Test
    public void carListLoadsByBrandOrPriceAndItsChipsReloadOrRestore() throws Exception {
        // A negative chip filters by the first brand, and the server's two cars for it come back
        // in this order.
        CarListActivity list = openCarList(-1);
        assertEquals("大众朗逸|大众帕萨特|", names(list.listAdapter.data));
        View row = list.listAdapter.getView(1, null, list.refreshLayout.getListView());
        assertEquals("上牌价格：22.0万", ((TextView) row.findViewById(R.id.car_list_shichang_fee)).getText().toString());
        // Clicking a row starts the detail screen with the whole CarInfo under the "info" extra.
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("大众帕萨特", ((CarInfo) detail.getSerializableExtra("info")).name);

        // Opening the brand header fills the shared chip layout with one chip per configured
        // brand, two here.
        list.findViewById(R.id.car_header_pinpai).performClick();
        FlowLayout chips = list.findViewById(R.id.car_header_flowlayout);
        assertEquals(2, chips.getChildCount());
        // Choosing a chip empties the layout, reloads by the second brand and shows that brand in
        // the header tip.
        chips.getChildAt(1).performClick();
        assertEquals(0, chips.getChildCount());
        Wait.until(() -> list.listAdapter.data != null && list.listAdapter.data.size() == 2
                && "丰田卡罗拉".equals(list.listAdapter.data.get(0).name));
        assertEquals("丰田", text(list, R.id.car_header_tip_text));

        // The price header reuses the same chip layout; chip 1 is the second price band, whose
        // results span both brands.
        list.findViewById(R.id.car_header_jiage).performClick();
        chips.getChildAt(1).performClick();
        Wait.until(() -> "大众帕萨特|丰田凯美瑞|".equals(names(list.listAdapter.data)));

        ((TextView) list.findViewById(R.id.car_list_header_edit)).setText("凯美瑞");
        // The search result is asserted right after the click with no wait, so filtering the
        // loaded list happens within the click.
        list.findViewById(R.id.car_list_header_search).performClick();
        assertEquals("丰田凯美瑞|", names(list.listAdapter.data));
        list.findViewById(R.id.car_header_jiage).performClick();
        // Re-choosing the same price chip must bring back both cars within the click, and the
        // header group must stay shown.
        chips.getChildAt(1).performClick();
        assertEquals("大众帕萨特|丰田凯美瑞|", names(list.listAdapter.data));
        assertTrue(list.findViewById(R.id.car_header_group).isShown());
    }

    @Test
    public void theSearchMatchesNameOrModelAndAnEmptyBoxRestores() throws Exception {
        // Chip 0 opens the first price band.
        CarListActivity list = openCarList(0);
        assertEquals("大众朗逸|丰田卡罗拉|", names(list.listAdapter.data));
        TextView box = list.findViewById(R.id.car_list_header_edit);
        View search = list.findViewById(R.id.car_list_header_search);

        // This result requires the surrounding spaces to be ignored and the model text to be
        // matched regardless of case, since the car's name has no "gl".
        box.setText(" gl ");
        search.performClick();
        assertEquals("丰田卡罗拉|", names(list.listAdapter.data));

        // With no match, a toast is shown and the adapter is left empty, so getItem(0) returns
        // null rather than throwing.
        box.setText("奔驰");
        search.performClick();
        assertEquals("没有搜索到内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, list.listAdapter.getItem(0));

        // An empty query restores the unfiltered list.
        box.setText("");
        search.performClick();
        assertEquals("大众朗逸|丰田卡罗拉|", names(list.listAdapter.data));
    }

    @Test
    public void hotBrandsListTheBrandsAndARowOpensItsCarList() throws Exception {
        android.app.Activity home = Robolectric.buildActivity(MainActivity.class).get();
        CarMoreActivity.start(home, "热门车辆");
        final CarMoreActivity more = Robolectric.buildActivity(CarMoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Both the count and a loaded first item are required before a row is built.
        Wait.until(() -> more.listAdapter.getCount() == 3 && more.listAdapter.getItem(0) != null);
        View row = more.listAdapter.getView(2, null, more.listView.getListView());
        assertEquals("宝马", ((TextView) row.findViewById(R.id.car_list_name)).getText().toString());
        assertEquals("用车价格: ¥30万-¥80万/年", ((TextView) row.findViewById(R.id.car_list_shichang_fee)).getText().toString());

        // Clicking position 2 opens the car list for the third brand. It passes that BrandInfo
        // plus the ConfigData holding all three brands.
        more.listView.getListView().performItemClick(row, 2, 2);
        Intent started = shadowOf(more).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("宝马", ((BrandInfo) started.getSerializableExtra("brandconfinfo")).brandname);
        assertEquals(3, ((ConfigData) started.getSerializableExtra("info")).brandconfList.size());
    }

    @Test
    public void carDetailShowsTheCarAndItsPicturesPageWithTheirCount() throws Exception {
        android.app.Activity home = Robolectric.buildActivity(MainActivity.class).get();
        // The scroll view only becomes shown once car "3" has loaded, which is what the wait keys
        // on.
        CarDetailActivity.startWithId(home, "3");
        final CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Wait.until(() -> detail.findViewById(R.id.car_detail_scrollview).isShown());
        assertEquals("2015年", text(detail, R.id.detail_tab_year_text));
        assertEquals("1.6L 自动GL", text(detail, R.id.detail_tab_xinghao_text));
        assertEquals("¥11.0万", text(detail, R.id.detail_tab_xinche_text));
        assertEquals("¥1.6万", text(detail, R.id.detail_tab_zuixinjiage_text));
        assertEquals("丰田卡罗拉，省油耐用，适合家用。", text(detail, R.id.detail_car_use_text));
        assertEquals("3张图片", text(detail, R.id.cardetail_prev_desc));

        // Clicking the preview group opens the picture grid, whose three cells match the count in
        // the preview text.
        detail.findViewById(R.id.cardetail_prev_group).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        PictureListActivity grid = Robolectric.buildActivity(PictureListActivity.class, pictures).setup().get();
        GridView gridView = grid.findViewById(R.id.picture_gridview);
        assertEquals(3, gridView.getAdapter().getCount());
        // Tapping cell 1 opens the pager with index 1, so its counter reads "2/3" (one-based
        // position over the total).
        gridView.getAdapter().getView(1, null, gridView).performClick();
        Intent page = shadowOf(grid).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("index", -1));

        PictureDetailActivity pager = Robolectric.buildActivity(PictureDetailActivity.class, page).setup().get();
        assertEquals("2/3", text(pager, R.id.picture_bottom_text));
        NewsPagerView pages = pager.findViewById(R.id.picture_detail_pager);
        // The PhotoView of page 1 is reached through the adapter's itemViews list.
        final com.zalralio.car.photoview.PhotoView photo =
                ((com.zalralio.car.photoview.NewsPagerItem) ((com.zalralio.car.photoview.NewsPagerAdapter) pages.getAdapter()).itemViews.get(1)).photoView;
        assertTrue(pages.getHeight() > 0);
        // The double tap is sent only after Glide has put a drawable in that page's photo view.
        Wait.until(() -> photo.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
        long t = android.os.SystemClock.uptimeMillis();
        // Two down/up pairs at the same point, 100 ms apart with each up 30 ms after its down,
        // form a double tap. The wait then expects the scale to pass 1.5.
        for (int i = 0; i < 2; i++) {
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100 + 30, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        }
        Wait.until(() -> photo.getScale() > 1.5f);
        // Changing the page and idling the looper updates the counter to "3/3".
        pages.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("3/3", text(pager, R.id.picture_bottom_text));

        // Reuses the intent with a one-image list at index 0; that page's photo view must still
        // become shown.
        page.putExtra("list", new java.util.ArrayList<String>(java.util.Arrays.asList("http://img.appserver.example/upload/none.jpg"))).putExtra("index", 0);
        pages = Robolectric.buildActivity(PictureDetailActivity.class, page).setup().get().findViewById(R.id.picture_detail_pager);
        final View missing = ((com.zalralio.car.photoview.NewsPagerItem) ((com.zalralio.car.photoview.NewsPagerAdapter) pages.getAdapter()).itemViews.get(0)).photoView;
        Wait.until(() -> missing.isShown());
    }

    @Test
    public void theCalculatorShowsTheChosenModelsCostsAndAChangedChoiceResetsThem() throws Exception {
        final CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // The calculator fills its spinners from the server; the wait keys on calculator_client
        // becoming shown.
        Wait.until(() -> calculator.findViewById(R.id.calculator_client).isShown());
        Spinner brands = calculator.findViewById(R.id.calculator_pinpai);
        Spinner models = calculator.findViewById(R.id.calculator_pinpai_type);
        // There are three brands and two models for the first brand, and every result field reads
        // "-" until a calculation runs.
        assertEquals(3, brands.getAdapter().getCount());
        assertEquals(2, models.getAdapter().getCount());
        assertEquals("-", text(calculator, R.id.calculator_baoxian_text));

        // The calculate button fills four cost fields, joined here with '|' for one comparison.
        calculator.findViewById(R.id.user_login_enter_btn).performClick();
        assertEquals("0.5万|1.1万|12.5万|1.8万", text(calculator, R.id.calculator_baoxian_text) + "|"
                + text(calculator, R.id.calculator_shuifei_text) + "|" + text(calculator, R.id.calculator_shichang_text)
                + "|" + text(calculator, R.id.calculator_yongche_text));

        // Changing the model and idling resets the results to "-"; recalculating then gives the
        // second model's price.
        models.setSelection(1);
        shadowOf(getMainLooper()).idle();
        assertEquals("-", text(calculator, R.id.calculator_shichang_text));
        calculator.findViewById(R.id.user_login_enter_btn).performClick();
        assertEquals("22.0万", text(calculator, R.id.calculator_shichang_text));

        // Changing the brand also resets the results and reloads the model list, which has one
        // entry for the third brand.
        brands.setSelection(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("-", text(calculator, R.id.calculator_shichang_text));
        assertEquals(1, models.getAdapter().getCount());
        calculator.findViewById(R.id.user_login_enter_btn).performClick();
        assertEquals("35.0万", text(calculator, R.id.calculator_shichang_text));
    }

    @Test
    public void newsComesAPageAtATimeAndARowShowsTheArticle() throws Exception {
        final CarZixunActivity news = Robolectric.buildActivity(CarZixunActivity.class).setup().get();
        // The first page holds ten articles.
        Wait.until(() -> news.listAdapter.getCount() == 10 && news.listAdapter.getItem(0) != null);
        // Selecting the last row and reporting scroll state 0 makes the list fetch the next page,
        // which grows the list to 12. onRefresh then reloads only the first ten.
        news.listView.getListView().setSelection(9);
        shadowOf(getMainLooper()).idle();
        news.listView.onScrollStateChanged(news.listView.getListView(), 0);
        Wait.until(() -> news.listAdapter.getCount() == 12);
        news.onRefresh();
        Wait.until(() -> news.listAdapter.getCount() == 10);

        View row = news.listAdapter.getView(3, null, news.listView.getListView());
        assertEquals("用车资讯第4期", ((TextView) row.findViewById(R.id.car_zixun_name)).getText().toString());
        // Clicking row 3 opens the article. Its WebView gets HTML through loadDataWithBaseURL,
        // whose data the shadow keeps for the check below.
        news.listView.getListView().performItemClick(row, 3, 3);
        Intent article = shadowOf(news).getNextStartedActivity();
        final ZixunDetailActivity detail = Robolectric.buildActivity(ZixunDetailActivity.class, article).setup().get();
        final WebView web = detail.findViewById(R.id.faq_webivew);
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body><p>第4期：保养与驾驶的小知识。</p></body>"));
    }
}
