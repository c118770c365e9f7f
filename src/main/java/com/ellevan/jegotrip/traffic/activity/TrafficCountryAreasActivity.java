/*
 * Shows a searchable list of roaming countries and areas, with an optional header of hot-area
 * chips and a letter index bar, and either returns the picked place to the caller or opens its
 * detail screen. The static start methods put a mode into the intent, getExtra reads it, and both
 * click paths use it to choose between setResult with finish and starting TrafficDetailActivity.
 * initView loads the country list into two lists: mCountryListOrg stays whole as the search
 * source, and mCountryList, which the adapter shows, is rewritten in place by getSearch on each
 * text change. The header view, FirstVisibleItem and isSerchClick together track whether list
 * positions are shifted by one header row, and item clicks and index jumps both correct for that
 * shift.
 */
package com.ellevan.jegotrip.traffic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.FreshDbDataEntity;
import com.ellevan.jegotrip.entity.HotAreasFlowPack;
import com.ellevan.jegotrip.entity.HotAreasFlowPackEntity;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.traffic.adapter.CountryAreasAdapter;
import com.ellevan.jegotrip.traffic.utils.IndexSideBar;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.ClearEditText;
import com.ellevan.jegotrip.view.swipemenulistview.FlowLayout;
import com.ellevan.jegotrip2.base.GlobalVariable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own index-bar listener and list item listener, so both callbacks share the header
 * offset and search state kept in its fields.
 */
