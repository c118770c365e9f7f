/*
 * Lays out items supplied by an AbstractItem as a grid of horizontal LinearLayout rows with
 * equal-width cells, and tracks one selected cell at a time. setAbstractItem and setColumn must be
 * called before setData. setData clears the old rows and cache and rebuilds every cell: bindView
 * supplies the view, bindData fills it, and the cell is tagged and cached under its running index.
 * A click moves the selected background from the old cell to the new one and tells the
 * ItemStatusChangeListener about both. It then passes the position to the ItemClickListener.
 * setItemSelected repaints backgrounds from the cache without firing listeners.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.view.AbstractItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description: 子View单选的GridlinearLayout
 * AbstractItem抽象出List数据适配,确保与ListView进行相同的操作
 */
public class MultiCheckGridLinearLayout<T> extends LinearLayout {
    /**
     * Gap in dp, converted by dip2px, used as the top margin of each row after the first and the
     * left margin of each cell after the first in its row.
     */
    private int itemSpacing = 10;
    /**
     * Cells per row; setData divides by it, so it must be positive before data arrives, since zero
     * makes the modulo throw ArithmeticException.
     */
    private int column = 2;
    private AbstractItem abstractItem;
    private ItemClickListener itemClickListener;
    /**
     * Cell last clicked; on the next click it is reported as unselected and repainted with the
     * normal background.
     */
    private View currentSelectedItemView;
    //常态与选中时的背景
    private int itemNormalBgResId;
    private int itemSelectedBgResId;
    /**
     * Running cell counter during setData; it becomes each cell's tag and cache key, and it counts
     * only cells whose bindView returned non-null.
     */
    private int index = 0;
    /**
     * Cells keyed by String.valueOf(index), read by setItemSelected to repaint backgrounds.
     */
    private Map<String, View> itemViewCache = new HashMap<>();
    private ItemStatusChangeListener itemStatusChangeListener;

    public MultiCheckGridLinearLayout (Context context) {
        this(context, null);
    }

    public MultiCheckGridLinearLayout (Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A background attribute that is not given reads as 0.
     */
    public MultiCheckGridLinearLayout (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GridLinearLayout, defStyleAttr, 0);
        itemNormalBgResId = typedArray.getResourceId(R.styleable.GridLinearLayout_itemNormalBg, 0);
        itemSelectedBgResId = typedArray.getResourceId(R.styleable.GridLinearLayout_itemSelectedBg, 0);
        // The TypedArray must be recycled once both ids are read.
        typedArray.recycle();
    }

