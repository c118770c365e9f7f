package com.velreria.xcurrency.sdk.ui;

import com.velreria.xcurrency.sdk.R;

/**
 * Runs a while after the main view showed the date of its rates: the sponsor line shows the rate
 * source again and takes clicks again.
 */
class DelayedShareListener implements Runnable {

    private final MainView mainView;

    DelayedShareListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void run() {
        mainView.sponsorView.setText(R.string.rate_source);
        mainView.sponsorEnabled = true;
    }
}
