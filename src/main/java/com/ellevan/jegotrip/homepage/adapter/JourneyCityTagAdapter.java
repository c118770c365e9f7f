/*
 * Feeds a list of CityTag shortcuts to an AdapterView. Each cell shows the tag's name and its
 * icon, which Glide loads with the launcher icon as placeholder and as error fallback. A label
 * badge appears when the tag asks for it. Cells are recycled through a ViewHolder stored as the
 * view's tag, so each inflated layout is searched for its child views only once.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.CityTag;

import java.util.List;

/**
 * The shortcut icons of the home page (快捷入口): icon, name and, when the tag asks to be
 * reminded (isRemind "1"), its label as a small badge.
 */
public class JourneyCityTagAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held by reference, not copied, so after it changes outside, notifyDataSetChanged
     * must be called for the view to read the new count.
     */
    private List<CityTag> list;
    private LayoutInflater inflater;

    public JourneyCityTagAdapter(Context mContext, List<CityTag> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the view draws nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public CityTag getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the cell, not the tag.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_adapter_journey_city_tag, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getView is only called for positions below getCount, so a null list never reaches this
        // line.
        CityTag cityTag = list.get(position);
        viewHolder.tvName.setText(cityTag.getName());
        Glide.with(mContext).load(cityTag.getIcon())
                .apply(new RequestOptions().placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher))
                .into(viewHolder.ivIcon);
        // Both conditions are needed: a remind flag of "1" with an empty label still hides the
        // badge. The else branch matters for recycled cells, which may still show an earlier tag's
        // badge.
        if ("1".equals(cityTag.getIsRemind()) && !TextUtils.isEmpty(cityTag.getLabel())) {
            viewHolder.tvLabel.setVisibility(View.VISIBLE);
            viewHolder.tvLabel.setText(cityTag.getLabel());
        } else {
            viewHolder.tvLabel.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvLabel;

        ViewHolder(View convertView) {
            ivIcon = (ImageView) convertView.findViewById(R.id.iv_city_tag_icon);
            tvName = (TextView) convertView.findViewById(R.id.tv_city_tag_name);
            tvLabel = (TextView) convertView.findViewById(R.id.tv_city_tag_label);
        }
    }
}
