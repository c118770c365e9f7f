/*
 * ListView that gives its rows a menu on the right, opened by a horizontal swipe. setAdapter wraps
 * the caller's adapter in MenuAdapter, which puts each row's content into a horizontal
 * LinearLayout. For the one row at mOpenPosition, it also appends the item views built from the
 * SwipeMenuCreator's menu. Opening or closing a menu only changes mOpenPosition and asks the
 * adapter to refresh its rows. onTouchEvent records where a touch starts and, on release, decides
 * whether it was a swipe. Clicks on menu items go to the OnMenuItemClickListener.
 */
package com.ellevan.jegotrip.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑的列表: 每行右侧带一个由 SwipeMenuCreator 建立的菜单, 向左滑动该行时显示, 点按菜单项通知
 * OnMenuItemClickListener(行号, 菜单, 菜单项序号), 返回 false 时菜单收起.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private float mDownX;
    private float mDownY;
    /**
     * Raw list position under the last down event, headers included, or INVALID_POSITION (-1) when
     * the touch fell outside any row.
     */
    private int mTouchPosition = -1;
    /**
     * Adapter position of the row whose menu is shown, or -1 for none. At most one row is open,
     * because getView compares each position with this single value.
     */
    private int mOpenPosition = -1;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
        // Closes any open menu and, when the list's adapter is the wrapper, refreshes the rows so
        // they use the new creator.
        mOpenPosition = -1;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof MenuAdapter) {
            ((MenuAdapter) adapter).notifyChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter passed in is wrapped, and getWrappedAdapter gives the original back; null
        // is passed on unchanged.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * 显示第 position 行的菜单(其他行的收起)
     */
    public void smoothOpenMenu(int position) {
        // position is an adapter position, the same kind MenuAdapter.getView receives; the menu
        // appears once the rows are refreshed.
        mOpenPosition = position;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof MenuAdapter) {
            ((MenuAdapter) adapter).notifyChanged();
        }
    }

    public void smoothCloseMenu() {
        smoothOpenMenu(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = Math.abs(ev.getY() - mDownY);
                // Swipe threshold of 30 dp, e.g. 90 px at density 3.
                float min = getResources().getDisplayMetrics().density * 30;
                // A release counts as a swipe when the horizontal travel passes the threshold and
                // outweighs the vertical travel, e.g. dx -120 and dy 20 at density 3. A leftward
                // swipe opens the touched row's menu, and a rightward one closes whichever menu is
                // open.
                if (mMenuCreator != null && mTouchPosition != INVALID_POSITION && Math.abs(dx) > min && Math.abs(dx) > dy) {
                    // Subtracting the header count turns the raw list position into the adapter
                    // position that getView compares against.
                    smoothOpenMenu(dx < 0 ? mTouchPosition - getHeaderViewsCount() : -1);
                    // ListView gets a cancel copy instead of the release, so the swipe is not also
                    // handled as a press or click on the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Wrapper adapter that delegates counts, items, ids, view types and enabled state to the
     * caller's adapter and changes only getView. Its observer on the wrapped adapter relays change
     * and invalidate notices, so the list refreshes whenever the caller's adapter notifies.
     */
    private class MenuAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        void notifyChanged() {
            notifyDataSetChanged();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View content;
            // A recycled row is reused only if it carries this wrapper's tag. Its first child goes
            // back to the wrapped adapter as convertView, and then all children are removed so no
            // stale menu items remain.
            if (convertView instanceof LinearLayout && convertView.getTag() == MenuAdapter.class) {
                row = (LinearLayout) convertView;
                content = mAdapter.getView(position, row.getChildAt(0), parent);
                row.removeAllViews();
            } else {
                row = new LinearLayout(getContext());
                row.setTag(MenuAdapter.class);
                row.setOrientation(LinearLayout.HORIZONTAL);
                content = mAdapter.getView(position, null, parent);
            }
            // Zero width with weight 1 lets the content take whatever space the menu items leave.
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (mMenuCreator == null || position != mOpenPosition) {
                return row;
            }
            // A fresh menu is built on every getView of the open row, tagged with the row's view
            // type so the creator can vary the items by type.
            final SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(mAdapter.getItemViewType(position));
            mMenuCreator.create(menu);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItem(i);
                LinearLayout itemView = new LinearLayout(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setOrientation(LinearLayout.VERTICAL);
                itemView.setBackground(item.getBackground());
                if (item.getIcon() != null) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageDrawable(item.getIcon());
                    itemView.addView(icon);
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    TextView title = new TextView(getContext());
                    title.setText(item.getTitle());
                    if (item.getTitleColor() != 0) {
                        title.setTextColor(item.getTitleColor());
                    }
                    if (item.getTitleSize() > 0) {
                        title.setTextSize(item.getTitleSize());
                    }
                    itemView.addView(title);
                }
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener that returns true keeps the menu open; with no listener, or a
                        // false result, the menu closes.
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            smoothCloseMenu();
                        }
                    }
                });
                // Items fill the row's height, and a width of 0 or less falls back to
                // wrap-content.
                row.addView(itemView, new LinearLayout.LayoutParams(item.getWidth() > 0 ? item.getWidth()
                        : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }
    }
}
