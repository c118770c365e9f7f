/*
 * Lists roaming countries, grouped under letter headers taken from the first character of each
 * entry's pinyin. A row shows a header only when its pinyin's first character differs from the
 * previous row's, so each letter appears once only if the list is sorted by pinyin.
 * getPositionForSection lets a caller jump to the first row whose uppercased initial matches a
 * letter. setRoamingCountryEntityList replaces the contents and refreshes the list.
 */
package com.ellevan.jegotrip.traffic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;

import java.util.ArrayList;
import java.util.List;

public class CountryAreasAdapter extends BaseAdapter {

    class CountryAreasHolder {
        public LinearLayout titleRoot;
        public TextView titleView;
        public View splideView;
        public TextView countryName;
    }

    private Context mContext;
    private List<RoamingCountryEntity> mRoamingCountryEntityList = new ArrayList<>();

    public CountryAreasAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Row 0 always starts a group; a later row does so when its first pinyin character differs
     * from the previous row's, e.g. "bali" after "aomen" gives true and "beijing" after "bali"
     * gives false. The comparison is case-sensitive, unlike the uppercased header text.
     */
    private boolean isShowTitle(int position) {
        if (position == 0) {
            return true;
        }

        RoamingCountryEntity entity = mRoamingCountryEntityList.get(position);
        RoamingCountryEntity previousEntity = mRoamingCountryEntityList.get(position - 1);
        String currentPinyin = entity.getPinyin();
        String previousPinyin = previousEntity.getPinyin();
        if (!currentPinyin.substring(0, 1).equals(previousPinyin.substring(0, 1))) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public int getCount() {
        return mRoamingCountryEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRoamingCountryEntityList.size() == 0 ? null : mRoamingCountryEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Returns the first index whose pinyin initial, uppercased, equals str, skipping empty pinyin;
     * with no match or an empty list it returns 0, the same as a match on the first row.
     */
    public int getPositionForSection(String str) {
        for (int i = 0; i < getCount(); i++) {
            String spell = mRoamingCountryEntityList.get(i).getPinyin();
            if (!TextUtils.isEmpty(spell)) {
                if (str.equals(spell.substring(0, 1).toUpperCase())) {
                    return i;
                }
            }
        }
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CountryAreasHolder holder = new CountryAreasHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_areas_item, null);
            holder.titleRoot = (LinearLayout) convertView.findViewById(R.id.ll_title);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.splideView = convertView.findViewById(R.id.splide_view);
            holder.countryName = (TextView) convertView.findViewById(R.id.country_name_view);
            convertView.setTag(holder);
        } else {
            holder = (CountryAreasHolder) convertView.getTag();
        }

        RoamingCountryEntity  entity = mRoamingCountryEntityList.get(position);
        if (isShowTitle(position)) {
            holder.titleRoot.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.getPinyin())) {
                holder.titleView.setText(entity.getPinyin().substring(0, 1).toUpperCase());
            }
            // Both branches set both the title and the splideView visibility because a recycled
            // row may arrive in either state.
            holder.splideView.setVisibility(View.GONE);
        } else {
            holder.titleRoot.setVisibility(View.GONE);
            holder.splideView.setVisibility(View.VISIBLE);
        }

        holder.countryName.setText(entity.getCountry_cname());
        return convertView;
    }

    public void setRoamingCountryEntityList(List<RoamingCountryEntity> roamingCountryEntityList) {
        // A null list keeps the current rows, though notifyDataSetChanged still runs; a non-null
        // list is copied into the adapter's own list, so later changes to the caller's list don't
        // show until this is called again.
        if (roamingCountryEntityList != null) {
            mRoamingCountryEntityList.clear();
            mRoamingCountryEntityList.addAll(roamingCountryEntityList);
        }
        notifyDataSetChanged();
    }
}
