/*
 * Builds the home screen of the traffic assistant: a pull-to-refresh list whose header holds one
 * of three head layouts, a cover-flow of day-flow cards, a tool row, a banner area laid out by
 * template id, and a list of main products. onCreateView inflates all of this once, shows cached
 * products, then calls getData, which picks token or n_token URLs by login state and asks the
 * presenter for products, banners, card usage, roaming status and the remote config. The presenter
 * answers through the Contract.View callbacks, which rewrite viewFlag, tempMessage and the lists,
 * then rebuild the header or notify adapters. The static viewFlag, openStatus and servType tie
 * these callbacks to the click handler and the scroll listener. EventBus events, registered from
 * onStart to onDestroy, trigger a delayed pull refresh or reload the roaming status from local
 * prefs.
 */
package com.ellevan.jegotrip.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.BroadWiseFlowAdapter;
import com.ellevan.jegotrip.adapter.FlowFcfAdapter;
import com.ellevan.jegotrip.adapter.NewMainFlowAdapter;
import com.ellevan.jegotrip.adapter.NewTrafficAssistantAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.FlowExampleDialog;
import com.ellevan.jegotrip.dialog.InternationalFlowDetailDialog;
import com.ellevan.jegotrip.entity.BannerResp;
import com.ellevan.jegotrip.entity.BroadWiseEntity;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.DayFlow;
import com.ellevan.jegotrip.entity.FlowCardBean;
import com.ellevan.jegotrip.entity.HandleInternationalEntity;
import com.ellevan.jegotrip.entity.MainChildProduct;
import com.ellevan.jegotrip.entity.MainProduct;
import com.ellevan.jegotrip.entity.MainSmallProduct;
import com.ellevan.jegotrip.entity.NewMainProduct;
import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.SnsConfigBean;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.ui.CountryCodeList;
import com.ellevan.jegotrip.ui.GoogleMapActivity;
import com.ellevan.jegotrip.ui.InternationalStatusActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.GPSLocationManager;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.BannerAdvertisements;
import com.ellevan.jegotrip.view.BannerImageView;
import com.ellevan.jegotrip.widget.FancyCoverFlow;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量助手
 *
 */
public class NewTrafficAssistantFragment extends Fragment implements View.OnClickListener, NewTrafficAssistantContract.View {

    /**
     * Static, so it outlives this fragment instance: a recreated fragment starts from the last
     * value rather than "2". getUserFlowCardListSuccessful sets it to "1" or "2", the guest paths
     * set "3", and showError resets it to "2". getLoginStatus, the scroll listener and the status
     * callbacks all branch on it.
     */
    public static String viewFlag = "2"; // 1有服务卡片（登录），2无服务卡片（登录），3无服务卡片（未登录）
    /**
     * Written by the roaming status reply and by getInternational from prefs. A tap on the notice
     * text opens the status screen only for "1" or "2"; any other value, including this initial
     * "3", sends a fresh status query instead.
     */
    public static String openStatus = "3"; // 开通状态
    /**
     * Passed as the serv_type extra when the status screen opens; it is copied straight from the
     * reply, so it can be null if the reply has none.
     */
    public static String servType = "0"; // 业务类型
    /**
     * Floating search bar above the list; the scroll listener fades it in or out once the list has
     * scrolled past thresholds that depend on viewFlag.
     */
    @Bind(R.id.rl_search_base)
    RelativeLayout rlSearchBase;
    /**
     * Made visible each time a head layout is installed into lllHead.
     */
    private LinearLayout llHelp;
    /**
     * The head layout currently inside lllHead. Each call to getLoginStatus or getnoLoginStatus
     * replaces it, so views found in it (tvLoginNotice, rlHeadTwo, igLogin, rlSearch) always
     * belong to the latest head.
     */
    private View myView;
    @Bind(R.id.rl_search_base_child)
    RelativeLayout rlSearchBaseChild;
    /**
     * Network check used by getData and the pull-refresh listener to choose between the online and
     * offline paths.
     */
    private NetUtil netUtil;
    private LinearLayout llHeadBase; // 首页背景
    private LinearLayout linearLayoutChild;
    private List<FlowCardBean> listFlowCardBean = new ArrayList<FlowCardBean>(); // 历史流量卡片
    /**
     * The pull-to-refresh list; its inner ListView carries headView as header and footView as
     * footer.
     */
    @Bind(R.id.prw_flow)
    PullToRefreshListView prwFlow; // 首页
    /**
     * Inner ListView of prwFlow, kept so header and footer can be added to it.
     */
    private ListView listView;
    /**
     * Footer with the more-countries link; refreshView only ever makes it visible, never hides it.
     */
    private View footView; // 首页底部
    private Context mContext; // 上下文对象
    /**
     * Container that is emptied and refilled with exactly one head layout at a time.
     */
    private FrameLayout lllHead; // 首页流量卡片
    private FancyCoverFlow fancyCoverFlow;
    private FlowFcfAdapter flowFcfAdapter;
    /**
     * Section title hidden together with llHomePageOtherAll when there are no products.
     */
    private TextView tvOverseasFlow;
    private LinearLayout llTranslate; // 在线翻译
    private LinearLayout llExchange; // 汇率
    private LinearLayout llContract; // 紧急联络
    private LinearLayout llMap; // 谷歌地图
    /**
     * Last roaming notice text. A rebuilt head copies it into its notice view so the status stays
     * on screen without waiting for a new reply; getnoLoginStatus clears it.
     */
    private String tempMessage = "";// 缓存提示信息（未开通、请求失败、登录）
    private TextView tvLoginNotice; // 登录提示信息
    /**
     * Assigned only through setPresenter. Every network query in this class goes through it, so it
     * must be set before onCreateView runs.
     */
    private NewTrafficAssistantContract.Presenter presenter;
    private ImageView igLogin; // 切换国家或地址
    private ImageView igLoginNotice; // 漫游提示
    /**
     * Created on first use by showProgressDialog and reused afterwards.
     */
    protected WaitingDialog waitingDialog;
    private RelativeLayout rlHeadOne; // 没有流量卡片
    private RelativeLayout rlHeadTwo; // 有历史流量卡片
    /**
     * The logged-in user as last read from SysApplication; the token in most request URLs comes
     * from it.
     */
    private User user;
    /**
     * Base header inflated once in onCreateView; lllHead, llHelp, the tool row and the banner area
     * are looked up inside it.
     */
    private View headView;
    /**
     * Products section toggled by refreshView according to the size of listNewMainProduct.
     */
    private LinearLayout llHomePageOtherAll;
    /**
     * Adapter over listNewMainProduct; product replies refill that list in place and then notify
     * this adapter.
     */
    private NewMainFlowAdapter newMainFlowAdapter;
    /**
     * Product list in the older format; getFlowListSuccessful leaves it untouched.
     */
    private List<MainProduct> listMyMainProduct = new ArrayList<MainProduct>();// 首页流量产品
    private List<MainChildProduct> listMainChildProduct;
    private List<MainSmallProduct> listMainSmallProduct;
    private NewTrafficAssistantAdapter newTrafficAssistantAdapter;
    private List<BroadWiseEntity> listBroadWiseEntity = new ArrayList<BroadWiseEntity>(); // 宽帯信息
    private GridView gdUseBroadwise;
    private BroadWiseFlowAdapter broadWiseFlowAdapter;
    private String homepageFlowUrl = GlobalVariable.HTTP.baseUrl + "api/product/v1/getMain";
    /**
     * Banner URL built from the nToken at construction time. onCreateView sends it once with that
     * value, and getData and the pull refresh rebuild it from the current nToken before sending it
     * again.
     */
    private String imagleUrl = GlobalVariable.HTTP.baseUrl + "api/banner/v1/sync?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
    // 首页流量产品（新）
    private String homepageFlowUrlNew = GlobalVariable.HTTP.baseUrl + "api/product/v2/getMain?n_token="
            + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
    // 流量助手使用情况
    private String flowCradUseUrl = "";
    /**
     * Side result of getImageSetting: the country last resolved from a dialing code, or null when
     * the lookup found none.
     */
    private RoamingCountryEntity mCountryEntity; // 漫游国家实体
    /**
     * Card list shared by reference with flowFcfAdapter. The callbacks clear and refill this same
     * object, so notifying the adapter is enough to redraw the cards.
     */
    private List<DayFlow> myListDayFlow = new ArrayList<DayFlow>(); // 用流量
    /**
     * Maps a card position to the DayFlow whose used-flow query was sent for it. A newer query at
     * the same position overwrites the entry, and getUserdFlowSuccessful uses it to drop replies
     * for cards that are no longer there.
     */
    private SparseArray<DayFlow> usedFlowRequests = new SparseArray<DayFlow>(); // 已用流量请求对应的卡片
    /**
     * Copy of the latest banner reply; each template branch reads fixed indexes from it.
     */
    private List<BannerResp> myListBannerResp = new ArrayList<BannerResp>(); // 获取图片
    /**
     * Tail of the banner reply from index 3 on, shown as the carousel in template 2.
     */
    private List<BannerResp> adverListBannerResp = new ArrayList<BannerResp>(); // 获取图片
    /**
     * Holds the banner layout for the current template; emptied before each rebuild.
     */
    private LinearLayout llBannerAdd;
    /**
     * Whole banner block, hidden when the reply has too few items for its template.
     */
    private RelativeLayout rlBanner;// 整个配置图片
    private View bannerView;
    /**
     * Search box in the guest and no-card heads; it opens the country list.
     */
    private RelativeLayout rlSearch; // 左上角搜索
    /**
     * Root view inflated once and returned again on later onCreateView calls.
     */
    private View mRootView;
    private GPSLocationManager gpsLocationManager;
    /**
     * Image slots by template: one to three for template 1, four to seven for template 3, eight to
     * ten for template 4, and eleven to thirteen for template 2.
     */
    private BannerImageView igAdverOne, igAdverTwo, igAdverThree, igAdverFour, igAdverFive, igAdverSix, igAdverSeven;
    private BannerImageView igAdverEight, igAdverNine, igAdverTen, igAdverEleven, igAdverTwelve, igAdverThirteen;
    /**
     * Login flag per slot, copied from the banner item. "1" means a tap requires a logged-in user,
     * and getNewUrl then adds the user's oId and mobile to the link.
     */
    private String igAdverOneIsLogin, igAdverTwoIsLogin, igAdverThreeIsLogin, igAdverFourIsLogin, igAdverFiveIsLogin;
    private String igAdverSixIsLogin, igAdverSevenIsLogin, igAdverEightIsLogin, igAdverNineIsLogin, igAdverTenIsLogin;
    private String igAdverElevenIsLogin, igAdverTwelveIsLogin, igAdverThirteenIsLogin;
    /**
     * Link per slot, overwritten only when the new banner item has a non-empty action. An item
     * with an empty action keeps whatever link the slot held before.
     */
    private String igAdverOneUrlAtenion, igAdverTwoUrlAtenion, igAdverThreeUrlAtenion, igAdverFourUrlAtenion;
    private String igAdverFiveUrlAtenion, igAdverSixUrlAtenion, igAdverSevenUrlAtenion, igAdverEightUrlAtenion;
    private String igAdverNineUrlAtenion, igAdverTenUrlAtenion, igAdverElevenUrlAtenion, igAdverTwelveUrlAtenion;
    private String igAdverThirteenUrlAtenion;
    // 开通状态URL
    private String openStatusUrl = "";
    /**
     * Set only when the user taps the notice text. The status callbacks show a toast only while it
     * is true and then reset it, so background refreshes stay silent.
     */
    private boolean isToast = false; // toast标识，否则需要多次显示
    /**
     * Photo-translate switch read from the config file; it is copied to the global config only
     * when non-empty.
     */
    private String photoTransValue;

