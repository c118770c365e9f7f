// Stand-in for FlexibleAdapter 5: SmoothScrollLinearLayoutManager, a vertical LinearLayoutManager.
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Smooth scrolling is LinearLayoutManager's own here; the library class uses its own scroller.
     */
    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
