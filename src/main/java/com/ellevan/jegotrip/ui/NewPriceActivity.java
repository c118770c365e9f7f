/*
 * Renders a destination's roaming tariff screen: a header view above a pull-to-refresh list shows
 * the country banner, the standard per-unit price rows and the user's international roaming
 * status, while the list rows come from the destination's sub-products. onCreate resolves the
 * country from intent extras and a local lookup, then sends the destination request and, for
 * logged-in users, a roaming status query through NewPriceControl. The NewPriceCallBack methods
 * receive destination info, status and package lists; each hides the progress dialog or rewrites
 * header visibility. Status is cached in LocalSharedPrefsUtil so it can be shown before a fresh
 * answer arrives, users whose operator is not "46000" get the price section hidden on most paths,
 * and a RefreshFlag event re-runs the requests.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.BroadWiseFlowAdapter;
import com.ellevan.jegotrip.adapter.NewCountryMultiPackageAdapter;
import com.ellevan.jegotrip.adapter.NewCountryTrafficPackageAdapter;
import com.ellevan.jegotrip.adapter.NewPriceAdapter;
import com.ellevan.jegotrip.adapter.NewPriceListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.BroadWiseEntity;
import com.ellevan.jegotrip.entity.CityPackageListReq;
import com.ellevan.jegotrip.entity.CityPackageProduct;
import com.ellevan.jegotrip.entity.DestinationInfoNew;
import com.ellevan.jegotrip.entity.NewMainProduct;
import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 套餐资费
 */

public class NewPriceActivity extends BaseActionBarActivity implements View.OnClickListener, NewPriceCallBack {
    private static final String TAG = "NewPriceActivity";
    /**
     * Raw roaming status code from the status service or the prefs cache; the UI switches on "1",
     * "2", "3", "-1" and "5", and any other value leaves the status views as they were.
     */
    String openStatus = "";// 开通状态
    /**
     * Refines status "1": only "00", "10" and "11" are shown as open.
     */
    String servType = "";// 业务类型
    /**
     * Backing rows for the list adapter; after a load with sub-products it becomes the server's
     * list with newMainProductFoot appended, so that extra row sits last.
     */
    List<NewMainProduct> subProducts = new ArrayList<>();// 用于展示的数据
    /**
     * True while the standard price rows in mPriceList are expanded; the price banner tap toggles
     * on this flag, so it must match mPriceList's visibility.
     */
    private boolean isShowPriceBanner = false;
    private String mOpenStatusDesc;
    private RoamingCountryEntity mCountryEntity;
    private RoamingPriceEntity mPriceEntity;
    private String mCountryID;
    private String telAraeCode;
    private String product_id;
    private NetUtil mNetUtil;
    private ImageView mSignPhoto;
    private TextView mCountry;
    private TextView mCountryEn;
    private TextView mPrice;
    private ImageView imgPriceArrow;
    private TextView mPriceUnit;
    private TextView mPriceMax;
    private ImageView priceStandardArrow;
    private LinearLayout mPriceBanner, mPriceList;
    private ListView listView;
    private GridView gdUseBroadwise;
    private FrameLayout frameLayout;
    private LinearLayout llMorList;
    private LinearLayout llBannerCountry, llBannerCountrySpace;
    private LinearLayout priceStandard_ll;
    private NewPriceListAdapter adapter;
    private WoXingQueryViews mQuery;
    private Context mContext;
    private LinearLayout priceStandardLl;
    /**
     * Filled by the single- and multi-country package callbacks; each callback reads the other
     * list to decide whether any package exists at all.
     */
    private List<CityPackageProduct> mSinglePackageList = new ArrayList<>();
    private List<CityPackageProduct> mMutiPackageList = new ArrayList<>();
    private List<BroadWiseEntity> listBroadWiseEntity = new ArrayList<>();
    private boolean countryCodeFlag = false;
    private boolean isCountryCode = false;
    private NewPriceAdapter newPriceAdapter;
    /**
     * Extra row with show type 1, kept as the last element of subProducts.
     */
    private NewMainProduct newMainProductFoot = new NewMainProduct();
    private View headView;
    @Bind(R.id.lv_dest_flow)
    PullToRefreshListView destFlowList;
    /**
     * Set when no local country record matches; the price banner tap then opens CountryCodeList
     * instead of toggling the price rows.
     */
    private boolean isNotSouportCountryData = false;
    private DestinationInfoNew destinationInfoNew;
    private static float FLOW_UNIT = 3 * 0x400;
    private String fromactivity = "";
    public BroadWiseFlowAdapter broadWiseFlowAdapter;
    LinearLayout openStateLayout;
    ImageView openStateIcon;
    TextView openStatusText;
    LinearLayout stateDetailLayout;
    TextView stateDetailText;
    UMTimesUtil umTimesUtil;

    // 目的地资费详情地址
    private String url = GlobalVariable.HTTP.baseUrl + "api/product/v2/getDestination?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";

    /**
     * Sends the destination, status and package requests; created in onCreate with this activity
     * as both context and callback, before initUserGuoManOpenState needs it.
     */
    private NewPriceControl newPriceControl;

    private NewCountryTrafficPackageAdapter countryTrafficPackageAdapter;
    private NewCountryTrafficPackageAdapter countryMutiPackageAdapter;
    private NewCountryMultiPackageAdapter countryMorePackageAdapter;

    private String mMultiBoundleType;

