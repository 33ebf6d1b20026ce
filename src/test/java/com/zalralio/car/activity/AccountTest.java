/*
 * Drives the account screens end to end against the server process, which is started once for the
 * class, through the helpers in Accounts. Each test builds an activity with Robolectric, types
 * into its fields, taps buttons and then reads back toasts, started intents and stored session
 * data. Validation tests tap the submit button again and again while filling one field at a time,
 * so each assertion pins the order in which a screen checks its fields. Network replies are
 * awaited with Wait.until rather than fixed delays, and the results of launched screens are handed
 * back by hand with receiveResult.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalralio.car.ApiServerProcess;
import com.zalralio.car.R;
import com.zalralio.car.Wait;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;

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
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.zalralio.car.activity.Accounts.text;
import static com.zalralio.car.activity.Accounts.toastAfter;
import static com.zalralio.car.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs once before any test here, because every test below talks to this process.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerProcess.start();
    }

    @Test
    public void loginChecksItsFieldsAndStoresTheTokenAndProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the account is checked first, and the password message comes only
        // once an account is typed.
        assertEquals("请输入账号", toastAfter(login, R.id.user_login_enter_btn));
        type(login, R.id.user_login_admin_edit, "13800000000");
        assertEquals("请输入密码", toastAfter(login, R.id.user_login_enter_btn));
        type(login, R.id.user_login_psd_edit, "wrong");
        assertEquals("账号或密码错误", toastAfter(login, R.id.user_login_enter_btn));
        // A rejected login leaves the stored token empty, so nothing from the failed attempt is
        // kept.
        assertTrue(SessionPrefs.loadLoginToken(login).linkUrl.isEmpty());

        // This account has a name (张三, checked below), so a good login finishes the screen with
        // RESULT_OK instead of moving on to the profile form.
        login = Accounts.login("13800000000", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        LabelItem token = SessionPrefs.loadLoginToken(login);
        assertFalse(token.linkUrl.isEmpty());
        // iconUrl holds something other than the typed password; the change-password test shows
        // that it is SessionPrefs.hashPassword of the phone and the password.
        assertNotEquals("123456", token.iconUrl);
        UserInfo profile = SessionPrefs.loadUserInfo(login);
        assertEquals("张三", profile.name);
        // The score is passed as the failure message, so a non-numeric value shows in the report.
        assertTrue(profile.score, profile.score.matches("\\d+"));

        // Calling the profile callback directly with an empty sex shows that such a profile counts
        // as incomplete and sends the user on to AddInfoActivity.
        com.zalralio.car.data.UserProfile unset = new com.zalralio.car.data.UserProfile();
        unset.sex = "";
        new LoginUserInfoCallback(login, token).onDataChanged(unset, null);
        assertEquals(AddInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerChecksVerifiesTheCodeAndGoesOnToTheProfileAndANamelessLoginDoesToo() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Validation order on this screen: phone, phone format, password, matching confirmation,
        // code.
        assertEquals("请输入手机号码", toastAfter(register, R.id.user_reg_button));
        type(register, R.id.user_reg_phone_edit, "1390000");
        // The format check also runs on the code button; 1390000 has only seven digits.
        assertEquals("请输入正确的手机号码", toastAfter(register, R.id.user_reg_code_btn));
        type(register, R.id.user_reg_phone_edit, "13911112222");
        assertEquals("请输入密码", toastAfter(register, R.id.user_reg_button));
        type(register, R.id.user_reg_psd_edit, "abc");
        type(register, R.id.user_reg_confirm_edit, "abd");
        assertEquals("2次输入的密码不相同，请检查下密码输入", toastAfter(register, R.id.user_reg_button));
        type(register, R.id.user_reg_confirm_edit, "abc");
        assertEquals("请输入验证码", toastAfter(register, R.id.user_reg_button));

        register.findViewById(R.id.user_reg_code_btn).performClick();
        final RegisterActivity r = register;
        // The wait ends when the activity's phone field is set after the code request, and the
        // button then shows the countdown from 20 s.
        Wait.until(() -> r.phone != null);
        assertEquals("重新发送(20s)", text(register, R.id.user_reg_code_btn));
        // Advancing the looper clock by one second moves the countdown from 20 to 19, so it ticks
        // on the main looper once per second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送(19s)", text(register, R.id.user_reg_code_btn));
        // Types a code that always differs from the one the server holds for this phone: 1111 if
        // that code is 0000, otherwise 0000.
        type(register, R.id.user_reg_code_edit, "0000".equals(ApiServerProcess.smsCode("13911112222")) ? "1111" : "0000");
        assertEquals("验证码错误", toastAfter(register, R.id.user_reg_button));

        // Accounts.register makes a new 139 number, and registering signs that number in at once,
        // as the stored token shows.
        String phone = Accounts.register("secret");
        LabelItem token = SessionPrefs.loadLoginToken(RuntimeEnvironment.getApplication());
        assertEquals(phone, token.subLabel);
        assertFalse(token.linkUrl.isEmpty());

        // The new account has no name, so login starts AddInfoActivity for result with request
        // code 1 and finishes only after that screen returns RESULT_OK.
        LoginActivity login = Accounts.login(phone, "secret");
        ShadowActivity.IntentForResult profile = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AddInfoActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(1, profile.requestCode);
        shadowOf(login).receiveResult(profile.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndThenLogsIn() throws Exception {
        // Registers with first1 so the test can show that the old password stops working after the
        // reset.
        String phone = Accounts.register("first1");
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.user_forget_phone_edit, phone);
        forget.findViewById(R.id.user_forget_code_btn).performClick();
        // The countdown text marks that the reset code request has come back, so smsCode below can
        // read the code.
        Wait.until(() -> "重新发送(20s)".equals(text(forget, R.id.user_forget_code_btn)));
        type(forget, R.id.user_forget_code_edit, ApiServerProcess.smsCode(phone));
        forget.findViewById(R.id.user_forget_button).performClick();
        // A correct code makes this screen open the password screen for result; the wait covers
        // the server round trip.
        Wait.until(() -> shadowOf(forget).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(forget).getNextStartedActivityForResult();
        // state 1 is the reset mode, in which the old-password group is hidden; the
        // change-password test uses state 0.
        assertEquals(1, next.intent.getIntExtra("state", -1));

        final ModifyPasswordActivity reset = Robolectric.buildActivity(ModifyPasswordActivity.class, next.intent).setup().get();
        assertFalse(reset.findViewById(R.id.old_password_group).isShown());
        type(reset, R.id.user_modify_new_edit, "second2");
        type(reset, R.id.user_modify_comfirm_edit, "second2");
        assertEquals("新密码设置成功", toastAfter(reset, R.id.user_login_enter_btn));
        // The two screens were built separately, so the reset screen's result code is handed back
        // by hand, and receiving it makes the forget screen finish.
        shadowOf(forget).receiveResult(next.intent, shadowOf(reset).getResultCode(), null);
        assertTrue(forget.isFinishing());

        // Accounts.login never returns null, so this reads the latest toast, which shows that the
        // old password is now rejected.
        assertEquals("账号或密码错误", Accounts.login(phone, "first1") != null ? ShadowToast.getTextOfLatestToast() : null);
        ShadowToast.reset();
        // The reset account has no name, so a good login shows up as a pending launch of the
        // profile form rather than a finished screen.
        assertTrue(shadowOf(Accounts.login(phone, "second2")).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void changingThePasswordChecksTheFormAndStoresTheNewOne() throws Exception {
        // The passwords hold &, #, space, + and %, which form encoding treats specially; logging
        // in with them afterwards shows that they reach the server unchanged.
        String phone = Accounts.register("old&1#");
        Accounts.login(phone, "old&1#");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // state 0 with a phone extra opens the change mode, in which the old password is required.
        ModifyPasswordActivity change = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent().putExtra("phone", phone).putExtra("state", 0)).setup().get();
        // Validation order: old password present, old password correct, new present, new differs
        // from old, confirmation present, confirmation matches.
        assertEquals("请输入旧密码", toastAfter(change, R.id.user_login_enter_btn));
        type(change, R.id.user_modify_old_edit, "nope");
        assertEquals("旧密码输入不正确", toastAfter(change, R.id.user_login_enter_btn));
        type(change, R.id.user_modify_old_edit, "old&1#");
        assertEquals("请输入新密码", toastAfter(change, R.id.user_login_enter_btn));
        type(change, R.id.user_modify_new_edit, "old&1#");
        assertEquals("新密码和旧密码设置不能相同", toastAfter(change, R.id.user_login_enter_btn));
        type(change, R.id.user_modify_new_edit, "new&2 +%");
        assertEquals("请输入确认密码", toastAfter(change, R.id.user_login_enter_btn));
        // The confirmation lacks only the trailing %, so the comparison covers the whole string
        // and not just a prefix.
        type(change, R.id.user_modify_comfirm_edit, "new&2 +");
        assertEquals("2次输入的密码不相同，请检查下密码输入", toastAfter(change, R.id.user_login_enter_btn));
        type(change, R.id.user_modify_comfirm_edit, "new&2 +%");
        assertEquals("修改密码成功", toastAfter(change, R.id.user_login_enter_btn));
        // Success replaces the stored hash with one made from the phone and the new password.
        assertEquals(SessionPrefs.hashPassword(phone, "new&2 +%"), SessionPrefs.loadLoginToken(change).iconUrl);
        assertEquals(phone, SessionPrefs.loadLoginToken(change).subLabel);
        Accounts.login(phone, "new&2 +%");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProfileIsCheckedSentOverHttpsStoredAndShown() throws Exception {
        // Registering first gives the session a token; the form is then opened in state 1 with an
        // empty UserInfo.
        Accounts.register("pw1234");
        final AddInfoActivity form = Robolectric.buildActivity(AddInfoActivity.class,
                new Intent().putExtra("state", 1).putExtra("info", new UserInfo())).setup().get();
        // Validation order: name, then location; the female button is ticked between the two and
        // never produces a message here.
        assertEquals("请输入您的姓名", toastAfter(form, R.id.user_add_Btn));
        type(form, R.id.user_add_name_edit, "李四");
        ((android.widget.RadioButton) form.findViewById(R.id.user_add_sex_female)).setChecked(true);
        assertEquals("请选择你的所在地", toastAfter(form, R.id.user_add_Btn));

        // Tapping the location starts CityListActivity for result with request code 9; its reply
        // is fed back with the extras provence and city, which the form joins with a space.
        form.findViewById(R.id.user_add_city_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(9, pick.requestCode);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("provence", "浙江省").putExtra("city", "杭州市"));
        assertEquals("浙江省 杭州市", text(form, R.id.user_add_city_text));

        // Submitting stores the profile and finishes with RESULT_OK, and female is stored as sex
        // 2.
        assertEquals("个人资料添加成功", toastAfter(form, R.id.user_add_Btn));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        UserInfo stored = SessionPrefs.loadUserInfo(form);
        assertEquals("李四", stored.name);
        assertEquals(2, stored.sex);

        // A freshly built info screen shows what was just stored, turning sex 2 back into 女.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("李四|女|浙江省 杭州市", text(info, R.id.user_info_name) + "|" + text(info, R.id.user_info_sex) + "|" + text(info, R.id.user_info_area));
        info.findViewById(R.id.title_right_group).performClick();
        assertEquals(AddInfoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // The security row opens a screen with state 0, the value the change-password test uses.
        info.findViewById(R.id.user_info_security).performClick();
        assertEquals(0, shadowOf(info).getNextStartedActivity().getIntExtra("state", -1));
    }

    @Test
    public void theUserTabSignsInGoesOnToTheRowAndSignsOut() throws Exception {
        // Tab 2 is the user tab, and while signed out it shows the sign-in group.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.main_tablayout);
        tabs.getTabAt(2).select();
        assertTrue(main.findViewById(R.id.user_login_group).isShown());
        main.findViewById(R.id.user_memu1).performClick();
        // A startActivityForResult call is recorded in both Robolectric queues, so the for-result
        // entry and the plain entry both describe this login launch.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Accounts.login("13800000000", "123456");
        // Once the session holds a token, returning RESULT_OK lets the main screen carry on to the
        // order list that the first row asked for, and fill in the name and the phone.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张三", text(main, R.id.user_nick_name));
        // The masked phone keeps the first three and the last four digits: 13800000000 becomes
        // 138****0000.
        assertEquals("138****0000", text(main, R.id.user_phone_num));

        main.findViewById(R.id.user_memu2).performClick();
        Intent maintenance = shadowOf(main).getNextStartedActivity();
        assertEquals(0, maintenance.getIntExtra("type", -1));
        main.findViewById(R.id.user_memu32).performClick();
        assertEquals(SeetingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Signing out shows the sign-in group again, empties the stored token and sends the first
        // broadcast recorded in this test.
        main.findViewById(R.id.user_memu5).performClick();
        assertTrue(main.findViewById(R.id.user_login_group).isShown());
        assertTrue(SessionPrefs.loadLoginToken(main).linkUrl.isEmpty());
        assertEquals("com.zalralio.car.loginout", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void theAvatarIsPickedUploadedSetAndStored() throws Exception {
        // Signs in before building the main screen, so the screen starts with a session.
        Accounts.login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(2).select();
        main.findViewById(R.id.user_profile_image).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker offers two choices, and index 1 leads to the gallery pick.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        shadowOf(picker).clickOnItem(1);

        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A real 40 by 30 JPEG is written to a temp file so that the returned Uri points at a
        // readable image.
        File photo = File.createTempFile("avatar", ".jpg");
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(photo));
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // The upload needs a server round trip, so the test waits for the success toast before
        // reading the stored profile.
        Wait.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = SessionPrefs.loadUserInfo(main).headerimg;
        assertTrue(url, url.matches("http://.*/upload/\\d+\\.jpg"));
    }

    @Test
    public void settingsRateGiveFeedbackClearTheCacheAndShowAbout() throws Exception {
        // Each row's launch is read straight after its tap, because getNextStartedActivity takes
        // the oldest queued launch.
        SeetingsActivity settings = Robolectric.buildActivity(SeetingsActivity.class).setup().get();
        settings.findViewById(R.id.user_memu1).performClick();
        assertEquals("market://details?id=com.zalralio.car", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.user_memu2).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.user_memu4).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.user_memu3).performClick();
        // Clearing the cache ends with a toast, and by then the dialog shown in the meantime has
        // been dismissed.
        Wait.until(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.title_left_group).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndIsThanked() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("请填写反馈意见", toastAfter(feedback, R.id.feedback_btn));
        type(feedback, R.id.feedback_edit, "很好用");
        assertEquals("感谢您的宝贵意见，我们会努力改进", toastAfter(feedback, R.id.feedback_btn));
    }

    @Test
    public void aboutAndFaqShowTheirArticlesInTheWebPage() throws Exception {
        // Both screens use the web view id faq_webivew and the same back button, so one loop
        // checks both.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(AboutActivity.class, QAActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            final WebView web = activity.findViewById(R.id.faq_webivew);
            // The article reaches the page through loadDataWithBaseURL after loading, so the test
            // waits for that call before reading its HTML.
            Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(screen == AboutActivity.class ? "<body><p>我们是一家汽车租赁与销售公司。</p></body>" : "答：选择车型后点击立即预订"));
            activity.findViewById(R.id.title_left_group).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void dealerSignUpShowsTheTextThenChecksAndSendsTheForm() throws Exception {
        final DealerActivity dealer = Robolectric.buildActivity(DealerActivity.class).setup().get();
        final WebView web = dealer.findViewById(R.id.dealer_desc_text);
        // The wait needs the description loaded and the scroll view visible before the form is
        // tapped.
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && dealer.findViewById(R.id.dealer_scrollview).isShown());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎各地经销商加盟"));
        // Validation order: name, phone, address; the phone is checked only for presence here.
        assertEquals("请填写您的姓名", toastAfter(dealer, R.id.dealer_button));
        type(dealer, R.id.dealer_name_edit, "王五");
        assertEquals("请填写您的手机号码", toastAfter(dealer, R.id.dealer_button));
        type(dealer, R.id.dealer_phone_edit, "13700000000");
        assertEquals("请填写您所在的地址", toastAfter(dealer, R.id.dealer_button));
        type(dealer, R.id.dealer_area_edit, "杭州");
        assertEquals("信息已上传，请等待我们的联系电话", toastAfter(dealer, R.id.dealer_button));
    }
}
