/*
 * Shows a grid of merchant categories, each cell with a name and a logo, and one cell marked as
 * selected. The selection lives in mSelectedPosition: getView draws the mark for that position
 * whenever a cell is bound, and setSelect updates it and repaints the cells already on screen, so
 * a tap shows at once without a full refresh. Logos load through Universal Image Loader, with a
 * default drawable for empty or failed URLs.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.YellowMerchType;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YellowPageGridAdapter extends BaseAdapter {
    private Context mContext;
    private String TAG = YellowPageGridAdapter.class.getSimpleName();
    private List<YellowMerchType> mYellowMerchTypeList;

    private YellowPageActivity mYellowPageActivity;

    /**
     * List index of the selected cell; it is not checked against the list size.
     */
    private int mSelectedPosition = 0;

    public YellowPageGridAdapter(YellowPageActivity yellowPageActivity, Context context, List<YellowMerchType> yellowMerchTypeList) {
        this.mContext = context;
        this.mYellowMerchTypeList = yellowMerchTypeList;
        this.mYellowPageActivity = yellowPageActivity;
    }

    @Override
    public int getCount() {
        return mYellowMerchTypeList == null ? 0 : mYellowMerchTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mYellowMerchTypeList == null ? null : mYellowMerchTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantHold hold = null;
        if (convertView == null) {
            hold = new MerchantHold();
            convertView = View.inflate(mContext, R.layout.item_yellow_gridview, null);
            hold.name = (TextView) convertView.findViewById(R.id.name_item);
            hold.pic = (ImageView) convertView.findViewById(R.id.pic_item);
            // Kept as a plain View because only its visibility changes.
            hold.select = convertView.findViewById(R.id.view_select);
            convertView.setTag(hold);
        } else {
            hold = (MerchantHold) convertView.getTag();
        }

        // Binding marks only the selected position (0 until setSelect is called, and again after
        // a new list) as selected.
        if (position == mSelectedPosition) {
            hold.select.setVisibility(View.VISIBLE);
            hold.name.setSelected(true);
        } else {
            hold.name.setSelected(false);
            hold.select.setVisibility(View.GONE);
        }

        // Read directly from the list; getCount, not this method, handles a null list.
        YellowMerchType yellowMerchType = mYellowMerchTypeList.get(position);
        Log.log(TAG, "position : " + position);
        Log.log(TAG, "yellowMerchType : " + yellowMerchType);
        if (yellowMerchType != null) {
            hold.name.setText(yellowMerchType.getName());
            // Options are rebuilt on every bind; images are cached in memory and on disk, and the
            // EXIF orientation is honoured.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.merchant_logo_default)
                    .showImageOnFail(R.drawable.merchant_logo_default)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(Tools.getFullUrl(yellowMerchType.getLogo()), hold.pic, options);
        }

        return convertView;
    }

    class MerchantHold {
        private TextView name;
        private ImageView pic;
        private View select;
    }

    /**
     * Walks the attached children, mapping each to its list position from the first visible one.
     */
    public void setSelect(AdapterView<?> parent, View view, int position, long id) {
        // Stored first so that cells bound later by scrolling draw the same mark as the ones
        // repainted below.
        mSelectedPosition = position;
        for (int i = 0; i < parent.getChildCount(); i++) {
            // For example, with first visible position 4 and a tap on position 6, child index 2
            // gets the mark.
            if (parent.getFirstVisiblePosition() + i == position) {
                // Goes through the ids rather than the holder, so it works on any attached cell
                // view.
                parent.getChildAt(i).findViewById(R.id.view_select).setVisibility(View.VISIBLE);
                parent.getChildAt(i).findViewById(R.id.name_item).setSelected(true);
            } else {
                parent.getChildAt(i).findViewById(R.id.name_item).setSelected(false);
                parent.getChildAt(i).findViewById(R.id.view_select).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Replaces the reference and selects the first cell again, whose numbers the caller loads
     * next. The caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setYellowMerchTypeList(List<YellowMerchType> yellowMerchTypeList) {
        this.mYellowMerchTypeList = yellowMerchTypeList;
        // Without this reset, a selection from the old list could point past the end of a shorter
        // new one.
        mSelectedPosition = 0;
    }
}
