/*
 * Single-method callback that is handed a SwipeMenu through create.
 */
package com.ellevan.jegotrip.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
