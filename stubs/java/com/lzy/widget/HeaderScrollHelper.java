// Stand-in for HeaderViewPager (com.lzy.widget): the page that HeaderViewPager scrolls along with.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    /** Implemented by each page: the view whose scrolling follows the collapsing header. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
