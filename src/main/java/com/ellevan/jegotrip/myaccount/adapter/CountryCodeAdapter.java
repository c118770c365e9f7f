/*
 * Backs an indexed country list that has a pinned section header. Each entry in the row list is
 * either a country row or a section row, and sectionPositions holds the indices of the section
 * rows. getView draws both kinds from one layout by switching its title and divider parts.
 * onScroll forwards the first visible row to the pinned list view. The IPinnedHeader methods
 * configurePinnedHeader and getPinnedHeaderState both overwrite the shared current and next
 * section fields. Filtering is handed to the hosting activity's ListFilter.
 */
package com.ellevan.jegotrip.myaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingCountrysEntityList;
import com.ellevan.jegotrip.list.IPinnedHeader;
import com.ellevan.jegotrip.list.PinnedHeaderListView;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.view.CountryIndexBarView;
import com.ellevan.jegotrip.view.CountryListView;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, IPinnedHeader, Filterable {

    private final String TAG = "CountryCodeAdapter";
    /**
     * Row source; getCount treats null as zero rows and getItem returns null for it.
     */
    ArrayList<RoamingCountrysEntityList> roamingCountrysList;

    Context context;
    LayoutInflater inflater;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 2;

    /**
     * Overwritten by both configurePinnedHeader and getPinnedHeaderState on every call, so these
     * fields hold only the result of the last header query.
     */
    int currentSectionPosition = 0;
    int nextSectionPosition = 0;
    /**
     * Indices of section rows; lookups use both indexOf and a scan for the greatest index at or
     * below a row.
     */
    ArrayList<Integer> sectionPositions;
    CountryActivity countryActivity;
    CountryListView countryListView;

    public CountryCodeAdapter(CountryActivity countryActivity, Context context,
                              ArrayList<RoamingCountrysEntityList> roamingCountrysList,
                              ArrayList<Integer> sectionPositions, CountryListView countryListView) {
        this.sectionPositions = sectionPositions;
        this.roamingCountrysList = roamingCountrysList;
        this.context = context;
        this.countryActivity = countryActivity;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.countryListView = countryListView;
    }

    /**
     * Returns the position of the section title row at or before the given row, or -1 when there
     * is none. Callers treat -1 as no section.
     */
    private int getCurrentSectionPosition(int position) {
        RoamingCountrysEntityList roamingCountrysEntityList = roamingCountrysList
                .get(position);
        RoamingCountryEntity roamingCountryEntity = new RoamingCountryEntity();
        if (roamingCountrysEntityList != null) {
            roamingCountryEntity = roamingCountrysEntityList
                    .getmRoamingCountryEntity();
        }
        String text = "";
        if (roamingCountryEntity != null) {
            text = roamingCountryEntity.getCountry_cname();
        }
        // Keeps the largest section index not past the row, whatever the list order; e.g. with
        // sections [0, 5, 9], row 7 gives 5 and row 0 gives 0.
        int index = -1;
        if (sectionPositions != null) {
            for (int i = 0; i < sectionPositions.size(); i++) {
                int sectionPos = sectionPositions.get(i);
                if (sectionPos <= position && sectionPos > index) {
                    index = sectionPos;
                }
            }
        }
        Log.d(TAG, " getCurrentSectionPosition index = " + index
                + " position = " + position);
        return index;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        Log.d(TAG, " configurePinnedHeader position = " + position);
        final TextView sectionTitle = (TextView) header;
        // The header is a TextView and gets the section row's country name; with no section at or
        // above the row, its text is left as it was.
        currentSectionPosition = getCurrentSectionPosition(position);
        if (currentSectionPosition != -1) {
            RoamingCountrysEntityList roamingCountrysEntityList = roamingCountrysList
                    .get(currentSectionPosition);
            sectionTitle.setText(roamingCountrysEntityList
                    .getmRoamingCountryEntity().getCountry_cname());
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {

        // An empty list, a negative row, or a row that is itself a section title all give state 0.
        if (getCount() == 0 || position < 0) {
            return 0;
        }

        if (sectionPositions.indexOf(position) != -1) {
            return 0;
        }
        Log.d(TAG, " getPinnedHeaderState position = " + position);
        currentSectionPosition = getCurrentSectionPosition(position);
        nextSectionPosition = getNextSectionPosition(currentSectionPosition);

        // State 2 marks the last row before the next section and 1 marks any other country row;
        // e.g. with sections [0, 5, 9], row 4 gives 2 and row 3 gives 1. Row 12 gives 1 because
        // the last section maps back to itself (9).
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns the section index that follows currentPos in sectionPositions, and the last section
     * maps to itself. A null or empty list gives 0. A currentPos not in the list, such as -1,
     * yields the first section, because indexOf returns -1 and the next index is then 0.
     */
    public int getNextSectionPosition(int currentPos) {
        if (sectionPositions == null || sectionPositions.size() == 0) {
            Log.d(TAG,
                    " getNextSectionPosition mListSectionPos.size() = 0");
            return 0;
        }
        Log.d(TAG,
                " getNextSectionPosition mListSectionPos.size() = " + sectionPositions.size());
        int currentIndex = sectionPositions.indexOf(currentPos);
        int nextIndex = (currentIndex + 1);
        if (nextIndex < sectionPositions.size()) {
            return sectionPositions.get(nextIndex);
        }
        return sectionPositions.get(currentIndex);
    }

    @Override
    public int getCount() {
        return roamingCountrysList == null ? 0 : roamingCountrysList.size();
    }

    @Override
    public boolean areAllItemsEnabled() {

        return false;
    }

    @Override
    public Filter getFilter() {

        // Requires the adapter's context to be a CountryActivity, since the filter is an inner
        // class of that activity; any other context fails the cast.
        return ((CountryActivity) context).new ListFilter();
    }

    @Override
    public Object getItem(int position) {

        return roamingCountrysList == null ? null : roamingCountrysList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the row entry's hashCode, so equal entries share an id; if the lookup
        // throws, the message is logged and -1 is returned.
        long id = -1;
        try {

            id = roamingCountrysList.get(position).hashCode();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {

        RoamingCountrysEntityList roamingCountrysEntityList = (RoamingCountrysEntityList) getItem(position);
        RoamingCountryEntity roamingCountryEntity = roamingCountrysEntityList
                .getmRoamingCountryEntity();
        List<RoamingCountryEntity> countryEntities = roamingCountrysEntityList
                .getmRoamingCountryEntityList();
        // Only an entry with a country entity, no nested country list and a non-empty country id
        // is a country row. Everything else is drawn as a section, including an entity without an
        // id.
        if (roamingCountryEntity != null && countryEntities == null
                && !TextUtils.isEmpty(roamingCountryEntity.getCountry_id())) {
            return TYPE_ITEM;
        } else {
            Log.d(TAG,
                    "TYPE_SECTION : "
                            + sectionPositions.contains(position));
            return TYPE_SECTION;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RoamingCountrysEntityList roamingCountrysEntityList = roamingCountrysList.get(position);
        RoamingCountryEntity item = roamingCountrysEntityList.getmRoamingCountryEntity();
        UIHelper.info(position + "roamingCountrysEntityList : " + roamingCountrysEntityList);
        int type = getItemViewType(position);
        Log.d(TAG,
                " getView  type = " + type + (convertView == null));

        CountryHolder holder;

        // Both row kinds share the country_item layout, so one holder type serves any recycled
        // view, and each branch below resets the visibility of the title and divider parts.
        if (convertView == null) {
            holder = new CountryHolder();
            convertView = inflater.inflate(R.layout.country_item, null);
            holder.countryName = (TextView) convertView
                    .findViewById(R.id.tv_country_name);
            holder.countryCode = (TextView) convertView
                    .findViewById(R.id.tv_country_code);
            holder.rowTitle = (TextView) convertView.findViewById(R.id.row_title);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title);
            holder.spliteLayout = (LinearLayout) convertView.findViewById(R.id.view_splite);
            holder.splite = convertView.findViewById(R.id.splite);
            convertView.setTag(holder);

        } else {
            holder = (CountryHolder) convertView.getTag();
        }

        if (TYPE_SECTION == type) {
            // Section text comes from the index bar by position, not from the entry; without an
            // index bar the title is blank.
            CountryIndexBarView indexBarView = countryListView.getIndexBarView();
            String text = "";
            if (indexBarView != null) {
                text = indexBarView.getSectionText(position);
            }
            Log.d(TAG, "text = " + text);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.spliteLayout.setVisibility(View.GONE);
            holder.rowTitle.setText(text);
        } else if (type == TYPE_ITEM) {
            Log.d(TAG, "0 item.cname = " + item.getCountry_cname());
            holder.titleLayout.setVisibility(View.GONE);
            holder.spliteLayout.setVisibility(View.VISIBLE);
            // The divider is hidden on a country row directly after a section title, and shown
            // otherwise; a country row at position 0 keeps it.
            if (position > 0
                    && getItemViewType(position - 1) == TYPE_SECTION) {
                holder.splite.setVisibility(View.GONE);
            } else {
                holder.splite.setVisibility(View.VISIBLE);
            }
            holder.countryCode.setText(item.getTel_area_code());
            holder.countryName.setText(item.getCountry_cname());
        }

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Only a PinnedHeaderListView gets the first visible row to reposition its header; other
        // list views are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Cached views of one country_item row, stored as that row's tag.
     */
    public class CountryHolder {
        private TextView countryName;
        private TextView countryCode;
        private TextView rowTitle;
        private LinearLayout titleLayout;
        private View splite;
        private LinearLayout spliteLayout;
    }

}
