/*
 * Feeds a list of formatted roaming-data entries to an Android list view, one row per entry. Each
 * row shows a date converted from yyyyMMdd to MM/dd and two parallel columns. The first used value
 * and the first location go into fixed text views, and any further values are appended as text
 * views styled like those fixed ones. Recycled rows are reused through a ViewHolder stored as the
 * row's tag, so getView first strips the lines it appended earlier before adding the lines for the
 * new position.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GetRoamingDataResponse;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RoamingDataListAdapter extends BaseAdapter {
    public static final String TAG = "RoamingDataListAdapter";
    /**
     * Shared marker set as the tag of every appended line; removeAddedLines compares tags by
     * identity against it to tell appended lines from views inflated from the layout.
     */
    private static final Object ADDED_LINE = new Object();

    private Context mContext;
    private List<GetRoamingDataResponse.FormatedRoamdataEntity> mRoamDataList;


    public RoamingDataListAdapter(Context context, List<GetRoamingDataResponse.FormatedRoamdataEntity> roamDataList) {
        try {
            mContext = context;
            mRoamDataList = roamDataList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error is" + e.getMessage());
        }
    }

    /**
     * Parses a yyyyMMdd string and reformats it as MM/dd, e.g. 20160315 becomes 03/15; both
     * formats use Locale.US so the digits do not depend on the device locale.
     */
    private String formatDate(String dateStr) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.US);
        SimpleDateFormat formattedDate = null;

        try {
            date = sdf.parse(dateStr);
            formattedDate = new SimpleDateFormat("MM/dd",Locale.US);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate.format(date);
    }

    @Override
    public int getCount() {
        return mRoamDataList.size();
    }

    public View getDivider() {
        return View.inflate(mContext, R.layout.horizontal_divider, null);
    }

    /**
     * Walks the children from last to first so removing one does not shift the indices still to be
     * visited; only children tagged ADDED_LINE are removed, leaving the layout's own views in
     * place.
     */
    private static void removeAddedLines(LinearLayout list) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (list.getChildAt(i).getTag() == ADDED_LINE) {
                list.removeViewAt(i);
            }
        }
    }
    @Override
    public Object getItem(int position) {
        return mRoamDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.my_roaming_data_detail_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        //set roaming data
        viewHolder.mDate.setText(formatDate(mRoamDataList.get(position).getDate()));

        // Index 0 of each list fills the fixed views; indices from 1 onward are appended by the
        // loop below.
        viewHolder.mUnitUsed.setText(mRoamDataList.get(position).getUsedList().get(0));

        viewHolder.mLocation.setText(mRoamDataList.get(position).getLocationList().get(0));

        TextView usedView = null;
        TextView locationView = null;
        // A recycled row still holds the appended lines of whatever entry it showed before, so
        // they are cleared first; without this, lines would pile up each time the row is reused.
        removeAddedLines(viewHolder.mUsedList);
        removeAddedLines(viewHolder.mLocationList);
        // The loop count comes from the location list while the used list is read at the same
        // index, so both lists are read in step. For an entry with three locations, two extra
        // lines are added to each column.
        for (int i = 1; i < mRoamDataList.get(position).getLocationList().size(); i++) {
            //append used text view
            usedView = new TextView(mContext);
            usedView.setTag(ADDED_LINE);

            // Copies layout params, text colors and gravity from the fixed view so appended lines
            // line up with the first one.
            ViewGroup.LayoutParams layoutParams = viewHolder.mUnitUsed.getLayoutParams();

            usedView.setLayoutParams(layoutParams);

            usedView.setTextColor(viewHolder.mUnitUsed.getTextColors());

            usedView.setGravity(viewHolder.mUnitUsed.getGravity());

            usedView.setTextSize(16);

            //set used text view text
            usedView.setText(mRoamDataList.get(position).getUsedList().get(i));

            usedView.setId(viewHolder.mUnitUsed.getId() + i);

            // Only the last appended line gets a bottom padding of 35, leaving space under the
            // final line of the column.
            if (i == mRoamDataList.get(position).getUsedList().size() -1) {
                usedView.setPadding(0, 0, 0, 35);
            }
            //add used text view
            viewHolder.mUsedList.addView(usedView);

            //append location text view
            locationView = new TextView(mContext);
            locationView.setTag(ADDED_LINE);

            ViewGroup.LayoutParams layoutParams1 = viewHolder.mLocation.getLayoutParams();

            locationView.setLayoutParams(layoutParams1);

            locationView.setTextColor(viewHolder.mLocation.getTextColors());

            locationView.setGravity(viewHolder.mLocation.getGravity());

            locationView.setTextSize(16);

            //set location text view text
            locationView.setText(mRoamDataList.get(position).getLocationList().get(i));

            locationView.setId(viewHolder.mLocation.getId() + i);

            if (i == mRoamDataList.get(position).getLocationList().size() -1) {
                locationView.setPadding(0, 0, 0, 35);
            }

            //add location text view
            viewHolder.mLocationList.addView(locationView);
        }

        return convertView;
    }

    /**
     * Holds the row's views, filled by ButterKnife through the generated binder; created once per
     * inflated row and kept as its tag.
     */
    static class ViewHolder {
        @Bind(R.id.date)
        TextView mDate;
        @Bind(R.id.unit_used)
        TextView mUnitUsed;
        @Bind(R.id.used_list)
        LinearLayout mUsedList;
        @Bind(R.id.location)
        TextView mLocation;
        @Bind(R.id.location_list)
        LinearLayout mLocationList;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
