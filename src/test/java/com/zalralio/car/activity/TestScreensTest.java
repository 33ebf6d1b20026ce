package com.zalralio.car.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zalralio.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    private static boolean fullScreenFlag(TestActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void theTextSwitchesBetweenFullScreenAndTheNormalView() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        View title = test.findViewById(R.id.title);
        assertTrue(fullScreenFlag(test));
        assertFalse(title.isShown());
        assertTrue((test.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        test.findViewById(R.id.textview).performClick();
        assertFalse(fullScreenFlag(test));
        assertTrue(title.isShown());
        assertTrue(test.findViewById(R.id.menu).isShown());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                test.getWindow().getDecorView().getSystemUiVisibility());

        test.findViewById(R.id.textview).performClick();
        assertTrue(fullScreenFlag(test));
        assertFalse(title.isShown());
    }

    @Test
    public void bAndCBringEachOtherToTheFrontAndCLoadsTheNextPageOrShowsItsError() {
        TestBActivity b = Robolectric.buildActivity(TestBActivity.class).setup().get();
        b.findViewById(R.id.button).performClick();
        Intent toC = shadowOf(b).getNextStartedActivity();
        assertEquals(TestCActivity.class.getName(), toC.getComponent().getClassName());
        assertTrue((toC.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        TestCActivity.urlIndex = 0;
        ActivityController<TestCActivity> controller = Robolectric.buildActivity(TestCActivity.class, toC).setup();
        TestCActivity c = controller.get();
        WebView web = c.findViewById(R.id.webview);
        assertEquals(TestCActivity.URLS[0], shadowOf(web).getLastLoadedUrl());
        controller.newIntent(toC);
        assertEquals(TestCActivity.URLS[1], shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", TestCActivity.URLS[1]);
        assertTrue(c.findViewById(R.id.html_error_layout).isShown());
        assertFalse(web.isShown());
        controller.newIntent(toC);
        shadowOf(web).getWebViewClient().onPageStarted(web, TestCActivity.URLS[2], null);
        shadowOf(web).getWebViewClient().onPageFinished(web, TestCActivity.URLS[2]);
        assertTrue(web.isShown());
        TestCActivity.urlIndex = TestCActivity.URLS.length - 1;
        controller.newIntent(toC);
        controller.newIntent(toC);
        assertEquals(TestCActivity.URLS[0], shadowOf(web).getLastLoadedUrl());

        c.findViewById(R.id.button).performClick();
        Intent toB = shadowOf(c).getNextStartedActivity();
        assertEquals(TestBActivity.class.getName(), toB.getComponent().getClassName());
        assertTrue((toB.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }
}
