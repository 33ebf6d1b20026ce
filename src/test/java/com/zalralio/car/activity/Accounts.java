/*
 * Shared helpers that go through the real screens. type, text and toastAfter wrap view access and
 * toast capture. register and login walk the sign-up and sign-in forms against the server and wait
 * for the outcome with Wait.until. register leaves its account signed in, and login returns on any
 * toast, so callers tell success from failure by the toast or the screen state.
 */
package com.zalralio.car.activity;

import android.widget.TextView;

import com.zalralio.car.ApiServerProcess;
import com.zalralio.car.R;
import com.zalralio.car.Wait;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Signs up and in through the app's own screens, as a user would, and types, reads and taps for the tests. */
public final class Accounts {
    /**
     * Seeded from the clock and kept below 10000000 so it fits the eight digits formatted in
     * register; it grows by one per registration, so 1234 gives 13900001234.
     */
    private static int next = (int) (System.nanoTime() % 10000000);

    static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the toast that the app shows for it. */
    static String toastAfter(android.app.Activity activity, int id) throws Exception {
        // Clearing first makes sure the toast read below comes from this tap.
        org.robolectric.shadows.ShadowToast.reset();
        activity.findViewById(id).performClick();
        Wait.until(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Registers a new phone number with this password; the session then holds its token. */
    public static String register(String password) throws Exception {
        final String phone = "139" + String.format("%08d", next++);
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.user_reg_phone_edit, phone);
        type(register, R.id.user_reg_psd_edit, password);
        type(register, R.id.user_reg_confirm_edit, password);
        register.findViewById(R.id.user_reg_code_btn).performClick();
        // Waits both for the screen's reply to the code request and for the server to hold a code
        // for this phone before typing that code.
        Wait.until(() -> register.phone != null && ApiServerProcess.smsCode(phone) != null);
        type(register, R.id.user_reg_code_edit, ApiServerProcess.smsCode(phone));
        register.findViewById(R.id.user_reg_button).performClick();
        Wait.until(() -> phone.equals(com.zalralio.car.util.SessionPrefs.loadLoginToken(register).subLabel));
        // Drains the launches made on registering, one from each queue per round, so a caller's
        // next read sees only its own launches.
        while (shadowOf(register).getNextStartedActivityForResult() != null) {
            shadowOf(register).getNextStartedActivity();
        }
        return phone;
    }

    /** Signs in; returns the login screen once it has told the outcome, finished when the account has a name. */
    public static LoginActivity login(String phone, String password) throws Exception {
        org.robolectric.shadows.ShadowToast.reset();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_login_admin_edit, phone);
        type(login, R.id.user_login_psd_edit, password);
        login.findViewById(R.id.user_login_enter_btn).performClick();
        Wait.until(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        return login;
    }
}
