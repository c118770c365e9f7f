// Stand-in for FlexibleAdapter 5: EmptyViewHelper, shows the empty view while the adapter has no
// items and hides it otherwise.
package eu.davidea.flexibleadapter.helpers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class EmptyViewHelper {
    private final FlexibleAdapter adapter;
    private final View emptyView;

    public EmptyViewHelper(FlexibleAdapter adapter, View emptyView) {
        this.adapter = adapter;
        this.emptyView = emptyView;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update();
            }
        });
        update();
    }

    private void update() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