    /** 显示圈圈 */
    protected void showProgressDialog() {
        // The dialog is bound to the activity present at first use.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
        }
        // Dismissed by whichever product, banner or status callback arrives first.
        waitingDialog.show();
    }

    /** 关闭圈圈*/
    protected void hideProgressDialog() {
        // Guarded so a callback that arrives with no dialog, or after it was closed, does nothing.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * The presenter is built with this view and not stored here; this class receives it only
     * through setPresenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NewTrafficAssistantPresenter(this, getActivity());
        // NetUtil and mContext capture the host activity at creation, so they are valid only while
        // this fragment stays attached to it.
        netUtil = new NetUtil(getActivity());
        mContext = getActivity();
    }

    /**
     * Backs newMainFlowAdapter. Whenever it would be empty it gets a single blank entry with
     * showType 1, so the adapter always has one row.
     */
    private List<NewMainProduct> listNewMainProduct = new ArrayList<>();

    /**
     * 未登录
     */
    private void getnoLoginStatus() {
        // Installs the guest head: the search box opens the country list, rl_head_one opens login,
        // and the notice icon opens the example dialog. The stale roaming text is cleared so it is
        // not shown after the next login.
        myView = View.inflate(getActivity(), R.layout.new_traffic_assistant_headview_one, null);
        // Removing first keeps exactly one head inside lllHead.
        lllHead.removeAllViews();
        llHelp.setVisibility(View.VISIBLE);
        lllHead.addView(myView);
        rlHeadOne = (RelativeLayout) myView.findViewById(R.id.rl_head_one);
        rlSearch = (RelativeLayout) myView.findViewById(R.id.rl_search);
        igLoginNotice = (ImageView) myView.findViewById(R.id.ig_login_notice);
        rlSearch.setOnClickListener(this);
        rlHeadOne.setOnClickListener(this);
        igLoginNotice.setOnClickListener(this);
        tempMessage = "";
    }

    /**
     * Needs headView to be inflated already; it wires the tool row and looks up the banner
     * containers that getBannerListSuccessful fills later.
     */
    private void setHeadViewListener() {

        llTranslate = (LinearLayout) headView.findViewById(R.id.ll_translate); // 翻译
        llExchange = (LinearLayout) headView.findViewById(R.id.ll_exchange); // 汇率
        llContract = (LinearLayout) headView.findViewById(R.id.ll_contract); // 紧急联络
        llMap = (LinearLayout) headView.findViewById(R.id.ll_map); // 谷歌地图
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_banner); // 广告
        llBannerAdd = (LinearLayout) headView.findViewById(R.id.ll_banner_add); // 广告
        // 宽带数据
        gdUseBroadwise = (GridView) headView.findViewById(R.id.gd_use_broadwise);

        // 监听器
        llTranslate.setOnClickListener(this);
        llExchange.setOnClickListener(this);
        llContract.setOnClickListener(this);
        llMap.setOnClickListener(this);
    }

    /**
     * 已登录
     *
     * @param myListDayFlow
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getLoginStatus(List<DayFlow> myListDayFlow) {
        // Rebuilds the logged-in head according to viewFlag. "1" builds the card head from
        // myListDayFlow and needs at least one card, because it reads index 0. "2" builds the head
        // with the mobile number and search box and does not read the list. Any other value, such
        // as "3" left over from a guest session, changes nothing.
        UIHelper.info("getLoginStatus viewFlag=" + viewFlag);
        // Card head: background from the first card's country, the mobile number, the notice text,
        // a used-flow query for the first card and the cover flow.
        if(viewFlag.equals("1")){
            myView = View.inflate(getActivity(), R.layout.new_traffic_assistant_headview_two, null);
            lllHead.removeAllViews();
            llHelp.setVisibility(View.VISIBLE);
            // The user is read again here because the login state may have changed since the last
            // build.
            user = SysApplication.getInstance().getCurrentUser();
            rlHeadTwo = (RelativeLayout) myView.findViewById(R.id.rl_head_two);
            llHeadBase = (LinearLayout) myView.findViewById(R.id.ll_head_base);
            linearLayoutChild = (LinearLayout) myView.findViewById(R.id.ll_head_two_child);

            // Same background rule as the cover-flow selection listener: a known country code
            // gives a country image, an empty code gives the default.
            if (!TextUtils.isEmpty(myListDayFlow.get(0).getCountry_code())) {
                llHeadBase.setBackgroundResource(getImageSetting(myListDayFlow.get(0).getCountry_code()));
            } else {
                // 为空用默认值
                llHeadBase.setBackgroundResource(R.drawable.bg_random_0_detail);
            }
            // Mask drawn over the country background on the inner layout.
            linearLayoutChild.setBackgroundResource(R.drawable.home_top_mask);
            lllHead.addView(myView);
            // 设置数据
            TextView tvNumberNew = (TextView) myView.findViewById(R.id.tv_number); // 手机号码
            tvLoginNotice = (TextView) myView.findViewById(R.id.tv_login_notice); // 登录提示
            // Shows the cached roaming text at once; the status query sent below may replace it.
            if (!TextUtils.isEmpty(tempMessage)) {
                tvLoginNotice.setText(tempMessage);
            }
            // A tap either opens the status screen or re-queries, depending on openStatus.
            tvLoginNotice.setOnClickListener(this);
            // 设置手机号码
            if (user != null) {
                if (user.getMobile() != null) {
                    // Spaces are stripped first. Exactly 11 characters are then grouped 3-4-4, for
                    // example "12345678901" becomes "123 4567 8901".
                    String myMobile = user.getMobile().replaceAll(" ", "").trim();
                    if (myMobile.length() == 11) {
                        tvNumberNew.setText(getNewMobile(myMobile));
                    } else {
                        // Any other length is shown as stored, spaces included.
                        tvNumberNew.setText(user.getMobile() == null ? "" : user.getMobile());
                    }
                }
                // 请求已用流量
                DayFlow dayFlow = myListDayFlow.get(0);
                // A used-flow query goes out only for product_type "1" with an order id. The card
                // is recorded at position 0 so the reply can be matched to it.
                if (!TextUtils.isEmpty(dayFlow.getProduct_type()) && dayFlow.getProduct_type().equals("1")
                        && !TextUtils.isEmpty(dayFlow.getOrder_id())) {
                    String orderId = dayFlow.getOrder_id();
                    String getUsedFlowUrl = GlobalVariable.HTTP.baseUrl + "api/service/flow/v1/getOrderUsedFlow?token="
                            + user.getToken() + "&lang=zh_cn";
                    usedFlowRequests.put(0, dayFlow);
                    presenter.queryUsedFlow(getActivity(), orderId, 0, getUsedFlowUrl);
                }
                // 请求开通状态
                openStatusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat?token=" + user.getToken()
                        + "&lang=zh_cn";
                // Each rebuild of the card head asks again for the roaming status, on top of the
                // query getData sends.
                presenter.queryInternationalStatus(getActivity(), openStatusUrl);
            }
            // The switch icon in the card head opens the country list.
            igLogin = (ImageView) myView.findViewById(R.id.ig_login); // 切换
            igLogin.setOnClickListener(this);
            // A new cover flow comes with each inflated card head, so setFlowCover installs its
            // adapter and listeners again every time.
            fancyCoverFlow = (FancyCoverFlow) myView.findViewById(R.id.fcf_flow);
            fancyCoverFlow.setCallbackDuringFling(false);
            setFlowCover(myListDayFlow);
        } else if(viewFlag.equals("2")){ // 显示手机号及首页搜索框
            myView = View.inflate(getActivity(), R.layout.new_traffic_assistant_headview_three, null);
            lllHead.removeAllViews();
            llHelp.setVisibility(View.VISIBLE);
            lllHead.addView(myView);
            rlHeadTwo = (RelativeLayout) myView.findViewById(R.id.rl_head_two);
            // The user is read again here because the login state may have changed since the last
            // build.
            user = SysApplication.getInstance().getCurrentUser();
            TextView tvLoginNew = (TextView) myView.findViewById(R.id.tv_login);
            // 设置手机号码
            if (user != null) {
                if (user.getMobile() != null) {
                    String myMobile = user.getMobile().replaceAll(" ", "").trim();
                    if (myMobile.length() == 11) {
                        tvLoginNew.setText(getNewMobile(myMobile));
                    } else {
                        tvLoginNew.setText(user.getMobile() == null ? "" : user.getMobile());
                    }
                }
            }
            rlSearch = (RelativeLayout) myView.findViewById(R.id.rl_search);
            rlSearch.setOnClickListener(this);
            // 设置数据
            tvLoginNotice = (TextView) myView.findViewById(R.id.tv_login_notice); // 登录提示
            // Expects a logged-in user here: callers reach this branch only after checking
            // getCurrentUser.
            UIHelper.info("operator=" + user.getOperator());
            // When the operator is unknown, the global HTTP token, expiry and uid are taken from
            // the user before getUserInfo runs. The reply redraws the carrier line through
            // showCarrierInfo.
            if(TextUtils.isEmpty(user.getOperator())){ // 运营商未知时请求用户信息
                GlobalVariable.HTTP.token = user.getToken();
                if (!TextUtils.isEmpty(user.getOrder_expire_time())) {
                    // Integer.parseInt throws NumberFormatException if the stored expire time is
                    // not a plain integer.
                    GlobalVariable.HTTP.tokenExpire = Integer.parseInt(user.getOrder_expire_time());
                }
                GlobalVariable.HTTP.userid = user.getUid();
                getUserInfo(user.getOpen_id());
            }
            // Runs at once with the operator currently known; while it is still empty the else
            // case hides rlHeadTwo until getUserInfo answers.
            showCarrierInfo();
        }
    }

    /**
     * Chooses the carrier line by the operator code string. It uses user, tvLoginNotice, myView
     * and rlHeadTwo from the latest no-card head, so it must run after that head has been built.
     */
    private void showCarrierInfo() {
        if ("46001".equals(user.getOperator())) { // 中国联通用户
            tvLoginNotice.setText("中国联通用户");
            // For these two operators the text is fixed and the icon beside it is hidden.
            myView.findViewById(R.id.ig_login_notice).setVisibility(View.GONE);
        } else if ("46003".equals(user.getOperator())) { // 中国电信用户
            tvLoginNotice.setText("中国电信用户");
            myView.findViewById(R.id.ig_login_notice).setVisibility(View.GONE);
        } else if ("46000".equals(user.getOperator())) { // 中国移动版本
            // Only this operator gets the roaming status notice, restored from tempMessage and
            // made clickable.
            rlHeadTwo.setVisibility(View.VISIBLE);
            UIHelper.info("tempMessage=" + tempMessage);
            if (!TextUtils.isEmpty(tempMessage)) {
                tvLoginNotice.setText(tempMessage);
            }
            tvLoginNotice.setOnClickListener(this);
        } else {
            // An empty or unlisted operator hides the whole notice row.
            rlHeadTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Needs at least 11 characters, because substring throws beyond the end; the callers pass
     * exactly 11.
     */
    private String getNewMobile(String mobile){

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mobile.substring(0,3));
        stringBuilder.append(" ");
        stringBuilder.append(mobile.substring(3,7));
        stringBuilder.append(" ");
        stringBuilder.append(mobile.substring(7,11));

        return stringBuilder.toString();

    }



    /**
     * 国家设置背景图片
     *
     * @param countryCode
     * @return
     */
    private int getImageSetting(String countryCode) {
        // Returns a drawable id for a dialing code, with or without a leading plus, for example
        // "44" becomes "+44" before the lookup.
        String countryCodeTemp = "";
        if (countryCode.startsWith("+")) {
            countryCodeTemp = countryCode;
        } else {
            countryCodeTemp = "+" + countryCode;
        }
        // Side effect: mCountryEntity keeps the country found here, or null.
        mCountryEntity = new WoXingQueryViews(getActivity()).queryCountryByCode(countryCodeTemp);
        // The package name is needed for getIdentifier to find drawables by name.
        ApplicationInfo appInfo = getActivity().getApplicationInfo();
        int id = 0;
        // 取得该国家ID
        if (mCountryEntity == null) {
            // No country found: falls back to bg_random_0_detail.
            id = getActivity().getResources()
                    .getIdentifier("bg_random_0_detail", "drawable", appInfo.packageName);
        } else {

            // Only the listed country ids keep their own image name; any other id, including null
            // or empty, uses random_0. For example id "12" looks up bg_12_detail, while id "7"
            // looks up bg_random_0_detail.
            String country_id = mCountryEntity.getCountry_id();
            // 判断id是否合法
            if (country_id == null || country_id.isEmpty()
                    || (!country_id.equals("1") && !country_id.equals("2") && !country_id.equals("3")
                    && !country_id.equals("4") && !country_id.equals("5") && !country_id.equals("12")
                    && !country_id.equals("14") && !country_id.equals("37") && !country_id.equals("39")
                    && !country_id.equals("57"))) {
                country_id = "random_0";
            }
            // getIdentifier returns 0 when no drawable with that name is packaged.
            id = getActivity().getResources()
                    .getIdentifier("bg_" + country_id + "_detail", "drawable", appInfo.packageName);
        }
        return id;
    }

    /**
     * Unregisters here rather than in onStop, so events posted while the fragment is stopped but
     * not destroyed are still delivered.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Nothing extra on stop; EventBus registration lasts until onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * 日流量卡片
     */
    private void setFlowCover(List<DayFlow> myListDayFlow) {
        // 设置spacing（重叠）
        fancyCoverFlow.setSpacing(DensityUtil.dip2px(getActivity(), 12));
        // 设置未选中缩放率
        fancyCoverFlow.setUnselectedScale(1);
        fancyCoverFlow.setScaleDownGravity(0.5f);
        // 两侧透明度
        fancyCoverFlow.setUnselectedAlpha(0.85f);
        fancyCoverFlow.setAlpha(0.85f);
        // 滑动范围
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        // The adapter wraps myListDayFlow itself, so later in-place updates followed by
        // notifyDataSetChanged reach the cards. Selection starts at the first card; tapping a card
        // opens order details or the country dialog, and selecting one switches the head
        // background and queries its used flow.
        flowFcfAdapter = new FlowFcfAdapter(myListDayFlow, getActivity());
        fancyCoverFlow.setAdapter(flowFcfAdapter);
        fancyCoverFlow.setSelection(0);
        // 点击事件
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tap handler: counts the event, then decides by product_id.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 统计
                UMTimesUtil.countEvent(getActivity(), "PV-点击流量卡片");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_CARDS", "PV-Home-Cards-Click");
                UMTimesUtil.countUv(getActivity(), "E_HOME_CARDS", "UV-点击流量卡片");
                // The adapter item is the DayFlow at the tapped position.
                DayFlow dayFlow = (DayFlow) parent.getAdapter().getItem(position);
                Log.d("", "========setOnItemClickListener===DayFlow==" + dayFlow.toString());
                // 给订单号
                if (TextUtils.isEmpty(dayFlow.getProduct_id())) {
                    // 处理国家代码
                    if (!TextUtils.isEmpty(dayFlow.getCountry_code())) {
                        // A card without a product id opens the country flow dialog, and only if
                        // it has a country code; otherwise the tap does nothing beyond counting.
                        InternationalFlowDetailDialog internationalFlowDetailDialog = new InternationalFlowDetailDialog(
                                getActivity(), dayFlow.getCountry_code());
                        internationalFlowDetailDialog.show();
                    }
                } else {
                    // 订单详情
                    Intent intent = new Intent();
                    // A card with a product id opens order details, passing its order id under
                    // number_code.
                    intent.putExtra("number_code", dayFlow.getOrder_id());
                    intent.setClass(getActivity(), NewOrderDetailActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // Selection handler: switches the head background to the selected card's country and
        // queries the used flow of the selected card.
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // 统计
                UMTimesUtil.countEvent(getActivity(), "流量卡片切换");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_CARDS", "PV-Home-Cards-Switch");
                // The selected item is read back from the adapter at the selected position.
                DayFlow dayFlow = (DayFlow) parent.getAdapter().getItem(position);
                Log.d("", "========setOnItemSelectedListener===DayFlow==" + dayFlow.toString());
                // 处理国家代码
                if (!TextUtils.isEmpty(dayFlow.getCountry_code())) {
                    // Uses llHeadBase from the card head that installed this listener.
                    llHeadBase.setBackgroundResource(getImageSetting(dayFlow.getCountry_code()));
                } else {
                    // 为空用默认值
                    llHeadBase.setBackgroundResource(R.drawable.bg_random_0_detail);
                }

                // 处理已使用日用流量
                if (!TextUtils.isEmpty(dayFlow.getProduct_type()) && dayFlow.getProduct_type().equals("1")
                        && !TextUtils.isEmpty(dayFlow.getOrder_id())) {
                    // Same conditions as the first-card query: product_type "1" with an order id.
                    String orderId = dayFlow.getOrder_id();
                    String getUsedFlowUrl = GlobalVariable.HTTP.baseUrl + "api/service/flow/v1/getOrderUsedFlow?token="
                            + user.getToken() + "&lang=zh_cn";
                    // Recorded under the selected position, replacing any earlier query at that
                    // position, so only the latest reply can match.
                    usedFlowRequests.put(position, dayFlow);
                    presenter.queryUsedFlow(getActivity(), orderId, position, getUsedFlowUrl);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    /** 当Activity创建时回调此函数 */
    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The whole setup runs only the first time; later calls reuse mRootView, so the head,
        // adapters and listeners survive the view being recreated.
        if (mRootView == null) {
            // Inflated without a parent; the container attaches the returned view.
            mRootView = inflater.inflate(R.layout.fragment_new_traffic_assistant, null);
            // Bind must come before init and setListener, which use prwFlow, and before
            // rlSearchBase and rlSearchBaseChild are touched.
            ButterKnife.bind(this, mRootView);
            init();
            setListener();
            // 请求广告位
            presenter.queryBannerImage(getActivity(), imagleUrl);

            // The floating search bar opens the country list, like the search boxes in the heads.
            rlSearchBase.setOnClickListener(this);
            // Background alpha 100 out of 255 makes the inner bar partly transparent.
            rlSearchBaseChild.getBackground().setAlpha(100);

            // Must be inflated before the lookups below, which all search inside it.
            headView = View.inflate(getActivity(), R.layout.new_traffic_assistant_headview_base, null);
            // 脚部，heardview
            footView = View.inflate(getActivity(), R.layout.foot_traffic_assistant_fragment, null);
            // The footer link opens the full country list.
            TextView morecountry = (TextView) footView.findViewById(R.id.tv_foot_check_morecountry);
            morecountry.setOnClickListener(this);

            // 设置数据
            lllHead = (FrameLayout) headView.findViewById(R.id.lll_head);
            // Hidden at first, made visible by whichever head is installed.
            llHelp = (LinearLayout) headView.findViewById(R.id.ll_help);
            // 首页其他国家查看
            LinearLayout llHomePageCheckAll = (LinearLayout) headView.findViewById(R.id.ll_header_checkall);
            // Products section and its title; refreshView toggles both.
            llHomePageOtherAll = (LinearLayout) headView.findViewById(R.id.ll_home_page_other_all);
            tvOverseasFlow = (TextView) headView.findViewById(R.id.tv_overseas_flow);
            // Opens the country list, like the footer link.
            llHomePageCheckAll.setOnClickListener(this);
            // 设置监听器
            setHeadViewListener();

            // 添加头部或者底部要放在setAdapter的上方
            listView = prwFlow.getRefreshableView();
            // The footer is added before the header; both go in before prwFlow gets its adapter.
            listView.addFooterView(footView, null, true);// 底部
            listView.addHeaderView(headView, null, true);
            prwFlow.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只能刷新

            // 处理数据
            listNewMainProduct.clear();
            // Products cached by an earlier reply are shown at once, before any network answer.
            if (LocalSharedPrefsUtil.getNewMainProducts(mContext) != null
                    && LocalSharedPrefsUtil.getNewMainProducts(mContext).size() > 0) {
                // The cached list replaces the field, so the adapter built below wraps this
                // object.
                listNewMainProduct = LocalSharedPrefsUtil.getNewMainProducts(mContext);
            }
            // Runs before the blank entry is added, so an empty cache hides the products section.
            refreshView();
            // With nothing cached, one blank showType 1 entry keeps the list from being empty.
            if(listNewMainProduct.size() == 0){
                listNewMainProduct.clear();
                NewMainProduct newMainProduct = new NewMainProduct();
                newMainProduct.setShowType(1);
                listNewMainProduct.add(newMainProduct);
            }
            // Later product replies clear and refill this same list in place and then notify the
            // adapter.
            newMainFlowAdapter = new NewMainFlowAdapter(getActivity(), listNewMainProduct);
            prwFlow.setAdapter(newMainFlowAdapter);

            // Runs last, so every view and adapter the callbacks touch already exists.
            getData();
        }
        // The cached root may still be attached to the container of an earlier view; adding a view
        // that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup)mRootView.getParent();

        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Online: a logged-in user gets the head rebuilt unless cards are shown, a status query and a
     * card-usage query; a guest gets viewFlag "3" and the guest head. Both then get the progress
     * dialog, the config download and the product and banner queries. Offline: only the head is
     * rebuilt and a no-network toast is shown.
     */
    private void getData() {


        // Online path.
        if (netUtil.isNetworkAvailable()) {//有网络 判断是否登录
            // Logged-in path.
            if (SysApplication.getInstance().getCurrentUser() != null) {  // 登录
                user = SysApplication.getInstance().getCurrentUser();
                if (user != null) {
                    // Logged-in users get products through their token; guests use n_token.
                    homepageFlowUrlNew = GlobalVariable.HTTP.baseUrl
                            + "api/product/v2/getMain?token=" + user.getToken() +"&lang=zh_cn";
                }else {
                    homepageFlowUrlNew = GlobalVariable.HTTP.baseUrl + "api/product/v2/getMain?n_token="
                            + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                }

                // A card head ("1") is kept as it is. With "2" the no-card head is rebuilt. With
                // "3" left from a guest session nothing changes, and the guest head stays until
                // the card-usage reply sets "1" or "2".
                if (!viewFlag.equals("1")) {
                    myListDayFlow.clear();
                    getLoginStatus(myListDayFlow);
                }
                if (user != null) {
                    // 真实日用流量信息
                    flowCradUseUrl = GlobalVariable.HTTP.baseUrl
                            + "api/service/flow/v1/getUsedFlow?token=" + user.getToken() + "&lang=zh_cn";
                    // 国际开通状态
                    openStatusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat?token="
                            + user.getToken() + "&lang=zh_cn";
                    // Both replies may rebuild the head: status updates the notice text, card
                    // usage decides between "1" and "2".
                    presenter.queryInternationalStatus(getActivity(), openStatusUrl); // 首页头部状态请求是否开通
                    presenter.queryFlowCardUse(getActivity(), flowCradUseUrl);
                }
            } else { // 未登录清空当前头部
                // Guest path: viewFlag "3" gives the guest head and the guest scroll thresholds.
                viewFlag = "3";
                getnoLoginStatus();
            }
            // 请求对应后台
            showProgressDialog();
            // The config reply also triggers the map-information query, whether the download
            // succeeds or fails.
            getConfig();
            // Rebuilt from the current nToken, which may have changed since construction.
            homepageFlowUrl = GlobalVariable.HTTP.baseUrl + "api/product/v1/getMain?n_token="
                    + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
            imagleUrl = GlobalVariable.HTTP.baseUrl + "api/banner/v1/sync?n_token=" + GlobalVariable.HTTP.nToken
                    + "&lang=zh_cn";
            // Products are fetched with the user token when a user is known, otherwise with
            // n_token.
            if (user != null) {
                homepageFlowUrlNew = GlobalVariable.HTTP.baseUrl
                        + "api/product/v2/getMain?token=" + user.getToken() +"&lang=zh_cn";
            }else {
                homepageFlowUrlNew = GlobalVariable.HTTP.baseUrl + "api/product/v2/getMain?n_token="
                        + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
            }
            // 在线接口
            presenter.queryFlowNew(getActivity(), homepageFlowUrlNew);
            // Banners are asked for again with the rebuilt URL; onCreateView already sent one
            // query with the URL built at construction.
            presenter.queryBannerImage(getActivity(), imagleUrl);
        } else {// 没有网络
            // Offline path: only the head is rebuilt from local state.
            if (SysApplication.getInstance().getCurrentUser() != null) {// 登录
                // 处理数据
                if (!viewFlag.equals("1")) {
                    // Same head rule as the online path, with an empty card list.
                    myListDayFlow.clear();
                    getLoginStatus(myListDayFlow);
                }
            } else { // 未登录清空当前头部
                // Guest path: same head as online.
                viewFlag = "3";
                getnoLoginStatus();
            }
            // Shown on every offline call, so once per getData.
            ToastUtil.showToast(getActivity(), getActivity().getString(R.string.cannot_connect_network));
        }
    }

    /**
     * Shows the products section and footer when products exist, and hides the section otherwise;
     * the footer stays as it was.
     */
    private void refreshView() {
        if (listNewMainProduct.size() > 0) {
            llHomePageOtherAll.setVisibility(View.VISIBLE);
            tvOverseasFlow.setVisibility(View.VISIBLE);
            footView.setVisibility(View.VISIBLE);
        }else{
            // Empty list: section and title are hidden.
            llHomePageOtherAll.setVisibility(View.GONE);
            tvOverseasFlow.setVisibility(View.GONE);
        }
    }

    /**
     * Empty: loading is shown through showProgressDialog instead.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Empty: loading is hidden through hideProgressDialog instead.
     */
    @Override
    public void dismissLoading() {

    }

    /**
     * Ends the pull refresh and falls back to viewFlag "2", so the next rebuild shows the no-card
     * head. The progress dialog is left for another callback to close.
     */
    @Override
    public void showError(String message) {
        refreshComplete();

        viewFlag = "2";
    }

    /**
     * Called by the presenter to end the pull-refresh animation.
     */
    @Override
    public void stopRefresh() {
        refreshComplete();

    }

    /**
     * Empty: the older product format is not shown.
     */
    @Override
    public void getFlowListSuccessful(List<MainProduct> resultLists) {

    }

    /**
     * Replaces the products in place, caches the raw reply in prefs for the next cold start,
     * updates section visibility, adds the blank entry if empty, then notifies the adapter.
     */
    @Override
    public void getFlowListSuccessfulNew(List<NewMainProduct> resultLists) {
        // Each product reply also ends the dialog and the pull refresh.
        hideProgressDialog();
        refreshComplete();
        // Cleared in place because the adapter holds this list object.
        if (listNewMainProduct.size() > 0) {
            listNewMainProduct.clear();
        }
        listNewMainProduct.addAll(resultLists);
        // The reply is saved as received, so an empty reply empties the cache and the next start
        // shows the blank entry.
        LocalSharedPrefsUtil.saveNewMainProducts(mContext, resultLists);

        // Visibility is decided on the real reply, before the blank entry is added.
        refreshView();
        // Empty reply: the list gets one blank showType 1 entry so the adapter still has a row.
        if (listNewMainProduct.size() == 0) {
            listNewMainProduct.clear();
            NewMainProduct newMainProduct = new NewMainProduct();
            newMainProduct.setShowType(1);
            listNewMainProduct.add(newMainProduct);
        }
        // The list was changed in place, so notifying is enough.
        newMainFlowAdapter.notifyDataSetChanged();

    }

    /**
     * Empty: a failed product query leaves the current or cached products on screen.
     */
    @Override
    public void getFlowListListfailedNew(String message) {

    }

    /**
     * bannerId picks the template and the minimum item count: 1 and 4 need 3 items, 2 and 3 need
     * 4. Fewer items hide the banner block. Each slot reads a fixed index; in template 2 the items
     * from index 3 on also feed the carousel, so six items put 0 to 2 in slots eleven to thirteen
     * and 3 to 5 in the carousel. Any other bannerId changes nothing.
     */
    @Override
    public void getBannerListSuccessful(List<BannerResp> resultLists, int bannerId) {
        // Each banner reply also closes the progress dialog.
        hideProgressDialog();
        // Template 1: three images.
        if (bannerId == 1) {
            if (resultLists.size() >= 3) {
                // 清空
                myListBannerResp.clear();
                // The reply is copied, so the slots below read from this class's own list.
                myListBannerResp.addAll(resultLists);
                // 显示大版块
                rlBanner.setVisibility(View.VISIBLE);
                // Old layout removed first so only one template is shown.
                llBannerAdd.removeAllViews();
                // When the fragment is detached, the previous bannerView object is added again
                // instead of a new one.
                if (getActivity() != null) {
                    bannerView = View.inflate(getActivity(), R.layout.layout_banner_one, null);
                }
                // The previous layout was removed above, so the view can be added again.
                llBannerAdd.addView(bannerView);
                // Slot views are looked up again because each rebuild inflates a new layout.
                igAdverOne = (BannerImageView) bannerView.findViewById(R.id.ig_adver_one);
                igAdverTwo = (BannerImageView) bannerView.findViewById(R.id.ig_adver_two);
                igAdverThree = (BannerImageView) bannerView.findViewById(R.id.ig_adver_three);
                igAdverOne.setOnClickListener(this);
                igAdverTwo.setOnClickListener(this);
                igAdverThree.setOnClickListener(this);
                // The size check above guarantees the index exists; this only skips a null
                // element.
                if (myListBannerResp.get(0) != null) {
                    BannerResp bannerResp = myListBannerResp.get(0);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverOne, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverOneUrlAtenion = bannerResp.getImageaction();
                    }
                    // Copied even when null; a null flag means no login is needed.
                    igAdverOneIsLogin = bannerResp.getIslogin();
                }
                if (myListBannerResp.get(1) != null) {
                    BannerResp bannerResp = myListBannerResp.get(1);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverTwo, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverTwoUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverTwoIsLogin = bannerResp.getIslogin();
                }
                if (myListBannerResp.get(2) != null) {
                    BannerResp bannerResp = myListBannerResp.get(2);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverThree, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverThreeUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverThreeIsLogin = bannerResp.getIslogin();
                }
            } else {
                // Too few items: the whole banner block is hidden and emptied.
                rlBanner.setVisibility(View.GONE);
                llBannerAdd.removeAllViews();
            }

        } else if (bannerId == 2) {
            // Template 2: a carousel of items from index 3 on, and three fixed images from items 0
            // to 2.
            if (resultLists.size() >= 4) {
                // 清空
                myListBannerResp.clear();
                myListBannerResp.addAll(resultLists);
                // 显示大版块
                rlBanner.setVisibility(View.VISIBLE);
                llBannerAdd.removeAllViews();
                // The carousel list is rebuilt from scratch for each reply.
                adverListBannerResp.clear();
                // 添加小版本广告,从第四个元素开始
                for (int i = 3; i < myListBannerResp.size(); i++) {
                    // With exactly four items the carousel gets a single entry.
                    adverListBannerResp.add(myListBannerResp.get(i));
                }

                // The carousel is built from the tail list and added first, so it sits above the
                // three-image layout.
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                llBannerAdd.addView(new BannerAdvertisements(getActivity(), true, inflater, 2000)
                        .initView(adverListBannerResp));
                // 位置设置
                bannerView = View.inflate(getActivity(), R.layout.layout_banner_five, null);
                // Added after the carousel, so it appears below it.
                llBannerAdd.addView(bannerView);
                // Slots eleven to thirteen take items 0 to 2.
                igAdverEleven = (BannerImageView) bannerView.findViewById(R.id.ig_adver_eleven);
                igAdverTwelve = (BannerImageView) bannerView.findViewById(R.id.ig_adver_twelve);
                igAdverThirteen = (BannerImageView) bannerView.findViewById(R.id.ig_adver_thirteen);
                igAdverEleven.setOnClickListener(this);
                igAdverTwelve.setOnClickListener(this);
                igAdverThirteen.setOnClickListener(this);
                // Same slot rule as template 1: image, link if non-empty, login flag.
                if (myListBannerResp.get(0) != null) {
                    BannerResp bannerResp = myListBannerResp.get(0);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverEleven, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverElevenUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverElevenIsLogin = bannerResp.getIslogin();
                }
                if (myListBannerResp.get(1) != null) {
                    BannerResp bannerResp = myListBannerResp.get(1);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverTwelve, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverTwelveUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverTwelveIsLogin = bannerResp.getIslogin();
                }
                if (myListBannerResp.get(2) != null) {
                    BannerResp bannerResp = myListBannerResp.get(2);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverThirteen, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverThirteenUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverThirteenIsLogin = bannerResp.getIslogin();
                }
            } else {
                // 隐藏广告
                rlBanner.setVisibility(View.GONE);
                llBannerAdd.removeAllViews();
            }

        } else if (bannerId == 3) {
            // Template 3: four images from items 0 to 3, so at least four items are needed.
            if (resultLists.size() >= 4) {
                // 清空
                myListBannerResp.clear();
                myListBannerResp.addAll(resultLists);
                // 显示大版块
                rlBanner.setVisibility(View.VISIBLE);
                llBannerAdd.removeAllViews();

                // 位置设置
                bannerView = View.inflate(getActivity(), R.layout.layout_banner_three, null);
                // Slots four to seven take items 0 to 3.
                llBannerAdd.addView(bannerView);
                igAdverFour = (BannerImageView) bannerView.findViewById(R.id.ig_adver_four);
                igAdverFive = (BannerImageView) bannerView.findViewById(R.id.ig_adver_five);
                igAdverSix = (BannerImageView) bannerView.findViewById(R.id.ig_adver_six);
                igAdverSeven = (BannerImageView) bannerView.findViewById(R.id.ig_adver_seven);
                igAdverFour.setOnClickListener(this);
                igAdverFive.setOnClickListener(this);
                igAdverSix.setOnClickListener(this);
                igAdverSeven.setOnClickListener(this);
                // Same slot rule as the other templates.
                if (myListBannerResp.get(0) != null) {
                    BannerResp bannerResp = myListBannerResp.get(0);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverFour, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverFourUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverFourIsLogin = bannerResp.getIslogin();
                }
                if (myListBannerResp.get(1) != null) {
                    BannerResp bannerResp = myListBannerResp.get(1);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverFive, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverFiveUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverFiveIsLogin = bannerResp.getIslogin();
                }
                if (myListBannerResp.get(2) != null) {
                    BannerResp bannerResp = myListBannerResp.get(2);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverSix, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverSixUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverSixIsLogin = bannerResp.getIslogin();
                }
                // The fourth slot is why this template needs four items.
                if (myListBannerResp.get(3) != null) {
                    BannerResp bannerResp = myListBannerResp.get(3);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverSeven, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverSevenUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverSevenIsLogin = bannerResp.getIslogin();
                }
            } else {
                // 隐藏广告
                rlBanner.setVisibility(View.GONE);
                llBannerAdd.removeAllViews();
            }

        } else if (bannerId == 4) {
            // Template 4: three images from items 0 to 2.
            if (resultLists.size() >= 3) {
                // 清空
                myListBannerResp.clear();
                myListBannerResp.addAll(resultLists);
                // 显示大版块
                rlBanner.setVisibility(View.VISIBLE);
                llBannerAdd.removeAllViews();

                // 位置设置
                bannerView = View.inflate(getActivity(), R.layout.layout_banner_four, null);
                // Slots eight to ten take items 0 to 2.
                llBannerAdd.addView(bannerView);
                igAdverEight = (BannerImageView) bannerView.findViewById(R.id.ig_adver_eight);
                igAdverNine = (BannerImageView) bannerView.findViewById(R.id.ig_adver_nine);
                igAdverTen = (BannerImageView) bannerView.findViewById(R.id.ig_adver_ten);
                igAdverEight.setOnClickListener(this);
                igAdverNine.setOnClickListener(this);
                igAdverTen.setOnClickListener(this);
                if (myListBannerResp.get(0) != null) {
                    BannerResp bannerResp = myListBannerResp.get(0);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverEight, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverEightUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverEightIsLogin = bannerResp.getIslogin();
                }
                if (myListBannerResp.get(1) != null) {
                    BannerResp bannerResp = myListBannerResp.get(1);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverNine, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverNineUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverNineIsLogin = bannerResp.getIslogin();
                }
                if (myListBannerResp.get(2) != null) {
                    BannerResp bannerResp = myListBannerResp.get(2);
                    if (!TextUtils.isEmpty(bannerResp.getImageurl())) {
                        ImageCustomLoader.displayWithPlaceholder(igAdverTen, bannerResp.getImageurl(),R.drawable.homepage_ad_placeholderfigur);
                    }
                    if (!TextUtils.isEmpty(bannerResp.getImageaction())) {
                        igAdverTenUrlAtenion = bannerResp.getImageaction();
                    }
                    igAdverTenIsLogin = bannerResp.getIslogin();
                }
            } else {
                // 隐藏广告
                rlBanner.setVisibility(View.GONE);
                llBannerAdd.removeAllViews();
            }

        }
    }

    private void setBroadWiseAdapter() {
        listBroadWiseEntity.clear();
        for (int i = 0; i < 10; i++) {
            listBroadWiseEntity.add(new BroadWiseEntity());
        }

        // 设置数据
        broadWiseFlowAdapter = new BroadWiseFlowAdapter(getActivity(), listBroadWiseEntity);
        gdUseBroadwise.setAdapter(broadWiseFlowAdapter);
        int num = listBroadWiseEntity.size();
        // 屏幕密度
        float densityTotal = getActivity().getResources().getDisplayMetrics().density;
        // 长度140，间距10
        int totalWidth = (int) (num * 140 * densityTotal + (num - 1) * 10 * densityTotal + 15 * densityTotal);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gdUseBroadwise.setLayoutParams(params);
        // 设置长度
        gdUseBroadwise.setColumnWidth((int) (140 * densityTotal));
        gdUseBroadwise.setHorizontalSpacing((int) (10 * densityTotal));
        gdUseBroadwise.setStretchMode(GridView.NO_STRETCH);
        gdUseBroadwise.setNumColumns(num);
    }

    private void setNewMainAdapter() {
    }

    /**
     * Decides between the card head and the no-card head from the card-usage reply. Both paths act
     * only for a logged-in user, so a reply that arrives after logout is ignored.
     */
    @Override
    public void getUserFlowCardListSuccessful(List<DayFlow> arrlistResult) {
        // No cards.
        if (arrlistResult.size() == 0) { // 没有服务卡片
            // The head is rebuilt only when it is not already the no-card head, which avoids
            // inflating it again on every refresh.
            if (!viewFlag.equals("2") && SysApplication.getInstance().getCurrentUser() != null) { // 登录
                viewFlag = "2";
                // 数据处理
                myListDayFlow.clear();

                // Called with an empty list, which branch "2" never reads.
                getLoginStatus(myListDayFlow);
            }
        } else {
            // Always true here; the else already excludes an empty reply.
            if (arrlistResult.size() > 0) {
                if(SysApplication.getInstance().getCurrentUser()!=null){
                    // Unlike the empty case, the card head is rebuilt on every non-empty reply,
                    // which also resends the first card's used-flow query.
                    viewFlag = "1"; // 添加服务卡片
                    // 数据处理
                    myListDayFlow.clear();
                    // Refilled in place because flowFcfAdapter and usedFlowRequests work on this
                    // list.
                    myListDayFlow.addAll(arrlistResult);

                    // At least one card is present, as branch "1" requires.
                    getLoginStatus(myListDayFlow);
                }
            }
        }
    }

    /**
     * Applies the roaming status only for a logged-in user with head "1" or "2". The status,
     * service type and description are saved to prefs, where getInternational reads them back.
     * Notice text and tempMessage are set by status, and a toast appears only if the user asked.
     */
    @Override
    public void getInternationalStatusSuccessful(OpenStatusEntity openStatusEntity) {
        UIHelper.info("getInternationalStatusSuccessful viewFlag=" + viewFlag);
        // Closes the dialog opened by getData or by a notice tap.
        hideProgressDialog();
        if (SysApplication.getInstance().getCurrentUser() != null) {  // 登录
            // The guest head has no notice view to update.
            if (viewFlag.equals("1") || viewFlag.equals("2")) { // 登录后的头部展示国际开通状态
                Log.d("openStatusEntity", "openStatusEntity : " + openStatusEntity);
                // A null status becomes "" so the equals checks below cannot throw; "" matches no
                // branch.
                openStatus = openStatusEntity.getOpenStatus() == null ? "" : openStatusEntity.getOpenStatus();
                // Stored as received, even null.
                servType = openStatusEntity.getServType();
                LocalSharedPrefsUtil.setOpenStatus(mContext, openStatus);
                LocalSharedPrefsUtil.setServStatus(mContext, openStatusEntity.getServType());
                LocalSharedPrefsUtil.setOpenStatusDesc(mContext, openStatusEntity.getOpenStatDesc());
                UIHelper.info("getInternationalStatusSuccessful openStatus=" + openStatus);

                // "1" and "2" share one rule: tempMessage keeps the server text, which may be
                // null, while the label falls back to check_in_ing when it is null.
                if (openStatus.equals("1")) { // 已开通
                    tempMessage = openStatusEntity.getOpenStatDesc();
                    // The no-card head with an unlisted operator never sets tvLoginNotice, so it
                    // may be null, or still point at an older head.
                    if (tvLoginNotice != null) {
                        tvLoginNotice.setText((openStatusEntity.getOpenStatDesc() == null ? getString(R.string.check_in_ing)
                                : openStatusEntity.getOpenStatDesc()));
                    }
                    // A tap-triggered query shows the server remark if any, otherwise a fixed
                    // message.
                    if (isToast) {
                        if (!TextUtils.isEmpty(openStatusEntity.getIrcnRemark())) {
                            ToastUtil.showToast(getActivity(), openStatusEntity.getIrcnRemark());
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.international_status_one));
                        }
                    }

                } else if (openStatus.equals("2")) {// 未开通
                    // 设置未开通时提示
                    tempMessage = openStatusEntity.getOpenStatDesc();
                    // Same text rule as "1".
                    if (tvLoginNotice != null) {
                        tvLoginNotice.setText((openStatusEntity.getOpenStatDesc() == null ? getString(R.string.check_in_ing)
                                : openStatusEntity.getOpenStatDesc()));
                    }
                    if (isToast) {
                        if (!TextUtils.isEmpty(openStatusEntity.getIrcnRemark())) {
                            ToastUtil.showToast(getActivity(), openStatusEntity.getIrcnRemark());
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.international_status_two));
                        }
                    }
                } else if (openStatus.equals("3")) {
                    // "3" uses fixed strings for both the text and the toast.
                    tempMessage = getString(R.string.international_status_three);
                    if (tvLoginNotice != null) {
                        tvLoginNotice.setText(getString(R.string.international_status_three));
                    }
                    if (isToast) {
                        ToastUtil.showToast(getActivity(), getString(R.string.international_status_four));
                    }
                } else if (openStatus.equals("-1")) {
                    // "-1" only toasts; the notice text and tempMessage keep their earlier values.
                    if (isToast) {
                        ToastUtil.showToast(getActivity(), getString(R.string.international_status_five));
                    }
                } else if (openStatus.equals("5")) {  // 未知
                    // "5" shows a fixed text and, on a tap, the remark or a fixed message.
                    tempMessage = getString(R.string.unknow_status_international);
                    if (tvLoginNotice != null) {
                        tvLoginNotice.setText(getString(R.string.unknow_status_international));
                    }
                    if (isToast) {
                        if (!TextUtils.isEmpty(openStatusEntity.getIrcnRemark())) {
                            ToastUtil.showToast(getActivity(), openStatusEntity.getIrcnRemark());
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.international_status_five));
                        }
                    }
                }
                // Reset inside the head check, so the next background refresh stays silent. For
                // any other status the values are saved and nothing else is shown.
                isToast = false;
            }
        }
    }

    /**
     * Failed status query: closes the dialog and shows the message only if the user tapped for it.
     */
    @Override
    public void getInternationStatusFail(String message) {
        hideProgressDialog();
        if(isToast) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(getActivity(), message);
            }
        }
        // Reset even without a toast, so a later background reply stays silent.
        isToast = false;
    }

    /**
     * Empty: map information needs no screen update here.
     */
    @Override
    public void getGoogleMapInformationSuccessful() {
    }

    @Override
    public void getUserdFlowSuccessful(String usedFlow, int listSize) {
        // listSize is really the card position that was passed to queryUsedFlow: 0 from
        // getLoginStatus, or the selected position from onItemSelected. The reply is dropped if
        // that position no longer holds the card the request was made for.
        DayFlow requested = usedFlowRequests.get(listSize);
        if (requested == null || listSize >= myListDayFlow.size() || myListDayFlow.get(listSize) != requested) {
            return;
        }
        // The card is updated in place; flowFcfAdapter holds the same list, so notifying redraws
        // it.
        requested.setUsed(usedFlow);
        flowFcfAdapter.notifyDataSetChanged();
    }

    /**
     * Answer to the map tap. A non-empty state replaces the global map state; state "0" shows a
     * toast, while "1" and "2" open the map screen with that code. Any other value does nothing.
     */
    @Override
    public void getCodeSuccessful(String mapState) {
        // An empty reply keeps the previous global state.
        if (!TextUtils.isEmpty(mapState)) {
            GlobalVariable.mapState = mapState;
        }
        if (GlobalVariable.mapState.equals("0")) {
            ToastUtil.showToast(getActivity(), getActivity().getString(R.string.map_use_outside));
        } else if (GlobalVariable.mapState.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("state_code", "1");
            intent.putExtra("map_url", "https://maps.google.com");
            intent.setClass(getActivity(), GoogleMapActivity.class);
            startActivity(intent);
        } else if (GlobalVariable.mapState.equals("2")) {
            Intent intent = new Intent();
            intent.putExtra("state_code", "2");
            intent.putExtra("map_url", "https://maps.google.com");
            intent.setClass(getActivity(), GoogleMapActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The query failed: the last known global map state is used with the same three cases.
     */
    @Override
    public void getCodeFail() {
        if (GlobalVariable.mapState.equals("0")) {
            ToastUtil.showToast(getActivity(), getActivity().getString(R.string.map_use_outside));
        } else if (GlobalVariable.mapState.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("state_code", "1");
            intent.putExtra("map_url", "https://maps.google.com");
            intent.setClass(getActivity(), GoogleMapActivity.class);
            startActivity(intent);
        } else if (GlobalVariable.mapState.equals("2")) {
            Intent intent = new Intent();
            intent.putExtra("state_code", "2");
            intent.putExtra("map_url", "https://maps.google.com");
            intent.setClass(getActivity(), GoogleMapActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Called by the presenter during its construction in onCreate.
     */
    @Override
    public void setPresenter(NewTrafficAssistantContract.Presenter presenter) {
        this.presenter = presenter;

    }

    /**
     * 初始化
     */
    private void init() {
        // 上拉刷新 下拉加载 标签
        prwFlow.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        // Pull labels come from string resources. The last-updated label is stamped with the time
        // this setup runs.
        prwFlow.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
        prwFlow.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
        // 刷新当前时间
        prwFlow.getLoadingLayoutProxy()
                .setLastUpdatedLabel(DateFormatUtil.formatDate(System.currentTimeMillis()));
    }

    /**
     * 设置默认监听
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setListener() {
        // Pull-down repeats getData without the config download or the progress dialog. Offline it
        // ends the refresh at once; online the product reply or showError ends it.
        prwFlow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Only pull from the start is enabled, so this is the only refresh path.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                UIHelper.info("PullToRefreshListView onPullDownToRefresh");
                if (netUtil.isNetworkAvailable()) {// 有网络 判断是否登录
                    // Logged-in path, same head rule as getData.
                    if (SysApplication.getInstance().getCurrentUser() != null) {  // 登录
                        user = SysApplication.getInstance().getCurrentUser();
                        // 处理数据
                        UIHelper.info("PullToRefreshListView onPullDownToRefresh viewFlag=" + viewFlag);
                        // A card head is kept; "2" is rebuilt; "3" stays until the card-usage
                        // reply.
                        if (!viewFlag.equals("1")) {
                            myListDayFlow.clear();
                            getLoginStatus(myListDayFlow);
                        }

                        // Status and card usage are queried again on each pull.
                        if (user != null) {
                            // 国际开通状态
                            openStatusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat?token="
                                    + user.getToken() + "&lang=zh_cn";
                            presenter.queryInternationalStatus(getActivity(), openStatusUrl); // 首页头部状态请求是否开通
                            // 真实日用流量信息
                            flowCradUseUrl = GlobalVariable.HTTP.baseUrl
                                    + "api/service/flow/v1/getUsedFlow?token=" + user.getToken() + "&lang=zh_cn";
                            presenter.queryFlowCardUse(getActivity(), flowCradUseUrl);
                        }
                    } else { // 未登录清空当前头部
                        // Guest path: guest head and guest scroll thresholds.
                        viewFlag = "3";
                        getnoLoginStatus();
                    }
                    // The product URL is rebuilt only for a logged-in user; a guest keeps whatever
                    // URL was built last.
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        user = SysApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            homepageFlowUrlNew = GlobalVariable.HTTP.baseUrl
                                    + "api/product/v2/getMain?token=" + user.getToken() +"&lang=zh_cn";
                        }else {
                            homepageFlowUrlNew = GlobalVariable.HTTP.baseUrl + "api/product/v2/getMain?n_token="
                                    + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                        }
                    }
                    // Rebuilt from the current nToken before the queries.
                    homepageFlowUrl = GlobalVariable.HTTP.baseUrl + "api/product/v1/getMain?n_token="
                            + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                    imagleUrl = GlobalVariable.HTTP.baseUrl + "api/banner/v1/sync?n_token="
                            + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                    // 在线接口
                    presenter.queryFlowNew(getActivity(), homepageFlowUrlNew);
                    // Banners are queried after products on each pull.
                    presenter.queryBannerImage(getActivity(), imagleUrl);// 再请求广告位
                } else {// 没有网络
                    // Offline path: the head is rebuilt from local state only.
                    if (SysApplication.getInstance().getCurrentUser() != null) {// 登录
                        // 处理数据
                        if (!viewFlag.equals("1")) {
                            myListDayFlow.clear();
                            getLoginStatus(myListDayFlow);
                        }

                    } else { // 未登录清空当前头部
                        viewFlag = "3";
                        getnoLoginStatus();
                    }
                    // No query is pending offline, so the refresh must be ended here.
                    refreshComplete();
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.cannot_connect_network));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // Tracks how far the list has scrolled and toggles the floating search bar with
        // hysteresis. Head "1" shows it above 54dp and hides it below 30dp; heads "2" and "3" use
        // 99dp and 63dp. Between the two thresholds the bar keeps its state, so small moves do not
        // make it flicker.
        prwFlow.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Adapter position of the first visible row from the last scroll event, header
            // included.
            private int mCurrentfirstVisibleItem = 0;
            // Height and top of each row as last seen in first-visible position, keyed by adapter
            // position.
            private SparseArray recordSp = new SparseArray(0); // 存放各行的高度

            // Size and offset of one row, recorded when it was the first visible row.
            class ItemRecod {
                Integer height = 0;
                Integer top = 0;

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stored before getScrollY, which reads it.
                mCurrentfirstVisibleItem = firstVisibleItem; // 记录当前第一个可见的view
                // Child 0 is the first visible row on screen.
                View firstVisibleItemView = view.getChildAt(0);
                // No child means nothing to measure, for example before layout.
                if (firstVisibleItemView != null) {
                    // The record is reused if the row was seen before, so its height stays
                    // current.
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    // Top is zero or negative when the row is partly scrolled off.
                    itemRecod.height = firstVisibleItemView.getHeight();
                    itemRecod.top = firstVisibleItemView.getTop();
                    // Stored under its adapter position for getScrollY to sum.
                    recordSp.append(firstVisibleItem, itemRecod);
                    // Estimated scroll distance in pixels.
                    int h = getScrollY();
                    // 处理切换悬浮窗口

                    if (viewFlag.equals("1")) {
                        // Card head: shown after 54dp of scrolling.
                        if (h > DensityUtil.dip2px(getActivity(), 54)) {
                            if (rlSearchBase.getVisibility() == View.GONE) {
                                rlSearchBase.setVisibility(View.VISIBLE);
                                rlSearchBase.startAnimation(
                                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                            }
                        } else if (h < DensityUtil.dip2px(getActivity(), 30)) {
                            if (rlSearchBase.getVisibility() == View.VISIBLE) {
                                rlSearchBase.setVisibility(View.GONE);
                                rlSearchBase.startAnimation(
                                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                            }
                        }
                    } else if (viewFlag.equals("3")){
                        // Guest head: shown after 99dp, hidden below 63dp.
                        if (h > DensityUtil.dip2px(getActivity(), 99)) { // 显示悬浮窗口
                            if (rlSearchBase.getVisibility() == View.GONE) {
                                rlSearchBase.setVisibility(View.VISIBLE);
                                rlSearchBase.startAnimation(
                                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                            }
                        } else if (h < DensityUtil.dip2px(getActivity(), 63)) {  // 隐藏悬浮窗口
                            if (rlSearchBase.getVisibility() == View.VISIBLE) {
                                rlSearchBase.setVisibility(View.GONE);
                                rlSearchBase.startAnimation(
                                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                            }
                        }
                    } else if (viewFlag.equals("2")){
                        // No-card head: same thresholds as the guest head.
                        if (h > DensityUtil.dip2px(getActivity(), 99)) { // 显示悬浮窗口
                            if (rlSearchBase.getVisibility() == View.GONE) {
                                rlSearchBase.setVisibility(View.VISIBLE);
                                rlSearchBase.startAnimation(
                                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                            }
                        } else if (h < DensityUtil.dip2px(getActivity(), 63)) {  // 隐藏悬浮窗口
                            if (rlSearchBase.getVisibility() == View.VISIBLE) {
                                rlSearchBase.setVisibility(View.GONE);
                                rlSearchBase.startAnimation(
                                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                            }
                        }
                    }
                }

            }

            // Adds the recorded heights of all rows above the first visible one and subtracts its
            // top. For example, heights 300 and 200 with the third row at top -40 give 500 + 40 =
            // 540 pixels.
            private int getScrollY() {
                int h = 0;
                // A row never recorded, such as one skipped by a fast fling, has no record; the
                // null access is caught and the row adds nothing.
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    try {
                        // Guards a record whose height was never set.
                        if (null != itemRecod.height) {
                            h += itemRecod.height;
                        }
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
                // A first visible row not yet recorded counts as top 0.
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                // The top is negative when the row is partly hidden, so subtracting it adds the
                // hidden part.
                return h - itemRecod.top;
            }
        });
    }

    /**
     * 刷新
     */
    private void refreshComplete() {
        // Posts the refresh end to the looper of the calling thread, so it runs after the current
        // work, such as a list update, is done. new Handler() needs a thread with a Looper, such
        // as the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                prwFlow.onRefreshComplete();
            }
        });
    }

    /**
     * Routes every click by view id. Each banner slot follows the same steps: count the event, ask
     * for login when its flag is "1" and nobody is logged in, then open its link in the web view
     * if the link is non-empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tool row: translation.
            case R.id.ll_translate: // 翻译
                // 统计
                UMTimesUtil.countPv(getActivity(), "PV-点击翻译");
                UMTimesUtil.countUv(getActivity(), "E_HOME_TOOL", "UV-点击翻译");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_TOOL", "PV-Home-Translate");
                // The translation screen is opened by an intent action string rather than a class,
                // so startActivity throws ActivityNotFoundException if nothing handles that
                // action.
                Intent translationIntent = new Intent("action.intent.jegotrip.ACTIVITY_ONLINE_TRANSLATION");
                startActivity(translationIntent);

                break;
            // The footer link, the two search boxes, the check-all row and the switch icon all
            // open the same country list.
            case R.id.tv_foot_check_morecountry: // 查看更多流量国家
                getActivity().startActivity(new Intent(getActivity(), CountryCodeList.class));
                break;
            case R.id.rl_search: // 搜索框
                getActivity().startActivity(new Intent(getActivity(), CountryCodeList.class));
                break;
            case R.id.rl_search_base: // 搜索框
                getActivity().startActivity(new Intent(getActivity(), CountryCodeList.class));
                break;
            // Template 2, first fixed image.
            case R.id.ig_adver_eleven: // 多广告
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板2-1");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板2-1");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-2-1");
                // A user counts as logged in if either isLogin is true or a current user exists.
                // Only when both fail does login open and the click stop here.
                if ("1".equals(igAdverElevenIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                // A slot with no link does nothing after counting.
                if (!TextUtils.isEmpty(igAdverElevenUrlAtenion)) {
                    // For login-required slots the link gets the user's oId and mobile.
                    String loadUrl = getNewUrl(igAdverElevenUrlAtenion, igAdverElevenIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_twelve:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板2-2");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板2-2");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-2-2");
                if ("1".equals(igAdverTwelveIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverTwelveUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverTwelveUrlAtenion, igAdverTwelveIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_thirteen:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板2-3");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板2-3");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-2-3");
                if ("1".equals(igAdverThirteenIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverThirteenUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverThirteenUrlAtenion, igAdverThirteenIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            // Template 4 slots follow the same login and link rule.
            case R.id.ig_adver_eight: // 四图广告
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板4-1");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板4-1");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-4-1");
                if ("1".equals(igAdverEightIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverEightUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverEightUrlAtenion, igAdverEightIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_nine:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板4-2");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板4-2");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-4-2");
                if ("1".equals(igAdverNineIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverNineUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverNineUrlAtenion, igAdverNineIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_ten:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板4-3");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板4-3");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-4-3");
                if ("1".equals(igAdverTenIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverTenUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverTenUrlAtenion, igAdverTenIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            // Template 1 slots follow the same login and link rule.
            case R.id.ig_adver_one: // 单广告
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板1-1");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板1-1");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-1-1");
                if ("1".equals(igAdverOneIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverOneUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverOneUrlAtenion, igAdverOneIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_two:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板1-2");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板1-2");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-1-2");
                if ("1".equals(igAdverTwoIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverTwoUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverTwoUrlAtenion, igAdverTwoIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_three:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板1-3");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板1-3");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-1-3");
                if ("1".equals(igAdverThreeIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverThreeUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverThreeUrlAtenion, igAdverThreeIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            // Template 3 slots follow the same login and link rule.
            case R.id.ig_adver_four: // 三图广告
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板3-1");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板3-1");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-3-1");
                if ("1".equals(igAdverFourIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverFourUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverFourUrlAtenion, igAdverFourIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_five:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板3-2");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板3-2");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-3-2");
                if ("1".equals(igAdverFiveIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverFiveUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverFiveUrlAtenion, igAdverFiveIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_six:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板3-3");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板3-3");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-3-3");
                if ("1".equals(igAdverSixIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverSixUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverSixUrlAtenion, igAdverSixIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ig_adver_seven:
                UMTimesUtil.countBannerPv(getActivity(), "PV-点击模板3-4");
                UMTimesUtil.countBannerUv(getActivity(), "UV-点击模板3-4");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_BANNER", "PV-Banner-Click-3-4");
                if ("1".equals(igAdverSevenIsLogin)) {
                    //是否登录
                    if (!SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(igAdverSevenUrlAtenion)) {
                    String loadUrl = getNewUrl(igAdverSevenUrlAtenion, igAdverSevenIsLogin);
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", loadUrl);
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            // Opens the country list.
            case R.id.ll_header_checkall: // 查看流量其他国家
                getActivity().startActivity(new Intent(getActivity(), CountryCodeList.class));
                break;
            // Tool row: exchange rates, opened in the web view.
            case R.id.ll_exchange: // 汇率
                    // 统计
                    UMTimesUtil.countPv(getActivity(), "PV-点击汇率");
                    UMTimesUtil.countUv(getActivity(), "E_HOME_TOOL", "UV-点击汇率");
                    HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_TOOL", "PV-Home-Parities");
                    Intent intentExchange = new Intent();
                    // The page is the base URL plus the exchange path from the global config.
                    intentExchange.putExtra("URL_FLAG",
                            GlobalVariable.HTTP.baseUrl + GlobalVariable.CONFIGURL.esUrl);
                    intentExchange.putExtra("TITLE_FLAG", getActivity().getString(R.string.homepage_exchange));
                    intentExchange.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intentExchange);

                break;
            // Tool row: map.
            case R.id.ll_map: // 地图
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_TOOL", "PV-Home-Map");
                // The answer comes back through getCodeSuccessful or getCodeFail, which decide
                // whether the map opens.
                presenter.getCountryCode(getActivity());
                break;

            // Tool row: emergency contacts, opened in the web view.
            case R.id.ll_contract: // 紧急联络
                // 统计
                UMTimesUtil.countPv(getActivity(), "PV-点击紧急联络");
                UMTimesUtil.countUv(getActivity(), "E_HOME_TOOL", "UV-点击紧急联络");
                HWXUtil.reportHwxEvent(getActivity(), "Home", "E_HOME_TOOL", "PV-Home-Emergency");
                // 在线数据
                Intent contractIntend = new Intent();
                // The page is the base URL plus the contacts path from the global config.
                String url = GlobalVariable.HTTP.baseUrl;
                contractIntend.putExtra("URL_FLAG", url + GlobalVariable.CONFIGURL.ctsUrl);
                contractIntend.putExtra("TITLE_FLAG", getActivity().getString(R.string.homepage_contact));
                contractIntend.setClass(getActivity(), NewWebViewActivity.class);
                startActivity(contractIntend);
                break;

            // The guest head row opens login.
            case R.id.rl_head_one: // 登录
                UIHelper.login(getActivity());
                break;
            // The card head switch icon opens the country list.
            case R.id.ig_login: // 切换
                getActivity().startActivity(new Intent(getActivity(), CountryCodeList.class));
                break;
            // Roaming notice: "1" and "2" open the status screen with that code and the service
            // type; any other status re-queries for a logged-in user.
            case R.id.tv_login_notice: // 国际漫游状态
                // Opened status.
                if (openStatus.equals("1")) { // 已开通
                    UMTimesUtil.countPv(getActivity(), "PV-点击已开通国际漫游");
                    HWXUtil.reportHwxEvent(getActivity(),"Roam","E_HOME_ROAM_STATUS","PV-Home-Roam-Status-Opened");
                    UMTimesUtil.countUv(getActivity(), "E_HOME_ROAM_STATUS", "UV-点击已开通国际漫游");
                    // 跳转链接
                    Intent intent = new Intent();
                    intent.putExtra("status_code", "1");
                    intent.putExtra("serv_type", servType);
                    intent.setClass(getActivity(), InternationalStatusActivity.class);
                    startActivity(intent);
                } else if (openStatus.equals("2")) { // 未开通
                    UMTimesUtil.countPv(getActivity(), "PV-点击未开通国际漫游");
                    HWXUtil.reportHwxEvent(getActivity(),"Roam","E_AREA_ROAM_STATUS","PV-Area-Roam-Status-Unopen");
                    UMTimesUtil.countUv(getActivity(), "E_HOME_ROAM_STATUS", "UV-点击未开通国际漫游");
                    // 跳转链接
                    Intent intent = new Intent();
                    intent.putExtra("status_code", "2");
                    intent.putExtra("serv_type", servType);
                    intent.setClass(getActivity(), InternationalStatusActivity.class);
                    startActivity(intent);
                } else { // 点击获取
                    // A guest tap does nothing here.
                    if(SysApplication.getInstance().getCurrentUser() != null) {
                    UMTimesUtil.countPv(getActivity(), "PV-点击获取国际漫游状态");
                    HWXUtil.reportHwxEvent(getActivity(),"Roam","E_AREA_ROAM_STATUS","PV-Area-Roam-Status-GetStatus");
                    UMTimesUtil.countUv(getActivity(), "E_HOME_ROAM_STATUS", "UV-点击获取国际漫游状态");
                    // Set before the query so its reply or failure shows a toast.
                    isToast = true; // toast标识
                    // Only the logged-in heads show the notice; otherwise isToast stays set for
                    // the next reply.
                    if (viewFlag.equals("2") || viewFlag.equals("1")) { // 登录后的头部展示国际开通状态
                        // 记载状态
                        showProgressDialog();
                        // 开通状态
                        user = SysApplication.getInstance().getCurrentUser();
                        // The user is read fresh so the query uses the current token.
                        openStatusUrl = GlobalVariable.HTTP.baseUrl
                                + "api/service/ircn/v1/checkIRCNStat?token=" + user.getToken()
                                + "&lang=zh_cn";
                        presenter.queryInternationalStatus(getActivity(), openStatusUrl);
                    }
                    }
                }
                break;
            // The icon beside the notice opens the example dialog.
            case R.id.ig_login_notice: // 悬浮在登录提示后面
                new FlowExampleDialog(getActivity()).show();
                break;

        }

    }

    /**
     * 需要登录的链接追加用户标识及手机号
     *
     * @param url
     * @return
     */
    private String getNewUrl(String url, String isLogin) {
        // Adds oId and m only when isLogin is "1" and the URL is non-empty; otherwise the URL
        // comes back unchanged. A guest gets empty values, for example "?oId=&m=".
        String name = "";
        String oId = "";
        Log.d("loadUrl", "loadUrl: " + url + "   islogin :" + isLogin);
        // Read fresh, not from the user field, so the values match the current login.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            name = user.getMobile();
            oId = user.getOpen_id();
        }
        // The separator depends on whether the URL already has a query: "a?x=1" becomes
        // "a?x=1&oId=...&m=...", while "a" becomes "a?oId=...&m=...".
        if (!TextUtils.isEmpty(url) && "1".equals(isLogin)) {
            // 添加登录后数据
            if (url.contains("?")) {
                url = url + "&oId=" + oId + "&m=" + name;
            } else {
                url = url + "?oId=" + oId + "&m=" + name;
            }
        }
        Log.d("loadUrl", "getNewUrl:" + url);
        return url;
    }

    private void startRefreshPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prwFlow.setRefreshing(true);
            }
        }, 1000);

    }

    /**
     * EventBus handler, separate from the private no-argument refreshView. After a two-second
     * delay it puts the list into refreshing state, which runs onPullDownToRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(RefreshFlag refreshFlag) {
        // The Handler is created on the main thread, as ThreadMode.MAIN guarantees, so the delayed
        // call also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prwFlow.setRefreshing(true);
            }
        }, 2000);
    }

    /**
     * Reloads the roaming status, service type and text from prefs, where
     * getInternationalStatusSuccessful stored them, and shows the text on the current notice view
     * if there is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInternational(HandleInternationalEntity HandleInternationalEntity) {
        // Overwrites the static values, so the next notice tap uses the stored status.
        openStatus = LocalSharedPrefsUtil.getOpenStatus(mContext);
        servType = LocalSharedPrefsUtil.getServStatus(mContext);
        tempMessage = LocalSharedPrefsUtil.getOpenStatusDesc(mContext);
        if (tvLoginNotice != null) {
            tvLoginNotice.setText(tempMessage);
        }
    }

    /**
     * Stops location updates if a manager exists, and closes the page timing opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Null unless something assigned a location manager.
        if (gpsLocationManager != null) {
            gpsLocationManager.stopUpdates();
        }
        /********* APP统计ANALYTICS ************************/
        UMPagesUtil.onPageEnd(getActivity(), "E_HOME", getString(R.string.E_HOME));
    }

    /**
     * Opens the page timing that onPause closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        /********* APP统计ANALYTICS ************************/
        UMPagesUtil.onPageStart(getActivity(), "E_HOME", getString(R.string.E_HOME));
    }

    /**
     * 获取配置文件
     */
    private void getConfig() {
        // Downloads the remote config with the user token, or with n_token for a guest. The
        // map-information query follows both on error and on a successful code "0" reply.
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            User userTemp = SysApplication.getInstance().getCurrentUser();
            url = GlobalVariable.HTTP.baseUrl + "api/config/v1/download?token=" + userTemp.getToken()
                    + "&lang=zh_cn";
        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/config/v1/download?n_token="
                    + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        // 不在日志中输出令牌
        UIHelper.info("getConfig url=" + GlobalVariable.HTTP.baseUrl + "api/config/v1/download");
        // The callback runs later and calls getActivity, so the answer relies on the fragment
        // still being attached.
        CmiLogic.fetchNewConfig(getActivity(), url, new StringCallback() {
            // A failed download still moves on to the map-information query.
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.queryGooleMapInformation(getActivity(),
                        GlobalVariable.WEBLIFE.googleMapUrl);
            }


            // Only code "0" with a body is applied; anything else does nothing, not even the map
            // query.
            @Override
            public void onResponse(String response, int id) {
                // 配置内容含第三方密钥，不输出到日志
                UIHelper.info("getConfig response received");
                // Malformed JSON is caught and printed, so nothing is posted and the map query is
                // skipped.
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // optString returns "" for a missing code, which fails the check.
                    if (responseObject != null && responseObject.optString("code").equals("0")) {
                        JSONObject bodyObject = responseObject.optJSONObject("body");
                        if (bodyObject != null) {
                            ConfigEntity configEntity = new ConfigEntity(getActivity());
                            // A newer version number applies the whole file. A missing version
                            // reads as 0, so it takes the else branch unless the stored version is
                            // below 0.
                            if (bodyObject.optInt("version") > configEntity.getVersion()) {
                                String file = bodyObject.optString("file");
                                if (!TextUtils.isEmpty(file)) {
                                    // The file is Base64 text; once decoded it is read as JSON by
                                    // ConfigEntity or below.
                                    byte[] decodeBuf = Base64.decode(file, Base64.DEFAULT);
                                    // new String uses the platform default charset, which is UTF-8
                                    // on Android.
                                    String fileStr = new String(decodeBuf);
                                    UIHelper.info("config version=" + bodyObject.optInt("version"));
                                    // Built from the decoded file and the new version; its
                                    // third-party list feeds initSnsConfig.
                                    ConfigEntity config = new ConfigEntity(getActivity(), fileStr,
                                            bodyObject.optInt("version"));
                                    initSnsConfig(config);

                                    // Reloads the global URL settings after the new config.
                                    GlobalVariable.loadUrlConfig(getActivity());
                                }
                            } else {
                                // Same or older version: only the photo-translate switch,
                                // third-party config and wechat switch are read from the file.
                                String file = bodyObject.optString("file");
                                if (!TextUtils.isEmpty(file)) {
                                    byte[] decodeBuf = Base64.decode(file, Base64.DEFAULT);
                                    String fileStr = new String(decodeBuf);
                                    ConfigEntity config = new ConfigEntity(getActivity());
                                    JSONObject root = new JSONObject(fileStr);
                                    // A missing key reads as "", which leaves the global switch
                                    // unchanged.
                                    photoTransValue = root.optString("phototranslate_switch");
                                    if(!TextUtils.isEmpty(photoTransValue)){
                                        GlobalVariable.CONFIGURL.phototranslateSwitch =  photoTransValue;
                                    }
                                    // Set on a fresh ConfigEntity before its third-party list is
                                    // applied.
                                    config.setThirdPartyConfig(root.optString("third_party_config"));
                                    config.setWechatSwitch(root.optString("wechat_switch"));
                                    initSnsConfig(config);
                                }
                            }
                            // Subscribers receive a ConfigEntity built from the current context
                            // after either branch.
                            EventBus.getDefault().post(new ConfigEntity(getActivity()));
                            presenter.queryGooleMapInformation(getActivity(),
                                    GlobalVariable.WEBLIFE.googleMapUrl);
                        }
                    }
                } catch (JSONException e) {
                    // Printing through the desugar runtime helper keeps the trace available on
                    // older Android versions.
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Registers the app id and key of each third-party entry on the Umeng PlatformConfig by
     * typeId; entries of other types are skipped.
     */
    private void initSnsConfig(ConfigEntity config) {
        List<SnsConfigBean> snsConfigBeen = config.getThirdPartyConfig();
        UIHelper.info("snsConfigBeen.size=" + snsConfigBeen.size());
        // An empty list registers nothing.
        if (snsConfigBeen.size() > 0) {
            for (SnsConfigBean bean : snsConfigBeen) {
                // When several entries share a typeId, the last one registered wins.
                if ("1".equals(bean.getTypeId())) { // 微信
                    PlatformConfig.setWeixin(bean.getAppId(), bean.getAppKey());
                    UIHelper.info("weixin appId=" + bean.getAppId());
                } else if ("3".equals(bean.getTypeId())) { // QQ
                    PlatformConfig.setQQZone(bean.getAppId(), bean.getAppKey());
                    UIHelper.info("QQ appId=" + bean.getAppId());
                } else if ("4".equals(bean.getTypeId())) { // 微博
                    // Type "4" also needs a redirect URL; an empty one falls back to a fixed
                    // default.
                    String redirectUrl = bean.getRedirectUrl();
                    if(TextUtils.isEmpty(redirectUrl)){
                        redirectUrl = "http://sns.whalecloud.com/sina2/callback";
                    }
                    PlatformConfig.setSinaWeibo(bean.getAppId(), bean.getAppKey(), redirectUrl);
                    UIHelper.info("Weibo appId=" + bean.getAppId());
                }
            }
        }
    }

    /**
     * Fetches the user's account data by open id; only a state of 0 reloads the user and redraws
     * the carrier line, any other state leaves the head as it is.
     */
    private void getUserInfo(String openId) {
        UIHelper.info("getUserInfo open_id" + openId);
        // The callback touches the head that is current when it arrives, which may differ from the
        // head that asked.
        AccoutLogic.getUserInfo(getActivity(), openId, new IUserInfoCallback() {
            @Override
            public void response(int state, Object obj) {
                UIHelper.info("getUserInfo response resultCode=" + state);
                // On success the account logic is expected to have refreshed the current user, so
                // it is read again before the carrier line is redrawn.
                if (state == 0) {
                    user = SysApplication.getInstance().getCurrentUser();
                    showCarrierInfo();
                }
            }

        });
    }
}
