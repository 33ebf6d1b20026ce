/*
 * Walks the booking flow against the server process: car detail, order form, credit upload, order
 * list and detail, and maintenance booking. Helpers open the car with id 2, open dialogs or wait
 * for them, and attach a generated JPEG through the gallery, while bookCar chains these steps into
 * one submitted order. Location comes either from saved GPS prefs or from the location system
 * properties, which noLocation clears after each test. Tests that need an order first sign in and
 * call bookCar, then open the list screens with the stored token.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalralio.car.ApiServerProcess;
import com.zalralio.car.R;
import com.zalralio.car.Wait;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.CarOrder;
import com.zalralio.car.util.SessionPrefs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static com.zalralio.car.activity.Accounts.text;
import static com.zalralio.car.activity.Accounts.toastAfter;
import static com.zalralio.car.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerProcess.start();
    }

    /**
     * Runs after every test so that a province or city set by one test cannot leak into the next.
     */
    @After
    public void noLocation() {
        System.clearProperty("location.province");
        System.clearProperty("location.city");
    }

    private static AlertDialog dialogAfter(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the looper lets the work posted by the click run, so the dialog is showing before
        // it is fetched.
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog waitForDialog(final String message) throws Exception {
        // String.valueOf turns a missing message into the text null, so the wait goes on instead
        // of throwing.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(message));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static CarDetailActivity carDetail() throws Exception {
        // The main screen is only built, not set up; it serves as the context that startWithId
        // launches from, and that launch intent opens the detail screen.
        Activity home = Robolectric.buildActivity(MainActivity.class).get();
        CarDetailActivity.startWithId(home, "2");
        final CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Callers get the screen only once its booking button is visible.
        Wait.until(() -> detail.findViewById(R.id.car_detail_btn).isShown());
        return detail;
    }

    /** Books the car with id 2 in 深圳市 for this many years, with the first document ticked. */
    private static void bookCar(int years) throws Exception {
        CarDetailActivity detail = carDetail();
        // Saving a GPS province and city gives the order screen a city, so the submit is not
        // stopped by the missing-city message.
        SessionPrefs.saveGpsProvince(detail, "广东省");
        SessionPrefs.saveGpsCity(detail, "深圳市");
        detail.findViewById(R.id.car_detail_btn).performClick();
        OrderCommitActivity order = Robolectric.buildActivity(OrderCommitActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Period items start at one year, so years - 1 picks the item: 2 years is index 1, as
        // index 2 shows 3年 in the order test.
        shadowOf(dialogAfter(order, R.id.order_commit_item_zuqi_edit)).clickOnItem(years - 1);
        ((CheckBox) order.findViewById(R.id.checkBox1)).setChecked(true);
        order.findViewById(R.id.order_commit_btn).performClick();
        // Returns once the 您好 dialog shows; the list tests below find the order without pressing
        // its buttons.
        waitForDialog("您好");
    }

    private static String classOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Picks a picture from the gallery for the credit section's button, as the host answers it. */
    private static void upload(zhengxinActivity form, int button) throws Exception {
        form.findViewById(button).performClick();
        // Index 1 of the picker is the gallery pick, the same as for the avatar.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        File photo = File.createTempFile("document", ".jpg");
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(photo));
        // The toast is cleared before the result comes back, so the wait accepts only this
        // upload's success toast.
        ShadowToast.reset();
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Wait.until(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bookingAsksToLogInOrToCompleteTheProfileThenGoesOnToTheOrder() throws Exception {
        CarDetailActivity detail = carDetail();
        // Signed out, the booking button asks for a login, and the negative button is the one that
        // opens LoginActivity.
        AlertDialog signIn = dialogAfter(detail, R.id.car_detail_btn);
        assertEquals("您还未登录，请先登录后再进行用车操作！", shadowOf(signIn).getMessage().toString());
        signIn.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), classOf(login.intent));

        // A newly registered account has no name, which makes the next tap ask for the profile
        // instead.
        Accounts.register("nameless");
        AlertDialog complete = dialogAfter(detail, R.id.car_detail_btn);
        assertEquals("您的个人信息还不完整，请先完善个人信息后再进行用车操作！", shadowOf(complete).getMessage().toString());
        complete.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult profile = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddInfoActivity.class.getName(), classOf(profile.intent));
        // Returning RESULT_OK from the profile form sends the detail screen on to the order form,
        // with the car as the info extra.
        shadowOf(detail).receiveResult(profile.intent, Activity.RESULT_OK, null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), classOf(order));
        assertEquals("大众帕萨特", ((CarInfo) order.getSerializableExtra("info")).name);

        // With the named account the button skips both dialogs and opens the order form at once.
        Accounts.login("13800000000", "123456");
        detail.findViewById(R.id.car_detail_btn).performClick();
        assertEquals(OrderCommitActivity.class.getName(), classOf(shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void theOrderLocatesTheCityRecomputesThePriceChecksAndLeadsToTheCreditUpload() throws Exception {
        Accounts.login("13800000000", "123456");
        // Here the order screen fills its city from these properties and saves it as the GPS city,
        // as the asserts below show.
        System.setProperty("location.province", "广东省");
        System.setProperty("location.city", "深圳市");
        CarDetailActivity detail = carDetail();
        detail.findViewById(R.id.car_detail_btn).performClick();
        final OrderCommitActivity order = Robolectric.buildActivity(OrderCommitActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Both the city text and cityData must be ready before the price and submit checks.
        Wait.until(() -> "广东省 深圳市".equals(text(order, R.id.order_commit_item_city)) && order.cityData != null);
        assertEquals("深圳市", SessionPrefs.getGpsCity(order));
        assertEquals("大众帕萨特|2.0T 豪华版", text(order, R.id.order_commit_item_cartype) + "|" + text(order, R.id.order_commit_item_carbrand));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(order, R.id.order_commit_item_time));
        // The default period is one year, giving rent 3.0万 and deposit 2.0万 for this car.
        assertEquals("3.0万|2.0万", text(order, R.id.order_commit_item_zujin) + "|" + text(order, R.id.order_commit_item_yajin));

        shadowOf(dialogAfter(order, R.id.order_commit_item_zuqi_edit)).clickOnItem(2);
        assertEquals("3年", text(order, R.id.order_commit_item_zuqi_text));
        // Three years multiplies both figures: 3.0 × 3 = 9.0万 rent and 2.0 × 3 = 6.0万 deposit.
        assertEquals("9.0万|6.0万", text(order, R.id.order_commit_item_zujin) + "|" + text(order, R.id.order_commit_item_yajin));

        order.findViewById(R.id.order_commit_item_city).performClick();
        // The city row uses request code 9, the same code the profile form uses for the city list.
        assertEquals(9, shadowOf(order).getNextStartedActivityForResult().requestCode);

        // At least one document box must be ticked before the order is sent.
        assertEquals("请勾选上你可提供的个人资料", toastAfter(order, R.id.order_commit_btn));
        ((CheckBox) order.findViewById(R.id.checkBox2)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.checkBox4)).setChecked(true);
        order.findViewById(R.id.order_commit_btn).performClick();
        waitForDialog("您好").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent credit = shadowOf(order).getNextStartedActivity();
        assertEquals(zhengxinActivity.class.getName(), classOf(credit));
        // The list holds zero-based indexes of the ticked boxes, so checkBox2 and checkBox4 give 1
        // and 3; zuqi carries the period in years.
        assertEquals("[1, 3]", credit.getIntegerArrayListExtra("list").toString());
        assertEquals(3, credit.getIntExtra("zuqi", 0));

        // Clearing the saved GPS values and the city property leaves no city to fill in; the
        // province property is still set at this point.
        SessionPrefs.saveGpsCity(order, "");
        SessionPrefs.saveGpsProvince(order, "");
        System.clearProperty("location.city");
        OrderCommitActivity unplaced = Robolectric.buildActivity(OrderCommitActivity.class, order.getIntent()).setup().get();
        ((CheckBox) unplaced.findViewById(R.id.checkBox1)).setChecked(true);
        // The short real sleep and the idle let the screen's start-up work settle before the
        // submit is tapped.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals("请选择你所在的城市", toastAfter(unplaced, R.id.order_commit_btn));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCreditUploadShowsTheAskedSectionsChecksThemAndSendsThem() throws Exception {
        Accounts.login("13800000000", "123456");
        // Sections 1, 2, 3 and 7 are asked for; the hukou group is hidden and the ID group shown,
        // so the list decides which upload groups appear.
        ArrayList<Integer> asked = new ArrayList<Integer>(java.util.Arrays.asList(1, 2, 3, 7));
        final zhengxinActivity form = Robolectric.buildActivity(zhengxinActivity.class, new Intent()
                .putExtra("list", asked).putExtra("zuqi", 2)).setup().get();
        Wait.until(() -> form.findViewById(R.id.zhengxin_client).isShown());
        // Name and phone are filled from the signed-in account once the form has loaded.
        assertEquals("张三|13800000000", text(form, R.id.zhengxin_name_edit) + "|" + text(form, R.id.zhengxin_phone_edit));
        assertFalse(form.findViewById(R.id.zhengxin_hukouimg_group).isShown());
        assertTrue(form.findViewById(R.id.zhengxin_idimg_group).isShown());
        assertEquals(2, ((android.widget.Spinner) form.findViewById(R.id.zhengxin_dealer_spinner)).getAdapter().getCount());

        // Validation order: name, ID number, phone, ID photo, driving licence photo, dealer; the
        // prefilled fields are blanked to reach the earlier checks.
        type(form, R.id.zhengxin_name_edit, "");
        assertEquals("请输入您的姓名", toastAfter(form, R.id.zhengxin_btn));
        type(form, R.id.zhengxin_name_edit, "张三");
        assertEquals("请输入您的身份证号", toastAfter(form, R.id.zhengxin_btn));
        type(form, R.id.zhengxin_id_edit, "440301199001011234");
        type(form, R.id.zhengxin_phone_edit, "");
        assertEquals("请输入您的手机号码", toastAfter(form, R.id.zhengxin_btn));
        type(form, R.id.zhengxin_phone_edit, "13800000000");
        assertEquals("请先上传身份证照片", toastAfter(form, R.id.zhengxin_btn));
        upload(form, R.id.zhengxin_idimg_btn);
        assertEquals("已上传", text(form, R.id.zhengxin_idimg_text));
        assertEquals("请先上传驾驶证照片", toastAfter(form, R.id.zhengxin_btn));
        upload(form, R.id.zhengxin_jiashiimg_btn);
        // The loaded dealer list is kept, an empty one is fed through the callback to trigger the
        // dealer check, and then the real list is put back.
        com.zalralio.car.data.ShopList shops = form.shopInfo;
        new ZhengxinDataCallback(form).onDataChanged(new com.zalralio.car.data.ShopList(), null);
        assertEquals("请选择经销商", toastAfter(form, R.id.zhengxin_btn));
        new ZhengxinDataCallback(form).onDataChanged(shops, null);

        form.findViewById(R.id.zhengxin_btn).performClick();
        waitForDialog("征信上传成功，请等待工作人员审核").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After sending, requestParams keeps the posted fields: the ID number typed above is
        // there, but there is no carimg entry.
        assertEquals("440301199001011234", form.requestParams.get("idcardnum"));
        assertFalse(form.requestParams.containsKey("carimg"));
        // Pressing OK on the success dialog leads back to MainActivity.
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), classOf(shadowOf(form).getNextStartedActivity()));
    }

    @Test
    public void myOrdersListTheBookedCarsAndARowShowsItsPeriodDatesAndPrices() throws Exception {
        // A fresh account is used so its order list starts empty, and its token is passed to the
        // list screens as the token extra.
        Accounts.login(Accounts.register("orders1"), "orders1");
        String token = SessionPrefs.loadLoginToken(RuntimeEnvironment.getApplication()).linkUrl;
        final MyOrderActivity none = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("token", token)).setup().get();
        Wait.until(() -> "暂无订单".equals(ShadowToast.getTextOfLatestToast()));

        com.zalralio.car.util.UserInfo named = SessionPrefs.loadUserInfo(RuntimeEnvironment.getApplication());
        // Giving the account a name first avoids the incomplete-profile dialog, which would stop
        // bookCar.
        named.name = "赵六";
        SessionPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), named);
        bookCar(2);

        final MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("token", token)).setup().get();
        // The list loads from the server, so the wait covers both the count and the item being
        // set.
        Wait.until(() -> mine.adapter.getCount() == 1 && mine.adapter.getItem(0) != null);
        // The row is built straight from the adapter, with the refresh layout's list view as
        // parent, so its fields and click handler can be tested.
        android.view.View row = mine.adapter.getView(0, null, mine.refreshLayout.getListView());
        assertEquals("大众帕萨特", ((TextView) row.findViewById(R.id.order_my_item_name)).getText().toString());
        assertEquals("未支付", ((TextView) row.findViewById(R.id.order_my_item_state)).getText().toString());
        row.findViewById(R.id.order_my_item_root).performClick();
        Intent detailIntent = shadowOf(mine).getNextStartedActivity();
        CarOrder booked = (CarOrder) detailIntent.getSerializableExtra("info");
        // use_time carries the period in years as text, 2 for bookCar(2).
        assertEquals("2", booked.use_time);

        OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 2);
        assertEquals("租期 2年", text(shown, R.id.order_detail_space_text));
        // The end date is today plus two years, shown as the year and then month and day; Calendar
        // months are zero-based, hence the + 1.
        assertEquals(start.get(Calendar.YEAR) + "年|" + end.get(Calendar.YEAR) + "年|" + (end.get(Calendar.MONTH) + 1) + "月" + end.get(Calendar.DAY_OF_MONTH) + "日",
                text(shown, R.id.order_detail_start_year_text) + "|" + text(shown, R.id.order_detail_end_year_text) + "|" + text(shown, R.id.order_detail_end_date_text));
        // Days left are counted from now to the end date, and the check allows one day either way
        // for rounding and for time passing between the two reads.
        long days = (end.getTimeInMillis() - System.currentTimeMillis()) / (1000L * 60 * 60 * 24);
        assertTrue(text(shown, R.id.order_detail_center_day_text), Math.abs(Long.parseLong(text(shown, R.id.order_detail_center_day_text).replace("天", "")) - days) <= 1);
        // The rent shown is the one-year figure 3.0万 although the period is two years, and the
        // deposit is shown without a decimal.
        assertEquals("¥3.0万|¥2万", text(shown, R.id.order_detail_rent_num) + "|" + text(shown, R.id.order_detail_deposit_num));
        shown.findViewById(R.id.order_detail_car_client).performClick();
        assertEquals(CarDetailActivity.class.getName(), classOf(shadowOf(shown).getNextStartedActivity()));
        shown.findViewById(R.id.title_left_group).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void maintenanceListsTheBookedCarsAndItsFormChecksDatesAndSends() throws Exception {
        // The named account books one year so that its car appears in the maintenance list.
        Accounts.login("13800000000", "123456");
        String token = SessionPrefs.loadLoginToken(RuntimeEnvironment.getApplication()).linkUrl;
        bookCar(1);

        final MySubProjectActivity list = Robolectric.buildActivity(MySubProjectActivity.class,
                new Intent().putExtra("token", token).putExtra("type", 1)).setup().get();
        Wait.until(() -> list.adapter.getCount() > 0 && list.adapter.getItem(0) != null);
        android.view.View row = list.adapter.getView(0, null, list.refreshLayout.getListView());
        row.findViewById(R.id.order_my_item_root).performClick();
        Intent booking = shadowOf(list).getNextStartedActivity();
        assertEquals(1, booking.getIntExtra("type", -1));

        UseSubProjectActivity form = Robolectric.buildActivity(UseSubProjectActivity.class, booking).setup().get();
        assertEquals("预约维修|张三|13800000000", text(form, R.id.title_center_text) + "|" + text(form, R.id.user_sub_name_edit) + "|" + text(form, R.id.user_sub_phone_edit));
        // Validation order: name, phone, plate, time; name and phone start filled from the account
        // and are blanked to reach their checks.
        type(form, R.id.user_sub_name_edit, "");
        assertEquals("请输入您的姓名", toastAfter(form, R.id.user_subpoj_add_Btn));
        type(form, R.id.user_sub_name_edit, "张三");
        type(form, R.id.user_sub_phone_edit, "");
        assertEquals("请输入您的电话", toastAfter(form, R.id.user_subpoj_add_Btn));
        type(form, R.id.user_sub_phone_edit, "13800000000");
        assertEquals("请输入您的车牌", toastAfter(form, R.id.user_subpoj_add_Btn));
        type(form, R.id.user_sub_chepai_edit, "粤B12345");
        assertEquals("请选择预约时间", toastAfter(form, R.id.user_subpoj_add_Btn));

        AlertDialog dates = dialogAfter(form, R.id.user_sub_time_edit);
        Calendar today = Calendar.getInstance();
        // Setting a date in last year leaves the picker in the current year, so the picker clamps
        // past dates forward.
        form.datePicker.updateDate(today.get(Calendar.YEAR) - 1, 0, 1);
        assertEquals(today.get(Calendar.YEAR), form.datePicker.getYear());
        // OK writes the picker's date into the time field as yyyy年MM月dd日, which after the clamp is
        // today.
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(today.getTime()), text(form, R.id.user_sub_time_edit));
        assertEquals("预约信息已成功提交", toastAfter(form, R.id.user_subpoj_add_Btn));
    }
}
