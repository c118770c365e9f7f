/*
 * Serves a filterable list of dial-code country rows, optionally paired with a separate default
 * row view kept outside the list. Construction removes the default entry from the supplied list
 * and keeps a full copy in mListCopy. It also starts a background thread that looks up one roaming
 * entity per copied entry, keeping indices aligned. ListFilter matches an escaped, uppercased
 * pattern against each entry's keyword, or against its code and name until that lookup finishes.
 * It refills mList in place with the hits and decides whether the default view is shown, and
 * isEmpty counts that view as content.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class AvaliableCountryAdapter extends BaseAdapter implements Filterable {
    /**
     * This is the same list object the caller passed in; filtering clears and refills it, so the
     * caller's list changes too.
     */
    private List<DialProFileCountryInfo> mList;
    /**
     * This unfiltered snapshot is taken once in init and filtering always reads from it; index i
     * here matches index i in mCountryEntitys.
     */
    private List<DialProFileCountryInfo> mListCopy = new ArrayList<DialProFileCountryInfo>();
    private LayoutInflater mInflater;
    private View mCountryCodeDefaultView;
    private DialProFileCountryInfo mCountryCodeDefaultData;

    /**
     * Written from the background lookup thread; while it is still null, filtering matches on code
     * and name instead of keywords.
     */
    private List<RoamingCountryEntity> mCountryEntitys;
    private RoamingCountryEntity mCountryEntityDefalut;
    private Context mContext;
    static class ViewHolder {
        @Bind(R.id.row_national)
        TextView rowNational;
        @Bind(R.id.row_code)
        TextView rowCode;

        @Bind(R.id.pic_national)
        ImageView pic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public AvaliableCountryAdapter(Context context, List<DialProFileCountryInfo> countryList) {
        init(context, countryList, null, null);
    }

    public AvaliableCountryAdapter(Context context, View defaultView, DialProFileCountryInfo defaultInfo,
            List<DialProFileCountryInfo> countryList) {
        init(context, countryList, defaultView, defaultInfo);
    }

    private void init(Context context, List<DialProFileCountryInfo> countryList, View defaultView,
            DialProFileCountryInfo defaultInfo) {
        mCountryCodeDefaultView = defaultView;
        mCountryCodeDefaultData = defaultInfo;
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null list the method returns before mList and filter are set, so getCount is 0
        // and getFilter returns null.
        if (countryList == null) {
            return;
        }
        if (mCountryCodeDefaultData != null) {
            for (DialProFileCountryInfo cc : countryList) {
                // Only the first entry whose country code equals the default's is removed;
                // breaking right after remove keeps the for-each iterator from advancing over the
                // modified list.
                if (mCountryCodeDefaultData.getCountry_code().equals(cc.getCountry_code())) {
                    countryList.remove(cc);
                    break;
                }
            }
        }
        mList = countryList;
        if (mList != null) {
            mListCopy.addAll(countryList);
            iniEntity();
        }
        filter = new ListFilter();
    }

    private void iniEntity() {
        Thread mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                RoamingCountryEntity entity = null;
                List<RoamingCountryEntity> eList = new ArrayList<RoamingCountryEntity>();
                WoXingQueryViews woXingQueryViews = new WoXingQueryViews(mContext);
                // Each lookup is stored at the same index as its source entry, so performFiltering
                // can pair mListCopy.get(i) with mCountryEntitys.get(i).
                for (int i = 0; i < mListCopy.size(); i++) {
                    entity = woXingQueryViews.queryRoamingCountryByTelAreaCode(
                            mListCopy.get(i).getCountry_code(), mListCopy.get(i).getCountry_cname());
                    eList.add(i, entity);
                }
                // The list is published in one assignment after every entry has been looked up, so
                // readers see either null or the complete list.
                mCountryEntitys = eList;
                if (mCountryCodeDefaultData != null) {
                    mCountryEntityDefalut = woXingQueryViews.queryRoamingCountryByTelAreaCode(
                            mCountryCodeDefaultData.getCountry_code(),
                            mCountryCodeDefaultData.getCountry_cname());
                }
            }
        };
        mThread.start();
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DialProFileCountryInfo info = (DialProFileCountryInfo) getItem(position);
        holder.rowNational.setText(info.getCountry_cname());
        holder.rowCode.setText(info.getCountry_code());
        // Only name and code are shown; the picture is hidden on every row, including recycled
        // ones.
        holder.pic.setVisibility(View.GONE);
        return convertView;
    }

    private ListFilter filter;

    public Filter getFilter() {
        return filter;
    }

    public class ListFilter extends Filter {
        boolean isShowDefaultView;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<DialProFileCountryInfo> matches = new ArrayList<DialProFileCountryInfo>();
            Pattern p = null;
            FilterResults results = new FilterResults();
            // A null or empty constraint skips matching: the full copy is returned and the default
            // view is shown.
            if (constraint != null && constraint.toString().length() > 0) {
                // The escaped text is uppercased to match the uppercased keywords, but the
                // code-and-name fallback string is not uppercased. Example: a+ becomes A\+.
                p = Pattern.compile(replaceSpecStr(constraint.toString()).toUpperCase());
                for (int i = 0; i < mListCopy.size(); i++) {
                    DialProFileCountryInfo info = mListCopy.get(i);
                    boolean find = false;
                    if (mCountryEntitys == null) {
                        find = p.matcher(info.getCountry_code() + "," + info.getCountry_cname()).find();
                    } else {
                        find = p.matcher(mCountryEntitys.get(i).getKey_word().toUpperCase()).find();
                    }
                    if (find) {
                        matches.add(info);
                    }
                }
                // The default entry is not in mListCopy, so its match is computed separately into
                // isShowDefaultView for publishResults.
                if (mCountryCodeDefaultData != null) {
                    if (mCountryEntityDefalut == null) {
                        isShowDefaultView = p.matcher(mCountryCodeDefaultData.getCountry_code()
                                + "," + mCountryCodeDefaultData.getCountry_cname()).find();

                    } else {
                        isShowDefaultView =
                                p.matcher(mCountryEntityDefalut.getKey_word().toUpperCase()).find();
                    }
                }
                results.count = matches.size();
                results.values = matches;
            } else {
                isShowDefaultView = true;
                results.count = mListCopy.size();
                results.values = mListCopy;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread after performFiltering. Copying into mList rather than
            // reassigning it keeps the adapter on the same list instance before
            // notifyDataSetChanged redraws.
            ArrayList<DialProFileCountryInfo> vList = (ArrayList<DialProFileCountryInfo>) results.values;

            mList.clear();
            if (vList != null) {
                mList.addAll(vList);
            }
            if (mCountryCodeDefaultView != null) {
                mCountryCodeDefaultView.setVisibility(isShowDefaultView ? View.VISIBLE : View.GONE);
            }

            notifyDataSetChanged();

        }
    }

    /**
     * Escapes the backslash first, then + * ? . ( ) [ ] { }, so the user's text is matched
     * literally. Handling the backslash first keeps the backslashes added for later characters
     * from being escaped again. Blank input yields an empty string.
     */
    private String replaceSpecStr(String source) {
        if (source != null && !"".equals(source.trim())) {
            Pattern p = Pattern.compile("");
            // 添加对正则表达式进行转义的多个字符
            String specStr = "\\+*?.()[]{}";
            for (int i = 0; i < specStr.length(); i++) {
                char c = specStr.charAt(i);
                source = source.replace("" + c, "\\" + c);
            }
            return source;
        } else {
            return "";
        }
    }

    /**
     * A default view that is not GONE counts as content, so the adapter reports non-empty even
     * when no list row matches.
     */
    public boolean isEmpty() {
        if (mCountryCodeDefaultView != null) {
            if ((mList != null && mList.size() > 0)
                    || (mCountryCodeDefaultView.getVisibility() != View.GONE)) {
                return false;
            } else {
                return true;
            }
        } else {
            if (mList != null && mList.size() > 0) {
                return false;
            } else {
                return true;
            }
        }
    }

}
