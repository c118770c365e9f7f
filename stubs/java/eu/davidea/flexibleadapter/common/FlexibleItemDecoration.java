// Stand-in for FlexibleAdapter 5: FlexibleItemDecoration, dividers under items of chosen view
// types (all when none are chosen) and extra space around items of chosen view types.
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FlexibleItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private Drawable divider;
    private final Set<Integer> dividerViewTypes = new HashSet<Integer>();
    private final SparseIntArray offsets = new SparseIntArray();
    private boolean edge;

    public FlexibleItemDecoration(Context context) {
        this.context = context;
    }

    public FlexibleItemDecoration withDivider(int resId, Integer... viewTypes) {
        divider = ContextCompat.getDrawable(context, resId);
        dividerViewTypes.addAll(Arrays.asList(viewTypes));
        return this;
    }

    /**
     * Ignored here: dividers are always drawn in onDrawOver, on top of the items, while the
     * library draws them in onDraw unless drawOver is true.
     */
    public FlexibleItemDecoration withDrawOver(boolean drawOver) {
        return this;
    }

    public FlexibleItemDecoration addItemViewType(int viewType) {
        return addItemViewType(viewType, 0);
    }

    public FlexibleItemDecoration addItemViewType(int viewType, int offset) {
        offsets.put(viewType, (int) (offset * context.getResources().getDisplayMetrics().density));
        return this;
    }

    public FlexibleItemDecoration withEdge(boolean withEdge) {
        this.edge = withEdge;
        return this;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        if (divider == null) {
            return false;
        }
        if (dividerViewTypes.isEmpty()) {
            return true;
        }
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        return holder != null && dividerViewTypes.contains(holder.getItemViewType());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int offset = holder != null ? offsets.get(holder.getItemViewType(), 0) : 0;
        // Every side gets the same inset here, whatever the item's position, span or the
        // orientation; the library varies the offsets with these.
        int half = edge ? offset : offset / 2;
        outRect.set(half, half, half, half);
        if (hasDivider(parent, view)) {
            outRect.bottom += divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            int height = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height);
            divider.draw(c);
        }
    }
}
