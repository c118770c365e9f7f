package com.ellevan.jegotrip.ui;

/**
 * NewWebViewActivity: the title bar's back arrow closes the page once the keyboard is hidden.
 */
final class HideKeyboardTask implements Runnable {
    private final NewWebViewActivity activity;

    HideKeyboardTask(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
