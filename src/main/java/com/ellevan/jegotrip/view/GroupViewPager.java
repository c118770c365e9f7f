/*
 * Keeps its own copy of the items and one PagerAdapter that turns each page index into a fresh
 * grid of up to GROUP_SIZE items. setData notifies the adapter and requests a layout. Because
 * getItemPosition always returns POSITION_NONE, every existing page is destroyed and rebuilt on
 * each refresh. Each grid wraps the caller's AbstractItem and click listener in adapters that add
 * the page offset. The wrappers read those fields when they are called, so setting them after
 * setData still affects later binds and taps.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.traffic.view.AbstractItem;
import com.ellevan.jegotrip.traffic.view.GridLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through items in groups: each page is a grid (GridLinearLayout, {@link #COLUMNS} columns,
 * {@link #GROUP_SIZE} items a page) whose cells the AbstractItem builds and fills. The item binder
 * and the click listener get the item's position in the whole list. With wrap_content height the
 * pager is as tall as its tallest page.
 */
public class GroupViewPager extends ViewPager {
    public static final int COLUMNS = 4;
    public static final int GROUP_SIZE = 8;

    /** A tap on an item; position counts over the whole list. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private AbstractItem abstractItem;
    private OnItemClickListener onItemClickListener;
    /**
     * A copy, so later changes to the caller's list do not reach the pages until setData is called
     * again.
     */
    private final List<Object> data = new ArrayList<>();
    private final GroupAdapter adapter = new GroupAdapter();

    public GroupViewPager(Context context) {
        this(context, null);
    }

    public GroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void setAbstractItem(AbstractItem abstractItem) {
        this.abstractItem = abstractItem;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces the items and rebuilds the pages. */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        adapter.notifyDataSetChanged();
        requestLayout();
    }

    /** Number of pages the items fill. */
    public int getGroupCount() {
        // Ceiling division; e.g. 17 items give (17 + 7) / 8 = 3 pages, and 0 items give 0.
        return (data.size() + GROUP_SIZE - 1) / GROUP_SIZE;
    }

    public void setCurrentGroup(int group) {
        // Out-of-range groups are ignored, and the switch is not animated.
        if (group >= 0 && group < getGroupCount()) {
            setCurrentItem(group, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies only when the height is not exact. Each attached page is measured with unlimited
        // height, and the tallest sets an exact height for the pager. Pages that are not yet
        // instantiated are not counted.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class GroupAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getGroupCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged drop and recreate every page, since each grid holds its
            // own copy of the old items.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int group) {
            // Page index to list offset; e.g. page 2 starts at 16 and holds items 16 to 23, or
            // fewer on the last page.
            final int offset = group * GROUP_SIZE;
            // The subList is copied so the grid does not hold a view backed by data, which setData
            // clears.
            List<Object> page = new ArrayList<>(data.subList(offset, Math.min(data.size(), offset + GROUP_SIZE)));
            @SuppressWarnings("unchecked")
            GridLinearLayout<Object> grid = new GridLinearLayout<>(getContext());
            grid.setOrientation(LinearLayout.VERTICAL);
            grid.setColumn(COLUMNS);
            grid.setAbstractItem(new AbstractItem() {
                @Override
                public LinearLayout bindView(int index) {
                    // Without an item builder, bindView returns null and bindData does nothing.
                    return abstractItem == null ? null : abstractItem.bindView(offset + index);
                }

                @Override
                public void bindData(View holder, int index) {
                    if (abstractItem != null) {
                        abstractItem.bindData(holder, offset + index);
                    }
                }
            });
            grid.setItemClickListener(new GridLinearLayout.ItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, offset + index);
                    }
                }
            });
            grid.setData(page);
            container.addView(grid, new LayoutParams());
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int group, Object object) {
            // Pages are never reused, so a destroyed grid is just removed.
            container.removeView((View) object);
        }
    }
}
