/*
 * A ViewPager that lets a drag go to an inner view instead of turning its own page. It does this
 * when the touched view is an inner ViewPager with more than one page, or a view that reports true
 * from NestedScrollable. Otherwise the base canScroll decides as usual.
 */
package com.renvoria.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/*
    可以允许嵌套ViewPager和实现了NestedScrollable的View
 */
public class NestableViewPager extends ViewPager {
    public interface NestedScrollable {
        boolean isNestedScrollable();
    }

    public NestableViewPager(Context context) {
        super(context);
    }

    public NestableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // canScroll is asked about the pager itself as well as its children; this test stops the
        // pager from matching its own ViewPager check and blocking itself.
        if (v != this) {
            if (v instanceof ViewPager) {
                // A nested pager with no adapter or one page has nowhere to scroll, so it does not
                // block the outer pager.
                if (((ViewPager) v).getAdapter() != null
                        && ((ViewPager) v).getAdapter().getCount() > 1) {
                    return true;
                }
            } else if (v instanceof NestedScrollable) {
                // A NestedScrollable view decides case by case; returning false falls through to
                // the default check.
                if (((NestedScrollable) v).isNestedScrollable())
                    return true;
            }
        }

        return super.canScroll(v, checkV, dx, x, y);
    }
}
