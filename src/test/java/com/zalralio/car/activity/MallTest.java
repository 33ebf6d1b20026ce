/*
 * Exercises the points mall against the API server started once for the class. It covers the mall
 * tab of MainActivity, category and goods screens, the exchange form and the exchange history.
 * Helpers open the mall tab, flatten the category block grid into text, and build Goods from
 * inline JSON so a screen can start with the extras the app would pass. Login state comes from
 * Accounts and SessionPrefs, which the screens read on creation or on the loginout broadcast.
 * Exchanges change the shared account's points, so the final balance is checked against the number
 * of history entries rather than a fixed total.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalralio.car.ApiServerProcess;
import com.zalralio.car.R;
import com.zalralio.car.Wait;
import com.zalralio.car.data.CategoryMap;
import com.zalralio.car.data.Goods;
import com.zalralio.car.data.MenuItem;
import com.zalralio.car.fragment.GoodsHomeFragment;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.widget.BlockListView;
import com.zalralio.car.widget.NoScrollGridView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.zalralio.car.activity.Accounts.text;
import static com.zalralio.car.activity.Accounts.toastAfter;
import static com.zalralio.car.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerProcess.start();
    }

    /**
     * Selects tab 1 and idles the looper so the mall's views exist before callers look them up.
     */
    private static MainActivity openMall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Flattens the grid to text like "[a,b][c,d]": each row in brackets, cells separated by
     * commas. A cell without a jifen_sort_name view adds an empty name, so "[a,]" means a blank
     * second cell.
     */
    private static String blockNames(BlockListView blocks) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < blocks.getChildCount(); r++) {
            android.view.ViewGroup row = (android.view.ViewGroup) blocks.getChildAt(r);
            sb.append('[');
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView name = row.getChildAt(c).findViewById(R.id.jifen_sort_name);
                sb.append(name == null ? "" : name.getText()).append(c < row.getChildCount() - 1 ? "," : "");
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Builds Goods with the given id, title and price and fixed other fields. The JSON is joined
     * from strings, so arguments must not contain quotes or backslashes.
     */
    private static Goods goods(String gid, String title, String price) throws Exception {
        Goods goods = new Goods();
        goods.parse(new JSONObject("{\"gid\":\"" + gid + "\",\"title\":\"" + title + "\",\"cateid\":\"1\",\"secondcate\":\"0\",\"stitle\":\"\","
                + "\"bigimg\":\"\",\"imgalbum\":\"\",\"price\":\"" + price + "\",\"costprice\":\"0\",\"allnum\":\"1\",\"salenum\":\"0\","
                + "\"parameter\":\"\",\"status\":\"1\",\"intro\":\"\",\"addtime\":\"0\"}"), 1);
        return goods;
    }

    @Test
    public void theMallTabShowsTheSavedGoodsThenTheServersAndTheBlocksInOrder() throws Exception {
        MainActivity main = openMall();
        final NoScrollGridView grid = main.findViewById(R.id.jifen_hot_goods_gridview);
        assertEquals("未登录", text(main, R.id.jifen_user_content));
        // Just after opening, the grid holds either the two saved goods or already the server's
        // four; the wait then insists on four.
        assertTrue(grid.getAdapter().getCount() == 2 || grid.getAdapter().getCount() == 4);
        Wait.until(() -> grid.getAdapter().getCount() == 4);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("蓝牙耳机|500", ((TextView) first.findViewById(R.id.jifen_item_name_text)).getText() + "|"
                + ((TextView) first.findViewById(R.id.jifen_item_num_text)).getText());
        // Clicking a cell starts the goods page with that Goods as "info".
        first.performClick();
        assertEquals("蓝牙耳机", ((Goods) shadowOf(main).getNextStartedActivity().getSerializableExtra("info")).title);

        BlockListView blocks = main.findViewById(R.id.jifen_hot_classes);
        // Blocks come in rows of four in a fixed order; clicking row 0, cell 1 starts the category
        // with its MenuItem as "cate".
        assertEquals("[新品,电子,休闲,美食][电影,生活,旅游,其他]", blockNames(blocks));
        ((android.view.ViewGroup) blocks.getChildAt(0)).getChildAt(1).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals("电子", ((MenuItem) category.getSerializableExtra("cate")).name);
    }

    @Test
    public void theHeaderShowsThePointsAndFollowsLoginAndLogout() throws Exception {
        MainActivity main = openMall();
        // Tapping the header while logged out opens a dialog. Its negative button starts login for
        // a result with request code 3.
        main.findViewById(R.id.jifen_user_group).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, login.requestCode);
        // Login happens outside the UI. The RESULT_OK then makes the header show the saved score
        // followed by "积分".
        Accounts.login("13800000000", "123456");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(SessionPrefs.loadUserInfo(main).score + "积分", text(main, R.id.jifen_user_content));

        // After clearing the token, the broadcast plus an idle lets the receiver reset the header.
        SessionPrefs.clearLoginToken(main);
        main.sendBroadcast(new Intent("com.zalralio.car.loginout"));
        shadowOf(getMainLooper()).idle();
        assertEquals("未登录", text(main, R.id.jifen_user_content));
    }

    @Test
    public void aCategoryListsItsGoodsAndARowOpensThem() throws Exception {
        MenuItem food = new MenuItem();
        food.id = "1";
        food.name = "电子";
        final MyJiFenClassesActivity list = Robolectric.buildActivity(MyJiFenClassesActivity.class,
                new Intent().putExtra("cate", food)).setup().get();
        new MyJiFenClassesResultCallback(list).onDataChanged(new com.zalralio.car.data.PagedList(), null);
        list.adapter.getView(0, null, list.listLayout.getListView());
        Wait.until(() -> list.adapter.getCount() == 2 && list.adapter.getItem(0) != null);
        // With pull refresh enabled, onRefresh reloads the list. The wait ends once the layout's
        // first child is hidden, and the count stays at two.
        list.listLayout.setPullRefresh(true);
        list.onRefresh();
        Wait.until(() -> !list.listLayout.getChildAt(0).isShown());
        assertEquals(2, list.adapter.getCount());
        View row = list.adapter.getView(1, null, list.listLayout.getListView());
        assertEquals("充电宝", ((TextView) row.findViewById(R.id.goods_item_name)).getText().toString());
        // Clicking row 1 opens that goods page with its Goods as "info".
        list.listLayout.getListView().performItemClick(row, 1, 1);
        assertEquals("充电宝", ((Goods) shadowOf(list).getNextStartedActivity().getSerializableExtra("info")).title);
    }

    @Test
    public void goodsShowAtOnceThenTheServersVersion() throws Exception {
        // Only created, so the intent's values show first: price "4000" appears as "40" before the
        // server's name and points replace them.
        final MyJiFenGoodsActivity page = Robolectric.buildActivity(MyJiFenGoodsActivity.class,
                new Intent().putExtra("info", goods("3", "旧名称", "4000"))).create().get();
        assertEquals("旧名称|40", text(page, R.id.goods_name) + "|" + text(page, R.id.goods_jifen_content));
        Wait.until(() -> "咖啡券".equals(text(page, R.id.goods_name)));
        assertEquals("50", text(page, R.id.goods_jifen_content));
        WebView intro = page.findViewById(R.id.goods_desc);
        // The intro HTML is loaded into the WebView and checked through its shadow.
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("<p>咖啡券的介绍。</p>"));
    }

    @Test
    public void anExchangeAsksForLoginAndProfileChecksTheFormAndCostsPoints() throws Exception {
        MyJiFenGoodsActivity page = Robolectric.buildActivity(MyJiFenGoodsActivity.class,
                new Intent().putExtra("info", goods("6", "雨伞", "3000"))).setup().get();
        // Logged out, the exchange button only shows the login dialog.
        page.findViewById(R.id.goods_enter_btn).performClick();
        assertEquals("您还未登录，请先登录后再进行用车操作！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        String phone = Accounts.register("mall11");
        Accounts.login(phone, "mall11");
        // A newly registered account without a name gets the incomplete-profile dialog instead.
        page.findViewById(R.id.goods_enter_btn).performClick();
        assertEquals("您的个人信息还不完整，请先完善个人信息后再进行用车操作！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        com.zalralio.car.util.UserInfo named = SessionPrefs.loadUserInfo(page);
        named.name = "钱七";
        // With a name saved locally, the button starts the commit form with the goods id as "gid".
        SessionPrefs.saveUserInfo(page, named);
        page.findViewById(R.id.goods_enter_btn).performClick();
        Intent commit = shadowOf(page).getNextStartedActivity();
        assertEquals("6", commit.getStringExtra("gid"));
        MyJifenCommitActivity form = Robolectric.buildActivity(MyJifenCommitActivity.class, commit).setup().get();
        // The form is prefilled from the saved profile; a new account has no address, hence the
        // empty third field.
        assertEquals("钱七|" + phone + "|", text(form, R.id.user_modify_old_edit) + "|" + text(form, R.id.user_modify_new_edit)
                + "|" + text(form, R.id.user_modify_comfirm_edit));
        // Each required field emptied in turn gives its own toast, in the order name, phone,
        // address. With all three filled, the new account is refused for too few points.
        type(form, R.id.user_modify_old_edit, "");
        assertEquals("请输入姓名", toastAfter(form, R.id.user_login_enter_btn));
        type(form, R.id.user_modify_old_edit, "钱七");
        type(form, R.id.user_modify_new_edit, "");
        assertEquals("请输入电话号码", toastAfter(form, R.id.user_login_enter_btn));
        type(form, R.id.user_modify_new_edit, phone);
        type(form, R.id.user_modify_comfirm_edit, "");
        assertEquals("请输入收货地址", toastAfter(form, R.id.user_login_enter_btn));
        type(form, R.id.user_modify_comfirm_edit, "杭州市西湖区");
        assertEquals("积分不足", toastAfter(form, R.id.user_login_enter_btn));

        // The shared account already has an address, which prefills the form; the exchange
        // succeeds and the form finishes.
        Accounts.login("13800000000", "123456");
        form = Robolectric.buildActivity(MyJifenCommitActivity.class, commit).setup().get();
        assertEquals("广东省深圳市", text(form, R.id.user_modify_comfirm_edit));
        assertEquals("兑换成功", toastAfter(form, R.id.user_login_enter_btn));
        assertTrue(form.isFinishing());
        // Logging in again refreshes the saved info. The test expects the score to equal 1000 less
        // 30 per history entry, whatever earlier tests exchanged.
        Accounts.login("13800000000", "123456");
        assertEquals(Integer.parseInt(SessionPrefs.loadUserInfo(form).score), 1000 - 30 * countExchanges());
    }

    /**
     * Opens the history as the current user and returns its row count once the first row has
     * loaded.
     */
    private static int countExchanges() throws Exception {
        final MyJiFenHistoryActivity history = Robolectric.buildActivity(MyJiFenHistoryActivity.class).setup().get();
        Wait.until(() -> history.adapter.getCount() > 0 && history.adapter.getItem(0) != null);
        return history.adapter.getCount();
    }

    @Test
    public void theHistoryListsTheExchangesOrSaysThereAreNone() throws Exception {
        // A fresh account has no exchanges, which the screen reports with a toast.
        Accounts.login(Accounts.register("hist11"), "hist11");
        Robolectric.buildActivity(MyJiFenHistoryActivity.class).setup();
        Wait.until(() -> "暂无兑换记录".equals(ShadowToast.getTextOfLatestToast()));

        Accounts.login("13800000000", "123456");
        // The form is started with only "gid" and succeeds for the shared account.
        MyJifenCommitActivity form = Robolectric.buildActivity(MyJifenCommitActivity.class, new Intent().putExtra("gid", "6")).setup().get();
        assertEquals("兑换成功", toastAfter(form, R.id.user_login_enter_btn));
        final MyJiFenHistoryActivity history = Robolectric.buildActivity(MyJiFenHistoryActivity.class).setup().get();
        Wait.until(() -> history.adapter.getCount() > 0 && history.adapter.getItem(0) != null);
        int exchanges = history.adapter.getCount();
        // A pull refresh must reload the same number of exchanges, and row 0 shows the item just
        // exchanged.
        history.refreshLayout.setPullRefresh(true);
        history.onRefresh();
        Wait.until(() -> !history.refreshLayout.getChildAt(0).isShown());
        assertEquals(exchanges, history.adapter.getCount());
        View row = history.adapter.getView(0, null, history.refreshLayout.getListView());
        assertEquals("雨伞", ((TextView) row.findViewById(R.id.history_item_name)).getText().toString());

        MainActivity main = openMall();
        // The history entry on the mall tab opens MyJiFenHistoryActivity.
        main.findViewById(R.id.jifen_history_group).performClick();
        assertEquals(MyJiFenHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCategoryTheServerLacksGetsNoBlock() throws Exception {
        CategoryMap map = new CategoryMap();
        map.parse(new JSONObject("{\"3\":\"美食\",\"8\":\"玩具\"}"));
        // sortCateList is private, so it is called through reflection on a bare fragment. For ids
        // 3 and 8 the expected list is a leading entry with an empty id, then id 3 only; id 8 gets
        // no block.
        java.lang.reflect.Method sort = GoodsHomeFragment.class.getDeclaredMethod("sortCateList", CategoryMap.class);
        sort.setAccessible(true);
        StringBuilder names = new StringBuilder();
        for (MenuItem item : (java.util.List<MenuItem>) sort.invoke(new GoodsHomeFragment(), map)) {
            names.append(item.name).append(':').append(item.id).append('|');
        }
        assertEquals("新品:|美食:3|", names.toString());
    }
}
