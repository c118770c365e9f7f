package com.ellevan.jegotrip.view;

/**
 * The content of a PullToRefreshView: whether it may be pulled down now, and the request to
 * find that out again (a web page asks its script, which answers later).
 */
public interface Pullable {

    boolean getIsCanPullDown();

    void canPullDown();
}