    /**
     * 诺穆国外的开通状态描述文本切换
     *
     * @param openStatusEntity
     */
    @Override
    public void getInternationalStatusSucces(OpenStatusEntity openStatusEntity) {
        // Expects a non-null entity; its null fields are normalised to empty strings, or to the
        // check_in_ing text for the description. Apart from closing the dialog nothing changes
        // unless a user is logged in.
        hideProgressDialog();
        Log.d(TAG, "openStatusEntity : " + openStatusEntity);
        if (SysApplication.getInstance().getCurrentUser() != null) {
            openStatus = openStatusEntity.getOpenStatus() == null ? "" : openStatusEntity.getOpenStatus();
            servType = openStatusEntity.getServType() == null ? "" : openStatusEntity.getServType();
            mOpenStatusDesc = openStatusEntity.getOpenStatDesc() == null ? getString(R.string.check_in_ing) : openStatusEntity.getOpenStatDesc();
            // Caches the normalised values so initUserGuoManOpenState can show this status at once
            // on the next screen open, before a fresh query answers.
            LocalSharedPrefsUtil.setOpenStatus(mContext, openStatus);
            LocalSharedPrefsUtil.setOpenStatusDesc(mContext, mOpenStatusDesc);
            LocalSharedPrefsUtil.setServStatus(mContext, servType);
            // Status "1" shows as open only with servType "00", "10" or "11"; e.g. status "1" with
            // servType "01" shows not-open plus the server's description text.
            if (openStatus.equals("1")) {
                if ("00".equals(servType) || "10".equals(servType) || "11".equals(servType)) {
                    openStateIcon.setVisibility(View.VISIBLE);
                    openStatusText.setText(R.string.roaming_open);
                    stateDetailLayout.setVisibility(View.GONE);
                } else {
                    openStateIcon.setVisibility(View.GONE);
                    stateDetailLayout.setVisibility(View.VISIBLE);
                    openStatusText.setText(R.string.roaming_not_open);
                    stateDetailText.setText(mOpenStatusDesc);
                }

            } else if (openStatus.equals("2")) {
                openStateIcon.setVisibility(View.GONE);
                stateDetailLayout.setVisibility(View.VISIBLE);
                openStatusText.setText(R.string.roaming_not_open);
                stateDetailText.setText(R.string.roaming_open_state1);

            } else if (openStatus.equals("3")) {
                openStateIcon.setVisibility(View.GONE);
                stateDetailLayout.setVisibility(View.VISIBLE);
                openStatusText.setText(R.string.roaming_not_open);
                stateDetailText.setText(R.string.roaming_open_state2);

            } else if (openStatus.equals("-1")) {
                openStateIcon.setVisibility(View.GONE);
                stateDetailLayout.setVisibility(View.VISIBLE);
                openStatusText.setText(R.string.roaming_not_open);
                stateDetailText.setText(R.string.roaming_open_state5);

            } else if (openStatus.equals("5")) {
                openStateIcon.setVisibility(View.GONE);
                stateDetailLayout.setVisibility(View.VISIBLE);
                openStatusText.setText(R.string.roaming_not_open);
                stateDetailText.setText(R.string.roaming_open_state5);

            }
            if (SysApplication.getInstance().getCurrentUser() != null) {
                // Runs after the status branches, so for operators other than "46000" it overrides
                // them: price section, status detail and price rows are hidden and the spacer
                // shown.
                if (!"46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
                    priceStandard_ll.setVisibility(View.GONE);
                    llBannerCountrySpace.setVisibility(View.VISIBLE);
                    stateDetailLayout.setVisibility(View.GONE);
                    mPriceList.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * 诺穆国外的开通状态描述文本切换
     *
     * @param hintText
     */
    @Override
    public void getInternationalStatusFail(String hintText) {
        // On failure the previous status text stays; only the operator-based hiding is reapplied.
        hideProgressDialog();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            if (!"46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
                priceStandard_ll.setVisibility(View.GONE);
                llBannerCountrySpace.setVisibility(View.VISIBLE);
                stateDetailLayout.setVisibility(View.GONE);
                mPriceList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Page start and page end are reported in pairs across onResume and onPause under the
     * E_COUNTRY_DETAIL key.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(mContext, "E_COUNTRY_DETAIL", getString(R.string.E_COUNTRY_DETAIL));
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext, "E_COUNTRY_DETAIL", getString(R.string.E_COUNTRY_DETAIL));
    }

    /**
     * 目的地资费返回数据
     *
     * @param destinationInfoNew
     */
    @Override
    public void getDesinationInfo(DestinationInfoNew destinationInfoNew) {
        // Resets the list's refresh state and closes the progress dialog shown by onCreate or a
        // status tap before rendering.
        destFlowList.onRefreshComplete();
        hideProgressDialog();
        this.destinationInfoNew = destinationInfoNew;
        if (this.destinationInfoNew != null) {
            if (destinationInfoNew.getSubs() != null && destinationInfoNew.getSubs().size() > 0) {
                // A non-empty sub list replaces subProducts: the old list is cleared, the new one
                // gets the extra row appended, e.g. three subs become four rows.
                if (subProducts.size() > 0) {
                    subProducts.clear();
                }
                subProducts = destinationInfoNew.getSubs();
                subProducts.add(newMainProductFoot);
            } else {
                // No subs: the standard price rows are expanded as the page's main content, and
                // subProducts keeps its previous rows, which after onCreate is only the extra row.
                isShowPriceBanner = true;
                mPriceList.setVisibility(View.VISIBLE);
                initialExpandPriceList();
                priceStandardArrow.setImageResource(R.drawable.icon_dropdown_up_2x);
            }
            // A new adapter is built on every response rather than notifying the old one, since
            // subProducts may now be a different list object.
            newPriceAdapter = new NewPriceAdapter(mContext, subProducts);
            destFlowList.setAdapter(newPriceAdapter);
            newPriceAdapter.notifyDataSetChanged();
        } else {
            // A null response expands the price rows like the empty case but leaves the current
            // adapter in place.
            isShowPriceBanner = true;
            mPriceList.setVisibility(View.VISIBLE);
            initialExpandPriceList();
            priceStandardArrow.setImageResource(R.drawable.icon_dropdown_up_2x);
        }

        // The area code fills the banner only when no local country record was found, with "+"
        // removed, e.g. "+12" shows as "12"; this overwrites the id text set by
        // refreshSignPhotoForCurrentCountry.
        if (destinationInfoNew != null && !TextUtils.isEmpty(destinationInfoNew.getCountry_code()) && mCountryEntity == null) {
            mCountry.setText(destinationInfoNew.getCountry_code().replace("+", ""));
        }

        if (SysApplication.getInstance().getCurrentUser() != null) {
            // For operators other than "46000" everything price-related is hidden first and the
            // price rows come back only when there are no subs, so those users see standard prices
            // only when no package exists.
            if (!"46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
                priceStandard_ll.setVisibility(View.GONE);
                llBannerCountrySpace.setVisibility(View.VISIBLE);
                stateDetailLayout.setVisibility(View.GONE);
                mPriceList.setVisibility(View.GONE);
                if (destinationInfoNew != null && destinationInfoNew.getSubs() != null && destinationInfoNew.getSubs().size() > 0) {


                } else {
                    isShowPriceBanner = true;
                    mPriceList.setVisibility(View.VISIBLE);
                    initialExpandPriceList();
                    priceStandardArrow.setImageResource(R.drawable.icon_dropdown_up_2x);
                }
            }
        }
    }

    /**
     * 套包资费失败
     *
     * @param msg
     */
    @Override
    public void getDesinationInfoFial(String msg) {
        // Failure falls back to the expanded standard price rows; unlike the success path,
        // operators other than "46000" keep mPriceList visible here and lose only the header
        // section and status detail.
        hideProgressDialog();
        destFlowList.onRefreshComplete();
        isShowPriceBanner = true;
        mPriceList.setVisibility(View.VISIBLE);
        initialExpandPriceList();
        priceStandardArrow.setImageResource(R.drawable.icon_dropdown_up_2x);
        if (SysApplication.getInstance().getCurrentUser() != null) {
            if (!"46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
                priceStandard_ll.setVisibility(View.GONE);
                llBannerCountrySpace.setVisibility(View.VISIBLE);
                stateDetailLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 诺穆国外的开通状态描述文本切换
     */
    private void initUserGuoManOpenState() {
        // 判断是否登录，显示国漫开通状态
        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null && SysApplication.getInstance().getCurrentUser().getToken() != null) {
            // Only reached for a logged-in user with a token. Shows the cached status from
            // LocalSharedPrefsUtil immediately, then sends a fresh status query through
            // newPriceControl.
            openStatus = LocalSharedPrefsUtil.getOpenStatus(mContext);
            servType = LocalSharedPrefsUtil.getServStatus(mContext);
            mOpenStatusDesc = LocalSharedPrefsUtil.getOpenStatusDesc(mContext);
            Log.i("", "===获取文件数据=NewPriceControl==initUserGuoManOpenState=openStatus=" + openStatus);
            // With no cached status the user sees not-open with the state3 text and no query is
            // sent from here; a status tap or a RefreshFlag event fetches it later.
            if (TextUtils.isEmpty(openStatus)) {
                openStateIcon.setVisibility(View.GONE);
                stateDetailLayout.setVisibility(View.VISIBLE);
                openStatusText.setText(R.string.roaming_not_open);
                stateDetailText.setText(R.string.roaming_open_state3);
            } else {
                // Same status-to-text mapping as getInternationalStatusSucces; the two must be
                // kept in step when codes change.
                if (openStatus.equals("1")) {
                    if ("00".equals(servType) || "10".equals(servType) || "11".equals(servType)) {
                        openStateIcon.setVisibility(View.VISIBLE);
                        openStatusText.setText(R.string.roaming_open);
                        stateDetailLayout.setVisibility(View.GONE);
                    } else {
                        openStateIcon.setVisibility(View.GONE);
                        stateDetailLayout.setVisibility(View.VISIBLE);
                        openStatusText.setText(R.string.roaming_not_open);
                        stateDetailText.setText(mOpenStatusDesc);
                    }

                } else if (openStatus.equals("2")) {
                    openStateIcon.setVisibility(View.GONE);
                    stateDetailLayout.setVisibility(View.VISIBLE);
                    openStatusText.setText(R.string.roaming_not_open);
                    stateDetailText.setText(R.string.roaming_open_state1);
                } else if (openStatus.equals("3")) {
                    openStateIcon.setVisibility(View.GONE);
                    stateDetailLayout.setVisibility(View.VISIBLE);
                    openStatusText.setText(R.string.roaming_not_open);
                    stateDetailText.setText(R.string.roaming_open_state2);
                } else if (openStatus.equals("-1")) {
                    openStateIcon.setVisibility(View.GONE);
                    stateDetailLayout.setVisibility(View.VISIBLE);
                    openStatusText.setText(R.string.roaming_not_open);
                    stateDetailText.setText(R.string.roaming_open_state5);
                } else if (openStatus.equals("5")) {
                    openStateIcon.setVisibility(View.GONE);
                    stateDetailLayout.setVisibility(View.VISIBLE);
                    openStatusText.setText(R.string.roaming_not_open);
                    stateDetailText.setText(R.string.roaming_open_state5);
                }
                User user = SysApplication.getInstance().getCurrentUser();
                String statusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat?token=" + user.getToken() + "&lang=zh_cn";
                // Fresh status request authenticated by the user token; its answer may redraw what
                // was just shown from the cache.
                newPriceControl.queryInternational(mContext, statusUrl);
                // Only operator "46000" gets the price section and rows shown here; onCreate hides
                // mPriceList again right after this method returns.
                if (!"46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
                    priceStandard_ll.setVisibility(View.GONE);
                    llBannerCountrySpace.setVisibility(View.VISIBLE);
                    stateDetailLayout.setVisibility(View.GONE);
                    mPriceList.setVisibility(View.GONE);
                } else {
                    priceStandard_ll.setVisibility(View.VISIBLE);
                    llBannerCountrySpace.setVisibility(View.GONE);
                    mPriceList.setVisibility(View.VISIBLE);
                }
            }


        } else {
            // Logged-out users, and users without a token, see not-open with the state3 text.
            openStateIcon.setVisibility(View.GONE);
            stateDetailLayout.setVisibility(View.VISIBLE);
            openStatusText.setText(R.string.roaming_not_open);
            stateDetailText.setText(R.string.roaming_open_state3);
        }
    }

    /**
     * Order matters: ButterKnife must bind destFlowList before it is used, header views must be
     * found before initUserGuoManOpenState touches them, and fromactivity and the country ids must
     * be read before refreshSignPhotoForCurrentCountry uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roaming_price_new);
        ButterKnife.bind(this);
        mContext = this;
        SysApplication.getInstance().addActivity(this);
        // Guarded because EventBus rejects a second registration of the same subscriber; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        mContext = this;
        newPriceControl = new NewPriceControl(this, this);
        newMainProductFoot.setShowType(1);
        // Inflated without a parent and added to the list later, so its child views are found
        // through headView rather than the activity's findViewById.
        headView = View.inflate(mContext, R.layout.head_new_price_flow, null);
        stateDetailLayout = (LinearLayout) headView.findViewById(R.id.ll_guoman_statedetail);
        stateDetailText = (TextView) headView.findViewById(R.id.tv_guoman_statedetail);
        // Pull gestures are disabled, so new data only arrives through code paths such as onCreate
        // and refreshView.
        destFlowList.setMode(PullToRefreshBase.Mode.DISABLED);
        mPriceList = (LinearLayout) headView.findViewById(R.id.price_list);
        priceStandard_ll = (LinearLayout) headView.findViewById(R.id.price_standard_ll);
        mPriceBanner = (LinearLayout) headView.findViewById(R.id.ll_price_standard);
        llBannerCountry = (LinearLayout) headView.findViewById(R.id.ll_banner_country);
        llBannerCountrySpace = (LinearLayout) headView.findViewById(R.id.ll_banner_country_space);
        mPrice = (TextView) headView.findViewById(R.id.tv_price_standard_price);
        imgPriceArrow = (ImageView) headView.findViewById(R.id.img_price_arrow_2x);
        mPriceUnit = (TextView) headView.findViewById(R.id.tv_price_standard_unit);
        mPriceMax = (TextView) headView.findViewById(R.id.tv_max_price_everyday);
        llBannerCountry = (LinearLayout) headView.findViewById(R.id.ll_banner_country);
        priceStandardArrow = (ImageView) headView.findViewById(R.id.iv_price_standard);
        openStateIcon = (ImageView) headView.findViewById(R.id.iv_guoman_openstate);
        openStatusText = (TextView) headView.findViewById(R.id.tv_guoman_openstate);
        openStateLayout = (LinearLayout) headView.findViewById(R.id.ll_guoman_openstate);
        openStateLayout.setOnClickListener(this);

        // fromactivity decides how refreshSignPhotoForCurrentCountry looks up the country.
        if (intent != null && intent.getExtras() != null) {
            fromactivity = intent.getExtras().getString("fromactivity");
        }

        initUserGuoManOpenState();
        mNetUtil = new NetUtil(mContext);
        umTimesUtil = new UMTimesUtil(mContext);
        mQuery = new WoXingQueryViews(getApplication());
        if (intent != null && intent.getExtras() != null) {
            // The parcelled country supplies the area code and id for the request;
            // refreshSignPhotoForCurrentCountry later replaces mCountryEntity with a locally
            // looked-up record.
            mCountryEntity = intent.getExtras().getParcelable("country");
        }
        Log.d(TAG, "onCreat  mCountryEntity = " + mCountryEntity);
        if (mCountryEntity != null) {
            mCountryID = mCountryEntity.getCountry_id();
            telAraeCode = mCountryEntity.getTel_area_code();
        }
        if (intent != null && intent.getExtras() != null) {
            product_id = intent.getExtras().getString("product_id");
        }
        // Logged-in users request with their own token, others with the shared nToken.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = GlobalVariable.HTTP.baseUrl + "api/product/v2/getDestination?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/product/v2/getDestination?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        // The toolbar is brought to the front so it stays above the list header while the scroll
        // listener recolours it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.roaming_price_main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white_2x);
        toolbar.bringToFront();

        frameLayout = (FrameLayout) headView.findViewById(R.id.price_banner_fl);
        mSignPhoto = (ImageView) headView.findViewById(R.id.price_banner_image);
        mCountry = (TextView) headView.findViewById(R.id.price_banner_country);
        mCountryEn = (TextView) headView.findViewById(R.id.price_banner_country_en);
        llMorList = (LinearLayout) findViewById(R.id.price_item_worn);
        // Starts collapsed, overriding the VISIBLE that initUserGuoManOpenState set for operator
        // "46000".
        mPriceList.setVisibility(View.GONE);

        mPriceBanner.setOnClickListener(this);
        openStateLayout.setOnClickListener(this);
        stateDetailLayout.setOnClickListener(this);
        listView = destFlowList.getRefreshableView();
        // Fills the banner and may set mCountryEntity and isNotSouportCountryData, which later
        // taps and callbacks read.
        refreshSignPhotoForCurrentCountry();
        // The header is added before the adapter is set, as older ListView versions require.
        listView.addHeaderView(headView, null, true);
        gdUseBroadwise = (GridView) headView.findViewById(R.id.gd_use_broadwise);
        if (subProducts.size() > 0) {
            subProducts.clear();
        }
        // The first adapter holds only the extra row until destination data arrives.
        subProducts.add(newMainProductFoot);
        newPriceAdapter = new NewPriceAdapter(mContext, subProducts);
        destFlowList.setAdapter(newPriceAdapter);
        showProgressDialog();
        // Offline users get a toast, but the request below is still sent.
        if (!mNetUtil.isNetworkAvailable()) {
            ToastUtil.show(NewPriceActivity.this, "似乎已断开与互联网的连接。");
        }

        // Keyed by the area code when the intent gave one, otherwise by the country id; product_id
        // is null when the extra is absent.
        if (!TextUtils.isEmpty(telAraeCode)) {
            newPriceControl.setRequestDestinationInfo(this, url, telAraeCode, product_id);
        } else {
            newPriceControl.setRequestDestinationInfo(this, url, mCountryID, product_id);
        }
        // Logged-out users are treated like operator "46000" here and see the price section.
        if (SysApplication.getInstance().getCurrentUser() != null
                && !"46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
            priceStandard_ll.setVisibility(View.GONE);
            llBannerCountrySpace.setVisibility(View.VISIBLE);
            stateDetailLayout.setVisibility(View.GONE);
            mPriceList.setVisibility(View.GONE);
        } else {
            priceStandard_ll.setVisibility(View.VISIBLE);
            llBannerCountrySpace.setVisibility(View.GONE);
        }
        // Installs the scroll listener that recolours the toolbar.
        initView();


    }

    /**
     * Home reports a back event and finishes; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                RecordEventForMob.recordNetworkEvent("btn_pricedetails_back", mNetUtil, mContext);
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Collapsed form: rebuilds mPriceList with the first price row plus the down-arrow gap, then
     * fixes its unit text. Does nothing without a country record.
     */
    private void initialCollapsePriceList() {
        if (mCountryEntity == null) {
            return;
        }
        adapter = new NewPriceListAdapter(this, mCountryEntity);
        mPriceList.removeAllViewsInLayout();
        for (int i = 0; i < 1; i++) {
            mPriceList.addView(adapter.getView(i, null, mPriceList));
        }
        mPriceList.addView(adapter.getArrowDownGap());
        setChild1();
    }

    /**
     * Expanded form: eight price rows plus the up-arrow gap. Each call rebuilds from a fresh
     * adapter after removing old rows, so repeated expands do not stack rows; without a country
     * record mPriceList keeps whatever it held.
     */
    private void initialExpandPriceList() {
        if (mCountryEntity == null) {
            return;
        }
        adapter = new NewPriceListAdapter(this, mCountryEntity);
        mPriceList.removeAllViewsInLayout();
        for (int i = 0; i < 8; i++) {
            mPriceList.addView(adapter.getView(i, null, mPriceList));
        }
        mPriceList.addView(adapter.getArrowUpGap());
        setChild1();
    }

    /**
     * Shows the first price row only when the adapter's price entity has a data plan; mPriceList
     * must already hold rows.
     */
    private void setChild0(NewPriceListAdapter adapter) {
        if (adapter.priceEntity.hasDataPlan()) {
            (mPriceList.getChildAt(0)).setVisibility(View.VISIBLE);
        } else {
            (mPriceList.getChildAt(0)).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the value text already rendered in the first price row and rewrites its unit, so it
     * must run after the rows are added.
     */
    private void setChild1() {
        TextView priceValueChild0 = (TextView) mPriceList.getChildAt(0).findViewById(R.id.price_item_value);
        TextView priceUnitChild0 = (TextView) mPriceList.getChildAt(0).findViewById(R.id.price_item_unit);
        String childPriceUnit = priceValueChild0.getText().toString();
        float childFloatValue = 0;
        // "-" counts as zero; any other non-numeric text makes Float.parseFloat throw.
        if (!childPriceUnit.equals("-")) {
            childFloatValue = Float.parseFloat(childPriceUnit);
        }
        // Zero clears the value and shows no_data_service; between 0 and 1, e.g. 0.5, gets the
        // no-plan unit; 1 or more, e.g. 2, and negatives get the has-plan unit. The banner's
        // mPriceUnit changes only in the last two cases.
        if (childFloatValue == 0) {
            mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
            priceValueChild0.setText("");
            priceUnitChild0.setText(getString(R.string.no_data_service));
        } else if (childFloatValue > 0 && childFloatValue < 1.0) {
            mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
            priceUnitChild0.setText(getString(R.string.data_unit_no_plan));
            mPriceUnit.setText(getString(R.string.data_unit_no_plan));
        } else {
            mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
            priceUnitChild0.setText(getString(R.string.data_unit_has_plan));
            mPriceUnit.setText(getString(R.string.data_unit_has_plan));
        }
    }

    /**
     * Resolves the country record from local data and fills the banner image, names, unit price
     * and daily cap line.
     */
    private void refreshSignPhotoForCurrentCountry() {
        // A local WoXingQueryViews is used here, not the mQuery field.
        WoXingQueryViews mQuery = new WoXingQueryViews(NewPriceActivity.this);
        if (mQuery != null) {
            mQuery.queryCountryByTelCode("+66");
            // Arrivals from "homefragment" look up by area code, others by country id; the result
            // always replaces the intent's record, so a lookup miss leaves mCountryEntity null.
            if (!TextUtils.isEmpty(fromactivity) && fromactivity.equals("homefragment")) {
                mCountryEntity = mQuery.queryCountryByTelCode(telAraeCode);
            } else {
                mCountryEntity = mQuery.queryRoamingCountryByCountryID(mCountryID);
            }
        }
        // No record: the banner shows the raw id without "+", the arrow is hidden and
        // isNotSouportCountryData redirects the banner tap to the country list.
        if (mCountryEntity == null) {
            mCountryID = mCountryID == null ? null : mCountryID.replace("+", "");
            mCountry.setText(mCountryID);
            priceStandardArrow.setVisibility(View.GONE);
            mPrice.setText("全球各地漫游资费");
            imgPriceArrow.setVisibility(View.VISIBLE);
            isNotSouportCountryData = true;
        } else {
            // The price entity feeds the banner's unit price and daily cap below.
            mPriceEntity = mQuery.queryRoamingPriceBannerView(mCountryEntity.getCountry_id());
            countryCodeFlag = true;
            ApplicationInfo info = getApplicationInfo();
            String signPhoto = mCountryEntity.getCountry_id();

            // Only the listed ids have their own banner image; null, empty or other ids use
            // random_0, e.g. id "12" loads bg_12_detail and id "7" loads bg_random_0_detail.
            if (signPhoto == null || signPhoto.isEmpty()
                    || !(signPhoto.equals("1") || signPhoto.equals("2") || signPhoto.equals("3")
                    || signPhoto.equals("4") || signPhoto.equals("5") || signPhoto.equals("12")
                    || signPhoto.equals("14") || signPhoto.equals("37") || signPhoto.equals("39") ||
                    signPhoto.equals("57"))) {
                signPhoto = "random_0";
            }
            Log.d(TAG, "signPhoto = " + signPhoto);
            Log.d(TAG, "signPhoto = " + "bg_" + signPhoto + "_detail");
            // Resolved by name at run time; getIdentifier returns 0 when no drawable has that
            // name.
            mSignPhoto.setImageResource(getResources().getIdentifier("bg_" + signPhoto + "_detail", "drawable", info.packageName));
            mCountry.setText(mCountryEntity.getCountry_cname());
            mCountryEn.setText(mCountryEntity.getCountry_name());

            // Same unit thresholds as setChild1: 0 blanks the price and shows no_data_service,
            // 0.25 shows the formatted price with the no-plan unit, 3 shows it with the has-plan
            // unit. A null unit price leaves the price views unchanged.
            if (mPriceEntity != null && mPriceEntity.getRoaming_unit_price() != null) {
                Log.d(TAG, "priceEntity.getRoaming_unit_data() = " + mPriceEntity.getRoaming_unit_price());
                float floatValue = mPriceEntity.getRoaming_unit_price();
                if (floatValue == 0) {
                    mPrice.setText("");
                    mPriceUnit.setText(getString(R.string.no_data_service));
                } else if (floatValue > 0 && floatValue < 1.0) {
                    mPrice.setText(Formatter.formatUpToFourDecimals(floatValue));
                    mPriceUnit.setText(getString(R.string.data_unit_no_plan));
                } else {
                    mPrice.setText(Formatter.formatUpToFourDecimals(floatValue));
                    mPriceUnit.setText(getString(R.string.data_unit_has_plan));
                }
                // A positive top price adds the daily cap line built from it; otherwise the line
                // is hidden.
                if (mPriceEntity.getRoaming_top_price() > 0) {
                    mPriceMax.setVisibility(View.VISIBLE);
                    mPriceMax.setText("每天" + Formatter.formatUpToFourDecimals(mPriceEntity.getRoaming_top_price()) + "元封顶");
                } else {
                    mPriceMax.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handles the status row, the price banner and the status detail row; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_guoman_openstate: // 国漫开通情况
                Log.d(TAG, "openStatus : " + openStatus);
                UMTimesUtil.onPvEvent(mContext,"PV-点击开通说明");
                HWXUtil.reportHwxEvent(mContext,"Roam","E_AREA_ROAM_STATUS","PV-Area-Roam-Status-Opened");
                UMTimesUtil.onUvEvent(mContext,"E_AREA_ROAM_STATUS","UV-点击开通说明");
                // Logged-out taps go to login. Status "1" and "2" open InternationalStatusActivity
                // with that code as status_code; any other status sends a new status query behind
                // the progress dialog.
                if (SysApplication.getInstance().getCurrentUser() == null) {
                    UIHelper.login(this);
                } else {

                    // 判断国漫开通状态
                    if ("1".equals(openStatus)) {
                        Intent openSuccessIntent = new Intent();
                        openSuccessIntent.putExtra("status_code", "1");
                        openSuccessIntent.setClass(mContext, InternationalStatusActivity.class);
                        NewPriceActivity.this.startActivity(openSuccessIntent);
                    } else if ("2".equals(openStatus)) {
                        Intent openFailIntent = new Intent();
                        openFailIntent.putExtra("status_code", "2");
                        openFailIntent.setClass(mContext, InternationalStatusActivity.class);
                        NewPriceActivity.this.startActivity(openFailIntent);
                    } else {
                        if (SysApplication.getInstance().getCurrentUser() != null) {
                            showProgressDialog();
                            User user = SysApplication.getInstance().getCurrentUser();
                            String statusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat?token=" + user.getToken() + "&lang=zh_cn";
                            newPriceControl.queryInternational(mContext, statusUrl);
                        }
                    }

                }
                break;
            case R.id.ll_price_standard://套餐
                // A country without local data sends the banner tap to CountryCodeList and skips
                // the toggle.
                if (isNotSouportCountryData) {
                    startActivity(new Intent(mContext, CountryCodeList.class));
                    return;
                }
                // Expanding rebuilds the eight rows each time and sends event reports; collapsing
                // only hides the list and flips the arrow.
                if (!isShowPriceBanner) {
                    isShowPriceBanner = true;
                    mPriceList.setVisibility(View.VISIBLE);
                    RecordEventForMob.recordNetworkEvent("btn_pricedetails_expand", mNetUtil, mContext);

                    umTimesUtil.onPvEvent(mContext, "PV_点击展开标准漫游资费");
                    HWXUtil.reportHwxEvent(mContext,"DestinationDetails","E_COUNTRY_DETAIL","PV-Country-Detail-Unfold");
                    umTimesUtil.onUvEvent(mContext, "E_COUNTRY_DETAIL", "UV_点击展开标准漫游资费");
                    initialExpandPriceList();
                    priceStandardArrow.setImageResource(R.drawable.icon_dropdown_up_2x);
                } else {
                    isShowPriceBanner = false;
                    mPriceList.setVisibility(View.GONE);
                    priceStandardArrow.setImageResource(R.drawable.icon_dropdown_2x);
                }
                break;
            case R.id.ll_guoman_statedetail:  //用户点击获取国际漫游状态
                Log.d(TAG, "openStatus : " + openStatus);
                // Logged out: login is opened and the get-status events are reported.
                if (SysApplication.getInstance().getCurrentUser() == null) {
                    UIHelper.login(NewPriceActivity.this);
                    UMTimesUtil.onPvEvent(mContext,"PV-点击获取国际漫游状态");
                    HWXUtil.reportHwxEvent(mContext,"Roam","E_AREA_ROAM_STATUS","PV-Area-Roam-Status-GetStatus");
                    UMTimesUtil.onUvEvent(mContext,"E_AREA_ROAM_STATUS","UV-点击获取国际漫游状态");
                } else {
                    // 判断国漫开通状态
                    if ("1".equals(openStatus)) {
                        // Status "1" opens the status page without event reports, "2" reports then
                        // opens it, "3" and any other status report then re-query status.
                        Intent openSuccessIntent = new Intent();
                        openSuccessIntent.putExtra("status_code", "1");
                        openSuccessIntent.setClass(mContext, InternationalStatusActivity.class);
                        NewPriceActivity.this.startActivity(openSuccessIntent);
                    } else if ("2".equals(openStatus)) {
                        UMTimesUtil.onPvEvent(mContext,"PV-点击未开通国际漫游");
                        HWXUtil.reportHwxEvent(mContext,"Roam","E_AREA_ROAM_STATUS","PV-Area-Roam-Status-Unopen");
                        UMTimesUtil.onUvEvent(mContext,"E_AREA_ROAM_STATUS","UV-点击未开通国际漫游");
                        Intent openFailIntent = new Intent();
                        openFailIntent.putExtra("status_code", "2");
                        openFailIntent.setClass(mContext, InternationalStatusActivity.class);
                        NewPriceActivity.this.startActivity(openFailIntent);
                    } else if ("3".equals(openStatus)) {
                        UMTimesUtil.onPvEvent(mContext,"PV-点击正在办理中");
                        HWXUtil.reportHwxEvent(mContext,"Roam","E_AREA_ROAM_STATUS","PV-Area-Roam-Status-Opening");
                        HWXUtil.reportHwxEvent(mContext,"Roam","E_HOME_ROAM_STATUS","PV-Home-Roam-Status-Opening");
                        UMTimesUtil.onUvEvent(mContext,"E_AREA_ROAM_STATUS","UV-点击正在办理中");
                        if (SysApplication.getInstance().getCurrentUser() != null) {
                            showProgressDialog();
                            User user = SysApplication.getInstance().getCurrentUser();
                            String statusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat?token=" + user.getToken() + "&lang=zh_cn";
                            newPriceControl.queryInternational(mContext, statusUrl);
                        }
                    } else {
                        UMTimesUtil.onPvEvent(mContext,"PV-点击国际漫游未知状态");
                        HWXUtil.reportHwxEvent(mContext,"Roam","E_HOME_ROAM_STATUS","PV-Home-Roam-Status-Unknown");
                        UMTimesUtil.onUvEvent(mContext,"E_AREA_ROAM_STATUS","UV-点击国际漫游未知状态");
                        if (SysApplication.getInstance().getCurrentUser() != null) {
                            showProgressDialog();
                            User user = SysApplication.getInstance().getCurrentUser();
                            String statusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat?token=" + user.getToken() + "&lang=zh_cn";
                            newPriceControl.queryInternational(mContext, statusUrl);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void getPriceMutiPackageSuccess(List<CityPackageProduct> cityPackageProduct) {
        // A null list is ignored, without calling setAdapter. The no-package layout is chosen only
        // when both this result and mSinglePackageList are empty: rows expanded, banner tap
        // disabled, arrow hidden.
        Log.d(TAG, "getPriceMutiPackageSuccess()");
        if (cityPackageProduct != null) {
            Log.d(TAG, "cityPackageProduct.size():" + cityPackageProduct.size());
            if (cityPackageProduct.size() <= 0 && mSinglePackageList.size() <= 0) {
                mPriceList.setVisibility(View.VISIBLE);
                mPriceBanner.setEnabled(false);
                priceStandardArrow.setVisibility(View.GONE);
                isShowPriceBanner = true;
                initialExpandPriceList();
            } else {
                // Otherwise the rows collapse and the banner tap is re-enabled so users can still
                // open standard prices.
                mPriceList.setVisibility(View.GONE);
                mPriceBanner.setEnabled(true);
                priceStandardArrow.setVisibility(View.VISIBLE);
                isShowPriceBanner = false;
                if (cityPackageProduct.size() > 0) {
                    // Appends rather than replaces; a second success adds its items after the
                    // first's.
                    mMutiPackageList.addAll(cityPackageProduct);
                }
            }
            setAdapter();

        }
    }

    /**
     * 多国包资费列表获取失败
     */
    @Override
    public void getPriceMutiPackageFail() {
        // On failure the decision rests on the single-package list alone, e.g. with two single
        // packages already loaded the rows stay collapsed and the banner enabled.
        Log.d(TAG, "getPriceMutiPackageFail  mMutiPackageList.size():" + mMutiPackageList.size());
        if (mSinglePackageList.size() <= 0) {
            mPriceList.setVisibility(View.VISIBLE);
            mPriceBanner.setEnabled(false);
            priceStandardArrow.setVisibility(View.GONE);
            isShowPriceBanner = true;
            initialExpandPriceList();
        } else {
            mPriceList.setVisibility(View.GONE);
            mPriceBanner.setEnabled(true);
            priceStandardArrow.setVisibility(View.VISIBLE);
            isShowPriceBanner = false;
        }
        setAdapter();

    }

    /**
     * 单国包资费列表获取成功
     *
     * @param cityPackageProduct
     */
    @Override
    public void getPriceSinglePackageSuccess(List<CityPackageProduct> cityPackageProduct) {
        Log.d(TAG, "getPriceSinglePackageSuccess()");
        if (cityPackageProduct != null) {
            Log.d(TAG, "cityPackageProduct.size():" + cityPackageProduct.size());
            // Mirror of getPriceMutiPackageSuccess, except that an empty result while multi
            // packages exist changes no visibility and appends nothing.
            if (cityPackageProduct.size() <= 0 && mMutiPackageList.size() <= 0) {
                // 暂无套餐
                mPriceList.setVisibility(View.VISIBLE);
                mPriceBanner.setEnabled(false);
                priceStandardArrow.setVisibility(View.GONE);
                isShowPriceBanner = true;
                initialExpandPriceList();
            } else {
                if (cityPackageProduct.size() > 0) {
                    mPriceList.setVisibility(View.GONE);
                    mPriceBanner.setEnabled(true);
                    priceStandardArrow.setVisibility(View.VISIBLE);
                    isShowPriceBanner = false;
                    if (cityPackageProduct.size() > 0) {
                        mSinglePackageList.addAll(cityPackageProduct);
                    }
                }
            }
            setAdapter();
        }
    }

    /**
     * 单国包资费列表获取失败
     */
    @Override
    public void getPriceSinglePackageFail() {
        // Mirror of getPriceMutiPackageFail, deciding on the multi-package list.
        Log.d(TAG, "getPriceSinglePackageFail  mMutiPackageList.size():" + mMutiPackageList.size());
        if (mMutiPackageList.size() <= 0) {
            mPriceList.setVisibility(View.VISIBLE);
            mPriceBanner.setEnabled(false);
            priceStandardArrow.setVisibility(View.GONE);
            isShowPriceBanner = true;
            initialExpandPriceList();
        } else {
            mPriceList.setVisibility(View.GONE);
            mPriceBanner.setEnabled(true);
            priceStandardArrow.setVisibility(View.VISIBLE);
            isShowPriceBanner = false;
        }
        setAdapter();
    }

    private void setHeadView() {
        gdUseBroadwise = (GridView) headView.findViewById(R.id.gd_use_broadwise);
    }

    /**
     * Fills the grid with five placeholder entities and sizes it as a single row of fixed 140 dp
     * columns.
     */
    private void setBroadWiseAdapter() {
        listBroadWiseEntity.clear();
        for (int i = 0; i < 5; i++) {
            listBroadWiseEntity.add(new BroadWiseEntity());
        }
        broadWiseFlowAdapter = new BroadWiseFlowAdapter(mContext, listBroadWiseEntity);
        gdUseBroadwise.setAdapter(broadWiseFlowAdapter);
        int size = listBroadWiseEntity.size();
        float density = getResources().getDisplayMetrics().density;
        // Width in px is size*140dp + (size-1)*10dp + 15dp; with 5 items at density 2 that is 1400
        // + 80 + 30 = 1510.
        int gridviewWidth = (int) (size * 140 * density + (size - 1) * 10 * density + (15 * density));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gdUseBroadwise.setLayoutParams(params);
        gdUseBroadwise.setColumnWidth((int) (140 * density));
        gdUseBroadwise.setHorizontalSpacing((int) (10 * density));
        gdUseBroadwise.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps every entry on one row; NO_STRETCH keeps each column at 140
        // dp.
        gdUseBroadwise.setNumColumns(size);
    }

    /**
     * Needs a non-null mCountryEntity; with an empty area code no request is made. Sets the
     * area-code request on newPriceControl, then triggers the single-country package query.
     */
    private void queryCountrySinglePackageList() {
        Log.d(TAG, "queryCountryPackageList() ");
        Log.d(TAG, "mCountryEntity:" + mCountryEntity);
        if (!TextUtils.isEmpty(mCountryEntity.getTel_area_code())) {
            newPriceControl.setCityPackageListReq(new CityPackageListReq(mCountryEntity.getTel_area_code()));
            newPriceControl.setRequestSingle();
        }
    }

    /**
     * Same as queryCountrySinglePackageList but triggers the multi-country query; both replace the
     * same request object on newPriceControl.
     */
    private void queryCountryMutiPackageList() {
        Log.d(TAG, "queryCountryPackageList() ");
        Log.d(TAG, "mCountryEntity:" + mCountryEntity);
        if (!TextUtils.isEmpty(mCountryEntity.getTel_area_code())) {
            newPriceControl.setCityPackageListReq(new CityPackageListReq(mCountryEntity.getTel_area_code()));
            newPriceControl.setRequestMulti();
        }
    }

    /**
     * Builds a package adapter only for a non-empty list; an empty list leaves the previous
     * adapter in its field.
     */
    private void setAdapter() {
        if (mSinglePackageList != null && mSinglePackageList.size() > 0) {
            countryTrafficPackageAdapter = new NewCountryTrafficPackageAdapter(this, mSinglePackageList);
        }

        if (mMutiPackageList != null && mMutiPackageList.size() > 0) {
            countryMutiPackageAdapter = new NewCountryTrafficPackageAdapter(mContext, mMutiPackageList);
        }
    }

    /**
     * {}
     * 0 括号内为打标
     * 0--大包多天
     * 1--欧亚32个国家地区/通用
     * 2,5 -- 港澳台三地通用
     * 3--南美行上网套餐
     * 4--一带一路
     */
    private String getUsadblArea(String code) {
        // Maps a package area code to its label; "2" and "5" share one, and null or any unknown
        // code gives "其它".
        String area = "其它";
        if ("0".equals(code)) {
            area = "大包多天";
        } else if ("1".equals(code)) {
            area = "欧亚32个国家地区/通用";
        } else if ("2".equals(code) || "5".equals(code)) {
            area = "港澳台三地通用";
        } else if ("3".equals(code)) {
            area = "南美行上网套餐";
        } else if ("4".equals(code)) {
            area = "一带一路";
        }
        return area;
    }

    /**
     * 刷新完页面需要调用
     */
    private void refreshComplete() {
        // Posts completion to the creating thread's looper so it runs after the current work; the
        // Handler must be created on a looper thread such as the UI thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                destFlowList.onRefreshComplete();
            }
        });
    }

    /**
     * 处理 activity 滑动引起的 toolbar 变化
     */
    private void initView() {
        // 取色度
        destFlowList.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Height and top of each list position seen as the first visible child, keyed by
            // position; used to estimate the total scroll offset.
            private SparseArray childMetrics = new SparseArray(0);
            private int firstVisibleItem = 0;
            /**
             * Callback method to be invoked while the list view or grid view is
             * being scrolled.
             *
             * @param view        The view whose scroll state is being reported
             * @param scrollState The current scroll state.
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            /**
             * Callback method to be invoked when the list or grid has been scrolled. This will be
             * called after the scroll has completed.
             *
             * @param view             The view whose scroll state is being reported
             * @param firstVisibleItem the index of the first visible cell
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int scrollY = view.getScrollY();
                this.firstVisibleItem = firstVisibleItem;

                // Records the first visible child's size whenever one exists; an empty list
                // records nothing.
                View firstChild = view.getChildAt(0);
                if (firstChild != null) {
                    ChildMetrics metrics = (ChildMetrics) childMetrics.get(firstVisibleItem);
                    if (metrics == null) {
                        metrics = new ChildMetrics();
                    }
                    metrics.height = firstChild.getHeight();
                    metrics.top = firstChild.getTop();
                    childMetrics.append(firstVisibleItem, metrics);
                }


                // Beyond 234 dp of scroll the toolbar turns black at alpha 100 of 255; before that
                // it is transparent so the banner shows through.
                if (getScrollDistance() > DensityUtil.dip2px(mContext, 234)) {
                    findViewById(R.id.roaming_price_main_toolbar).setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
                    findViewById(R.id.roaming_price_main_toolbar).getBackground().setAlpha(100);

                } else {
                    findViewById(R.id.roaming_price_main_toolbar).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                }

            }

            // Sums the recorded heights of every position above the first visible one and
            // subtracts its top, e.g. rows of 300 and 100 px above and a top of -20 give 420 px.
            // Positions never recorded add nothing, so after a fast fling the sum can fall short.
            private int getScrollDistance() {
                int distance = 0;
                for (int i = 0; i < firstVisibleItem; i++) {
                    ChildMetrics metrics = (ChildMetrics) childMetrics.get(i);
                    if (metrics != null) {
                        distance += metrics.height;
                    }
                }
                ChildMetrics metrics = (ChildMetrics) childMetrics.get(firstVisibleItem);
                if (metrics == null) {
                    metrics = new ChildMetrics();
                }
                return distance - metrics.top;
            }

            // Per-position record; its zero defaults apply when a position has not been recorded.
            class ChildMetrics {
                int height = 0;
                int top = 0;
            }
        });
        // 结束取色度
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(final RefreshFlag refreshFlag) {

        // Runs 200 ms after a RefreshFlag event; the event's content is not read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Logged in: the url is rebuilt with the current token, status is re-queried, and
                // destination info is re-requested, keyed as in onCreate.
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    url = GlobalVariable.HTTP.baseUrl + "api/product/v2/getDestination?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
                    String statusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
                    newPriceControl.queryInternational(mContext, statusUrl);

                    if (!TextUtils.isEmpty(telAraeCode)) {
                        newPriceControl.setRequestDestinationInfo(mContext, url, telAraeCode, product_id);
                    } else {
                        newPriceControl.setRequestDestinationInfo(mContext, url, mCountryID, product_id);
                    }
                } else {
                    // Logged out: only the url is reset to the shared token and no request is
                    // sent.
                    url = GlobalVariable.HTTP.baseUrl + "api/product/v2/getDestination?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                }
            }
        }, 200);
    }
}