public class TrafficCountryAreasActivity extends BaseActionBarActivity implements IndexSideBar.OnTouchingIndexChangedListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_START_TYPE = "start_type";
    /**
     * Mode used when the intent carries no start type; here a list tap does nothing and a hot-area
     * tap opens the detail screen.
     */
    private static final int STAET_TYPE_NORMAL = -1;
    /**
     * Set by startForResult: a pick is handed back through setResult and the activity finishes.
     */
    private static final int STAET_TYPE_YES = 0;//进入页面需选择
    /**
     * Set by start: a pick opens the detail screen and this activity stays open.
     */
    private static final int STAET_TYPE_NO = 1;//进入页面选择完成直接进入套餐列表
    public static final String EXTRA_EXTRA = "extra";

    private final String TAG = "TrafficCountryAreasActivity";
    @Bind(R.id.country_come_black)
    LinearLayout mCountryComeBlack;
    @Bind(R.id.country_areas_toolbar)
    Toolbar mCountryAreasToolbar;
    @Bind(R.id.country_search_view)
    ClearEditText mCountrySearchView;
    @Bind(R.id.back_view)
    TextView mBackView;
    @Bind(R.id.search_root)
    LinearLayout mSearchRoot;
    @Bind(R.id.country_list)
    ListView mCountryListView;
    @Bind(R.id.country_sidrbar)
    IndexSideBar mCountrySidrbar;
    @Bind(R.id.index_dialog)
    TextView mIndexDialog;
    private WoXingQueryViews mQuery;
    private CountryAreasAdapter mCountryAreasAdapter;
    /**
     * Launch mode read from the intent in getExtra and compared against the constants above in
     * both click paths.
     */
    private int startActivityForResult = STAET_TYPE_NORMAL;
    private String extra;
    /**
     * Row offset caused by the hot-area header: 0 without a header, set to 1 once initChildViews
     * adds it.
     */
    private int FirstVisibleItem = 0;
    /**
     * True while typing has removed the header, so list positions equal adapter positions.
     */
    private boolean isSerchClick = false;
    private InputMethodManager inputMethodManager;
    /**
     * Hot-area header view; it stays null when the config holds no hot-area pack, and the text
     * watcher then never adds or removes a header.
     */
    private View viewRoot;
    /**
     * Rows the adapter shows; this same instance is handed to the adapter and later cleared and
     * refilled by getSearch.
     */
    private ArrayList<RoamingCountryEntity> mCountryList = new ArrayList<RoamingCountryEntity>();
    /**
     * Full list, never filtered, that every non-empty search is matched against.
     */
    private ArrayList<RoamingCountryEntity> mCountryListOrg = new ArrayList<RoamingCountryEntity>();

    private UMTimesUtil mUMTimesUtil;

    public static void startForResult(Activity activity, int requestcode) {
        startForResult(activity, requestcode, "");
    }

    /**
     * An empty or null extra is not put, so getExtra then reads null.
     */
    public static void startForResult(Activity activity, int requestcode, String extra) {
        Intent intent = new Intent(activity, TrafficCountryAreasActivity.class);
        intent.putExtra(EXTRA_START_TYPE, STAET_TYPE_YES);
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra(EXTRA_EXTRA, extra);
        }
        activity.startActivityForResult(intent, requestcode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TrafficCountryAreasActivity.class);
        intent.putExtra(EXTRA_START_TYPE, STAET_TYPE_NO);
        context.startActivity(intent);
    }

    public static void start(Context context, String extra) {
        Intent intent = new Intent(context, TrafficCountryAreasActivity.class);
        intent.putExtra(EXTRA_START_TYPE, STAET_TYPE_NO);
        intent.putExtra(EXTRA_EXTRA, extra);
        context.startActivity(intent);
    }

    /**
     * A missing start type falls back to STAET_TYPE_NORMAL.
     */
    private void getExtra() {
        Intent intent = getIntent();
        startActivityForResult = intent.getIntExtra(EXTRA_START_TYPE, STAET_TYPE_NORMAL);
        extra = intent.getStringExtra(EXTRA_EXTRA);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UIHelper.info(" dispatchTouchEvent " + ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            inputMethodManager.hideSoftInputFromWindow(mCountrySearchView.getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean hasStoragePermissions() {

        return EasyPermissions.hasPermissions(TrafficCountryAreasActivity.this, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    private void requestStoragePermissions() {

        // The request code is not checked later: onPermissionsGranted posts the refresh for any
        // granted request.
        EasyPermissions.requestPermissions(TrafficCountryAreasActivity.this, 10009, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_activity_country_areas);
        ButterKnife.bind(this);
        mUMTimesUtil = new UMTimesUtil(this);
        initView();
        getExtra();
    }

    /**
     * Order matters: the adapter receives mCountryList first, the header is added before the index
     * is built so FirstVisibleItem adds the hot label, and the text watcher is attached last.
     */
    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mQuery = new WoXingQueryViews(this);
        mCountryAreasAdapter = new CountryAreasAdapter(this);
        // Both lists are separate ArrayLists filled from the query, so clearing mCountryList in
        // getSearch leaves mCountryListOrg whole.
        mCountryList.addAll(mQuery.retrieveAllCountryList());
        mCountryListOrg.addAll(mQuery.retrieveAllCountryList());
        mCountryAreasAdapter.setRoamingCountryEntityList(mCountryList);
        mCountryListView.setAdapter(mCountryAreasAdapter);
        mCountryListView.setOnItemClickListener(this);
        initChildViews(GlobalVariable.CONFIGURL.hotAreasFlowPack);
        // An empty local list posts a FreshDbDataEntity event on EventBus when storage permission
        // is present, or asks for it otherwise; in this branch the index bar is not set up.
        if (mCountryListOrg.size() <= 0) {
            if (hasStoragePermissions()) {
                EventBus.getDefault().post(new FreshDbDataEntity());
            } else {
                requestStoragePermissions();
            }

        } else {
            // 初始化侧边栏索引
            getIndexSideBar();
        }
        mCountrySearchView.addTextChangedListener(filterTextWatcher);
    }

    /**
     * Builds the index labels from the first letter of each row's pinyin in mCountryList, led by
     * the hot label when the header exists.
     */
    private void getIndexSideBar() {
        mCountrySidrbar.setOnTouchingLetterChangedListener(this);
        mCountrySidrbar.setTextView(mIndexDialog);
        List<String> pinyinList = new ArrayList<>();
        // The hot label comes first so it lines up with the header at list position 0, which
        // onTouchingIndexChanged jumps to.
        if (FirstVisibleItem > 0) {
            pinyinList.add("热");
        }
        // Each letter appears once only if rows sharing an initial are adjacent; for pinyins
        // aomen, aodaliya, baxi with the header present the result is 热, A, B. Every pinyin needs
        // at least one character for substring(0, 1).
        for (int i = 0; i < mCountryList.size(); i++) {
            RoamingCountryEntity item = mCountryList.get(i);
            // 首字母与上一项不同时才加入索引
            if (i == 0) {
                pinyinList.add(item.getPinyin().substring(0, 1).toUpperCase());
            } else {
                RoamingCountryEntity previousItem = mCountryList.get(i - 1);
                if (!item.getPinyin().substring(0, 1).toUpperCase().equals(previousItem.getPinyin().substring(0, 1).toUpperCase())) {
                    pinyinList.add(item.getPinyin().substring(0, 1).toUpperCase());
                }
            }
        }
        String[] indexStr = pinyinList.toArray(new String[pinyinList.size()]);
        mCountrySidrbar.setIndexString(indexStr);
    }
    /**
     * Refilters on every edit: the header is removed while text is present and restored when the
     * field is cleared, and isSerchClick records which case holds.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            UIHelper.info("TrafficCountryAreasActivity afterTextChanged");
            String temp = s.toString();
            if (mCountryAreasAdapter != null && temp != null) {
                if (TextUtils.isEmpty(temp)) {
                    mBackView.setVisibility(View.GONE);
                    // Checking the header count first keeps the header from being added twice when
                    // the field is cleared more than once.
                    if (mCountryListView.getHeaderViewsCount() == 0 && viewRoot != null) {
                        mCountryListView.addHeaderView(viewRoot);
                        isSerchClick = false;
                    }
                } else {
                    mBackView.setVisibility(View.VISIBLE);
                    if (mCountryListView.getHeaderViewsCount() > 0 && viewRoot != null) {
                        mCountryListView.removeHeaderView(viewRoot);
                        isSerchClick = true;
                    }
                }
                // getSearch changes mCountryList, the adapter's own list, before it is set on the
                // adapter again.
                getSearch(temp);

                UIHelper.info(" mCountryList.size:  " + mCountryList.size());
                mCountryAreasAdapter.setRoamingCountryEntityList(mCountryList);

                // These analytics events are sent on every text change, including clearing the
                // field.
                mUMTimesUtil.sendCountryListEvent(TrafficCountryAreasActivity.this, "PV_输入地名并点击搜索");
                mUMTimesUtil.sendNonBannerUvEvent(TrafficCountryAreasActivity.this, "E_COUNTRY_LIST", "UV_输入地名并点击搜索");
            }
        }
    };

    /**
     * An empty query reloads all rows from the query object rather than copying mCountryListOrg; a
     * non-empty one keeps each original row whose uppercased key word contains a match of the
     * cleaned, uppercased query, so jap becomes JAP and keeps a row whose key word contains japan
     * in any case.
     */
    private void getSearch(String searchResult) {
        if (!TextUtils.isEmpty(searchResult)) {
            List<RoamingCountryEntity> mListNeedRemove = new ArrayList<>();
            //搜索到的进行正则过滤
            String replaceSpecStr = replaceSpecStr(searchResult.toString());
            Pattern p = Pattern.compile(replaceSpecStr.toUpperCase());
            for (int i = 0; i < mCountryListOrg.size(); i++) {
                // find matches anywhere inside the key word, not only at its start.
                Matcher m = p.matcher(mCountryListOrg.get(i).getKey_word().toUpperCase());
                if (m.find()) {
                    mListNeedRemove.add(mCountryListOrg.get(i));
                }
            }
            // Clearing and refilling in place keeps the adapter's reference valid instead of
            // swapping in a new list.
            mCountryList.clear();
            mCountryList.addAll(mListNeedRemove);
        } else {
            mCountryList.clear();
            mCountryList.addAll(mQuery.retrieveAllCountryList());
        }
    }

    /**
     * 搜索框内特殊字符替换
     */
    private String replaceSpecStr(String searchResult) {
        String result = "";
        if (searchResult != null && !"".equals(searchResult.trim())) {
            // Every whitespace character and each listed ASCII or full-width punctuation mark
            // becomes an underscore, so regex metacharacters such as . * ( [ never reach
            // Pattern.compile as syntax; null or blank input yields an empty string.
            Pattern p = Pattern.compile("[\\s~·`!！@#￥$%^……&*（()）\\-——\\-_=+【\\[\\]】｛{}｝\\|、\\\\；;：:‘'“”\"，,《<。.》>、/？?]");
            Matcher m = p.matcher(searchResult);
            result = m.replaceAll("_");
        }
        return result;
    }


    /**
     * Builds the hot-area header: one text chip per entry in a flow layout under the pack title,
     * then adds it as the list header with a one-row offset. A null pack returns before anything
     * is created, so there is no header and FirstVisibleItem stays 0.
     */
    private void initChildViews(HotAreasFlowPack hotAreasFlowPack) {
        if (hotAreasFlowPack == null) return;
        final List<HotAreasFlowPackEntity> hotAreasFlowPackEntityList = hotAreasFlowPack.getHotAreasFlowPackEntityList();
        viewRoot = View.inflate(this, R.layout.row_flowlayout, null);
        TextView row_title = (TextView) viewRoot.findViewById(R.id.row_title);
        row_title.setText(hotAreasFlowPack.getTitle());
        FlowLayout flowlayout = (FlowLayout) viewRoot.findViewById(R.id.fl_hot_area);
        // The same LayoutParams object, with equal margins on all sides, is passed for every chip.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         float scale = getResources().getDisplayMetrics().density;
        UIHelper.info(TAG + " scale = " + scale);

        params.leftMargin = (int) getResources().getDimension(R.dimen.margin_6);
        params.rightMargin = (int) getResources().getDimension(R.dimen.margin_6);
        params.topMargin = (int) getResources().getDimension(R.dimen.margin_6);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_6);
        for (int i = 0; i < hotAreasFlowPackEntityList.size(); i++) {
            TextView textView = new TextView(this);
            final HotAreasFlowPackEntity hotAreasFlowPackEntity = hotAreasFlowPackEntityList.get(i);
            // Null entries and entries without a commodity name are skipped and get no chip.
            if (hotAreasFlowPackEntity == null || hotAreasFlowPackEntity.getCommodityName() == null) {
                continue;
            }
            textView.setText(hotAreasFlowPackEntity.getCommodityName());
            textView.setTextColor(getResources().getColorStateList(R.color.text_color_select));
            // getDimension returns pixels, so dividing by density converts back to dp before
            // applying the size as dip; 36 px at density 3.0 gives 12, shown as 12 dip, which is
            // 36 px again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.text_size12) / scale);
            UIHelper.info(TAG + " size = " + getResources().getDimension(R.dimen.text_size12) / scale);
            UIHelper.info(TAG + " num = " + textView.getText().length());
            textView.setBackground(ContextCompat.getDrawable(this, R.drawable.textview_bg));
            textView.setPadding((int) getResources().getDimension(R.dimen.margin_12), (int) getResources().getDimension(R.dimen.margin_6), (int) getResources().getDimension(R.dimen.margin_12), (int) getResources().getDimension(R.dimen.margin_6));
            flowlayout.addView(textView, params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUMTimesUtil.sendCountryListEvent(TrafficCountryAreasActivity.this, "PV_点击热门地区");
                    mUMTimesUtil.sendNonBannerUvEvent(TrafficCountryAreasActivity.this, "E_COUNTRY_LIST", "UV_点击热门地区");
                    AliDatasTatisticsUtil.sendClickEvent(AliDatasTatisticsUtil.dataCategory, AliDatasTatisticsUtil.doType, AliDatasTatisticsUtil.trackDataDirectionSelectionHot
                            , AliDatasTatisticsUtil.buildTargetJson(hotAreasFlowPackEntity.getCommodityName(), "1", "0"));
                    // In result mode the hot area returns code, name and commodity name; in the
                    // other two modes, including the default, it opens the commodity detail
                    // screen.
                    if (startActivityForResult == STAET_TYPE_YES) {
                        Intent intent = new Intent();
                        intent.putExtra("countryCode", hotAreasFlowPackEntity.getCountryCode());
                        intent.putExtra("countryName", hotAreasFlowPackEntity.getCountryName());
                        intent.putExtra("commodityName", hotAreasFlowPackEntity.getCommodityName());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        TrafficDetailActivity.startCommodity(TrafficCountryAreasActivity.this, hotAreasFlowPackEntity.getCountryCode(), hotAreasFlowPackEntity.getCountryName(), hotAreasFlowPackEntity.getCommodityName());
                    }
                }
            });
        }
        // The header is added only after its chips are built, and FirstVisibleItem is set so later
        // click and index positions account for one extra row.
        mCountryListView.addHeaderView(viewRoot);
        FirstVisibleItem = 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 未搜索时列表带热门地区头部，需减去头部偏移
        int index = position;
        if (position > 0 && !isSerchClick) {
            index = position - FirstVisibleItem;
        }
        if (!isSerchClick && FirstVisibleItem != 0 && position == 0) {
            return;
        }
        RoamingCountryEntity roamingCountryEntity = mCountryList.get(index);
        UIHelper.info(position + "  onItemClick  " + index + "   " + roamingCountryEntity);
        // Rows with a null entry or an empty country id are ignored.
        if (roamingCountryEntity != null && !TextUtils.isEmpty(roamingCountryEntity.getCountry_id())) {
            // The search-click statistic is sent only when the search field holds text.
            if (!TextUtils.isEmpty(mCountrySearchView.getText())){
                AliDatasTatisticsUtil.sendClickEvent(AliDatasTatisticsUtil.trackCellular, AliDatasTatisticsUtil.doType,
                        AliDatasTatisticsUtil.trackCellularSearchClick, AliDatasTatisticsUtil.buildTargetIndexJson(roamingCountryEntity.getCountry_id(), "1", "0",mCountrySearchView.getText().toString()));
            }
            mUMTimesUtil.sendCountryListEvent(this, "PV_点击列表地区");
            mUMTimesUtil.sendNonBannerUvEvent(this, "E_COUNTRY_LIST", "UV_点击列表地区");

            String countryCode = roamingCountryEntity.getTel_area_code();
            // Plus signs are stripped from the phone area code, so +44 is returned and saved as
            // 44.
            if (!TextUtils.isEmpty(countryCode)) {
                countryCode = countryCode.replace("+", "");
            }
            // Only the two explicit modes act; in STAET_TYPE_NORMAL a list tap does nothing beyond
            // the analytics above. The result carries countryCode and countryName only, unlike the
            // hot-area result.
            if (startActivityForResult == STAET_TYPE_YES) {
                Intent intent = new Intent();
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("countryName", roamingCountryEntity.getCountry_cname());
                saveToCache(countryCode, roamingCountryEntity.getCountry_cname());
                setResult(RESULT_OK, intent);
                finish();
            } else if (startActivityForResult == STAET_TYPE_NO) {
                TrafficDetailActivity.start(TrafficCountryAreasActivity.this, countryCode, roamingCountryEntity.getCountry_cname());
                saveToCache(countryCode, roamingCountryEntity.getCountry_cname());
            }
        }
    }

    /**
     * Stores code and name joined by an ampersand, such as 44&Name, under one property key, so
     * each pick overwrites the previous one.
     */
    private void saveToCache(String code, String name) {
        UIHelper.setProperty(this, "key_traffic_direction", code + "&" + name);
    }

    @Override
    public void onTouchingIndexChanged(String s) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mCountrySearchView.getWindowToken(), 0);
        }

        if ("热".equals(s)) {
            mCountryListView.setSelection(0);
            return;
        }
        int position = mCountryAreasAdapter.getPositionForSection(s);
        if (position != -1) {
            mCountryListView.setSelection(isSerchClick ? position : position + FirstVisibleItem);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Posts the same data refresh event initView posts when storage permission is already
        // present.
        EventBus.getDefault().post(new FreshDbDataEntity());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(this, "E_COUNTRY_LIST", getString(R.string.E_COUNTRY_LIST));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(this, "E_COUNTRY_LIST", getString(R.string.E_COUNTRY_LIST));
    }

    @OnClick({R.id.country_come_black, R.id.back_view,R.id.country_search_view ,R.id.country_sidrbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.country_come_black:
                finish();
                break;
            // Clearing the text fires the watcher, which restores the header and the full list,
            // and then the keyboard is hidden.
            case R.id.back_view:
                mCountrySearchView.setText("");
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(mCountrySearchView.getWindowToken(), 0);
                }
                break;
        }
    }
}
