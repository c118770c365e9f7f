// Stand-in for FlexibleAdapter 5 (eu.davidea; only an AndroidX build is served): FlexibleAdapter,
// a RecyclerView adapter over IFlexible items. It shows the scrollable headers, the items, the
// scrollable footers and, while more items load ("endless" scrolling), a progress item; each
// item's layout is its view type; clicks and long clicks go to the listeners added.
package eu.davidea.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface EndlessScrollListener {
        void noMoreLoad(int newItemsSize);

        void onLoadMore(int lastPosition, int currentPage);
    }

    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;
    private final List<T> items = new ArrayList<T>();
    private final List<T> headers = new ArrayList<T>();
    private final List<T> footers = new ArrayList<T>();
    private EndlessScrollListener endlessScrollListener;
    private T progressItem;
    private int endlessThreshold = 1;
    private int endlessPage = 1;
    private boolean loading;
    private boolean endlessDone;
    private RecyclerView recyclerView;

    public FlexibleAdapter(List<T> items) {
        this(items, null);
    }

    public FlexibleAdapter(List<T> items, Object listeners) {
        this(items, listeners, false);
    }

    /**
     * stableIds is ignored here; the library hands it to setHasStableIds.
     */
    public FlexibleAdapter(List<T> items, Object listeners, boolean stableIds) {
        if (items != null) {
            this.items.addAll(items);
        }
        addListener(listeners);
    }

    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            mItemClickListener = (OnItemClickListener) listener;
        }
        if (listener instanceof OnItemLongClickListener) {
            mItemLongClickListener = (OnItemLongClickListener) listener;
        }
        return this;
    }

    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean display) {
        return this;
    }

    /**
     * Ignored here, so headers stay in the list and scroll with it; the library can pin the
     * current header at the top.
     */
    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        return this;
    }

    public FlexibleAdapter<T> setHeadersShown(boolean shown) {
        return this;
    }

    /**
     * Ignored here: this adapter runs no item animations, while the library animates items as they
     * are bound.
     */
    public FlexibleAdapter<T> setOnlyEntryAnimation(boolean onlyEntry) {
        return this;
    }

    public FlexibleAdapter<T> setEndlessScrollListener(EndlessScrollListener listener, T progressItem) {
        this.endlessScrollListener = listener;
        this.progressItem = progressItem;
        this.endlessDone = false;
        return this;
    }

    public FlexibleAdapter<T> setEndlessScrollThreshold(int threshold) {
        this.endlessThreshold = Math.max(1, threshold);
        return this;
    }

    // ---------------------------------------------------------------- items

    private List<T> shown() {
        List<T> all = new ArrayList<T>(headers.size() + items.size() + footers.size() + 1);
        all.addAll(headers);
        all.addAll(items);
        all.addAll(footers);
        if (loading && progressItem != null) {
            all.add(progressItem);
        }
        return all;
    }

    public void updateDataSet(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * animate is ignored here, and the whole list is refreshed; the library can animate the change
     * instead.
     */
    public void updateDataSet(List<T> newItems, boolean animate) {
        updateDataSet(newItems);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Every item shown, headers and footers included.
     */
    public List<T> getCurrentItems() {
        return Collections.unmodifiableList(shown());
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public T getItem(int position) {
        List<T> all = shown();
        return position >= 0 && position < all.size() ? all.get(position) : null;
    }

    public void addScrollableHeader(T header) {
        if (!headers.contains(header)) {
            headers.add(header);
            notifyDataSetChanged();
        }
    }

    public void addScrollableFooter(T footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            notifyDataSetChanged();
        }
    }

    public void removeScrollableHeader(T header) {
        if (headers.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void removeAllScrollableHeaders() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void removeAllScrollableFooters() {
        footers.clear();
        notifyDataSetChanged();
    }

    /**
     * The next page arrived: its items follow the others. Empty or null means there is no more.
     */
    public void onLoadMoreComplete(List<T> newItems) {
        loading = false;
        if (newItems == null || newItems.isEmpty()) {
            endlessDone = true;
            if (endlessScrollListener != null) {
                endlessScrollListener.noMoreLoad(0);
            }
        } else {
            items.addAll(newItems);
            endlessPage++;
        }
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- clicks

    public boolean performItemClick(View view, int position) {
        return mItemClickListener != null && mItemClickListener.onItemClick(view, position);
    }

    public boolean performItemLongClick(int position) {
        if (mItemLongClickListener == null) {
            return false;
        }
        mItemLongClickListener.onItemLongClick(position);
        return true;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayoutRes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : shown()) {
            if (item.getLayoutRes() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return item.createViewHolder(view, (FlexibleAdapter<IFlexible>) this);
            }
        }
        throw new IllegalStateException("no item with view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItem(position).bindViewHolder((FlexibleAdapter<IFlexible>) this, holder, position,
                Collections.<Object>emptyList());
        maybeLoadMore(position);
    }

    private void maybeLoadMore(int position) {
        if (endlessScrollListener == null || loading || endlessDone || items.isEmpty()) {
            return;
        }
        if (position < headers.size() + items.size() + footers.size() - endlessThreshold) {
            return;
        }
        loading = true;
        final int lastPosition = getItemCount() - 1;
        Runnable load = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                endlessScrollListener.onLoadMore(lastPosition, endlessPage);
            }
        };
        if (recyclerView != null) {
            recyclerView.post(load);
        } else {
            load.run();
        }
    }
}
