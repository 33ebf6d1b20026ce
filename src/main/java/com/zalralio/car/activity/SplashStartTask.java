package com.zalralio.car.activity;

/**
 * Ends the splash image: opens the main screen.
 */
class SplashStartTask implements Runnable {
    final SplashActivity activity;

    SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToMain();
    }
}
