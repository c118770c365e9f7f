/*
 * A list row for a place, holding a title, an address, coordinates and an id given to
 * AbstractItem. itemType decides whether the address line appears. Whether the status icon shows
 * depends on enableSelectedFlag. When it is set, the static checkedMap shared by every instance
 * decides by id. Otherwise only the row bound at position 0 is marked.
 */
package com.ellevan.jegotrip.im.view.items;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationItem extends AbstractItem<LocationItem.LocationItemViewHolder> {
    public static int TYPE_TITLE = 0;
    public static int TYPE_TITLE_DESC = 1;
    /**
     * Only the keys are read here through containsKey; the Integer values are never used in this
     * file. Because it is static, the checked state is shared by every LocationItem and outlives
     * any single list.
     */
    public static Map<String, Integer> checkedMap = new HashMap<>();
    /**
     * New items default to showing the address line under the title.
     */
    private int itemType = TYPE_TITLE_DESC;
    private String title;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * When true, the icon follows checkedMap. When false, it marks only position 0, whichever item
     * sits there.
     */
    private boolean enableSelectedFlag = true;

    public LocationItem(String id) {
        super(id);
    }

    public String getAddress() {
        return address;
    }

    public int getItemType() {
        return itemType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEnableSelectedFlag(boolean enableSelectedFlag) {
        this.enableSelectedFlag = enableSelectedFlag;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    // View related methods

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_scrollable_location_item;
    }

    @Override
    public LocationItemViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new LocationItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, LocationItemViewHolder holder, int position, List<Object> payloads) {
        // A null or empty title clears whatever text the recycled view already had.
        if (!TextUtils.isEmpty(getTitle())) {
            holder.mTitle.setText(getTitle());
        } else {
            holder.mTitle.setText("");
        }
        // Only TYPE_TITLE hides the address line; any other value, unknown ones included, shows
        // it.
        if (getItemType() == TYPE_TITLE) {
            holder.mDesc.setVisibility(View.GONE);
        } else {
            // The same applies to the address: when it is empty, the old text is cleared, but the
            // line is still made visible.
            if (!TextUtils.isEmpty(getAddress())) {
                holder.mDesc.setText(getAddress());
            } else {
                holder.mDesc.setText("");
            }
            holder.mDesc.setVisibility(View.VISIBLE);
        }
        if (enableSelectedFlag) {
            // For example, if checkedMap holds the key "p1", only the item whose id is "p1" shows
            // the icon. INVISIBLE rather than GONE keeps the icon's space, so row widths do not
            // shift between checked and unchecked rows.
            if (checkedMap.containsKey(getId())) {
                holder.mStatus.setVisibility(View.VISIBLE);
            } else {
                holder.mStatus.setVisibility(View.INVISIBLE);
            }
        } else {
            // position is the adapter position passed to this bind, so the marked row depends on
            // list order, not on this item's data.
            if (position == 0) {
                holder.mStatus.setVisibility(View.VISIBLE);
            } else {
                holder.mStatus.setVisibility(View.INVISIBLE);
            }
        }
    }


    public static class LocationItemViewHolder extends FlexibleViewHolder {

        public TextView mTitle;
        public TextView mDesc;
        public ImageView mStatus;

        public LocationItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mTitle = (TextView) view.findViewById(R.id.title);
            mDesc = (TextView) view.findViewById(R.id.desc);
            mStatus = (ImageView) view.findViewById(R.id.status);
        }

    }
}
