/*
 * Shows a searchable list of countries and returns the picked one to the caller as an activity
 * result. onCreate loads countries through WoXingQueryViews, then SectionedListTask builds rows
 * grouped under one header per pinyin initial, along with the header positions used by the pinned
 * header and the index bar. ListFilter matches search text against each country's key word and
 * rebuilds the rows as a flat list through PlainListTask, or as the sectioned list when the text
 * is empty. Both tasks build their lists off the main thread and only swap them into the
 * activity's fields and recreate the adapter in onPostExecute. Countries, positions and search
 * text are kept across recreation through the saved state.
 */
package com.ellevan.jegotrip.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingCountrysEntityList;
import com.ellevan.jegotrip.myaccount.adapter.CountryCodeAdapter;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.ClearEditText;
import com.ellevan.jegotrip.view.CountryIndexBarView;
import com.ellevan.jegotrip.view.CountryListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnItemClickListener so that setListAdaptor can register the activity itself for
 * clicks on list rows.
 */
public class CountryActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener{
    private static final String TAG = "CountryActivity";
    private Context mContext;
    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate; the search text uses
     * the literal key "constraint" instead.
     */
    private static final String COUNTRY_LIST_KEY = "CountryList";
    private static final String LIST_NUMERAL_POS_KEY = "ListNumeralPos";
    private static final String LIST_SECTION_POS_KEY = "ListSectionPos";

