/*
 * Single no-argument callback, onRefresh, for implementers to handle.
 */
package com.ellevan.jegotrip.view;

public interface OnRefreshWebViewListener {
    void onRefresh();
}
