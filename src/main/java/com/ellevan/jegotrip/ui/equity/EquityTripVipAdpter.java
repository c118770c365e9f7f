/*
 * Binds PrivilegeEntity items to rows that show a name and a circular image loaded from the
 * entity's entrance image address, with a traffic icon as placeholder. Rows are recycled through a
 * ViewHolder kept in the row view's tag, so child views are looked up only when a row is first
 * inflated.
 */
package com.ellevan.jegotrip.ui.equity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.PrivilegeEntity;
import com.ellevan.jegotrip.util.ImageCustomLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * name:权益-会员出行适配器
 */
public class EquityTripVipAdpter extends BaseAdapter {

    private List<PrivilegeEntity> privileges;
    private LayoutInflater inflater;

    public EquityTripVipAdpter(Context context, List<PrivilegeEntity> privileges){
        this.privileges = privileges;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows. This keeps getView from being called, which matters
        // because getView reads the list directly without a null check.
        return (null != privileges) ? privileges.size() : 0;
    }

    @Override
    public PrivilegeEntity getItem(int position) {
        return (null != privileges) ? privileges.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_equity_trip_vip_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both the title and the image are set on every bind, with the placeholder given each
        // time, so a recycled row is always rebound to the current item's values.
        PrivilegeEntity privilege = privileges.get(position);
        holder.titleView.setText(privilege.privilegeName);
        ImageCustomLoader.displayWithPlaceholder(holder.imageView, privilege.privilegeEntranceImage,
                R.drawable.icon_equity_item_traffic);
        return convertView;
    }

    public class ViewHolder {
        CircleImageView imageView;
        TextView titleView;

        public ViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.view_item_title);
            imageView = (CircleImageView) itemView.findViewById(R.id.view_item_image);
        }
    }
}