    /**
     * These fields are assigned by CountryActivity$$ViewBinder during ButterKnife.bind in
     * onCreate, so they are null before that call; they are package-visible so the binder can set
     * them.
     */
    @Bind(R.id.country_list_toolbar)
    Toolbar toolbar;
    @Bind(R.id.search_view)
    ClearEditText searchView;
    @Bind(R.id.back_view)
    TextView backView;
    @Bind(R.id.loading_view)
    ProgressBar loadingView;
    @Bind(R.id.iv_loading_view)
    ImageView emptyImage;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.list_view)
    CountryListView listView;


    private WoXingQueryViews queryViews;
    private ArrayList<RoamingCountryEntity> countries;//列表国家名称

    /**
     * Rows handed to the adapter: header rows and country rows alike, each wrapping one
     * RoamingCountryEntity.
     */
    private ArrayList<RoamingCountrysEntityList> listItems;//RoamingCountrysEntityList转为数组
    private ArrayList<Integer> sectionPositions;        // Section的id
    private ArrayList<Integer> numeralPositions;         // # index 的id
    private ArrayList<Integer> numeralPositionsCopy;         // # index 的id copy
    /**
     * A new index bar is inflated on every setListAdaptor call and given numeralPositionsCopy, not
     * numeralPositions.
     */
    private CountryIndexBarView indexBarView;
    /**
     * Recreated by setListAdaptor after each task finishes; onItemClick asks it for the row's view
     * type.
     */
    CountryCodeAdapter adapter;

    /**
     * Must run after ButterKnife.bind, since backView is only assigned there.
     */
    private void initData() {
        backView.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Uses startActivity rather than startActivityForResult, and FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, CountryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * The lists start empty so that onSaveInstanceState and setListAdaptor find non-null lists
     * before any task has finished.
     */
    private void initView() {
        listItems = new ArrayList<>();
        countries = new ArrayList<>();
        sectionPositions = new ArrayList<>();
        numeralPositionsCopy = new ArrayList<>();
        numeralPositions = new ArrayList<>();
        queryViews = new WoXingQueryViews(this);
        // Replaces the empty list created above.
        countries = queryViews.retrieveCountryList();
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before
     * setSupportActionBar(toolbar) and initData, which use the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_activity);
        SysApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        mContext = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        initView();
        initData();
        // On restore, the saved lists replace the ones just loaded, and the rows are rebuilt from
        // the saved countries: SectionedListTask, or a filter run for a saved search text.
        if (savedInstanceState != null) {
            countries = savedInstanceState.getParcelableArrayList(COUNTRY_LIST_KEY);
            sectionPositions = savedInstanceState.getIntegerArrayList(LIST_SECTION_POS_KEY);
            numeralPositions = savedInstanceState.getIntegerArrayList(LIST_NUMERAL_POS_KEY);

            String constraint = savedInstanceState.getString("constraint");
            if (constraint != null && constraint.length() > 0) {
                // The text watcher is only added in onPostCreate, so setting the text here does
                // not fire it; the filter is started explicitly below instead.
                searchView.setText(constraint);
                updateIndexBar(constraint);
            }

            // onSaveInstanceState skips empty lists, so a missing key comes back as null.
            if (countries != null && countries.size() > 0) {
                if (constraint != null && constraint.length() > 0) {
                    // Filter.filter runs performFiltering on a worker thread and publishResults on
                    // the main thread, against the restored countries.
                    new ListFilter().filter(constraint);
                } else {
                    new SectionedListTask().execute(countries);
                }
            }
        } else {
            // Fresh start: builds the grouped list from the countries loaded in initView.
            new SectionedListTask().execute(countries);
        }
    }

    /**
     * Called from both tasks' onPostExecute after the fields were swapped, so the new adapter and
     * index bar receive the lists just built.
     */
    private void setListAdaptor() {
        adapter = new CountryCodeAdapter(this, this, listItems, sectionPositions, listView);
        listView.setType(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Header, index bar and preview views are inflated against listView with attachToRoot
        // false; the list view receives them through its own setters.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Bind section header
        View sectionHeader = inflater.inflate(R.layout.section_row_view, listView, false);
        listView.setPinnedHeaderView(sectionHeader);

        // Bind index bar
        indexBarView = (CountryIndexBarView) inflater.inflate(R.layout.country_index_bar, listView, false);
        indexBarView.setData(listView, listItems, numeralPositionsCopy);
        listView.setIndexBarView(indexBarView);


        // Bind preview TextView
        View previewTextView = inflater.inflate(R.layout.preview_view, listView, false);
        listView.setPreviewView(previewTextView);

        listView.setOnScrollListener(adapter);
    }

    /**
     * Header rows also carry an entity, holding only the initial and the pinyin, so the null check
     * alone would let them through; only rows of view type 0 finish the activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RoamingCountrysEntityList item = (RoamingCountrysEntityList) parent.getItemAtPosition(position);
        RoamingCountryEntity entity = item.getmRoamingCountryEntity();
        int type = adapter.getItemViewType(position);

        if (entity != null && type == 0) {

            // The area code goes out under the extra key "code" and the country id under
            // "countryCode"; see finishWithResult.
            finishWithResult(entity.getTel_area_code(), entity.getCountry_id(), entity.getCountry_name(), entity.getCountry_cname());
        }
    }


    /**
     * The watcher is attached here, after onCreate has restored the search text, so that restore
     * does not trigger it.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        searchView.addTextChangedListener(textWatcher);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Empty lists are not stored, which is why onCreate checks the restored countries for null.
     * numeralPositionsCopy is not stored; the tasks rebuild it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (countries != null && countries.size() > 0)
            outState.putParcelableArrayList(COUNTRY_LIST_KEY, countries);

        if (numeralPositions != null && numeralPositions.size() > 0)
            outState.putIntegerArrayList(LIST_NUMERAL_POS_KEY, numeralPositions);

        if (numeralPositions != null && numeralPositions.size() > 0)
            outState.putIntegerArrayList(LIST_NUMERAL_POS_KEY, numeralPositions);

        if (sectionPositions != null && sectionPositions.size() > 0)
            outState.putIntegerArrayList(LIST_SECTION_POS_KEY, sectionPositions);

        String constraint = searchView.getText().toString();
        if (constraint != null && constraint.length() > 0)
            outState.putString("constraint", constraint);
        super.onSaveInstanceState(outState);
    }

    /**
     * The index bar is shown only while the search text is empty, because filtered results are
     * built as a flat list with no section headers.
     */
    private void updateIndexBar(String constraint) {
        if (constraint != null && constraint.length() > 0) {
            listView.setIndexBarVisibility(false);
        } else {
            listView.setIndexBarVisibility(true);
        }
    }

    /**
     * 普通（无# index 和 section）列表填充数据类
     */
    private class PlainListTask extends AsyncTask<ArrayList<RoamingCountryEntity>, Void, Void> {
        // Rows are built into these lists, which shadow the activity's fields, and are handed to
        // the activity in onPostExecute.
        private final ArrayList<RoamingCountrysEntityList> listItems = new ArrayList<>();
        /**
         * PlainListTask never fills these two lists, so after a search the activity's section and
         * numeral positions are empty.
         */
        private final ArrayList<Integer> sectionPositions = new ArrayList<>();
        private final ArrayList<Integer> numeralPositions = new ArrayList<>();

        /**
         * The empty image is hidden or shown together with the empty text in all three states.
         */
        private void showLoading(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
        }

        private void showContent(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
        }

        private void showEmpty(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the main thread before doInBackground, so the list stays hidden while its rows
         * are rebuilt.
         */
        @Override
        protected void onPreExecute() {
            showLoading(listView, loadingView, emptyView);
            super.onPreExecute();
        }

        /**
         * Wraps each country in one row with no headers; a null input returns early and leaves the
         * list empty, which onPostExecute shows as the empty state.
         */
        @Override
        protected Void doInBackground(ArrayList<RoamingCountryEntity>... lists) {
            ArrayList<RoamingCountryEntity> items = lists[0];
            if (items == null) {
                return null;
            }
            if (items.size() > 0) {
                for (RoamingCountryEntity item : items) {
                    RoamingCountrysEntityList rc = new RoamingCountrysEntityList();
                    rc.setmRoamingCountryEntity(item);

                    listItems.add(rc);
                }
            }
            return null;
        }

        /**
         * Fields are replaced only here, on the main thread, so the adapter is never built from a
         * half-filled list.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isCancelled()) {
                CountryActivity.this.listItems = listItems;
                CountryActivity.this.sectionPositions = sectionPositions;
                CountryActivity.this.numeralPositions = numeralPositions;
                // With no rows the adapter is not recreated; the old one stays attached to the
                // hidden list.
                if (listItems.size() <= 0) {
                    showEmpty(listView, loadingView, emptyView);
                } else {
                    setListAdaptor();
                    showContent(listView, loadingView, emptyView);
                }
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * 填充数据的类
     */
    private class SectionedListTask extends AsyncTask<ArrayList<RoamingCountryEntity>, Void, Void> {
        // Rows are built into these lists, which shadow the activity's fields, and are handed to
        // the activity in onPostExecute.
        private final ArrayList<RoamingCountrysEntityList> listItems = new ArrayList<>();
        private final ArrayList<Integer> sectionPositions = new ArrayList<>();
        private final ArrayList<Integer> numeralPositions = new ArrayList<>();
        private final ArrayList<Integer> numeralPositionsCopy = new ArrayList<>();

        private void showLoading(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
        }

        private void showContent(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
        }

        private void showEmpty(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            showLoading(listView, loadingView, emptyView);
            super.onPreExecute();
        }

        /**
         * Inserts a header row whenever a country's pinyin initial differs from the previous
         * one's, so countries that share an initial are grouped only if the input is ordered by
         * pinyin. Example: pinyin "an", "ao", "ba" give the rows header A, an, ao, header B, ba.
         */
        @Override
        protected Void doInBackground(ArrayList<RoamingCountryEntity>... lists) {
            ArrayList<RoamingCountryEntity> items = lists[0];

            Log.v(TAG, "item.size = " + items.size());
            for (int i = 0; i < items.size(); i++) {
                UIHelper.info(i + " doInBackground  items " + items.get(i));
            }
            if (items.size() > 0) {
                String letter = "";
                int index = 0;
                for (final RoamingCountryEntity item : items) {
                    // Countries with an empty ISO code get no row and cannot open a new section.
                    if (!TextUtils.isEmpty(item.getIso_country_code())) {
                        // The initial is the first character of the pinyin, upper-cased in the
                        // default locale.
                        final String initial = item.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
                        if (!letter.equals(initial)) {
                            final RoamingCountrysEntityList rc = new RoamingCountrysEntityList();
                            RoamingCountryEntity headerEntity = new RoamingCountryEntity();
                            // The header row's entity holds only the initial, as its Chinese name,
                            // and the pinyin it was taken from.
                            headerEntity.setCountry_cname(initial);
                            headerEntity.setPinyin(item.getPinyin());
                            rc.setmRoamingCountryEntity(headerEntity);
                            listItems.add(rc);
                            Log.v(TAG, "rc = " + rc);
                            // Records the header's own position for the index bar.
                            numeralPositions.add(listItems.size() - 1);

                            letter = initial;
                            // 把下一个item的索引加进去
                            sectionPositions.add(listItems.size());
                            // Two entries per header: the position after it, then the header's
                            // position as found by indexOf. With three countries under A, header A
                            // at 0 adds 1, 0 and header B at 4 adds 5, 4.
                            sectionPositions.add(listItems.indexOf(rc));

                            for (int i = 0; i < numeralPositions.size(); i ++) {
                                Log.v(TAG, "mListNumeralPos = " + numeralPositions.get(i));
                            }
                        }

                        RoamingCountrysEntityList rce = new RoamingCountrysEntityList();
                        rce.setmRoamingCountryEntity(item);

                        listItems.add(rce);
                    }
                }

                Log.v(TAG, "index = " + index);

                /**
                 * 防止重复往里面添加内容
                 */
                for (int i = 0; i < numeralPositions.size(); i++) {
                    if (numeralPositionsCopy != null && numeralPositionsCopy.size() >= numeralPositions.size()) {
                        return null;
                    }
                    // Each task starts with an empty copy, so it ends up equal to numeralPositions.
                    numeralPositionsCopy.add(numeralPositions.get(i));
                    Log.v(TAG, "mListNumeralPosCopy.get(i) = " + numeralPositionsCopy.get(i));
                }

                UIHelper.info(" doInBackground mListItems  " + listItems.size());
            }
            return null;
        }

        /**
         * The same hand-off as PlainListTask, but numeralPositionsCopy is also replaced, which the
         * index bar receives in setListAdaptor.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isCancelled()) {
                CountryActivity.this.listItems = listItems;
                CountryActivity.this.sectionPositions = sectionPositions;
                CountryActivity.this.numeralPositions = numeralPositions;
                CountryActivity.this.numeralPositionsCopy = numeralPositionsCopy;
                if (listItems.size() <= 0) {
                    showEmpty(listView, loadingView, emptyView);
                } else {
                    setListAdaptor();
                    showContent(listView, loadingView, emptyView);
                }
            }
            super.onPostExecute(aVoid);
        }
    }


    public class ListFilter extends Filter {
        /**
         * Reads the activity's countries from the worker thread without copying them; a task
         * swapping fields while filtering runs is not guarded against.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Each run fills its own list, and results.values points at it.
            ArrayList<RoamingCountryEntity> filteredCountries = new ArrayList<>();

            if (constraint != null && constraint.toString().length() > 0) {
                // Regex-special characters are replaced with "_" before compiling, so typed
                // characters such as "(" or "." do not change the pattern's meaning. Both sides
                // are upper-cased for a case-insensitive match. A constraint made only of spaces
                // becomes "", which matches every country.
                Pattern p = Pattern.compile(replaceSpecStr(constraint.toString()).toUpperCase());
                for (int i = 0; i < countries.size(); ++i) {
                    // find accepts a match anywhere in the key word, not just at its start.
                    Matcher match = p.matcher(countries.get(i).getKey_word().toUpperCase());
                    if (match.find()) {
                        filteredCountries.add(countries.get(i));
                    }
                }

                results.count = filteredCountries.size();
                results.values = filteredCountries;

            } else {
                // An empty constraint passes the full countries list itself, not a copy.
                synchronized (this) {
                    results.count = countries.size();
                    results.values = countries;
                }
            }
            return results;
        }
        /**
         * Runs on the main thread; starts a new task that rebuilds the rows and the adapter from
         * the filtered list.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<RoamingCountryEntity> filtered = (ArrayList<RoamingCountryEntity>) results.values;

            updateIndexBar(constraint.toString());
            if (constraint != null && constraint.length() > 0) {
                UIHelper.info("publishResults filtered: " + filtered.size());
                // Search results are shown flat, without headers or index positions.
                new PlainListTask().execute(filtered);
            } else {
                UIHelper.info("publishResults filtered: " + filtered.size());
                // Clearing the search restores the grouped list built from all countries.
                new SectionedListTask().execute(filtered);
            }
        }
    }

    /**
     * Created when the activity is constructed but attached only in onPostCreate.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Returns the choice to the caller with RESULT_OK under the keys "code", "countryCode",
     * "countryName" and "countryCName", then closes the activity.
     */
    public void finishWithResult(String code, String countryCode, String countryName, String countryCName) {
        Intent data = new Intent();
        data.putExtra("code", code);
        data.putExtra("countryCode", countryCode);
        data.putExtra("countryName", countryName);
        data.putExtra("countryCName", countryCName);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 替换特殊字符
     */
    private String replaceSpecStr(String str) {
        // A null or blank string gives ""; otherwise each listed character becomes one "_", so
        // "u.s a" becomes "u_s_a" and keeps its length.
        String rs = "";
        if (str != null && !"".equals(str.trim())) {
            String regEx = "[\\s~·`!！@#￥$%^……&*（()）\\-——\\-_=+【\\[\\]】｛{}｝\\|、\\\\；;：:‘'“”\"，,《<。.》>、/？?]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            rs = m.replaceAll("_");
        }
        return rs;
    }

}
