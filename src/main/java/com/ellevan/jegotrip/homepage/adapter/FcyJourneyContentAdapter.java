/*
 * Supplies cover-flow pages for a list of strings: the page count follows the list, and each page
 * is one inflated card layout sized to 315 by 180 dp, converted to pixels by DensityUtil. A holder
 * stored as the view's tag lets a recycled view come back unchanged, and the strings are counted
 * but never drawn onto the page.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.widget.FancyCoverFlow;
import com.ellevan.jegotrip.widget.FancyCoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class FcyJourneyContentAdapter extends FancyCoverFlowAdapter {

    private List<String> listImage = new ArrayList<String>();


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list change what
     * getCount reports.
     */
    public FcyJourneyContentAdapter(Context context, List<String> urls) {
        super();
        mContext = context;
        listImage = urls;
        mInflater = LayoutInflater.from(context);

    }

    private Context mContext;
    private LayoutInflater mInflater;

    @Override
    public int getCount() {
        // A null list means zero pages, so the cover flow shows nothing instead of failing.
        return listImage != null ? listImage.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return listImage != null ? listImage.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a freshly inflated view gets a holder and layout params; a recycled view already
        // carries both from its first pass through here.
        if (reuseableView == null) {
            reuseableView = mInflater.inflate(R.layout.layout_card_limit, null, false);
            holder = new ViewHolder(reuseableView);
            reuseableView.setTag(holder);

            // The size is fixed here because inflating with a null parent leaves the view with no
            // layout params from its XML root.
            reuseableView.setLayoutParams(new FancyCoverFlow.LayoutParams(DensityUtil.dip2px(315,mContext), DensityUtil.dip2px(180,mContext)));

        } else {
            holder = (ViewHolder) reuseableView.getTag();
        }

        return reuseableView;
    }

    public class ViewHolder {

        public ViewHolder(View v) {
        }
    }

}
