/*
 * Lets the user pick a country from a searchable list, then hands the choice back as an activity
 * result, opens TrafficDetailActivity, or fires a price intent, depending on how the screen was
 * started. onCreate loads the hot and full country lists, and PopulateTask turns them into rows in
 * the shared mListItems: a hot block first, then letter-headed groups. A FilterTask run instead
 * gives a flat list of matches. Each task rebuilds the shared lists off the UI thread, then
 * setListAdaptor binds a fresh adapter. Typing in the search box runs the adapter's filter, whose
 * publishResults starts one of the two tasks.
 */
package com.ellevan.jegotrip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.CountryListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingCountrysEntityList;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.ClearEditText;
import com.ellevan.jegotrip.view.CountryIndexBarView;
import com.ellevan.jegotrip.view.CountryListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountryCodeList extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "CountryCodeList";

    private static final String COUNTRY_CODE_OF_CHINA = "CN";

    public static final String EXTRA_START_TYPE = "start_type";
    public static final String EXTRA_EXTRA = "extra";

    /**
     * Start modes read back from EXTRA_START_TYPE: start() sends 1, startForResult() sends 0, and
     * -1 is the fallback when the extra is absent.
     */
    private static final int STAET_TYPE_NO = 1;
    private static final int STAET_TYPE_NORMAL = -1;
    private static final int STAET_TYPE_YES = 0;

    private ClearEditText mSearchView;
    private ProgressBar mLoadingView;
    private CountryIndexBarView mIndexBarView;

    private WoXingQueryViews mQuery;
    private UMTimesUtil mUMTimesUtil;
    private LinearLayout mComeBlack;
    private Context mContext;
    private TextView mEmptyView;
    private ImageView mEmptyImag;
    /**
     * Rows shown by the list, rebuilt in place by PopulateTask and FilterTask and passed by
     * reference to each new adapter and index bar.
     */
    private ArrayList<RoamingCountrysEntityList> mListItems;
    private ArrayList<RoamingCountryEntity> mFilterItems;
    /**
     * Source data for both tasks and the filter; when the search is cleared, this same list is
     * repopulated.
     */
    private ArrayList<RoamingCountryEntity> mCountryList;// 所有的国家
    private ArrayList<RoamingCountryEntity> mCountryHotList;// 热门国家
    /**
     * mListNumeralPos holds the row index of each letter header; mListNumeralPosCopy is the same
     * list with a leading 0 and feeds the index bar; mListSectionPos goes to the adapter.
     */
    private ArrayList<Integer> mListSectionPos, mListNumeralPosCopy, mListNumeralPos;
    CountryListView	listView;
    CountryListAdapter adapter;
    private TextView mBack;
    private static final String LIST_NUMERAL_POS = "ListNumeralPos";
    private static final String LIST_SECTION_POS = "ListSectionPos";
    private static final String COUNTRY_LIST = "CountryList";
    private static final String LIST_ITEMS = "ListItems";
    /**
     * Chooses which of the three selection branches runs when a country is tapped.
     */
    private int startType = -1;
    private NetUtil mNetUtil;
    private String extra;
    /**
     * Starting value of hot_flag in PopulateTask, so a hot entry with an empty flag before any
     * numeric one counts as flag 0.
     */
    private static final int NOEXIST_HOT_FLAG = 0;

    /**
     * Opens the list in mode 1, where a tap opens TrafficDetailActivity and this screen stays
     * open.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CountryCodeList.class);
        starter.putExtra(EXTRA_START_TYPE, STAET_TYPE_NO);
        context.startActivity(starter);
    }
    
    public static void start(Context context, String extra) {
        Intent starter = new Intent(context, CountryCodeList.class);
        starter.putExtra(EXTRA_START_TYPE, STAET_TYPE_NO);
        starter.putExtra(EXTRA_EXTRA, extra);
        context.startActivity(starter);
    }
    
    /**
     * Mode 0 returns countryCode and countryName to the caller through onActivityResult and closes
     * the list.
     */
    public static void startForResult(Activity activity, int requestCode) {
        startForResult(activity, requestCode, "");
    }

    public static void startForResult(Activity activity, int requestCode, String extra) {
        Intent starter = new Intent(activity, CountryCodeList.class);
        starter.putExtra(EXTRA_START_TYPE, STAET_TYPE_YES);
        // An empty or null extra is left off the intent, so getStringExtra in onCreate yields null
        // for it.
        if (!TextUtils.isEmpty(extra)) {
            starter.putExtra(EXTRA_EXTRA, extra);
        }
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Page tracking is paired: onResume starts the page and onPause ends it, both under the same
     * E_COUNTRY_LIST key.
     */
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(mContext, "E_COUNTRY_LIST", mContext.getString(R.string.E_COUNTRY_LIST));
    }

    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext, "E_COUNTRY_LIST", mContext.getString(R.string.E_COUNTRY_LIST));
    }

    /**
     * The hot and full lists come from WoXingQueryViews on every create; a saved state then
     * replaces the full list and the position lists before rows are built.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        setupViews();
        mUMTimesUtil = new UMTimesUtil(this);
        Intent intent = getIntent();
        startType = intent.getIntExtra(EXTRA_START_TYPE, STAET_TYPE_NORMAL);
        extra = intent.getStringExtra(EXTRA_EXTRA);
        mListItems = new ArrayList<RoamingCountrysEntityList>();
        mCountryList = new ArrayList<RoamingCountryEntity>();
        mCountryHotList = new ArrayList<RoamingCountryEntity>();
        mListSectionPos = new ArrayList<Integer>();
        mListNumeralPosCopy = new ArrayList<Integer>();
        mListNumeralPos = new ArrayList<Integer>();
        mFilterItems = new ArrayList<RoamingCountryEntity>();
        mQuery = new WoXingQueryViews(this);
        mCountryHotList.addAll(mQuery.retrieveHotCountryList());
        mCountryList.addAll(mQuery.retrieveCountryList());
        // On restore, the country and position lists come from the Bundle, and the null checks
        // below cover keys that onSaveInstanceState skipped because their lists were empty.
        if (savedInstanceState != null) {
            mCountryList = savedInstanceState.getParcelableArrayList(COUNTRY_LIST);
            mListSectionPos = savedInstanceState.getIntegerArrayList(LIST_SECTION_POS);
            mListNumeralPos = savedInstanceState.getIntegerArrayList(LIST_NUMERAL_POS);
            if ((mListItems != null && mListItems.size() > 0) && (mListSectionPos != null && mListSectionPos.size() > 0)
                    && (mCountryList != null && mCountryList.size() > 0) && (mListNumeralPos != null && mListNumeralPos.size() > 0)) {
                setListAdaptor();
            } else if (mCountryList != null) {
                // PopulateTask clears these lists, so they must be non-null before it runs.
                if (mListSectionPos == null) mListSectionPos = new ArrayList<Integer>();
                if (mListNumeralPos == null) mListNumeralPos = new ArrayList<Integer>();
                new PopulateTask().execute(new ArrayList[] { mCountryList });
            }
            // The filterTextWatcher is attached only in onPostCreate, after onCreate, so restoring
            // the text here starts no filter run; only the index bar is hidden.
            String constraint = savedInstanceState.getString("constraint");
            if (constraint != null && constraint.length() > 0) {
                mSearchView.setText(constraint);
                setCountryIndexBarViewVisibility(constraint);
            }
        } else {
            // First launch: rows are built from the full list, and the loading view shows until
            // onPostExecute.
            new PopulateTask().execute(new ArrayList[] { mCountryList });
        }
    }

    /**
     * Inflates the layout and wires the two close controls; listeners that need the adapter are
     * set later in setListAdaptor and onPostCreate.
     */
    private void setupViews() {
        setContentView(R.layout.list_view_act);
        mSearchView = (ClearEditText) findViewById(R.id.search_view);
        mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
        listView = (CountryListView) findViewById(R.id.list_view);
        mComeBlack = (LinearLayout) findViewById(R.id.country_come_black);
        mComeBlack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 finish();  
            }
        });
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mEmptyImag = (ImageView) findViewById(R.id.iv_loading_view);
        mBack = (TextView) findViewById(R.id.back_view);
        // The cancel control logs an analytics event, hides itself and closes the screen without
        // setting a result.
        mBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	RecordEventForMob.recordNetworkEvent("btn_countrycodelist_cancel", mNetUtil, mContext);
                mBack.setVisibility(View.GONE);
                finish();
            }
        });
    }

    /**
     * The watcher is attached here rather than in setupViews so that text restored in onCreate
     * does not trigger filtering.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        mSearchView.addTextChangedListener(filterTextWatcher);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Called after every task run; it builds a new adapter over the current mListItems and
     * re-inflates the pinned header, index bar and preview views each time.
     */
    private void setListAdaptor() {
        adapter = new CountryListAdapter(this, mListItems, mListSectionPos, 0, listView);

        adapter.setOnHotCountryItemClickListener(new CountryListAdapter.OnHotCountryItemClickListener() {

            @Override
            public void onClick(View view, RoamingCountryEntity entity) {
                // Hot-block taps follow the same three-way branch as onItemClick, but without the
                // country_id check.
                if(entity!=null){
                	AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackCellular, AliDatasTatisticsUtil.trackCellularCountryClick);
                    String code = entity.getTel_area_code();
                    if (!TextUtils.isEmpty(code)) {
                        // The area code is stored without its plus sign, so "+81" becomes "81"; an
                        // empty or null code is passed on as it is.
                        code = code.replace("+", "");
                    }
                    if (startType == STAET_TYPE_YES) {
                        Intent intent = new Intent();
                        intent.putExtra("countryCode", code);
                        intent.putExtra("countryName", entity.getCountry_cname());
                        // The choice is cached before finish so it is stored even though the
                        // screen closes.
                        saveToCache(code, entity.getCountry_cname());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (startType == STAET_TYPE_NO) {
                        TrafficDetailActivity.start(CountryCodeList.this, code, entity.getCountry_cname());
                        saveToCache(code, entity.getCountry_cname());
                    } else {
                        // Mode -1 passes the whole entity as the "country" Parcelable to whatever
                        // handles this action.
                        Intent intent = new Intent("action.com.cmi.jegotrip.NEWPRICE");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("country", entity);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        listView.setAdapter(adapter);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.section_row_view, listView, false);
        listView.setPinnedHeaderView(v);

        mIndexBarView = (CountryIndexBarView) inflater.inflate(R.layout.country_index_bar, listView, false);
        // The index bar jumps by the positions in mListNumeralPosCopy, whose first 0 points at the
        // hot block.
        mIndexBarView.setData(listView, mListItems, mListNumeralPosCopy);
        listView.setIndexBarView(mIndexBarView);

        View lpv = inflater.inflate(R.layout.preview_view, listView, false);
        listView.setPreviewView(lpv);

        // The adapter also acts as the scroll listener, so the pinned header follows the adapter's
        // section data.
        listView.setOnScrollListener(adapter);
    }

    /**
     * Stores one string joining code and name with '&', e.g. code "81" and name "Japan" give
     * "81&Japan".
     */
    private void saveToCache(String countryCode, String countryName) {
        UIHelper.setProperty(this, "key_traffic_direction", countryCode + "&" + countryName);
    }

    /**
     * The index bar is hidden whenever there is search text, because filtered rows have no letter
     * sections.
     */
    private void setCountryIndexBarViewVisibility(String constraint) {
        if (constraint != null && constraint.length() > 0) {
            listView.setIndexBarVisibility(false);
        } else {
            listView.setIndexBarVisibility(true);
        }
    }

    /**
     * Builds the sectioned list: an optional hot block at row 0, then one header row per new first
     * pinyin letter, followed by plain rows for the rest of that letter.
     */
    private class PopulateTask extends AsyncTask<ArrayList<RoamingCountryEntity>, Void, Void> {

        /**
         * The three show helpers switch between list, loading spinner and empty text plus image,
         * keeping exactly one state visible.
         */
        private void showLoading(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mEmptyImag.setVisibility(View.GONE);
        }

        private void showList(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mEmptyImag.setVisibility(View.GONE);

        }

        private void showEmpty(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            mEmptyImag.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            showLoading(listView, mLoadingView, mEmptyView);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(ArrayList<RoamingCountryEntity>... params) {

            // All four position lists are cleared, so every run rebuilds them from scratch,
            // including runs started by clearing the search.
            mListItems.clear();
            mListSectionPos.clear();
            mListNumeralPos.clear();
            mListNumeralPosCopy.clear();
            String preItem = "";
            String curItem;
            ArrayList<RoamingCountryEntity> item = params[0];
            Log.d(TAG, "item.size = " + item.size());
            if (item.size() > 0) {

                // rc becomes the hot block row; its entity is set only when a positive hot flag
                // appears, so without one its entity stays unset and row taps on it are ignored.
                RoamingCountrysEntityList rc = new RoamingCountrysEntityList();
                List<RoamingCountryEntity> roamingCountryList =  new ArrayList<RoamingCountryEntity>();
                int hot_flag = NOEXIST_HOT_FLAG;
                boolean plainSectionAdded = false;
                boolean popularHeaderSet = false;
                int index = 0;
                if (mCountryHotList.size() > 0) {
                    for (RoamingCountryEntity codeItems : mCountryHotList) {
                        // An empty flag keeps the previous entry's value: flags "2", "", "0" are
                        // read as 2, 2, 0. A non-numeric flag makes Integer.parseInt throw.
                        if(!codeItems.getHot_flag().isEmpty()){
                            Log.d(TAG, "codeItems.getHot_flag() = " + codeItems.getHot_flag());
                            hot_flag = Integer.parseInt(codeItems.getHot_flag());
                        }
                        // Only the first hot entry with a positive flag sets the popular-region
                        // header on the hot block; popularHeaderSet keeps it from being set again.
                        if (!popularHeaderSet && hot_flag > 0) {
                            RoamingCountryEntity popularHeaderEntity = new RoamingCountryEntity();
                            popularHeaderEntity.setCountry_cname(getString(R.string.list_popular_region));
                            rc.setmRoamingCountryEntity(popularHeaderEntity);
                            popularHeaderSet = true;
                        } else if (!plainSectionAdded && hot_flag == 0) {
                            RoamingCountrysEntityList listSection2 = new RoamingCountrysEntityList();
                            RoamingCountryEntity roamingCountryEntitySection2 = new RoamingCountryEntity();
                            listSection2.setmRoamingCountryEntity(roamingCountryEntitySection2);
                            mListSectionPos.add(mListItems.indexOf(listSection2));
                            plainSectionAdded = true;
                        }
                        
                        // The country with ISO code CN never appears in the hot block, though it
                        // can still appear in the lettered list.
                        if (!codeItems.getIso_country_code().equals(COUNTRY_CODE_OF_CHINA)) {
                            roamingCountryList.add(codeItems);
                        }
                        rc.setmRoamingCountryEntityList(roamingCountryList);
                        Log.d(TAG, "index = " + index);
                    }
                    // Inserted only after the loop, at index 0, so the hot block comes before
                    // every letter row; it is built only when the country list passed in is
                    // non-empty.
                    mListItems.add(0, rc);
                }

                for (RoamingCountryEntity codeItems : item) {
                    // The row's letter is the first character of the pinyin in upper case, so the
                    // list must already be sorted by pinyin for each letter to form one group; an
                    // empty pinyin makes substring throw.
                    curItem = codeItems.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
                    if (!preItem.equals(curItem)) {
                        RoamingCountrysEntityList letterRow = new RoamingCountrysEntityList();
                        List<RoamingCountryEntity> letterRowEntities =  new ArrayList<RoamingCountryEntity>();
                        
                        // the section header carries the first letter as its name
                        RoamingCountryEntity roamingCountryEntity = new RoamingCountryEntity();
                        roamingCountryEntity.setCountry_cname(curItem);
                        letterRowEntities.add(roamingCountryEntity);
                        letterRow.setmRoamingCountryEntityList(letterRowEntities);
                        // The header row carries the first country of its group as its entity, so
                        // tapping the header selects that country.
                        letterRow.setmRoamingCountryEntity(codeItems);
                        mListItems.add(letterRow);
                        Log.d(TAG, "rc = " + letterRow);
                        // Example: with a hot block at 0 and countries Aa, Ab, Ba, the rows are
                        // A-header(Aa)=1, Ab=2 and B-header(Ba)=3, so mListNumeralPos is [1, 3].
                        mListNumeralPos.add(mListItems.size() - 1);
                        mListSectionPos.add(mListItems.size()); // 记录mListItem中的位置
                        mListSectionPos.add(mListItems.indexOf(letterRow) + 1);
                        Log.d(TAG,
                                "mListItems.size()-1 = " + (mListItems.size() - 1) + "mListItems = " + mListItems.get(mListItems.size() - 1));
                        preItem = curItem;
                    } else {
                        RoamingCountrysEntityList roamingCountrysEntityList = new RoamingCountrysEntityList();
                        roamingCountrysEntityList.setmRoamingCountryEntity(codeItems);
                        mListItems.add(roamingCountrysEntityList);
                    }
                }
                Log.d(TAG, "index = " + index);
                Log.d(TAG, "mListNumeralPos = " + mListNumeralPos.size() );
                // Copies the header positions into mListNumeralPosCopy; the size check stops
                // copying once the copy already holds as many entries.
                for (int i = 0; i < mListNumeralPos.size(); i++) {
                    if(mListNumeralPosCopy != null) {
                        if(mListNumeralPosCopy.size() >= mListNumeralPos.size()) return null;
                    }
                    mListNumeralPosCopy.add(mListNumeralPos.get(i));
                }
                // The leading 0 points the index bar's first entry at row 0, so [1, 3] becomes [0,
                // 1, 3].
                mListNumeralPosCopy.add(0, 0);
                Log.d(TAG, "mListNumeralPosCopy = " + mListNumeralPosCopy.size());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            finishLoad(v);
        }

        /**
         * Runs on the UI thread after doInBackground; a cancelled task leaves the views unchanged,
         * and an empty result shows the empty state instead of binding an adapter.
         */
        protected void finishLoad(Void v) {
            if (!isCancelled()) {
                if (mListItems.size() <= 0) {
                    showEmpty(listView, mLoadingView, mEmptyView);
                } else {
                    setListAdaptor();
                    showList(listView, mLoadingView, mEmptyView);
                }
            }
            super.onPostExecute(v);
        }
    }

    /**
     * Matches the query against each country's key word and hands the result to publishResults,
     * which rebuilds the rows through one of the two tasks.
     */
    public class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // mFilterItems is replaced with a new list on every run, so the list handed to
            // publishResults is not changed by the next filtering.
            mFilterItems = new ArrayList<RoamingCountryEntity>();
            // With no query, the unfiltered mCountryList itself is returned, so clearing the
            // search rebuilds the full sectioned list.
            if (prefix == null || prefix.toString().length() <= 0) {

                synchronized (this) {
                    results.values = mCountryList; // 当没有过滤条件的时候返回原来的数据
                    results.count = mCountryList.size();
                }
            } else {
                // replaceSpecStr turns every regex metacharacter and every whitespace character
                // into '_', so the pattern is a literal, case-insensitive substring search: "new
                // york" looks for "NEW_YORK".
                Pattern pattern = Pattern.compile(replaceSpecStr(prefix.toString()).toUpperCase());
                for (int i = 0; i < mCountryList.size(); i++) {
                	// find() matches anywhere in the key word, not only at its start.
                	Matcher matcher = pattern.matcher(mCountryList.get(i).getKey_word().toUpperCase());
                	
                    if (matcher.find()) {
                        mFilterItems.add(mCountryList.get(i));
                    }
                }
                results.values = mFilterItems;
                results.count = mFilterItems.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; any search text gives the flat FilterTask list, and empty
            // text gives the sectioned PopulateTask list.
            ArrayList<RoamingCountryEntity> filtered = (ArrayList<RoamingCountryEntity>) results.values;
            setCountryIndexBarViewVisibility(constraint.toString());
            if (constraint != null && constraint.length() > 0) {
                UIHelper.info("publishResults FilterTask " + filtered.size());
                new FilterTask().execute(new ArrayList[] { filtered });
            } else {
                UIHelper.info("publishResults Poplulate " + filtered.size());
                new PopulateTask().execute(new ArrayList[] { filtered });
            }
        }

    }

    // Shows the filtered countries as a flat list without letter sections.
    private class FilterTask extends AsyncTask<ArrayList<RoamingCountryEntity>, Void, Void> {

        private void showLoading(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mEmptyImag.setVisibility(View.GONE);
        }

        private void showList(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mEmptyImag.setVisibility(View.GONE);
        }

        private void showEmpty(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            mEmptyImag.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            showLoading(listView, mLoadingView, mEmptyView);
            super.onPreExecute();
        }

        /**
         * Clears the rows and two position lists but not mListNumeralPosCopy, so the index bar
         * keeps the last sectioned positions while it is hidden during a search.
         */
        @Override
        protected Void doInBackground(ArrayList<RoamingCountryEntity>... params) {
            mListItems.clear();
            mListSectionPos.clear();
            mListNumeralPos.clear();
            ArrayList<RoamingCountryEntity> filtered = params[0];
            if (filtered != null && filtered.size() > 0) {
                for (RoamingCountryEntity codeItems : filtered) {
                    // Each match becomes a plain row with no header or hot block, so row positions
                    // equal positions in the filtered list.
                    RoamingCountrysEntityList rc = new RoamingCountrysEntityList();
                    rc.setmRoamingCountryEntity(codeItems);
                    mListItems.add(rc);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            finishLoad(v);
        }

        /**
         * Same ending as PopulateTask: an empty match list shows the empty text and image.
         */
        protected void finishLoad(Void v) {
            if (!isCancelled()) {
                if (mListItems.size() <= 0) {
                    showEmpty(listView, mLoadingView, mEmptyView);
                } else {
                    setListAdaptor();
                    showList(listView, mLoadingView, mEmptyView);
                }
            }
            super.onPostExecute(v);
        }
    }

    /**
     * Each list is saved only when non-empty, so onCreate must handle the missing keys as null;
     * mListNumeralPosCopy and mListItems are not saved and are rebuilt by PopulateTask.
     */
    protected void onSaveInstanceState(Bundle outState) {
        if (mCountryList != null && mCountryList.size() > 0) {
            outState.putParcelableArrayList(COUNTRY_LIST, mCountryList);
        }
        if (mListNumeralPos != null && mListNumeralPos.size() > 0) {
            outState.putIntegerArrayList(LIST_NUMERAL_POS, mListNumeralPos);
        }
        if (mListNumeralPos != null && mListNumeralPos.size() > 0) {
            outState.putIntegerArrayList(LIST_NUMERAL_POS, mListNumeralPos);
        }
        if (mListSectionPos != null && mListSectionPos.size() > 0) {
            outState.putIntegerArrayList(LIST_SECTION_POS, mListSectionPos);
        }
        // The search text is saved so onCreate can put it back and hide the index bar.
        String constraint = mSearchView.getText().toString();
        if (constraint != null && constraint.length() > 0) {
            outState.putString("constraint", constraint);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after every edit, starting a filter pass for each keystroke along with the analytics
     * events.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "afterTextChanged");
            String constraint = s.toString();
            // Edits made before the first PopulateTask has bound an adapter are ignored, because
            // adapter is still null.
            if (adapter != null && constraint != null) {
                if (TextUtils.isEmpty(constraint)) {
                    // The cancel control is shown only while there is search text.
                    mBack.setVisibility(View.GONE);
                } else {
                    mBack.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                adapter.getFilter().filter(constraint);
                UMTimesUtil.onPvEvent(mContext, "PV_输入地名并点击搜索");
                HWXUtil.reportHwxEvent(mContext, "ChooseDestination",
                        "E_COUNTRY_LIST", "PV-Country-List-Search");
                UMTimesUtil.onUvEvent(mContext, "E_COUNTRY_LIST", "UV_输入地名并点击搜索");
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * The clicked row's entity is the selection; header rows carry their group's first country, so
     * they select it too.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            RoamingCountrysEntityList rc = (RoamingCountrysEntityList) parent.getItemAtPosition(position);
            RoamingCountryEntity codeItems = rc.getmRoamingCountryEntity();
            UIHelper.info(position + "  onItemClick  " + rc);
            // Rows whose entity has no country_id, such as the hot block row, are ignored.
            if (codeItems != null && !TextUtils.isEmpty(codeItems.getCountry_id())) {
            	AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackCellular, AliDatasTatisticsUtil.trackCellularCountryClick);
                UMTimesUtil.onPvEvent(mContext, "PV_点击列表地区");
                HWXUtil.reportHwxEvent(mContext, "ChooseDestination",
                        "E_COUNTRY_LIST", "PV-Country-List-List");
                UMTimesUtil.onUvEvent(mContext, "E_COUNTRY_LIST", "UV_点击列表地区");
                String code = codeItems.getTel_area_code();
                if (!TextUtils.isEmpty(code)) {
                    code = code.replace("+", "");
                }
                if (startType == STAET_TYPE_YES) {
                    Intent intent = new Intent();
                    intent.putExtra("countryCode", code);
                    intent.putExtra("countryName", codeItems.getCountry_cname());
                    saveToCache(code, codeItems.getCountry_cname());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (startType == STAET_TYPE_NO) {
                    TrafficDetailActivity.start(CountryCodeList.this, code, codeItems.getCountry_cname());
                    saveToCache(code, codeItems.getCountry_cname());
                } else {
                    Intent intent = new Intent("action.com.cmi.jegotrip.NEWPRICE");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("country", codeItems);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } catch (Throwable ex) {
            // Any failure while handling the tap, such as a row that is not a
            // RoamingCountrysEntityList, is logged and swallowed, so the tap does nothing.
            Log.e(TAG, ex.getMessage());
        }
    }


    /**
     * Same selection logic as onItemClick, but position indexes mListItems directly instead of
     * going through the AdapterView.
     */
    public void clickItem(int position) {
        try {
            // An out-of-range position throws here and is caught below, so the call has no effect.
            RoamingCountrysEntityList rc = mListItems.get(position);
            RoamingCountryEntity codeItems = rc.getmRoamingCountryEntity();
            UIHelper.info(position + "  onItemClick  " + rc);
            if (codeItems != null && !TextUtils.isEmpty(codeItems.getCountry_id())) {
            	
            	AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackCellular, AliDatasTatisticsUtil.trackCellularCountryClick);
                UMTimesUtil.onPvEvent(mContext, "PV_点击列表地区");
                HWXUtil.reportHwxEvent(mContext, "ChooseDestination",
                        "E_COUNTRY_LIST", "PV-Country-List-List");
                UMTimesUtil.onUvEvent(mContext, "E_COUNTRY_LIST", "UV_点击列表地区");
                String code = codeItems.getTel_area_code();
                if (!TextUtils.isEmpty(code)) {
                    code = code.replace("+", "");
                }
                if (startType == STAET_TYPE_YES) {
                    Intent intent = new Intent();
                    intent.putExtra("countryCode", code);
                    intent.putExtra("countryName", codeItems.getCountry_cname());
                    saveToCache(code, codeItems.getCountry_cname());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (startType == STAET_TYPE_NO) {
                    TrafficDetailActivity.start(CountryCodeList.this, code, codeItems.getCountry_cname());
                    saveToCache(code, codeItems.getCountry_cname());
                } else {
                    Intent intent = new Intent("action.com.cmi.jegotrip.NEWPRICE");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("country", codeItems);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } catch (Throwable ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Replaces each whitespace, ASCII or full-width punctuation, or regex metacharacter with '_'
     * so the text can be compiled as a pattern without error.
     */
    private String replaceSpecStr(String str) {
        String repl = "";
        // Null or whitespace-only input returns an empty string, whose pattern matches every key
        // word, so a query of spaces lists all countries flat.
        if (str != null && !"".equals(str.trim())) {
            String regEx = "[\\s~·`!！@#￥$%^……&*（()）\\-——\\-_=+【\\[\\]】｛{}｝\\|、\\\\；;：:‘'“”\"，,《<。.》>、/？?]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            repl = m.replaceAll("_");
        }
        return repl;
    }

}
