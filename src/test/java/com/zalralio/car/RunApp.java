/*
 * main runs launch through JUnitCore with pre-instrumented jars turned off, prints each failure's
 * trace and exits with 0 or 1. launch repeats the same script twice on one main looper. It builds
 * and sets up the launcher activity, then runs 20 rounds that each advance the looper by 500 ms
 * and sleep 200 ms of real time, following each started activity and printing every screen.
 */
package com.zalralio.car;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.car.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: does the host's part under Robolectric. It starts the API stand-in, launches the manifest's launcher activity
 * twice (the first run and a later one), lets the main looper and its timers run, starts each
 * activity the app asks for, and prints the screen that shows with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(RunApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ApiServerProcess.start();
        for (String run : new String[] {"first run", "later run"}) {
            System.out.println("== " + run);
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(activity);
            for (int i = 0; i < 20; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
                // The real sleep lets work on other threads, such as replies from the server
                // process, go on between looper advances.
                Thread.sleep(200);
                // getNextStartedActivity takes one queued intent from the current activity, so
                // each round follows at most one start.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    activity = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
                    print(activity);
                }
            }
            // The final print shows the screen after the last round, which may differ from the one
            // printed when that activity started.
            print(activity);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The activity class is loaded from the class name in the intent's component.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " |" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is appended as " text |", which gives lines of the form "screen:
            // SplashActivity | text |".
            texts.append(' ').append(((TextView) view).getText()).append(" |");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
