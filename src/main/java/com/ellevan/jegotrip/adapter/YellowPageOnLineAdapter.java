/*
 * Lists practical phone entries, each with a name and a logo, for either the yellow page screen or
 * its search screen; the constructor called decides which activity field is set, and the other
 * stays null. addOnlinePhoneseList grows the data by appending to the current list in place, and
 * setOnlinePhoneseList swaps it out. Neither method redraws the list, so callers must notify the
 * adapter themselves. Rows reuse an OnlineHold kept in the view's tag, and logos load through
 * Universal Image Loader with a default drawable.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip.ui.YellowPageSerchActivity;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能描述  线上号码列表
 *
 */
public class YellowPageOnLineAdapter extends BaseAdapter {
    private List<YellowPagePracticalPhones> mOnlinePhoneseList;
    private Context mContext;
    private String TAG = YellowPageOnLineAdapter.class.getSimpleName();

    private YellowPageActivity mYellowPageActivity;
    private YellowPageSerchActivity mYellowPageSerchActivity;

    public YellowPageOnLineAdapter(YellowPageActivity yellowPageActivity, Context context, List<YellowPagePracticalPhones> onlinePhoneseList) {
        this.mContext = context;
        this.mOnlinePhoneseList = onlinePhoneseList;
        this.mYellowPageActivity = yellowPageActivity;
    }

    public YellowPageOnLineAdapter(YellowPageSerchActivity mYellowPageSerchActivity, Context mContext, List<YellowPagePracticalPhones> onlinePhoneseList) {
        this.mContext = mContext;
        this.mOnlinePhoneseList = onlinePhoneseList;
        this.mYellowPageSerchActivity = mYellowPageSerchActivity;
    }

    /**
     * Appends into the list object the adapter already holds, so any caller that holds the same
     * list sees the new entries; with no list held, it adopts the given list itself.
     */
    public void addOnlinePhoneseList(List<YellowPagePracticalPhones> list) {
        Log.log(TAG, "addOnlinePhoneseList list : " + list.size());
        if (mOnlinePhoneseList != null) {
            mOnlinePhoneseList.addAll(list);
        } else {
            mOnlinePhoneseList = list;
        }
        Log.log(TAG, "addOnlinePhoneseList mOnlinePhoneseList : " + mOnlinePhoneseList.size());
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return mOnlinePhoneseList == null ? 0 : mOnlinePhoneseList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOnlinePhoneseList == null ? null : mOnlinePhoneseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineHold hold = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_yellow_listview, null);
            hold = new OnlineHold();
            hold.name = (TextView) convertView.findViewById(R.id.name_item);
            hold.pic = (ImageView) convertView.findViewById(R.id.pic_item);
            convertView.setTag(hold);
        } else {
            hold = (OnlineHold) convertView.getTag();
        }

        // Read directly from the list; getView relies on the list being present whenever getCount
        // is above zero.
        YellowPagePracticalPhones practicalPhone = mOnlinePhoneseList.get(position);
        Log.log(TAG, "position : " + position);
        Log.log(TAG, "yellowMerchType : " + practicalPhone);
        if (practicalPhone != null) {
            hold.name.setText(practicalPhone.getName());
            // Same options as the grid cells: the default logo for an empty or failed URL, caching
            // in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.merchant_logo_default)
                    .showImageOnFail(R.drawable.merchant_logo_default)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(Tools.getFullUrl(practicalPhone.getLogo()), hold.pic, options);
        }

        return convertView;
    }

    /**
     * The list is replaced only when one is already held; while the adapter holds null, this call
     * leaves it null.
     */
    public void setOnlinePhoneseList(List<YellowPagePracticalPhones> list) {
        Log.log(TAG, "setOnlinePhoneseList list : " + list);
        if (mOnlinePhoneseList != null) {
            mOnlinePhoneseList = list;
            Log.log(TAG, "setOnlinePhoneseList mOnlinePhoneseList : " + mOnlinePhoneseList);
        }
    }

    /**
     * Caches the row's name and logo views so recycled rows skip findViewById.
     */
    class OnlineHold {
        private TextView name;
        private ImageView pic;
    }
}
