/*
 * Lists countries from roaming statistics under a pie graph. Each row shows a coloured marker, the
 * country name and its formatted traffic. Rows are inflated once, and their views are reached
 * through a ButterKnife-bound ViewHolder kept in the tag. The marker colour comes from a fixed
 * palette indexed by row position. setData refills the list passed to the constructor and notifies
 * the view.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GetRoamingDataResponse;
import com.ellevan.jegotrip.ui.MyRoamingDataActivity;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PieGraphDescListAdapter extends BaseAdapter {

    private Context                       mContext;
    private List<GetRoamingDataResponse.RoamstatisEntity> mTrafficList;
    private WoXingQueryViews              mQuery;
    private NetUtil                       mNetUtil;
    /**
     * Seven marker drawables; any row below seven uses the entry at its own index.
     */
    private int[]                         countryColorResIds;

    public PieGraphDescListAdapter(Context context, List<GetRoamingDataResponse.RoamstatisEntity> list) {
        mContext = context;
        mTrafficList = list;
        countryColorResIds = new int[] { R.drawable.national_picture_pinkred,
                R.drawable.national_picture_blue, R.drawable.national_picture_red,
                R.drawable.national_picture_green, R.drawable.national_picture_purple,
                R.drawable.national_picture_pink, R.drawable.national_picture_cyan };
        mQuery = new WoXingQueryViews(mContext);
        mNetUtil = new NetUtil(mContext);
    }

    /**
     * Mutates the constructor's list in place, so the caller's list changes too. Passing that same
     * list as data empties it, since clear runs before addAll.
     */
    public void setData(ArrayList<GetRoamingDataResponse.RoamstatisEntity> data) {

        mTrafficList.clear();
        mTrafficList.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {

        return mTrafficList.size();
    }

    /**
     * Returns the position itself, not the entity.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Drawable drawable;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder(convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.pie_graph_desc_list_item, parent, false));
            convertView.setTag(holder);
        }

        // Rows 0 to 6 get fixed colours. From row 7 on, a random palette entry is drawn on every
        // bind, so such a row may change colour when it is scrolled back into view.
        if (position < countryColorResIds.length)
            drawable = convertView.getResources().getDrawable(countryColorResIds[position]);
        else {
            Random rand = new Random();
            drawable = convertView.getResources().getDrawable(
                    countryColorResIds[rand.nextInt(countryColorResIds.length)]);

        }

        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mNationalName.setCompoundDrawables(drawable, null, null, null);
        holder.mNationalName.setText(mTrafficList.get(position).getCountryname());
        // The unit conversion of the used amount is done by MyRoamingDataActivity.formatTraffic.
        holder.mNationalFlow.setText(MyRoamingDataActivity.formatTraffic(mTrafficList.get(position).getUnitused()));
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.national_name)
        TextView     mNationalName;
        @Bind(R.id.national_flow)
        TextView     mNationalFlow;
        @Bind(R.id.country_traffic_item)
        LinearLayout mCountryTrafficItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
