// Stand-in for FlexibleAdapter 5: SmoothScrollStaggeredLayoutManager, a vertical staggered grid.
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class SmoothScrollStaggeredLayoutManager extends StaggeredGridLayoutManager {

    /**
     * The context is ignored here; the library uses it for its scroller.
     */
    public SmoothScrollStaggeredLayoutManager(Context context, int spanCount) {
        super(spanCount, VERTICAL);
    }
}
