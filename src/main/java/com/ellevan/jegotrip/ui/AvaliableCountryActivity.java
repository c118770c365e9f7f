/*
 * Country-code picker. onCreate reads the country list from the saved dial profile, builds a
 * default entry from the intent's "code" and "name", and stores that name as "country1" in
 * preferences. initData then moves entries whose names match the stored country1 to country3 into
 * commonlist and sorts the rest by pinyin. initViewNew shows up to three common entries in a list
 * header above the sorted list, and filterData re-filters as the search text changes. A chosen
 * entry is returned to the caller through intent2finish. The calls in onCreate must keep their
 * order, because each step reads fields set by the step before it.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.AvaliableCountryAdapter;
import com.ellevan.jegotrip.adapter.AvaliableCountryNewAdapter;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.util.CharacterParser;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.pinyinsearch.util.PinyinComparator;
import com.ellevan.jegotrip.view.AvaliableCountryView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvaliableCountryActivity extends BaseActionBarActivity implements SectionIndexer {

    @Bind(R.id.about_main_toolbar) Toolbar toolbar;
    @Bind(R.id.listView) ListView listView;
    @Bind(R.id.country_search) EditText countrySearch;
    @Bind(R.id.row_national) TextView countryName;
    @Bind(R.id.row_code) TextView countryCode;
    @Bind(R.id.row_divider) View rowDivider;
    @Bind(R.id.country_code_default_ll) View countryCodeDefaultLayout;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AvaliableCountryNewAdapter adapter;

    private static final String TAG = "AvaliableCountryActivity";

    private List<DialProFileCountryInfo> list;

    private Context mContext;

    private AvaliableCountryAdapter mAdapter;

    List<DialProFileCountryInfo> commonlist;

    private List<DialProFileCountryInfo> listViewlist;

    /**
     * Built from the intent extras, not from the profile list, so its code and name may be null
     * when the caller omits them.
     */
    DialProFileCountryInfo mCountryCodeDefault;

    private List<DialProFileCountryInfo> country;

    private CharacterParser characterParser;

    private PinyinComparator pinyinComparator;

    private View headerView;

    private AvaliableCountryView letterIndexView;

    private DialProFileInfo mDialProFileInfo;

    /**
     * Sets each entry's first letter in place from the pinyin of its Chinese name. Anything other
     * than A to Z, including an empty spelling, becomes "#".
     */
    private List<DialProFileCountryInfo> filledData(List<DialProFileCountryInfo> date) {
        for (DialProFileCountryInfo sortModel : date) {
            String pinyin = characterParser.getSpelling(sortModel.getCountry_cname());
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            // A spelling that starts with a digit, for example "1...", gives "1", fails this test
            // and becomes "#".
            if (sortString.matches("[A-Z]")) {
                sortModel.setFirstLetter(sortString.toUpperCase());
            } else {
                sortModel.setFirstLetter("#");
            }
        }
        return date;
    }

    /**
     * Empty text restores the non-common list (adapter mode 1) and shows the header. Any other
     * text searches the whole country list, including the common entries. An entry matches when
     * the text occurs in its name or code, or when the pinyin spelling of either starts with the
     * text. The matching is case-sensitive.
     */
    final void filterData(String filterStr) {
        List<DialProFileCountryInfo> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = listViewlist;
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setPadding(0, 0, 0, 0);
            }
            adapter.updateListView(filterDateList, 1);
        } else {
            filterDateList.clear();
            for (DialProFileCountryInfo sortModel : country) {
                String name = sortModel.getCountry_cname();
                String code = sortModel.getCountry_code();
                // For example, "86" matches every entry whose code contains "86", wherever it
                // appears in the code.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSpelling(name)
                    .startsWith(filterStr.toString()) || code.indexOf(filterStr.toString()) != -1 || characterParser
                    .getSpelling(code).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
            Collections.sort(filterDateList, pinyinComparator);
            adapter.updateListView(filterDateList, 2);

            if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
                headerView.setVisibility(View.GONE);
                headerView.setPadding(0, -headerView.getHeight(), 0, 0);
            }
        }
    }

    private void iniListener() {
        countrySearch.addTextChangedListener(new CountrySearchWatcher(this));
    }

    private void iniView() {
        // Shows the default country passed in the intent in the fixed row above the list.
        countryName.setText(mCountryCodeDefault.getCountry_cname());
        countryCode.setText(mCountryCodeDefault.getCountry_code());
        rowDivider.setVisibility(View.GONE);
        findViewById(R.id.view_contain).setOnClickListener(new CountryContainClickListener(this));
    }

    /**
     * Needs sharedPreferences and country to be set first. onCreate turns a missing country
     * list into an empty one.
     */
    private void initData() {
        commonlist = new ArrayList<DialProFileCountryInfo>();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // Any value that was never stored reads as "", and entries with empty names are skipped
        // below, so an unset slot never matches anything.
        String country1 = sharedPreferences.getString("country1", "");
        String country2 = sharedPreferences.getString("country2", "");
        String country3 = sharedPreferences.getString("country3", "");

        list = new ArrayList<DialProFileCountryInfo>();

        List<DialProFileCountryInfo> notCommon = new ArrayList<>();
        List<DialProFileCountryInfo> sourceDateList = country;
        filledData(sourceDateList);
        // list, sourceDateList and country are the same list object. filledData changed the
        // entries in place, so filterData later sees the first letters as well.
        list = sourceDateList;

        Log.debug(TAG, "initData() country1 : " + country1);
        Log.debug(TAG, "initData() country2 : " + country2);
        Log.debug(TAG, "initData() country3 : " + country3);
        for (DialProFileCountryInfo info : list) {
            String cname = info.getCountry_cname();
            Log.debug(TAG, "initData() cName : " + cname);
            if (TextUtils.isEmpty(cname)) {
                continue;
            }
            if (country1.equals(cname)) {
                Log.debug(TAG, "initData() country1 : " + country1.equals(cname));
                // Insertion order depends on where matches occur in the list. For example, if the
                // names appear in the order country3, country2, country1, commonlist grows to
                // [c3], then [c3, c2], then [c1, c3, c2]. Each entry with a matching name is
                // added, so duplicate names can make the list longer than three.
                commonlist.add(0, info);
            } else if (country2.equals(cname)) {
                Log.debug(TAG, "initData() country2 : " + country2.equals(cname));
                if (commonlist.size() >= 2) {
                    commonlist.add(1, info);
                } else {
                    commonlist.add(info);
                }
            } else if (country3.equals(cname)) {
                Log.debug(TAG, "initData() country3 : " + country3.equals(cname));
                commonlist.add(info);
            } else {
                notCommon.add(info);
            }
        }
        listViewlist = notCommon;

        // Only the non-common entries are sorted; the order of commonlist is left exactly as built
        // above.
        Collections.sort(listViewlist, pinyinComparator);

    }

    private void initViewNew() {
        TextView show = (TextView) findViewById(R.id.show_letter_in_center);
        letterIndexView = (AvaliableCountryView) findViewById(R.id.letter_index_view);
        letterIndexView.setTextView(show);
        // Inflated without a parent, because ListView.addHeaderView attaches it later.
        headerView = getLayoutInflater().inflate(R.layout.itemheader_avaliablecountry, null);

        TextView tv_header1 = (TextView) headerView.findViewById(R.id.tv_header1);
        TextView tv_header2 = (TextView) headerView.findViewById(R.id.tv_header2);
        TextView tv_header3 = (TextView) headerView.findViewById(R.id.tv_header3);

        tv_header1.setOnClickListener(new FirstHeaderClickListener(this));
        tv_header2.setOnClickListener(new SecondHeaderClickListener(this));
        tv_header3.setOnClickListener(new ThirdHeaderClickListener(this));

        // Only indexes 0 to 2 get a text view, so any common entries beyond three are not shown.
        for (int s = 0; s < commonlist.size(); s++) {
            Log.debug(TAG, "initViewNew() commonlist.size() : " + commonlist.size());
            DialProFileCountryInfo item = commonlist.get(s);
            if (item != null) {
                if (s == 0) {
                    tv_header1.setVisibility(View.VISIBLE);
                    tv_header1.setText(item.getCountry_cname() + " " + item.getCountry_code());
                } else if (s == 1) {
                    tv_header2.setVisibility(View.VISIBLE);
                    tv_header2.setText(item.getCountry_cname() + " " + item.getCountry_code());
                } else if (s == 2) {
                    tv_header3.setVisibility(View.VISIBLE);
                    tv_header3.setText(item.getCountry_cname() + " " + item.getCountry_code());
                }
            }
        }

        // Sizes above three fall to default and keep the visibility set by the loop. Size zero
        // leaves the XML defaults, but the header is then never added.
        switch (commonlist.size()) {
            case 1:
                tv_header1.setVisibility(View.VISIBLE);
                tv_header2.setVisibility(View.GONE);
                tv_header3.setVisibility(View.GONE);
                break;
            case 2:
                tv_header1.setVisibility(View.VISIBLE);
                tv_header2.setVisibility(View.VISIBLE);
                tv_header3.setVisibility(View.GONE);
                break;
            case 3:
                tv_header1.setVisibility(View.VISIBLE);
                tv_header2.setVisibility(View.VISIBLE);
                tv_header3.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
        if (commonlist.size() > 0) {
            // Added before setAdapter. Older Android versions reject addHeaderView once an adapter
            // has been set.
            listView.addHeaderView(headerView);
        }
        // Starts in mode 1 with the non-common list, which is the same state filterData restores
        // for empty text.
        adapter = new AvaliableCountryNewAdapter(mContext, listViewlist, 1);

        listView.setAdapter(adapter);

        letterIndexView.setOnTouchingLetterChangedListener(new LetterTouchListener(this));

        listView.setOnItemClickListener(new CountryItemClickListener(this));
        listView.setOnScrollListener(new CountryScrollListener(this));
    }

    /**
     * Hands the chosen entry back under the "countrycode" extra with RESULT_OK and closes the
     * picker.
     */
    final void intent2finish(DialProFileCountryInfo item) {
        Intent intent = new Intent();
        intent.putExtra("countrycode", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public int getPositionForSection(int i) {
        return listViewlist.get(i).getFirstLetter().charAt(0);
    }

    @Override public int getSectionForPosition(int i) {
        for (int position = 0; position < listViewlist.size(); position++) {
            // Compares the first letter's character code with i. For example, i = 'B' (66) returns
            // the index of the first B entry, and -1 if there is none.
            if (listViewlist.get(position).getFirstLetter().toUpperCase().charAt(0) == i) {
                return position;
            }
        }

        return -1;
    }

    @Override public Object[] getSections() {
        return new Object[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avaliable_country);
        ButterKnife.bind(this);
        mContext = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mDialProFileInfo = LocalSharedPrefsUtil.getDialProFileInfo(AvaliableCountryActivity.this);
        Log.debug(TAG, "onCreate dialProFileInfo : " + mDialProFileInfo);
        if (mDialProFileInfo != null) {
            country = mDialProFileInfo.getCountry();
        }
        // A missing profile or a profile without countries leaves an empty list, so initData and
        // filterData never iterate over null.
        if (country == null) {
            country = new ArrayList<DialProFileCountryInfo>();
        }
        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        String name = intent.getStringExtra("name");
        mCountryCodeDefault = new DialProFileCountryInfo();
        mCountryCodeDefault.setCountry_code(code);
        mCountryCodeDefault.setCountry_cname(name);
        sharedPreferences = getSharedPreferences("AvaliableCountryActivity", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A null "name" extra stores null, which SharedPreferences treats as removing the key, so
        // initData then reads "" back. commit saves the value before initData reads it.
        editor.putString("country1", mCountryCodeDefault.getCountry_cname());
        editor.commit();

        // iniView needs mCountryCodeDefault, initData needs sharedPreferences and country, and
        // initViewNew needs commonlist and listViewlist, so these calls must stay in this order.
        iniView();
        initData();
        initViewNew();

        TextView emptyView = (TextView) findViewById(R.id.empty_view);
        emptyView.setText(getString(R.string.search_empty));
        emptyView.setVisibility(View.VISIBLE);
        // The list shows empty_layout instead of rows whenever the adapter holds no entries, for
        // example after a search with no match.
        listView.setEmptyView(findViewById(R.id.empty_layout));
        // The search watcher is attached last, once adapter exists, because filterData calls into
        // it.
        iniListener();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
