/*
 * Runnable posted for the end of the splash; the isFinishing check avoids opening the main screen
 * after the splash has already been closed.
 */
package com.zalralio.car.activity;

/**
 * Ends the splash image: opens the main screen, unless the user has left the splash.
 */
class SplashStartTask implements Runnable {
    final SplashActivity activity;

    SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.goToMain();
        }
    }
}
