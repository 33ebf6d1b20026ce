/*
 * Covers the app's start and main-screen shell without the API server: the first-run guide and the
 * timed splash in SplashActivity, the bottom tabs, the double-back exit and the left menu. Which
 * splash shows depends on the guide flag in SessionPrefs. Timing is driven by idling the main
 * looper for set durations rather than by real time.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.widget.CircleFlowIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsTheGuideAndOpensTheMainScreenOncePastTheLastPage() {
        // With the flag in its default state the splash shows a two-page guide with a matching
        // two-dot indicator.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        CircleFlowIndicator indicator = splash.findViewById(R.id.splash_indicator);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, indicator.getCount());

        // Merely reaching the last page starts nothing; only dragging past it does.
        pager.setCurrentItem(1, false);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Two fake drags of -200 px past the last page start MainActivity exactly once, since the
        // next poll is null, and the splash finishes.
        for (int i = 0; i < 2; i++) {
            pager.beginFakeDrag();
            pager.fakeDragBy(-200);
            pager.endFakeDrag();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // The test expects isGuideShown to still be false after the guide.
        assertFalse(SessionPrefs.isGuideShown(splash));
    }

    @Test
    public void laterRunsShowTheSplashImageForTwoSecondsThenTheMainScreen() {
        // With the flag set to false, the splash shows the single image instead of the guide.
        SessionPrefs.setGuideShown(RuntimeEnvironment.getApplication(), false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.act_splash_guide_img).isShown());
        // A second splash closed with back must not start MainActivity when its timer would fire.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        left.onBackPressed();

        // After 1900 ms nothing has started; another 200 ms (2100 ms in all) passes the two-second
        // delay and MainActivity starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void bottomTabsSwitchBetweenHomeMallAndUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tablayout);
        assertEquals(3, tabs.getTabCount());
        // Each tab shows its own content and hides the others, and selecting tab 0 again brings
        // home back.
        View home = main.findViewById(R.id.home_listview);
        assertTrue(home.isShown());

        tabs.getTabAt(1).select();
        assertFalse(home.isShown());
        assertTrue(main.findViewById(R.id.jifen_client).isShown());
        tabs.getTabAt(2).select();
        assertFalse(main.findViewById(R.id.jifen_client).isShown());
        assertTrue(main.findViewById(R.id.user_login_group).isShown());

        tabs.getTabAt(0).select();
        assertTrue(home.isShown());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registering the other activity with BaseApplication lets the exit path finish it
        // together with main.
        Activity other = Robolectric.buildActivity(SplashActivity.class).create().get();
        com.zalralio.car.BaseApplication.addActivity(other);

        // The first back shows the warning toast and keeps running. No time is advanced before the
        // second back, which finishes main and the registered activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void theLeftMenuOpensClosesAndStartsItsScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lays the screen out with the menu closed, so the row reports not shown.
        shadowOf(getMainLooper()).idle();
        View menuRow = main.findViewById(R.id.menu_qa_group);
        assertFalse(menuRow.isShown());

        // The title's left group opens the menu, setting menuOpen and showing its rows and version
        // text.
        main.findViewById(R.id.title_left_group).performClick();
        assertTrue(main.menuOpen);
        assertTrue(menuRow.isShown());
        assertEquals("版本 1.0", ((TextView) main.findViewById(R.id.menu_version_text)).getText().toString());

        // Parallel arrays: each menu row must start the screen at the same index.
        int[] rows = {R.id.menu_qa_group, R.id.menu_fb_group, R.id.menu_about_group, R.id.menu_query_group};
        Class<?>[] screens = {QAActivity.class, FeedbackActivity.class, AboutActivity.class, DealerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // Back while the menu is open closes it instead of warning or exiting, so main is not
        // finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.menuOpen);
        assertFalse(menuRow.isShown());
        assertFalse(main.isFinishing());

        // Two clicks open and then close the menu, leaving menuOpen false.
        main.findViewById(R.id.title_left_group).performClick();
        main.findViewById(R.id.title_left_group).performClick();
        assertFalse(main.menuOpen);
    }
}
