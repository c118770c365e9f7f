/*
 * Lays out a list as a grid of equal-width cells. setData builds one horizontal LinearLayout per
 * row, asks the AbstractItem for each cell with bindView, fills it with bindData, and caches every
 * cell under its string index. The column count, spacing and AbstractItem are read only while
 * setData runs, so they must be set before it. Clicks keep a single selection in
 * currentSelectedItemView: the previous cell is unselected and gets the normal background, then
 * the clicked cell gets the selected one, with listeners told of each change. setItemSelected
 * reuses that path through performClick on a cached cell.
 */
package com.ellevan.jegotrip.traffic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GridLinearLayout<T> extends LinearLayout {

    /**
     * Supplies and binds the cell views; when it is null, setData still adds rows but leaves them
     * empty.
     */
    private AbstractItem abstractItem;
    private ItemClickListener itemClickListener;
    private ItemStatusChangeListener itemStatusChangeListener;

    // 列数
    private int column = 3;

    // 项的下标
    private int index = 0;

    /**
     * Maps each cell's index, as a decimal string that is also its view tag, to the cell view; the
     * hidden padding cells of the last row are cached too.
     */
    private Map<String, View> itemViewCache = new HashMap<>();

    // 项的正常背景图片
    private int itemNormalBgResId;

    // 项的选择状态背景图片
    private int itemSelectedBgResId;

    // 当前选中的对象
    private View currentSelectedItemView;

    /**
     * Gap in dp, used as the top margin between rows and the left margin between cells; dip2px
     * converts it each time a margin is set.
     */
    private int itemSpacing = 10;


    public GridLinearLayout(Context context) {
        this(context, null);
    }

    public GridLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background left unset reads as 0, and every later use skips resources that are not
        // greater than 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GridLinearLayout, defStyleAttr, 0);
        itemNormalBgResId = array.getResourceId(R.styleable.GridLinearLayout_itemNormalBg, 0);
        itemSelectedBgResId = array.getResourceId(R.styleable.GridLinearLayout_itemSelectedBg, 0);
        array.recycle();
    }

    /**
     * dp转像素
     *
     * @param context  上下文
     * @param dipValue dp值
     * @return 像素
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which
        // truncates to 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据项是否被选中，为其设置对应的背景图片
     *
     * @param currentSelectedItemView 项的view
     * @param isSelected              是否选中
     */
    private void onItemSelected(View currentSelectedItemView, boolean isSelected) {
        // On the first click nothing has been selected yet, so the previous view passed in is
        // null.
        if (currentSelectedItemView == null) {
            return;
        }

        if (isSelected) {
            // A resource id of 0 means the attribute was not set, so the current background is
            // kept.
            if (itemSelectedBgResId > 0) {
                currentSelectedItemView.setBackgroundResource(itemSelectedBgResId);
            }
        } else {
            if (itemNormalBgResId > 0) {
                currentSelectedItemView.setBackgroundResource(itemNormalBgResId);
            }
        }
    }

    public void setAbstractItem(AbstractItem abstractItem) {
        this.abstractItem = abstractItem;
    }

    /**
     * Read only by setData, which divides by it and takes the remainder; 0 there throws
     * ArithmeticException, so set a positive value before setData.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * 设置数据，可以复写是什么view，以及怎么绑定数据
     *
     * @param list 数据
     */
    public void setData(List<T> list) {
        // An empty or null list hides the whole grid and leaves the old rows in place.
        if (list == null || list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // 完整的行数
        int row;

        // 最后一行（不完整）的项数
        int needBlankCount;

        index = 0;

        // Old rows and their cached cells are dropped, so index keys start again at 0.
        removeAllViews();
        itemViewCache.clear();

        // 获得 完整的行数 & 最后一行的项数
        int size = list.size();
        // Example: 7 items in 3 columns gives row 2 and needBlankCount 1, so indexes 0 to 5 fill
        // two full rows, and the last row holds index 6 plus hidden cells at 7 and 8.
        if (size % column == 0) {
            row = size / column;
            needBlankCount = 0;
        } else {
            row = size / column;
            needBlankCount = size % column;
        }

        // 先添加完整的行
        if (row > 0) {
            // 对index清0
            index = 0;
            for (int i = 1; i <= row; i++) {
                LinearLayout rowLinearLayout = new LinearLayout(getContext());
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                // 行Y轴方向上加分割高度
                if (i > 1) {
                    // Only rows after the first get a top gap, so the spacing sits between rows
                    // and not above the grid.
                    lp.topMargin = dip2px(getContext(), itemSpacing);
                }
                rowLinearLayout.setLayoutParams(lp);
                rowLinearLayout.setGravity(Gravity.CENTER);
                for (int j = 1; j <= column; j++){
                    if (abstractItem == null) {
                        continue;
                    }

                    LinearLayout resultView = abstractItem.bindView(index);
                    // A null cell skips index++, so the next column asks bindView for the same
                    // index again and this row ends up with fewer cells.
                    if (resultView == null) {
                        // resultView若为null不管它
                        continue;
                    }

                    // Width 0 with weight 1 shares the row's width equally among its cells, after
                    // the left margins are taken out.
                    LayoutParams lpResultView = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    lpResultView.weight = 1;

                    // 不是第一个，那么它的宽度相应的也要加 分割宽度
                    if (j > 1) {
                        lpResultView.leftMargin = dip2px(getContext(), itemSpacing);
                    }
                    resultView.setLayoutParams(lpResultView);

                    // 背景色
                    if (itemNormalBgResId > 0) {
                        resultView.setBackgroundResource(itemNormalBgResId);
                    }

                    // 给每项加点击事件
                    resultView.setTag(String.valueOf(index));
                    // The unselect callback runs before currentSelectedItemView changes, so it
                    // receives the old cell; clicking the selected cell again unselects and then
                    // reselects it.
                    resultView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 原来已选择的项不再选择
                            // 目前单选的应该取消当前选择的项
                            if (currentSelectedItemView != null && itemStatusChangeListener != null) {
                                itemStatusChangeListener.onItemUnSelected(currentSelectedItemView);
                            }
                            // 取消原来选择的项
                            onItemSelected(currentSelectedItemView, false);
                            // 获取当前选中的项，并通知出去
                            currentSelectedItemView = v;
                            if (itemStatusChangeListener != null) {
                                itemStatusChangeListener.onItemSelected(currentSelectedItemView);
                            }
                            // 当前选择的项设为选中
                            onItemSelected(currentSelectedItemView, true);
                            // 当前项点击事件
                            if (itemClickListener != null) {
                                // The tag set above holds the index string, so the parse gives
                                // back the cell's position in the list.
                                String key = (String) v.getTag();
                                if (!TextUtils.isEmpty(key)) {
                                    int i = Integer.parseInt(key);
                                    itemClickListener.onItemClick(v, i);
                                }
                            }
                        }
                    });

                    // 设置缓存
                    itemViewCache.put(String.valueOf(index), resultView);
                    rowLinearLayout.addView(resultView);
                    // The cell has already been added to its row when bindData runs.
                    abstractItem.bindData(resultView, index);
                    index ++;
                }

                addView(rowLinearLayout);
            }
        }

        // 处理最后不完整的一行，不足的位置用隐藏的view占位
        if (needBlankCount > 0) {
            LinearLayout rowLinearLayout = new LinearLayout(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Unlike the full rows, this row always gets a top gap, even when it is the only row
            // because there are fewer items than columns.
            lp.topMargin = dip2px(getContext(), itemSpacing);
            rowLinearLayout.setLayoutParams(lp);
            rowLinearLayout.setGravity(Gravity.CENTER);
            // A full set of column cells is built, so the real cells keep the same width as the
            // cells in full rows.
            for (int j = 1; j <= column; j++){
                if (abstractItem == null) {
                    continue;
                }

                LinearLayout resultView = abstractItem.bindView(index);
                if (resultView == null) {
                    // resultView若为null不管它
                    continue;
                }

                LayoutParams lpResultView = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                lpResultView.weight = 1;
                // 不是第一个，那么它的宽度相应的也要加 分割宽度
                if (j > 1) {
                    lpResultView.leftMargin = dip2px(getContext(), itemSpacing);
                }
                resultView.setLayoutParams(lpResultView);

                // 背景色
                if (itemNormalBgResId > 0) {
                    resultView.setBackgroundResource(itemNormalBgResId);
                }
                // 给每项加点击事件
                resultView.setTag(String.valueOf(index));
                // Same selection and click handling as the cells in full rows.
                resultView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 原来已选择的项不再选择
                        // 目前单选的应该取消当前选择的项
                        if (currentSelectedItemView != null && itemStatusChangeListener != null) {
                            itemStatusChangeListener.onItemUnSelected(currentSelectedItemView);
                        }
                        // 取消原来选择的项
                        onItemSelected(currentSelectedItemView, false);
                        // 获取当前选中的项，并通知出去
                        currentSelectedItemView = v;
                        if (itemStatusChangeListener != null) {
                            itemStatusChangeListener.onItemSelected(currentSelectedItemView);
                        }
                        // 当前选择的项设为选中
                        onItemSelected(currentSelectedItemView, true);
                        // 当前项点击事件
                        if (itemClickListener != null) {
                            String key = (String) v.getTag();
                            if (!TextUtils.isEmpty(key)) {
                                int i = Integer.parseInt(key);
                                itemClickListener.onItemClick(v, i);
                            }
                        }
                    }
                });
                // 设置缓存
                itemViewCache.put(String.valueOf(index), resultView);
                rowLinearLayout.addView(resultView);

                // 如果j代表的个数大于了 needBlankCount，那么就把当前view隐藏
                // 若小于或者等于时，那么就用数据进行绑定
                if (j > needBlankCount) {
                    // INVISIBLE, not GONE, keeps the slot's weighted width; padding cells still
                    // get a cached view and a click handler, but no bindData.
                    resultView.setVisibility(INVISIBLE);
                } else {
                    abstractItem.bindData(resultView, index);
                }
                index ++;
            }

            addView(rowLinearLayout);
        }
    }

    /**
     * 添加项点击事件监听器
     */
    public void setItemClickListener(ItemClickListener l) {
        // Read only at click time, so it can be set before or after setData.
        itemClickListener = l;
    }

    /**
     * 设置选中项
     * 先将所有的Item设置为正常背景
     *
     * @param index 选中项的下标
     */
    public void setItemSelected(int index) {

        // Without a selected background this does nothing, not even the click.
        if(itemSelectedBgResId == 0) return;
        if(itemViewCache.size() == 0)  return;

        // Every cached cell, including hidden padding, goes back to the normal background before
        // one is marked.
        if(itemNormalBgResId > 0){
            Iterator it = itemViewCache.keySet().iterator();
            while (it.hasNext()){
                String key = (String) it.next();
                View itemView = itemViewCache.get(key);
                itemView.setBackgroundResource(itemNormalBgResId);
            }
        }

        // index must be a key that setData cached; otherwise get returns null and the next line
        // throws NullPointerException.
        View selectedItemView = itemViewCache.get(String.valueOf(index));
        selectedItemView.setBackgroundResource(itemSelectedBgResId);
        // performClick runs the cell's click handler, which fires the unselect and select
        // callbacks and the click listener, and applies the selected background again.
        selectedItemView.performClick();
    }

    /**
     * 项点击监听事件
     */
    public interface ItemClickListener {
        /**
         * 项点击事件
         *
         * @param view  被点击的项
         * @param index 项的下标
         */
        void onItemClick(View view, int index);
    }

    /**
     * 设置项的间隔
     *
     * @param itemSpacing 间隔（dp）
     */
    public void setItemSpace(int itemSpacing) {
        // Takes dp and only affects grids built by later setData calls.
        this.itemSpacing = itemSpacing;
    }

    /**
     * 项的选择监听器
     */
    public void setItemStatusChangeListener(ItemStatusChangeListener l) {
        itemStatusChangeListener = l;
    }

    /**
     * 项状态监听器
     */
    public interface ItemStatusChangeListener {
        /**
         * Receives the newly selected cell, after the previous one was unselected and before its
         * selected background is set.
         */
        void onItemSelected(View view);
        /**
         * Receives the previously selected cell before its background is reset to normal.
         */
        void onItemUnSelected(View view);
    }
}
