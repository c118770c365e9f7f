/*
 * Lists country dial-code rows with an optional letter header above the first row of each
 * first-letter group. With showType 2, headers are hidden on every row. Any other value takes a
 * row's section from the character code of its first letter. The header is then shown only where
 * that row is the earliest one carrying the same letter.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.util.Log;

import java.util.List;

public class AvaliableCountryNewAdapter extends BaseAdapter implements LayoutInflater.Filter, SectionIndexer {
    private List<DialProFileCountryInfo> list;
    private Context context;
    private LayoutInflater inflater;
    private int showType = 1;

    static class ViewHolder {
        /**
         * 分组布局
         */
        LinearLayout letterdivison;
        /**
         * 分组索引
         */
        TextView showletter;
        /**
         * 国家名
         */
        TextView rownational;
        /**
         * 国家码
         */
        TextView rowcode;
    }

    public AvaliableCountryNewAdapter(Context context, List<DialProFileCountryInfo> list, int showType) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.showType = showType;
    }

    /**
     * Replaces the backing list reference and header mode, then redraws; the list must not be null
     * because getCount reads its size.
     */
    public void updateListView(List<DialProFileCountryInfo> list,int showType) {
        this.list = list;
        this.showType = showType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_avaliable_view, null);
            viewHolder.letterdivison = (LinearLayout) convertView
                    .findViewById(R.id.ll_letterdivison);
            viewHolder.showletter = (TextView) convertView.findViewById(R.id.tv_showletter);
            viewHolder.rownational = (TextView) convertView.findViewById(R.id.tv_rownational);
            viewHolder.rowcode = (TextView) convertView.findViewById(R.id.tv_rowcode);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DialProFileCountryInfo countryInfo = list.get(position);
        // Both header views are set on every pass, visible or gone, because a recycled row may
        // carry the other state.
        if(showType==2){
            viewHolder.letterdivison.setVisibility(View.GONE);
            viewHolder.showletter.setVisibility(View.GONE);
        }
        else{
            int section = getSectionForPosition(position);
            Log.v("*****", "section: " + section);
            Log.v("*****", "position: " + position);
            Log.v("*****", "getPositionForSection(section): " + getPositionForSection(section));
            // Assumes rows sharing a first letter are contiguous. Example: letters A, A, B give
            // sections 65, 65, 66; position 1 maps back to position 0, so only rows 0 and 2 get
            // headers.
            if (position == getPositionForSection(section)) {
                viewHolder.letterdivison.setVisibility(View.VISIBLE);
                viewHolder.showletter.setText(countryInfo.getFirstLetter());
                viewHolder.showletter.setVisibility(View.VISIBLE);
            } else {
                viewHolder.letterdivison.setVisibility(View.GONE);
                viewHolder.showletter.setVisibility(View.GONE);
            }
        }
        viewHolder.rownational.setText(countryInfo.getCountry_cname());
        viewHolder.rowcode.setText(countryInfo.getCountry_code());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section labels are exposed; section numbers are character codes used only inside this
        // adapter.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans linearly for the first row whose first letter has this character code, returning
        // -1 when none does.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFirstLetter().charAt(0) == sectionIndex)
                return i;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return (int)list.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public boolean onLoadClass(Class clazz) {
        return false;
    }

    /**
     * Returns the uppercased first non-space character when it is A to Z, and # otherwise; a blank
     * str has no first character to take.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
