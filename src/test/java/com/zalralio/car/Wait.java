/*
 * Polls a condition up to 300 times, each time first running the Robolectric main looper through
 * 20 ms of its clock.
 */
package com.zalralio.car;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the main looper run, in a bounded loop, until a condition holds: the stand-in's reply has
 * come back through Volley and the app has shown it.
 */
public final class Wait {

    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The real sleep gives replies from other threads time to post, and the 300 tries cap
            // the wait at about six seconds.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