    public void setAbstractItem(AbstractItem abstractItem) {
        this.abstractItem = abstractItem;
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Splits the list size into full rows and a remainder: 7 items at 3 columns give rows 2 and
     * columns 1, 6 items give rows 2 and columns 0, and 2 items give rows 0 and columns 2. Only
     * the size is read; item data reaches the cells through abstractItem.
     */
    public void setData(List<T> list) {
        final int size = list.size();
        int rows, columns = 0;
        if (size % column == 0) {
            rows = size / column;
        } else {
            rows = (size / column);
            columns = size % column;
        }
        // Resetting the counter, cache and children lets setData run again without stale cells or
        // keys.
        index = 0;
        itemViewCache.clear();
        removeAllViews();
        if (rows > 0) {
            for (int i = 1; i <= rows; i++) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                LayoutParams layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first row gets no top margin, so the grid starts flush with its top edge.
                if (i > 1) {
                    layoutParams.topMargin = dip2px(getContext(), itemSpacing);
                }
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setGravity(Gravity.CENTER);
                for (int j = 1; j <= column; j++) {
                    if (abstractItem != null) {
                        // bindView must return a LinearLayout or the cast throws; a null result
                        // skips the cell without advancing index.
                        LinearLayout view = (LinearLayout)abstractItem.bindView(index);
                        if (view != null) {
                            // Zero width with weight 1 splits the row width equally among its
                            // cells.
                            LayoutParams layoutParams1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                            layoutParams1.weight = 1;
                            if (j > 1) {
                                //只设置左边距
                                layoutParams1.leftMargin = dip2px(getContext(), itemSpacing);
                            }
                            //设置子项shape
                            view.setLayoutParams(layoutParams1);
                            // When no normal background attribute was given the id is 0, and the
                            // cell keeps whatever background bindView gave it.
                            if (itemNormalBgResId > 0) {
                                view.setBackgroundResource(itemNormalBgResId);
                            }
                            view.setTag(String.valueOf(index));
                            view.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Order on click: report the old cell unselected, repaint it
                                    // normal, make v current, report it selected, repaint it
                                    // selected, then report the click. Clicking the current cell
                                    // again reports the same view unselected and then selected.
                                    if (currentSelectedItemView != null) {
                                        if (itemStatusChangeListener != null) {
                                            itemStatusChangeListener.onItemUnSelected(currentSelectedItemView);
                                        }
                                    }
                                    onItemSelected(currentSelectedItemView, false);
                                    currentSelectedItemView = v;
                                    if (itemStatusChangeListener != null) {
                                        itemStatusChangeListener.onItemSelected(currentSelectedItemView);
                                    }
                                    onItemSelected(currentSelectedItemView, true);
                                    if (itemClickListener != null) {
                                        // The tag holds the index set when the cell was built, so
                                        // this position matches both the cache key and the index
                                        // passed to bindView.
                                        String tag = (String) v.getTag();
                                        if (!TextUtils.isEmpty(tag)) {
                                            itemClickListener.onItemClick(v, Integer.parseInt(tag));
                                        }
                                    }
                                }
                            });
                            itemViewCache.put(String.valueOf(index), view);
                            linearLayout.addView(view);
                            // Bound after being added, so bindData sees the cell already inside
                            // its row.
                            abstractItem.bindData(view, index);
                            index++;
                        }
                    }
                }
                addView(linearLayout);
            }
        }
        // The remainder row is built with all column cells, so its cells keep the same width as
        // cells in full rows.
        if (columns > 0) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Unlike full rows, the remainder row gets a top margin even when it is the only row.
            layoutParams.topMargin = dip2px(getContext(), itemSpacing);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            for (int j = 1; j <= column; j++) {
                if (abstractItem != null) {
                    LinearLayout view = (LinearLayout) abstractItem.bindView(index);
                    if (view != null) {
                        LayoutParams layoutParams1 = new LayoutParams(0,
                                LayoutParams.WRAP_CONTENT);
                        layoutParams1.weight = 1;
                        if (j > 1) {
                            layoutParams1.leftMargin = dip2px(getContext(), itemSpacing);
                        }
                        //设置子项shape
                        view.setLayoutParams(layoutParams1);
                        if (itemNormalBgResId > 0) {
                            view.setBackgroundResource(itemNormalBgResId);
                        }
                        view.setTag(String.valueOf(index));
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (currentSelectedItemView != null) {
                                    if (itemStatusChangeListener != null) {
                                        itemStatusChangeListener.onItemUnSelected(currentSelectedItemView);
                                    }
                                }
                                onItemSelected(currentSelectedItemView, false);
                                currentSelectedItemView = v;
                                if (itemStatusChangeListener != null) {
                                    itemStatusChangeListener.onItemSelected(currentSelectedItemView);
                                }
                                onItemSelected(currentSelectedItemView, true);
                                if (itemClickListener != null) {
                                    String tag = (String) v.getTag();
                                    if (!TextUtils.isEmpty(tag)) {
                                        itemClickListener.onItemClick(v, Integer.parseInt(tag));
                                    }
                                }
                            }
                        });
                        itemViewCache.put(String.valueOf(index), view);
                        linearLayout.addView(view);
                        // Cells past the remainder become INVISIBLE placeholders that still take
                        // their share of width and are never passed to bindData. With 7 items at 3
                        // columns, index 6 is bound while indexes 7 and 8 come from bindView but
                        // stay empty and hidden, each still taking an index and a cache entry.
                        if (j > columns) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            abstractItem.bindData(view, index);
                        }
                        index++;
                    }
                }
            }
            addView(linearLayout);
        }
    }

    /**
     * Repaints a cell with the selected or normal resource, and ignores a null view, as on the
     * first click. When the normal id is 0, the unselect path clears the background.
     */
    private void onItemSelected(View currentSelectedItemView, boolean select) {
        if (currentSelectedItemView == null)
            return;
        if (select) {
            currentSelectedItemView.setBackgroundResource(itemSelectedBgResId);
        } else {
            currentSelectedItemView.setBackgroundResource(itemNormalBgResId);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Marks the cell at position by background only. It returns early when there is no selected
     * background or no cells, and repaints every cached cell normal when a normal background
     * exists. It does not change currentSelectedItemView or call any listener. position must be a
     * cached index.
     */
    public void setItemSelected(int position) {
        if (itemSelectedBgResId == 0)
            return;
        if (itemViewCache.size() == 0)
            return;
        if (itemNormalBgResId > 0) {
            for (Iterator<String> keys = itemViewCache.keySet().iterator(); keys.hasNext(); ) {
                String index = keys.next();
                View view = itemViewCache.get(index);
                view.setBackgroundResource(itemNormalBgResId);
            }
        }
        itemViewCache.get(String.valueOf(position)).setBackgroundResource(itemSelectedBgResId);
    }

    /**
     * Receives the clicked cell and its index after the selection backgrounds have changed.
     */
    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Gets the previously selected cell in onItemUnSelected before the newly clicked one in
     * onItemSelected; on the first click there is nothing to unselect.
     */
    public interface ItemStatusChangeListener {
        void onItemSelected(View itemView);

        void onItemUnSelected(View itemView);
    }

    public void setItemStatusChangeListener(ItemStatusChangeListener itemStatusChangeListener) {
        this.itemStatusChangeListener = itemStatusChangeListener;
    }
}
