/*
 * A dismissible tips row with the fixed id "Tips", whose title is parsed as HTML before display.
 * Tapping its dismiss icon removes the row from the adapter's scrollable headers and records
 * through Preferences that the group-list tips were closed. It plays a flip animation when
 * scrolled into view.
 */
package com.ellevan.jegotrip.im.view.items;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.config.Preferences;
import com.ellevan.jegotrip.im.utils.Utils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ScrollableTipsItem extends AbstractItem<ScrollableTipsItem.TipsViewHolder> {

    public ScrollableTipsItem() {
        super("Tips");
    }

    // View related methods

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_scrollable_tips_item;
    }

    @Override
    public TipsViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new TipsViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, TipsViewHolder holder, int position, List payloads) {
        // An empty or null title leaves whatever text the view already shows, unlike LocationItem,
        // which clears it.
        if (!TextUtils.isEmpty(getTitle())) {
            holder.mTitle.setText(Utils.fromHtmlCompat(getTitle()));
        }
    }

    public static class TipsViewHolder extends FlexibleViewHolder {

        public TextView mTitle;
        ImageView mDismissIcon;

        public TipsViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mTitle = (TextView) view.findViewById(R.id.title);
            mDismissIcon = (ImageView) view.findViewById(R.id.dismiss_icon);
            // The listener is attached once when the holder is created. It reads
            // getAdapterPosition at click time, so it acts on whichever item currently occupies
            // this holder.
            mDismissIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.removeScrollableHeader(mAdapter.getItem(getAdapterPosition()));//Remove the Header
                    // The preference is written after the row is removed from the adapter.
                    Preferences.closeGroupListTips();
                }
            });
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
            // The duration is set after the flip animator is added so that the 500 ms applies to
            // it too.
            AnimatorHelper.flipAnimator(animators, itemView);
            //Set the duration
            AnimatorHelper.setDuration(animators, 500L);
        }
    }
}
