/*
 * Builds the home "journey" tab: a scrolling page whose section order comes from a server layout
 * list (cityModelList), with each section filled first from locally cached lists and then from
 * presenter callbacks. onCreateView sizes the header, starts the header skin rotation, inflates
 * the section views, draws the cache, fetches remote config and calls getData. getData asks the
 * presenter for every section, and each JourneyContract.View callback stores its list in a field
 * and calls the matching setter. One Handler drives the skin rotation (20), the blurred background
 * behind expanded order cards (21), reloads (30) and stopping the refresh spinner (31). EventBus
 * events and pull-to-refresh schedule reloads, and reaching the bottom of the scroll view pages in
 * more recommendations.
 */
package com.ellevan.jegotrip.homepage;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.RecoPaJourneyAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.OnUserInfoUpdateEvent;
import com.ellevan.jegotrip.entity.RecoPaResp;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.SnsConfigBean;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.homepage.Bean.ActivitiesBean;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.Bean.AdvBean;
import com.ellevan.jegotrip.homepage.Bean.CityBanner;
import com.ellevan.jegotrip.homepage.Bean.CityInfoBar;
import com.ellevan.jegotrip.homepage.Bean.CityModel;
import com.ellevan.jegotrip.homepage.Bean.CityTag;
import com.ellevan.jegotrip.homepage.Bean.HomePageConfigResp;
import com.ellevan.jegotrip.homepage.Bean.HotFlow;
import com.ellevan.jegotrip.homepage.Bean.JourneyDestinationBean;
import com.ellevan.jegotrip.homepage.Bean.JourneyPlanResp;
import com.ellevan.jegotrip.homepage.Bean.OrderCard;
import com.ellevan.jegotrip.homepage.Bean.RecommendBean;
import com.ellevan.jegotrip.homepage.Bean.View109;
import com.ellevan.jegotrip.homepage.adapter.JourneyAdvOneAdpter;
import com.ellevan.jegotrip.homepage.adapter.JourneyCityTagAdapter;
import com.ellevan.jegotrip.homepage.adapter.JourneyDestinationAdapter;
import com.ellevan.jegotrip.homepage.adapter.JourneyFlowAdapter;
import com.ellevan.jegotrip.homepage.adapter.JourneyHotFlowAdpter;
import com.ellevan.jegotrip.homepage.adapter.JourneyRecommendAdapter;
import com.ellevan.jegotrip.homepage.view.AdvBannerBaseView;
import com.ellevan.jegotrip.homepage.view.AdvBannerFormOne;
import com.ellevan.jegotrip.homepage.view.AdvBannerFormThree;
import com.ellevan.jegotrip.homepage.view.AdvBannerFormTwo;
import com.ellevan.jegotrip.homepage.view.AdvertisingTwoView;
import com.ellevan.jegotrip.homepage.view.BottomBannerViewpager;
import com.ellevan.jegotrip.homepage.view.NoticeView;
import com.ellevan.jegotrip.homepage.view.SnapUpCountDownTimerView;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.rn.JegoTripRN;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.rn.StartRnEntity;
import com.ellevan.jegotrip.traffic.activity.TrafficCountryAreasActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.GoogleMapActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.AnimUtils;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.view.JourneyBgImageView;
import com.ellevan.jegotrip.view.PageLoadMoreScrollView;
import com.ellevan.jegotrip.view.RecoPaGridView;
import com.ellevan.jegotrip.view.ThirdHelperHorizontalScrollView;
import com.ellevan.jegotrip.widget.FancyCoverFlow;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程的Fragment
 */

public class JourneyFragment extends Fragment implements JourneyContract.View, UmengPushDialog.UpdateCheckListener,
        JourneyBgImageView.JourneyBgImageViewListener, PageLoadMoreScrollView.OnScrollToBottomListener {
    @Bind(R.id.gridview_city_tag)  GridView gridviewCityTag;
    @Bind(R.id.ig_treasure_box)     ImageView igTreasureBox;

    /**
     * Section views inflated once in initView, each starting GONE. setCityModel re-adds them to
     * llJourneyConttainer in server order, and each setter shows its view only when its list is
     * non-empty.
     */
    private View viewDestination;
    private View viewHotflow; // 热门流量包
    private View viewFlashSale; // 抢购
    private View viewJingXuanRecommend;//精选推荐--文章推荐
    private View viewNotice;
    private View viewAdvOne; // 广告Banner
    private View viewAdvTwo; // 广告Banner
    private View viewAdvThree; // 广告Banner
    @Bind(R.id.ig_flow_animation)     ImageView igFlowAnimation;
    @Bind(R.id.gd_journey_order)    GridView gdJourneyOrder;
    @Bind(R.id.ll_journey_conttainer)   LinearLayout llJourneyConttainer;
    @Bind(R.id.ll_no_network)   LinearLayout llNoNetwork;
    @Bind(R.id.rl_head)   RelativeLayout rlHead;
    @Bind(R.id.rl_head_scroll)   RelativeLayout rlHeadScroll;
    @Bind(R.id.ig_head_scroll)   CircleImageView igHeadScroll;
    @Bind(R.id.ig_head)   CircleImageView igHead;
    @Bind(R.id.ig_head_bg)   JourneyBgImageView igHeadBg;
    @Bind(R.id.rl_head_child_child)   RelativeLayout rlHeadChildChild;
    @Bind(R.id.tv_name)   TextView tvName;
    @Bind(R.id.img_sex)   ImageView imgSex;
    @Bind(R.id.tv_sign)     TextView tvSign;
    @Bind(R.id.tv_wy_title)     TextView tvMyTitle;
    @Bind(R.id.tv_wy_sign)     TextView tvMySign;
    @Bind(R.id.tv_search_rn_title)     TextView tvSearchRnTitle;
    @Bind(R.id.ig_scroll_treasure_box)     ImageView igScrollTreasureBox;
    @Bind(R.id.tv_scroll_search_rn_title)     TextView tvScrollSearchRnTitle;
    @Bind(R.id.ig_rank)     ImageView igRank;

    @Bind(R.id.hscrollview_city_tag)    ThirdHelperHorizontalScrollView hscrollviewCityTag;
    @Bind(R.id.hs_journey_order)   HorizontalScrollView hsJourneyOrder;
    @Bind(R.id.rl_show_flow)    RelativeLayout rlShowFlow;
    @Bind(R.id.rl_hide_flow)    RelativeLayout rlHideFlow;
    @Bind(R.id.rl_cross_slip)    RelativeLayout rlCrossSlip;
    @Bind(R.id.tv_cross_slip)    TextView tvCrossSlip;
    @Bind(R.id.rl_search_rn)    RelativeLayout rlSearchRn;
    @Bind(R.id.rl_scroll_search_rn)    RelativeLayout rlScrollSearchRn;
    @Bind(R.id.tv_journey_order)    TextView tvJourneyOrder;
    @Bind(R.id.swip_layout)         SwipeRefreshLayout swipLayout;
    @Bind(R.id.observablescrollview)         PageLoadMoreScrollView scrollView;
    @Bind(R.id.gv_recommend_more)       RecoPaGridView gvRecommendMore;
    @Bind(R.id.tv_recommend_more)       TextView tvRecommendMore;


    /**
     * Click targets and grids looked up inside the inflated section views. They are null until
     * initView runs, so setOnItemClickListener and every section setter must run after it.
     */
    private LinearLayout llAllDestination; // 全部目的地的点击布局
    private LinearLayout llHotFlow; // 全部热门流量包的点击布局
    private LinearLayout llAdvOne; // 广告Banner
    private LinearLayout llAdvTwo; // 广告Banner

    private SnapUpCountDownTimerView snapUpCountDownTimerView; // 抢购倒计时
    private FancyCoverFlow fcyJourneyContent; // 精选推荐的布局
    private NoticeView noticeView;
    private AdvertisingTwoView advtvAdvtwo;
    private GridView gdJourney;
    private GridView gdHotFlow;
    private GridView gdAdvOne;
    private GridView[] cityTagGridView;
    private ImageView[] dots;

    /**
     * Most adapters are rebuilt on each setter call rather than refreshed. recoPaJourneyAdapter is
     * the exception: it is created once and then notified as pages are appended to listRecoPaResp.
     */
    private JourneyCityTagAdapter journeyCityTagAdapter = null;
    private JourneyRecommendAdapter journeyRecommendAdapter; // 精选推荐的Adapter
    private JourneyDestinationAdapter journeyDestinationAdapter; // 行程的Adapter
    private JourneyFlowAdapter journeyFlowAdapter; // 行程卡的Adapter
    private JourneyAdvOneAdpter journeyAdvOneAdpter;

    private RecoPaJourneyAdapter recoPaJourneyAdapter;

    private JourneyHotFlowAdpter journeyHotFlowAdpter;
    private BottomBannerViewpager bottomBannerViewpager;

    private User user;
    private View mRootView;
    private DisplayMetrics dm;
    private BottomTabsActivity mActivity;
    private JourneyContract.Presenter presenter;
    private NetUtil netUtil; // 网络判断的工具类
    private Context mContext;
    private BannerImageEntity bannerImageEntity;
    /**
     * Timestamps for the city-tag click guard. secondTime keeps the previous click time, so two
     * taps 300 ms apart give spaceTime 300 and the second tap is dropped.
     */
    private long firstTime, secondTime, spaceTime;

    private int pageSize = 0;
    private List<View> viewCityTagList = new ArrayList<>();
    private List<JourneyPlanResp> historyJourneyPlanRespList = new ArrayList<>();
    /**
     * Refilled by getOrderCard and cleared by isLogin before each query. Whether it is empty
     * decides whether onResume and onStop start or stop the header skin rotation.
     */
    private List<OrderCard> orderCardList = new ArrayList<>();
    /**
     * Header skins. showHeadImg cycles through them, and changeHeadPage opens the link of the one
     * shown last.
     */
    private List<CityBanner> cityBannerList = new ArrayList<>();// 换肤和 交互功能的数据list
    private List<CityTag> cityTagList = new ArrayList<>();
    private List<HotFlow> hotFlowList = new ArrayList<>();
    private List<RecommendBean> recommendBeanList = new ArrayList<>();
    /**
     * Server page layout. Each entry's type picks the section view that setCityModel adds, in list
     * order.
     */
    private List<CityModel> cityModelList = new ArrayList<>(); // 行程列表的数据
    private List<JourneyDestinationBean> journeyDestinationBeanList = new ArrayList<>(); // 行程列表的数据
    private List<CityInfoBar> cityInfoBarList = new ArrayList<>();
    private List<ActivitiesBean> activitiesBeanList = new ArrayList<>();;
    private List<AdvBean> advOneList = new ArrayList<>();
    private List<AdvBean> advTwoList = new ArrayList<>();
    private List<AdvBean> advThreeList = new ArrayList<>();
    /**
     * Type-109 banner views cached by itemId. A repeated layout load reuses an existing view
     * instead of creating a new one, and getCityCustomItemData finds its target view here.
     */
    private List<View109> view109List = new ArrayList<>();

    /**
     * Set once in onCreateView from the display metrics. Every grid-width calculation below
     * multiplies dp counts by density to get pixels.
     */
    private int screenWidth;
    private float density;
    private String photoTransValue;
    private String idiograph;
    /**
     * Snapshot of the banner currently shown in the header, written by showHeadImg. changeHeadPage
     * reads it for navigation and tracking, and setJourneyWithOrderBg reads it for the blurred
     * backdrop.
     */
    private String shadeImgPositionUrl="";
    private String shadeSkipPositionUrl="";
    private String shadeSkipName="";
    private String recoTitle;
    private int shadeSkipPosition=0;
    /**
     * Rotation counter. The shown index is showImageCount modulo the banner count, so with 3
     * banners a count of 4 shows index 1. It advances only after a banner with a non-empty image
     * is loaded.
     */
    private int showImageCount=0;
    /**
     * Header height is screenWidth / scaleValue. For a width of 1080 px, 1.33 gives 812 px; at
     * density 3 or more the value drops to 1.25, giving 864 px.
     */
    private float scaleValue=1.33f; // 默认1.33为4:3的比例值
    private int pageNumSize = 8; // 默认每页条数
    private int pageNum = 1; // 默认页数
    /**
     * Gates onScrollBottomListener. It is false while a page request is in flight and after the
     * server reports no more pages.
     */
    private boolean judgeCanLoadMore = false; // true 是可以加载更多数据
    /**
     * Paging token returned with each recommendation page and sent back with the next request.
     * When it is empty, queryRecoInforError disables further loading.
     */
    private String mDataSource = ""; // 分页查询条件
    private ArrayList<RecoPaResp> listRecoPaResp = new ArrayList<>();

    /**
     * Request kinds sent to the presenter. The presenter echoes them back as syncId or
     * activitiesState, and getSync and getActivityInfo dispatch on these same values.
     */
    private static int QUERY_NO_ACTIVITE = 1;
    private static int QUERY_ACTIVITYINFO_SPLENDID = 0; // 精彩活动获取
    private static int QUERY_ACTIVITYINFO_HOT = 1; // 热门活动获取
    private static int QUERY_ACTIVITYINFO_BOTTOM_BANNER = 2; //  底部广告位获取
    private static int QUERY_ACTIVITYINFO_ONE_YUAN_BUY = 3;
    /**
     * Compared with the rownum from getCityTag; only the exact string "2" selects the two-row
     * shortcut layout.
     */
    public static final String ROW_NUM = "2";
    public static final String DISCOVER_TYPE_ONE = "DISCOVER";


    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment. Callers run removeMessages(20) before sending 20 again so that only one rotation
     * chain is pending.
     */
    private Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Rotation tick: circulatePlayImage shows the next skin and re-posts 20 after 6 s.
                case 20:
                    // 轮播换肤
                    circulatePlayImage();
                    break;
                // Posted by setFlowCardVisible after it has removed any pending 20, so the blurred
                // backdrop replaces the rotation while order cards are open.
                case 21:
                    // 展开订单后刷新背景
                    setJourneyWithOrderBg();
                    break;

                // Shared reload path used by pull-to-refresh, the reload button and EventBus
                // events: the spinner is shown first, then every section is requested again.
                case 30:
                    // 刷新数据
                    swipLayout.setRefreshing(true);
                    getData();
                    break;

                // Sent through refreshComplete after responses, and as timed fallbacks from
                // onResume and onPause, so the spinner cannot stay on.
                case 31:
                    // 停止刷新动画
                    swipLayout.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * 订单背景再刷新
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setJourneyWithOrderBg() {
        // Blurs the banner last shown by showHeadImg with BlurTransformation (radius 25, sampling
        // 3), or the bundled image when there are no banners or no URL yet. The loads are skipped
        // when the fragment has no context or activity.
        if (cityBannerList.size() > 0 && !TextUtils.isEmpty(shadeImgPositionUrl))
        {
            if (mContext != null && getActivity() != null)
                Glide.with(mContext).load(shadeImgPositionUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)).placeholder(R.drawable.homepagess)).into(igHeadBg);
        } else {
            if (mContext != null && getActivity() != null)
                Glide.with(mContext).load(R.drawable.homepagess).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(igHeadBg);
        }
    }

    /**
     * 一直轮播换肤
     */

    private void circulatePlayImage() {
        // Reschedules only when there are at least two banners, so a single banner is drawn once
        // and the chain ends. An empty list draws the bundled image.
        showHeadImg();
        if (cityBannerList.size()>1) {
            // 延时 6s 再换肤
            handler.sendEmptyMessageDelayed(20,6000);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; the presenter field is assigned only in setPresenter.
        // mActivity is already set because onAttach runs before onCreate.
        new JourneyPresenter(this, mActivity);
        // 网络判断的工具类
        netUtil = new NetUtil(mActivity);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree and all its setup are built once. Later calls return the same mRootView
        // after detaching it from its previous parent, because a view that still has a parent
        // cannot be added to another one.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_journey_layout, null);
            ButterKnife.bind(this, mRootView);

            // 计算矩形高度 高/宽 = 3/4 的比例 形成一个矩形
            dm = mContext.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            density = dm.density;
            // At density 3 or more, the header uses a ratio of 1.25 instead of 1.33, so the three
            // header images below are drawn taller.
            if (density >= 3) {
                scaleValue=1.25f; // 1080屏的image比例基数
            }
            ViewGroup.LayoutParams params = rlHead.getLayoutParams();
            int rlHeadHeight = (int) (screenWidth/ scaleValue);
            params.height = rlHeadHeight;
            rlHead.setLayoutParams(params);

            // 展开图片的大小切换
            ViewGroup.LayoutParams pLLImagePlaySwitch = igFlowAnimation.getLayoutParams();
            pLLImagePlaySwitch.height = (int) (screenWidth/ scaleValue);
            igFlowAnimation.setLayoutParams(pLLImagePlaySwitch);
            // 设置图片的宽高
            ViewGroup.LayoutParams pIvJourneyAni = igHeadBg.getLayoutParams();
            pIvJourneyAni.height = (int) (screenWidth/ scaleValue);
            igHeadBg.setLayoutParams(pIvJourneyAni);

            // 开始轮播换肤
            handler.sendEmptyMessage(20);

            // Order matters: initView creates the section views that the cache setters and click
            // listeners use. Cached data is drawn before getData so the page is filled while
            // requests are pending.
            initView();
            setInitViewByCacheData(); // 预先加载之前本机保存的数据
            getConfig();

            getData(); // 获取数据
            setOnItemClickListener(); // 行程列表单击事件

            //  滑动到一定距离 改变顶部的背景颜色
            setScrollListener();

            if (SysApplication.getInstance().getCurrentUser() != null) {
                AccoutLogic.loadSessionToken(mContext);
            }

            scrollView.setOnScrollToBottomListener(this);

        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    // 获取配置
    private void getConfig() {
        // Two independent requests. The first loads the full app config: on code "0" it
        // Base64-decodes body.file into JSON, applies the photo-translate switch, builds a
        // ConfigEntity with the body version, configures social platforms and reloads URLs. Errors
        // from the first request are ignored.
        String url = GlobalVariable.HTTP.baseUrl + "api/config/v1/download";
        UIHelper.info("getConfig url="+url);
        if(getActivity()!=null) {
            CmiLogic.fetchNewConfig(getActivity(), url, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        if(TextUtils.isEmpty(response)) {
                            return;
                        }
                        JSONObject jsonobject = new JSONObject(response);
                        String code = jsonobject.optString("code");
                        if (code.equals("0")) {
                            JSONObject body = jsonobject.optJSONObject("body");
                            if(body!=null) {
                                final String file = body.optString("file");
                                if(!TextUtils.isEmpty(file)) {
                                    // Decoded with Base64.DEFAULT and turned into a String with
                                    // the platform default charset. A JSONException anywhere in
                                    // this block is only printed.
                                    String decompress = new String(Base64.decode(file, Base64.DEFAULT));
                                    UIHelper.info("config=" + decompress);
                                    JSONObject jsonObject = new JSONObject(decompress);

                                    photoTransValue = jsonObject.optString("phototranslate_switch");
                                    if(!TextUtils.isEmpty(photoTransValue)) {
                                        GlobalVariable.CONFIGURL.phototranslateSwitch = photoTransValue;
                                    }

                                    ConfigEntity configFileEntity =
                                            new ConfigEntity(mContext, decompress, body.optInt("version"));
                                    initSnsConfig(configFileEntity);
                                    GlobalVariable.loadUrlConfig(getActivity());
                                }

                                // Posted whenever a body exists, even when file is empty, so
                                // subscribers re-read the ConfigEntity they already have.
                                EventBus.getDefault().post(new ConfigEntity(getActivity()));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


            // Second request: the "search" business config. The decoded text is stored in
            // Constants.extraStringThree and the search placeholders are updated. An error, a
            // non-"0" code, a missing body or an empty file clears the value, so toRnSearchPage
            // falls back to the default title.
            String url2 = GlobalVariable.HTTP.baseUrl + "api/config/v1/getConfigByKeyType";
            CmiLogic.fetchBusinessConfig(getActivity(), "search", url2, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Constants.extraStringThree = "";
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        if(TextUtils.isEmpty(response)) {
                            return;
                        }
                        JSONObject jsonobject = new JSONObject(response);
                        String code = jsonobject.optString("code");
                        if (code.equals("0")) {
                            JSONObject body = jsonobject.optJSONObject("body");
                            if(body!=null) {
                                final String file = body.optString("file");
                                if(!TextUtils.isEmpty(file)) {
                                    Constants.extraStringThree = new String(Base64.decode(file, Base64.DEFAULT));
                                    setRnSearchViewPlaceholder();
                                } else {
                                    Constants.extraStringThree = "";
                                }
                            } else {
                                Constants.extraStringThree = "";
                            }
                        } else {
                            Constants.extraStringThree = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 初始化第三方的配置
     * @param configBeanEntity
     */
    private void initSnsConfig(ConfigEntity configBeanEntity) {
        // Maps third-party entries by typeId: "1" calls setWeixin, "3" calls setQQZone and "4"
        // calls setSinaWeibo. Weibo alone needs a redirect URL and gets a fixed default when the
        // entry has none. Any other typeId is ignored.
        ConfigEntity entity = configBeanEntity;
        List<SnsConfigBean> snsConfigBeen = entity
                .getThirdPartyConfig();
        UIHelper.info("snsConfigBeen.size="+snsConfigBeen.size());
        if (snsConfigBeen.size() > 0) {
            for (SnsConfigBean snsConfigBean : snsConfigBeen) {
                if ("1".equals(snsConfigBean.getTypeId())) {
                    PlatformConfig.setWeixin(snsConfigBean.getAppId(),
                            snsConfigBean.getAppKey());
                    UIHelper.info("weixin appId="+snsConfigBean.getAppId());
                } else if ("3".equals(snsConfigBean.getTypeId())) {
                    PlatformConfig.setQQZone(snsConfigBean.getAppId(),
                            snsConfigBean.getAppKey());
                    UIHelper.info("QQ appId="+snsConfigBean.getAppId());
                } else if ("4".equals(snsConfigBean.getTypeId())) {
                    String redirectUrl = snsConfigBean.getRedirectUrl();
                    if (TextUtils.isEmpty(redirectUrl))
                        redirectUrl = "http://sns.whalecloud.com/sina2/callback";
                    PlatformConfig.setSinaWeibo(snsConfigBean.getAppId(),
                            snsConfigBean.getAppKey(), redirectUrl);
                    UIHelper.info("Weibo appId="+snsConfigBean.getAppId());
                }
            }
        }
    }

    // 预先加载本机存储的数据
    private void setInitViewByCacheData() {
        // Draws each section from its cached list only when the cache exists, so a first launch
        // shows nothing until network callbacks arrive. For a logged-out user the sign line shows
        // idiograph or the default text; for a logged-in user, setValue fills it later.
        if (LocalSharedPrefsUtil.getCityBannerList(mContext) != null) {
            cityBannerList.clear();
            cityBannerList.addAll(LocalSharedPrefsUtil.getCityBannerList(mContext));
            SysApplication.idiograph = idiograph;

            // 已登录，这些UI显示逻辑由login接口中跟新
            if (SysApplication.getInstance().getCurrentUser() == null) {
                igRank.setVisibility(View.GONE);
                tvSign.setVisibility(View.VISIBLE);
                tvSign.setText(!TextUtils.isEmpty(idiograph) ? idiograph : mContext.getResources().getString(R.string.idiograph_default));
            }
        }

        if (LocalSharedPrefsUtil.getCityModelList(mContext) != null) { // 行程表缓存
            cityModelList.clear();
            cityModelList.addAll(LocalSharedPrefsUtil.getCityModelList(mContext)); // 缓存
            // false skips the recommendation query, so a cache load never triggers network paging;
            // getCityModel calls it again with true after the server answers.
            setCityModel(false);
        }

        if (LocalSharedPrefsUtil.getCityTagList(mContext) != null) {
            cityTagList.clear();
            cityTagList.addAll(LocalSharedPrefsUtil.getCityTagList(mContext)); // 缓存
            // An empty rownum forces the single-row shortcut layout, because the cache keeps the
            // tags but not the row count.
            setCityTag("");
        }

        if (LocalSharedPrefsUtil.getHotFlowList(mContext) != null) {
            hotFlowList.clear();
            hotFlowList.addAll(LocalSharedPrefsUtil.getHotFlowList(mContext));
            setHotFlow();
        }

        if (LocalSharedPrefsUtil.getRecommendList(mContext) != null) {
            recommendBeanList.clear();
            recommendBeanList.addAll(LocalSharedPrefsUtil.getRecommendList(mContext));
            setRecommend();
        }

        if (LocalSharedPrefsUtil.getJourneyDiscoverList(mContext) != null) {
            journeyDestinationBeanList.clear();
            journeyDestinationBeanList.addAll(LocalSharedPrefsUtil.getJourneyDiscoverList(mContext));
            setJourneyDestination();
        }

        // Restores the first recommendation page from cache. pageNum is reset to 1 so the next
        // queryRecoInforSuccessful treats its result as page 1 again.
        if (LocalSharedPrefsUtil.getRecoPaRespList(mContext) != null && LocalSharedPrefsUtil.getRecoPaRespList(mContext).size() > 0) {
            pageNum = 1;
            tvRecommendMore.setText(recoTitle==null?mContext.getString(R.string.recommend_more_title):recoTitle);
            tvRecommendMore.setVisibility(View.VISIBLE);
            gvRecommendMore.setVisibility(View.VISIBLE);
            initRecoAdapter(LocalSharedPrefsUtil.getRecoPaRespList(mContext));
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // 获取本人信息
        if (netUtil.isNetworkAvailable()) {
            isLogin();
            // 获取其他信息
            requestData();
        } else {
            refreshComplete();
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.cannot_connect_network));
        }
    }

    /**
     * 刷新UI
     */
    private void refreshComplete() {
        // The 100 ms delay lets the current callback finish its UI work first. Most callbacks call
        // this, so the spinner stops at the first answer, not the last.
        handler.sendEmptyMessageDelayed(31, 100);
    }


    /**
     * 是否有登录
     */
    private void isLogin() {
        // Cleared before the query so stale cards are not kept when the new answer is empty or
        // fails. Logged in: the header is filled and up to 500 cards from page 1 are requested.
        // Logged out: the header is reset, every order-card control is hidden and the skin
        // rotation restarts.
        orderCardList.clear();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            setValue();
            presenter.queryOrderCard(mContext, "1", "500");
        } else {
            igRank.setVisibility(View.GONE);
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setText(!TextUtils.isEmpty(idiograph) ? idiograph : mContext.getResources().getString(R.string.idiograph_default));
            tvName.setText(mContext.getString(R.string.nim_status_unlogin));
            imgSex.setVisibility(View.GONE);
            igHead.setImageResource(R.drawable.journey_headthree);
            igHeadScroll.setImageResource(R.drawable.journey_headtwo);
            igFlowAnimation.setVisibility(View.INVISIBLE);
            gdJourneyOrder.setVisibility(View.GONE); // 行程的FlowCard

            hsJourneyOrder.setVisibility(View.GONE);

            // 隐藏行程卡
            tvJourneyOrder.setVisibility(View.GONE);
            rlShowFlow.setVisibility(View.GONE);
            rlHideFlow.setVisibility(View.GONE);

            // 行程卡轮播换肤
            handler.removeMessages(20);
            handler.sendEmptyMessage(20);
        }
    }

    /**
     * 此处接口
     */
    private void requestData() {
        // Queries are fired together, and each answer reaches its own callback in any order;
        // setCityModel only arranges the views, so sections may be filled before or after the
        // layout arrives. Offline, the no-network panel replaces the page only when no cached
        // layout exists.
        if (netUtil.isNetworkAvailable()) {
            // 行程表
            presenter.queryCityModel(mContext, "-1");
            // 换肤和 交互功能链接
            presenter.queryCityBanner(mContext);
            // 首页快捷键
            presenter.queryCityTag(mContext, "0");

            // 获取发现的图片
            presenter.queryDiscoverList(mContext, DISCOVER_TYPE_ONE);

            // 精选目的地
            presenter.queryContentByDestinationId(mContext, "0");
            // 热门流量包
            presenter.queryHotFlowDestination(mContext, "1", "100");

            // 广告获取
            presenter.queryActivityInfo(mContext, QUERY_ACTIVITYINFO_ONE_YUAN_BUY, "");
            // Answers come back through getSync with the same id: SPLENDID fills advTwoList, HOT
            // fills advOneList and BOTTOM_BANNER fills advThreeList.
            presenter.querySync(mContext, QUERY_ACTIVITYINFO_SPLENDID, QUERY_NO_ACTIVITE);
            presenter.querySync(mContext, QUERY_ACTIVITYINFO_HOT, QUERY_NO_ACTIVITE);
            presenter.querySync(mContext, QUERY_ACTIVITYINFO_BOTTOM_BANNER, QUERY_NO_ACTIVITE);

            // 小喇叭数据
            presenter.queryCityInfoBar(mContext, "0");

            // The answer goes to queryAvdInforHeadSuccessful, which sets bannerImageEntity for the
            // treasure-box click.
            presenter.queryAvdInforHead(mContext);
        } else {
            refreshComplete();
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.cannot_connect_network));
            if (LocalSharedPrefsUtil.getCityModelList(mContext) == null) {
                llNoNetwork.setVisibility(View.VISIBLE);
                llJourneyConttainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化
     * 使用inflate实现
     * 这里存放的应该是 界面需要显示的view
     */
    private void initView() {
        // 目的地
        viewDestination = View.inflate(mContext, R.layout.layout_journeypage_destination, null);
        // 热门流量包
        viewHotflow = View.inflate(mContext, R.layout.layout_journeypage_hotflow, null);
        // 秒杀
        viewFlashSale = View.inflate(mContext, R.layout.layout_flash_sale, null);
        // 精选推荐
        viewJingXuanRecommend = View.inflate(mContext, R.layout.layout_journeypage_jingxuan_recommend, null);
        // 小喇叭
        viewNotice = View.inflate(mContext, R.layout.layout_journeypage_notice, null);
        // 广告位一
        viewAdvOne = View.inflate(mContext, R.layout.layout_journeypage_adv_one, null);
        // 广告位二
        viewAdvTwo = View.inflate(mContext, R.layout.layout_journeypage_adv_two, null);
        // 广告位三
        viewAdvThree  = View.inflate(mContext, R.layout.layout_journeypage_adv_three, null);

        viewDestination.setVisibility(View.GONE);
        viewHotflow.setVisibility(View.GONE);
        viewFlashSale.setVisibility(View.GONE);
        viewJingXuanRecommend.setVisibility(View.GONE);
        viewNotice.setVisibility(View.GONE);
        viewAdvOne.setVisibility(View.GONE);
        viewAdvTwo.setVisibility(View.GONE);
        viewAdvThree.setVisibility(View.GONE);

        llAllDestination = (LinearLayout) viewDestination.findViewById(R.id.ll_all_destination);
        gdJourney = (GridView) viewDestination.findViewById(R.id.gd_journey);

        llHotFlow = (LinearLayout) viewHotflow.findViewById(R.id.ll_hot_flow);
        gdHotFlow = (GridView) viewHotflow.findViewById(R.id.gd_hot_flow);

        snapUpCountDownTimerView = (SnapUpCountDownTimerView) viewFlashSale.findViewById(R.id.sucdtv_flashsale);
        fcyJourneyContent = (FancyCoverFlow) viewJingXuanRecommend.findViewById(R.id.fcy_journey_content);
        noticeView = (NoticeView) viewNotice.findViewById(R.id.ntv_notice);

        llAdvOne = (LinearLayout) viewAdvOne.findViewById(R.id.ll_adv_one);
        gdAdvOne = (GridView) viewAdvOne.findViewById(R.id.gd_adv_one);

        advtvAdvtwo = (AdvertisingTwoView) viewAdvTwo.findViewById(R.id.advtv_advtwo);
        llAdvTwo = (LinearLayout) viewAdvTwo.findViewById(R.id.ll_all);

        imgThreeHome = (ImageView) viewAdvThree.findViewById(R.id.img_home);

        // Switches to the destination tab in two steps: it posts a StartRnEntity with city 0 on
        // EventBus, then sends an explicit TAB_SELECT broadcast with TAB_LIFE to
        // TabSelectReceiver. The tracking failure is only printed and does not block navigation.
        llAllDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject paraJson = new JSONObject();
                    paraJson.put("column", "推荐目的地"); //栏目
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页推荐目的地全部点击",
                            paraJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StartRnEntity startRnEntity=new StartRnEntity();
                startRnEntity.setCityId(0);
                EventBus.getDefault().post(startRnEntity);
                // 切换到目的地tab
                Intent intent = new Intent("android.intent.action.TAB_SELECT");
                intent.putExtra("tab_change_source", JourneyFragment.class.getName());
                intent.putExtra("tab_index", BottomTabsActivity.TAB_LIFE);
                intent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
                mContext.sendBroadcast(intent);
            }
        });

        llHotFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                try {
                    JSONObject paraJson = new JSONObject();
                    paraJson.put("column", "热门流量包"); //栏目
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页热门流量包全部点击",
                            paraJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TrafficCountryAreasActivity.start(mActivity);
            }
        });

        // Both banner headers open the same mall login through CmiLogic.
        llAdvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmiLogic.logonDuibaMall(mContext);
            }
        });

        llAdvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmiLogic.logonDuibaMall(mContext);
            }
        });

        // Acts on the first bottom-banner ad; tracking runs after navigation, and a JSON error
        // there does not undo it.
        imgThreeHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advThreeList.get(0) != null) {
                    AdvBean bean=advThreeList.get(0);
                    HomePageOnclick.advGo(mContext, advThreeList.get(0));

                    try {
                        JSONObject paraJson = new JSONObject();
                        JSONObject json = new JSONObject();
                        paraJson.put("column", "广告位"); //栏目
                        paraJson.put("path", bean.getImageurl());
                        json.put("index", 0);
                        AliDatasTatisticsUtil.sendClickEvent("首页",
                                AliDatasTatisticsUtil.doType,
                                "首页广告位banner点击",
                                paraJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 换肤图片
        igHeadBg.setOnClickOrslippingListener(this);
    }

    /**
     * 列表单击事件
     */
    private void setOnItemClickListener() {
        // Requires both a country code and a destination name. The pair is stored as "code&name"
        // under key_traffic_direction, which setShortCutOnclick case 100 later splits to reopen
        // the same destination directly.
        gdHotFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HotFlow hotFlow = (HotFlow) adapterView.getAdapter().getItem(i);
                if (hotFlow != null && !TextUtils.isEmpty(hotFlow.getCountryCode())
                        && !TextUtils.isEmpty(hotFlow.getDestinationName())) {
                    try {
                        JSONObject paraJson = new JSONObject();
                        JSONObject json = new JSONObject();
                        paraJson.put("column", "热门流量包"); //栏目
                        paraJson.put("name", hotFlow.getDestinationName());
                        json.put("index", "" + i);
                        paraJson.put("context", json);
                        AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType,
                                "首页热门流量包流量方向点击", paraJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UIHelper.setProperty(getActivity(), "key_traffic_direction",
                            hotFlow.getCountryCode() + "&" + hotFlow.getDestinationName());
                    TrafficDetailActivity.start(mActivity, hotFlow.getCountryCode(), hotFlow.getDestinationName());
                }
            }
        });

        // Tracked as target type 6/1 with the article id, then the article's access path is opened
        // through DeepLinkUtil.
        fcyJourneyContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                RecommendBean recommendBean = (RecommendBean) adapterView.getAdapter().getItem(i);
                if (recommendBean != null) {
                    JSONObject paraJson = new JSONObject();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("id", recommendBean.getId());
                        json.put("type1", 6);
                        json.put("type2", 1);
                        paraJson.put("target", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType, "home#article",
                            AliDatasTatisticsUtil.buildTargetPara("" + recommendBean.getId(), "6", "1"));
                    DeepLinkUtil.skipToPage(mContext, recommendBean.getAccessPath());
                }
            }
        });

        // Same action as the bottom banner click, tracked as a hot-activity banner with the item
        // position.
        gdAdvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AdvBean advBean = (AdvBean) adapterView.getAdapter().getItem(i);
                if (advBean != null) {
                    HomePageOnclick.advGo(mContext, advBean);
                    try {
                        JSONObject paraJson = new JSONObject();
                        JSONObject json = new JSONObject();
                        paraJson.put("column", "热门活动"); //栏目
                        paraJson.put("path", advBean.getImageurl());
                        json.put("index", "" + i);
                        AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType,
                                "首页热门活动banner点击", paraJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 广告Banner
     */
    private void setAdvOne() {
        // Lays the ads out as one row with as many columns as ads. itemWidth is in dp: the screen
        // width minus dipToPx(50), divided by 2 × density, so about two items fit per screen.
        // Taking dipToPx as 150 on a 1080 px, density-3 screen, itemWidth is 155 and 4 ads need
        // 4×155×3 + 3×10×3 + 40×3 = 2070 px.
        if (advOneList.size() > 0) {
            viewAdvOne.setVisibility(View.VISIBLE);
        } else {
            viewAdvOne.setVisibility(View.GONE);
        }
        journeyAdvOneAdpter = new JourneyAdvOneAdpter(mContext, advOneList,screenWidth);
        gdAdvOne.setAdapter(journeyAdvOneAdpter);
        gdAdvOne.setVisibility(View.VISIBLE);

        int adHotFlowListSize = advOneList.size();
        float ratio = dm.density;
        int spacing = 10;// 图片之间的间距
        int numOfColumn=2;// 每屏显示的个数
        int itemWidth = (int)((screenWidth-DensityUtil.dipToPx(50, mContext))/(numOfColumn*ratio)); // 单个图片显示的宽度
        // 计算 每行显示的所有Item的宽度
        int gridviewWidth = (int) (adHotFlowListSize * (itemWidth) * ratio + (adHotFlowListSize - 1) * spacing * ratio + 20 * 2 * ratio);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gdAdvOne.setLayoutParams(params); // 设置Gridview的宽度
        gdAdvOne.setColumnWidth((int) (itemWidth * ratio)); // 设置列表项宽
        gdAdvOne.setHorizontalSpacing((int) (10 * ratio)); // 设置列表项水平间距
        gdAdvOne.setStretchMode(GridView.NO_STRETCH);
        gdAdvOne.setNumColumns(adHotFlowListSize); // 设置列数量=列表集合数
    }

    /**
     * Shown only with more than two ads. If the first ad's action carries _cmi_activityId, that id
     * is queried as SPLENDID and the answer reaches getActivityInfo, which starts advtvAdvtwo with
     * the activities. With two or fewer ads the view is hidden and stopped.
     */
    private void setAdvTwo() {
        if (advTwoList.size() > 2) {
            if (advTwoList.get(0) != null &&
                    !TextUtils.isEmpty(advTwoList.get(0).getImageaction()) &&
                    advTwoList.get(0).getImageaction().contains("_cmi_activityId")) {

                presenter.queryActivityInfo(mContext, QUERY_ACTIVITYINFO_SPLENDID, parseActivityId(advTwoList.get(0).getImageaction(), "_cmi_activityId="));
            }
            viewAdvTwo.setVisibility(View.VISIBLE);
            advtvAdvtwo.setViewWithData(advTwoList);
        } else {
            viewAdvTwo.setVisibility(View.GONE);
            advtvAdvtwo.stop();
        }

    }

    /**
     * split takes a regex; this rule has no special characters, so it splits literally.
     * "a?_cmi_activityId=42" gives "42", and "a_cmi_activityId=42&b=1" gives "42&b=1", because
     * only the text after the first match is kept. When the rule is absent, the result is an empty
     * string.
     */
    private String parseActivityId(String imageAction, String rule) {
        String[] array = imageAction.split(rule);
        String result = "";
        if (array.length > 1) {
            result = array[1];
        }
        return result;
    }

    /**
     * 热门流量包
     */
    private void setHotFlow() {
        // Width reserves 140 dp per item plus 10 dp per gap plus 40 dp of padding, while columns
        // are 150 dp with no spacing. With 3 items at density 2 the grid is 3×140×2 + 2×10×2 + 80
        // = 960 px.
        if (hotFlowList.size() > 0) {
            viewHotflow.setVisibility(View.VISIBLE);
        } else {
            viewHotflow.setVisibility(View.GONE);
        }
        journeyHotFlowAdpter = new JourneyHotFlowAdpter(mContext, hotFlowList);
        gdHotFlow.setAdapter(journeyHotFlowAdpter);

        int hotFlowListSize = hotFlowList.size();
        float ratio = density;
        int spacing = 10;
        int gridviewWidth = (int) (hotFlowListSize * (140) * ratio + (hotFlowListSize - 1) * spacing * ratio + 20 * 2 * ratio);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gdHotFlow.setLayoutParams(params); // 设置Gridview的宽度
        gdHotFlow.setColumnWidth((int) (150 * ratio)); // 设置列表项宽
        gdHotFlow.setHorizontalSpacing((int) (0 * ratio)); // 设置列表项水平间距
        gdHotFlow.setStretchMode(GridView.NO_STRETCH);
        gdHotFlow.setNumColumns(hotFlowListSize); // 设置列数量=列表集合数
    }

    /**
     * 精选推荐
     */
    private void setRecommend() {
        // The cover flow keeps side items at full size (scale 1) but dims them to 0.85 alpha. It
        // starts on the first item, with a 12 dp gap between items.
        if (recommendBeanList.size() > 0) {
            viewJingXuanRecommend.setVisibility(View.VISIBLE);
        } else {
            viewJingXuanRecommend.setVisibility(View.GONE);
        }
        fcyJourneyContent.setUnselectedScale(1f);
        fcyJourneyContent.setScaleDownGravity(0.5f);
        fcyJourneyContent.setUnselectedAlpha(0.85f);
        fcyJourneyContent.setAlpha(1);
        fcyJourneyContent.setSelection(0);
        fcyJourneyContent.setSpacing(DensityUtil.dipToPx(mActivity, 12f));
        fcyJourneyContent.setActionDistance(Integer.MAX_VALUE);

        journeyRecommendAdapter = new JourneyRecommendAdapter(mContext, recommendBeanList, screenWidth);
        fcyJourneyContent.setAdapter(journeyRecommendAdapter);
    }

    /**
     * 所有行程（全部目的地）
     */
    private void setJourneyDestination() {
        // One row with a column per destination: 140 dp columns, 10 dp gaps and 40 dp of padding.
        // For 5 items at density 3 that is 2100 + 120 + 120 = 2340 px.
        if (journeyDestinationBeanList.size() > 0) {
            viewDestination.setVisibility(View.VISIBLE);
        } else {
            viewDestination.setVisibility(View.GONE);
        }
        journeyDestinationAdapter = new JourneyDestinationAdapter(mContext, journeyDestinationBeanList);
        gdJourney.setAdapter(journeyDestinationAdapter);
        gdJourney.setVisibility(View.VISIBLE);

        int journeyDestinationListSize = journeyDestinationBeanList.size();
        float ratio = dm.density;
        int spacing = 10;
        int gridViewWidth = (int) (journeyDestinationListSize * (140) * ratio + (journeyDestinationListSize - 1) * spacing * ratio + 20 * 2 * ratio);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gdJourney.setLayoutParams(params); // 设置Gridview的宽度
        gdJourney.setColumnWidth((int) (140 * ratio)); // 设置列表项宽
        gdJourney.setHorizontalSpacing((int) (10 * ratio)); // 设置列表项水平间距
        gdJourney.setStretchMode(GridView.NO_STRETCH);
        gdJourney.setNumColumns(journeyDestinationListSize); // 设置列数量=列表集合数
    }


    /**
     * The notice view is started even when the list is empty and its container is hidden.
     */
    private void setNotice() {
        if (cityInfoBarList.size()>0) {
            viewNotice.setVisibility(View.VISIBLE);
        } else {
            viewNotice.setVisibility(View.GONE);
        }
        noticeView.startNoticeView(cityInfoBarList);
    }

    /**
     * Cached 109 views are hidden first, so they stay hidden until getCityCustomItemData brings
     * data. removeAllViews detaches every section before re-adding, which lets the same view
     * instances be added again in the new order. Type 110 adds no view; it only supplies the
     * recommendation title and enables paging.
     */
    private void setCityModel(boolean isNeedRecoDatas) {
        for (View109 view109:view109List) {
            if (view109 != null && view109.getView() != null) {
                view109.getView().setVisibility(View.GONE);
            }
        }

        llJourneyConttainer.setVisibility(View.VISIBLE);
        llJourneyConttainer.removeAllViews();
        List<Integer> templateList = new ArrayList<>();
        for (CityModel model: cityModelList) {
            selectCityModel(model);
            templateList.add(model.getType());
            if (model.getType() == 110 && !TextUtils.isEmpty(model.getTitle())) {
                // 猜你喜欢的标题
                recoTitle = model.getTitle();
            }
        }

        // Only network layout loads pass true. Then a layout containing 110 resets paging and
        // requests page 1 when online, while a layout without 110 hides the recommendation grid.
        if (isNeedRecoDatas) {
            if (templateList.contains(110)) {
                if (netUtil.isNetworkAvailable()) {
                    setRecoParams();  // 推荐设置初值
                    presenter.queryRecoInfor(mContext, String.valueOf(pageNum), String.valueOf(pageNumSize), mDataSource); // 猜你喜欢数据源
                }
            } else {
                tvRecommendMore.setVisibility(View.GONE);
                gvRecommendMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses the cached view with the same itemId and updates its title. Otherwise template 1
     * creates AdvBannerFormTwo, 2 creates AdvBannerFormOne and 3 creates AdvBannerFormThree; any
     * other template returns null, but its itemId is still recorded. New views start GONE until
     * data arrives.
     */
    private View select109CityMode(CityModel model) {
        int template = model.getTemplate(); // 109的样式值
        int itemId = model.getItemId();// 109的业务逻辑itemId
        AdvBannerBaseView view = null;

        for (View109 view109: view109List) {
            if (view109 != null && itemId == view109.getItemId()) {
                view = view109.getView();
                break;
            }
        }

        /**
         * view109List 中去取view
         */
        if (view != null) {
            view.setVisibility(View.GONE);
            view.setTitle(model.getTitle());
        } else {
            if (1 ==template) {
                view = new AdvBannerFormTwo(mContext);
            } else if (2 == template) {
                view = new AdvBannerFormOne(mContext);
            } else if (3 == template) {
                view = new AdvBannerFormThree(mContext);
            }

            if (view != null) {
                view.setScreenWidth(screenWidth);
                view.setDensity(density);
                view.setVisibility(View.GONE);
                view.setTitle(model.getTitle());
            }
            View109 view109 = new View109();
            view109.setView(view);
            view109.setItemId(itemId);
            view109.setTemplate(template);
            view109List.add(view109);
        }

        return view;

    }

    /**
     * A null model maps to 0 and adds nothing; types without a case also add nothing.
     */
    private void selectCityModel(CityModel model) {
        int itemId = 0;
        if (model != null) {
            itemId = model.getType();
        }
        View view = null;

        switch (itemId) {
            case 101:
                view = viewDestination;
                break;
            case 100:
                view = viewHotflow;
                break;
            case 102: // 秒杀
                view = viewFlashSale;
                break;
            case 103:
                view = viewJingXuanRecommend;
                break;
            case 105:
                view = viewNotice;
                break;
            case 106:
                view = viewAdvOne;
                break;
            case 107:
                view = viewAdvTwo;
                break;
            case 108:
                // The bottom banner is created lazily, the first time a layout contains type 108.
                // Until then, getSync drops bottom-banner data because this view does not yet
                // exist.
                if (bottomBannerViewpager == null) {
                    bottomBannerViewpager = new BottomBannerViewpager(mContext);
                    bottomBannerViewpager.setVisibility(View.GONE);
                }

                view = bottomBannerViewpager;
                break;
            case 109:
                view = select109CityMode(model);
                break;
        }
        if (view != null) {
            llJourneyConttainer.addView(view);
        }
    }

    /**
     * 订单卡片
     */
    private void setJourneyOrder() {
        // 228 dp cards with 10 dp gaps and 40 dp of padding in one row. Two cards at density 3
        // give 1368 + 30 + 120 = 1518 px. It runs for an empty list too, leaving zero columns.
        journeyFlowAdapter = new JourneyFlowAdapter(mContext, orderCardList);
        gdJourneyOrder.setAdapter(journeyFlowAdapter); // 设置适配器

        int orderCardListSize = orderCardList.size();
        float ratio = density;
        int spacing = 10;
        int gridviewWidth = (int) (orderCardListSize * (228) * ratio + (orderCardListSize - 1) * spacing * ratio + 20 * 2 * ratio);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gdJourneyOrder.setLayoutParams(params); // 设置Gridview的宽度
        gdJourneyOrder.setColumnWidth((int) (228 * ratio)); // 设置列表项宽
        gdJourneyOrder.setHorizontalSpacing((int) (10 * ratio)); // 设置列表项水平间距
        gdJourneyOrder.setStretchMode(GridView.NO_STRETCH);
        gdJourneyOrder.setNumColumns(orderCardListSize); // 设置列数量=列表集合数
    }

    /**
     * 快捷键
     */
    private void setCityTag(String rownum) {
        // With no tags, the strip and its scroll indicator are hidden and nothing is bound.
        int cityTagSize = cityTagList.size();
        if (cityTagSize == 0) {
            hscrollviewCityTag.setVisibility(View.GONE);
            rlCrossSlip.setVisibility(View.GONE);
            return;
        }
        //两行显示
        if (!TextUtils.isEmpty(rownum) && ROW_NUM.equals(rownum)) {
            //  列表的长度 < 10 并且大于5
            if (cityTagSize < 10 && cityTagSize > 5) {
                cityTagSize = 10;
            } else if ((cityTagSize > 10 && (cityTagSize & 1) == 1)) {
                cityTagSize = cityTagSize + 1;
            }
        }
        // itemWidth in dp fits five tags per screen after subtracting dipToPx(60). The two-row
        // width is half the padded single-row width, so each row holds half the columns.
        int itemWidth = (int) ((screenWidth - DensityUtil.dipToPx(60, mContext)) / (5 * density)); // 单个图片显示的宽度（宽度自动计算）
        int gridViewWidth = (int) (cityTagSize * (itemWidth) * density + (cityTagSize - 1) * 10 * density + 20 * 2 * density);

        final LinearLayout.LayoutParams params;
        // The scroll indicator appears only when the tags overflow one screen: more than 10 padded
        // tags in two-row mode, or more than 5 in one row. Its offset is reset to 0.
        if (!TextUtils.isEmpty(rownum) && ROW_NUM.equals(rownum) && cityTagSize > 5) {
            if (cityTagSize > 10) {
                rlCrossSlip.setVisibility(View.VISIBLE);
                tvCrossSlip.setVisibility(View.VISIBLE);
                tvCrossSlip.setWidth(DensityUtil.dipToPx(mContext, 12f));
                tvCrossSlip.setTranslationX(0);
            } else {
                rlCrossSlip.setVisibility(View.GONE);
            }
            params = new LinearLayout.LayoutParams(gridViewWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridviewCityTag.setVerticalSpacing((int) (10 * density));
        } else {
            if (cityTagSize > 5) {
                rlCrossSlip.setVisibility(View.VISIBLE);
                tvCrossSlip.setVisibility(View.VISIBLE);
                tvCrossSlip.setWidth(DensityUtil.dipToPx(mContext, 12f));
                tvCrossSlip.setTranslationX(0);
            } else {
                rlCrossSlip.setVisibility(View.GONE);
            }
            params = new LinearLayout.LayoutParams(gridViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        journeyCityTagAdapter = new JourneyCityTagAdapter(mContext, cityTagList);
        journeyCityTagAdapter.notifyDataSetChanged();
        gridviewCityTag.setAdapter(journeyCityTagAdapter);
        gridviewCityTag.setLayoutParams(params); // 设置Gridview的宽度
        gridviewCityTag.setColumnWidth((int) (itemWidth * density)); // 设置列表项宽
        gridviewCityTag.setHorizontalSpacing((int) (10 * density)); // 设置列表项水平间距
        gridviewCityTag.setStretchMode(GridView.NO_STRETCH);
        // Resets the strip to its start, matching the indicator offset reset above, so a rebind
        // never keeps the old scroll position.
        hscrollviewCityTag.scrollTo(0 , 0);


        gridviewCityTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CityTag cityTag = (CityTag) adapterView.getAdapter().getItem(i);

                // 500毫秒内的重复点击不处理
                firstTime = System.currentTimeMillis();
                spaceTime = firstTime - secondTime;
                secondTime = firstTime;
                if (spaceTime > 500 && cityTag != null) {
                    setShortCutOnclick(cityTag, i);
                }
            }
        });

        // Maps the horizontal scroll to a 0–18 dp indicator offset: fraction = x / (content width
        // − screenWidth). Single row, 2400 px content on a 1080 px screen: x 660 gives 0.5 and a 9
        // dp offset. Two-row mode uses half the width as content; an empty rownum takes the
        // single-row branch.
        hscrollviewCityTag.setOnScrollListener(new ThirdHelperHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x) {
                if (rownum.equals(ROW_NUM)) {
                    float value = (float)x / (float)(gridViewWidth / 2 - screenWidth);
                    tvCrossSlip.setTranslationX(value * DensityUtil.dipToPx(mContext, 18f));
                } else {
                    float value = (float)x / (float)(gridViewWidth - screenWidth);
                    tvCrossSlip.setTranslationX(value * DensityUtil.dipToPx(mContext, 18f));
                }
            }
        });
    }

    /**
     * Tracks the tap with the tag name, link and position, then dispatches on tag type. Types with
     * no case go to HomePageOnclick.shortCutGo.
     */
    private void setShortCutOnclick(CityTag cityTag, int position) {
        int itemId = cityTag.getTagType();
        try {
            JSONObject paraJson = new JSONObject();
            paraJson.put("column", "快捷入口"); //栏目
            paraJson.put("name", cityTag.getName()); //banner名称
            paraJson.put("path", cityTag.getLink()); //banner跳转链接
            JSONObject json = new JSONObject();
            json.put("index", position);
            paraJson.put("context", json); //banner点击ICON位置
            AliDatasTatisticsUtil.sendClickEvent("首页",
                    AliDatasTatisticsUtil.doType,
                    "首页快捷入口ICON点击",
                    paraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (itemId) {
            case 100: // 购买流量
                // Reuses the destination stored by the hot-flow grid click. Without one, the area
                // list opens; otherwise "code&name" is split and a missing part becomes an empty
                // string.
                String countryinfo = UIHelper.getProperty(mActivity,"key_traffic_direction");
                UIHelper.info("countryInfo="+countryinfo);
                if (TextUtils.isEmpty(countryinfo)) {
                    if(getActivity()!=null) {
                        TrafficCountryAreasActivity.start(getActivity(), "extra_traffic");
                    }

                } else {
                    String[] separated = countryinfo.split("&");
                    String code = "";
                    String cityName = "";
                    if(separated.length>0) {
                        code = separated[0];
                    }
                    if(separated.length>1) {
                        cityName = separated[1];
                    }
                    if(getActivity()!=null) {
                        TrafficDetailActivity.start(getActivity(), code, cityName, "extra_traffic");
                    }
                }
                break;

            // Switches to the TAB_PHONE tab through the same explicit TAB_SELECT broadcast used by
            // the destination header.
            case 101: // 服务
                Intent intent = new Intent("android.intent.action.TAB_SELECT");
                intent.putExtra("tab_change_source", JourneyFragment.class.getName());
                intent.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
                intent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
                mContext.sendBroadcast(intent);
                break;

            case 102: // 旅行翻译功能
                startActivity(new Intent("action.intent.jegotrip.ACTIVITY_ONLINE_TRANSLATION"));
                break;

            case 103:
                // 汇率换算
                ConfigEntity configFile = new ConfigEntity(mActivity);
                if(TextUtils.isEmpty(configFile.getCurrency_h5())) {
                    Intent intent_currency = com.velreria.xcurrency.sdk.XCurrencyLauncher.getLaunchIntent(mActivity);
                    mActivity.startActivity(intent_currency);
                    return;
                }
                String currencyFlag = configFile.getCurrency_h5();
                if ("0".equals(currencyFlag)) {
                    Intent intent_currency = com.velreria.xcurrency.sdk.XCurrencyLauncher.getLaunchIntent(mActivity);
                    mActivity.startActivity(intent_currency);
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("URL_FLAG", DeepLinkUtil.getH5Url(GlobalVariable.CONFIGURL.esUrl));
                    mIntent.putExtra("TITLE_FLAG", mActivity.getString(R.string.homepage_exchange));
                    mIntent.setClass(mActivity, NewWebViewActivity.class);
                    startActivity(mIntent);
                }
                break;

            case 104:
                OpenRnActivity.OpenRn(mContext, "mapexplain", "");
                break;

            // Visa lookup is asynchronous: getVisaUrl queries the presenter, whose answer arrives
            // in getVisaByCountryId and then goToVisa.
            case 105: // 签证
                getVisaUrl();
                break;

            case 106: // 跳转到有品商店
                HomePageOnclick.toYouPingShop(mContext,"","","","");
                break;

            default:
                HomePageOnclick.shortCutGo(mContext, cityTag);
                break;
        }
    }

    /**
     * 设置行程订单是否显示
     */
    private void setFlowCardVisible() {
        // Expands the order cards with a slide-in and swaps the show and hide toggles. It cancels
        // pending rotation ticks and posts 21, so the blurred current banner stays behind the
        // cards instead of rotating.
        AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType,
                "home#tripexpand",
                AliDatasTatisticsUtil.defaultPara);
        igFlowAnimation.setVisibility(View.VISIBLE);

        hsJourneyOrder.setVisibility(View.VISIBLE);

        gdJourneyOrder.setVisibility(View.VISIBLE);

        // 展开文字信息
        tvJourneyOrder.setVisibility(View.VISIBLE);

        // 我的行程展开动画
        AnimUtils.slideFromRight(mContext, gdJourneyOrder);
        AnimUtils.slideFromRight(mContext, hsJourneyOrder);

        tvJourneyOrder.setVisibility(View.VISIBLE);
        rlShowFlow.setVisibility(View.GONE);
        rlHideFlow.setVisibility(View.VISIBLE);

        // 行程卡轮播
        handler.removeMessages(20);
        handler.sendEmptyMessage(21);
    }

    /**
     * 首页头部图片展开
     */
    private void showHeadImg() {
        // Loads the banner at showImageCount modulo the list size with a cross-fade, and records
        // its image, link, title and index for changeHeadPage and the blurred backdrop. A banner
        // with an empty image is skipped without advancing the counter.
        if (cityBannerList.size()==0) {
            if (mContext != null && getActivity() != null)
                Glide.with(mContext).load(R.drawable.homepagess).into(igHeadBg);

            return;
        }
        if (cityBannerList.size()>0) {
            if (! TextUtils.isEmpty(cityBannerList.get(showImageCount % cityBannerList.size()).getBannerImage())) {
                shadeImgPositionUrl=cityBannerList.get(showImageCount % cityBannerList.size()).getBannerImage();
                shadeSkipPositionUrl=cityBannerList.get(showImageCount % cityBannerList.size()).getLink();
                shadeSkipName=cityBannerList.get(showImageCount % cityBannerList.size()).getTitle();
                shadeSkipPosition=showImageCount % cityBannerList.size();
                if (mContext != null && getActivity() != null)
                    Glide.with(mContext).load(shadeImgPositionUrl)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions()
                                    .error(R.drawable.home_occupation)
                                    .placeholder(R.drawable.homepagess))
                            .into(igHeadBg);

                showImageCount++;
            }
        }
    }

    /**
     * 点击了头部的换肤功能
     */
    private void changeHeadPage() {
        // Opens the link of the banner recorded by the last showHeadImg and tracks its title, link
        // and index. It does nothing when there are no banners or the link is empty.
        if (cityBannerList.size()>0) {
            if (!TextUtils.isEmpty(shadeSkipPositionUrl)) {
                DeepLinkUtil.skipToPage(mContext, shadeSkipPositionUrl);

                try {
                    JSONObject paraJson = new JSONObject();
                    paraJson.put("column", "其他"); //栏目
                    paraJson.put("name", shadeSkipName);
                    paraJson.put("path", shadeSkipPositionUrl);
                    JSONObject json = new JSONObject();
                    json.put("index", ""+shadeSkipPosition);
                    paraJson.put("context", json);
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType,
                            "首页其他品宣图点击", paraJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 点击了头部的红包功能
     */
    private void toWebOrLogin() {
        // When is_login is 1, a logged-out user is sent to login and a logged-in one to the web
        // page; otherwise the page opens directly. The flag given to gotoWebView follows the same
        // rule.
        try {
            JSONObject paraJson = new JSONObject();
            paraJson.put("column", "其他"); //栏目
            AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType,
                    "首页其他红包点击", paraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (1 == bannerImageEntity.is_login) {
            if (SysApplication.getInstance().getCurrentUser() != null){
                if (getActivity() != null)
                    UIHelper.gotoWebView(getActivity(), bannerImageEntity.imageaction, true);
            } else {
                if (getActivity() != null)
                    UIHelper.login(getActivity());
            }
        } else {
            if (getActivity() != null)
                UIHelper.gotoWebView(getActivity(), bannerImageEntity.imageaction, false);
        }
    }

    /**
     * 点击事件
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick({R.id.ig_head_scroll, R.id.ig_rank, R.id.rl_show_flow, R.id.tv_reload, R.id.rl_hide_flow, R.id.ig_treasure_box, R.id.ig_scroll_treasure_box, R.id.rl_search_rn, R.id.rl_head_child_child, R.id.rl_scroll_search_rn })
    public void onViewClicked(View view) {
        // Single ButterKnife handler for the header and search controls. The header and
        // scrolled-header copies of the avatar, treasure box and search bar share the same action.
        switch (view.getId()) {
            case R.id.rl_show_flow: // 展开行程卡
                setFlowCardVisible();
                break;
            case R.id.rl_hide_flow: // 取消行程卡的展开
                toHideFlowcardAnimation();
                break;
            case R.id.ig_head_scroll:
            case R.id.rl_head_child_child: // 点击用户头像跳转到个人主页
                toPersonHomePage();
                break;
            case R.id.tv_reload:
                startRefreshPage();
                break;
            case R.id.ig_treasure_box:
            case R.id.ig_scroll_treasure_box:
                 toWebOrLogin();
                break;
            case R.id.rl_search_rn:
            case R.id.rl_scroll_search_rn:
                toRnSearchPage();
                break;
            case R.id.ig_rank:
                AliDatasTatisticsUtil.sendClickEvent("home",
                        AliDatasTatisticsUtil.doType, "home#vip",
                        AliDatasTatisticsUtil.defaultPara);
                UIHelper.openEquityPage(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * 开启刷新定时器
     */
    private void startRefreshPage() {
        // The 1.5 s delay before message 30 gives the spinner and any logout or login step time to
        // take effect before reloading.
        handler.sendEmptyMessageDelayed(30, 1500); // 延时刷新
    }

    /**
     * 取消行程卡展开
     */
    private void toHideFlowcardAnimation() {
        // Reverses setFlowCardVisible: hides the cards with a slide-out, shows the expand toggle
        // and restarts the skin rotation in place of the blurred backdrop.
        AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType,
                "home#tripnarrow",
                AliDatasTatisticsUtil.defaultPara);
        igFlowAnimation.setVisibility(View.GONE);

        gdJourneyOrder.setVisibility(View.GONE);
        hsJourneyOrder.setVisibility(View.GONE);

        // 隐藏文字信息
        tvJourneyOrder.setVisibility(View.GONE);

        // 隐藏行程动画
        AnimUtils.slideToRight(mContext, gdJourneyOrder);
        AnimUtils.slideToRight(mContext, hsJourneyOrder);

        rlHideFlow.setVisibility(View.GONE);
        rlShowFlow.setVisibility(View.VISIBLE);

        // 行程卡轮播换肤
        handler.removeMessages(20);
        handler.sendEmptyMessage(20);
    }

    /**
     * 跳转用户主界面
     */
    private void toPersonHomePage() {
        // Logged-out users are sent to login; otherwise the personal page opens with the current
        // account id.
        try {
            JSONObject paraJson = new JSONObject();
            paraJson.put("column", "其他"); //栏目
            AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType,
                    "首页其他用户头像点击", paraJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SysApplication.getInstance().getCurrentUser() == null) {
            UIHelper.login(mContext);
        } else {
            Intent intent = new Intent(mContext, PersonalHomePageActivity.class);
            intent.putExtra("user_id", SysApplication.getInstance().getCurrentUser().getAccountid());
            mContext.startActivity(intent);
        }
    }

    /**
     * 跳转到rn搜索页
     */
    private void toRnSearchPage(){
        // Opens the React Native search page with {"searchType":"all","placeholder":...}. The
        // placeholder is search_all from the search config, or the default title when the config
        // or the key is missing.
        try {
            JSONObject paraJson = new JSONObject();
            paraJson.put("column", "其他"); //栏目
            AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType,
                    "首页其他搜索栏点击", paraJson.toString());

            JSONObject para = new JSONObject();
            para.put("searchType", "all");

            if (!TextUtils.isEmpty(Constants.extraStringThree)) {
                JSONObject jsonObject = new JSONObject(Constants.extraStringThree);
                if(!TextUtils.isEmpty(jsonObject.optString("search_all"))) {
                    para.put("placeholder", jsonObject.optString("search_all"));
                } else {
                    para.put("placeholder", mContext.getString(R.string.skip_search_rn_page_title));
                }
            } else {
                para.put("placeholder", mContext.getString(R.string.skip_search_rn_page_title));
            }
            OpenRnActivity.OpenRn(mContext, "search", para.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *设置rn搜索页占位符
     */

    private void setRnSearchViewPlaceholder(){

        // Both the header and scrolled-header titles get search_all; when the config or the key is
        // missing, both keep their current text.
        try{
            if (!TextUtils.isEmpty(Constants.extraStringThree)) {
                JSONObject jsonObject = new JSONObject(Constants.extraStringThree);

                if(!TextUtils.isEmpty(jsonObject.optString("search_all"))) {
                    tvScrollSearchRnTitle.setText(jsonObject.optString("search_all"));
                    tvSearchRnTitle.setText(jsonObject.optString("search_all"));
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull distance to trigger a refresh is 400 px; a pull posts 30, the same reload path as
        // other triggers.
        swipLayout.setDistanceToTriggerSync(400);
        swipLayout.setColorSchemeResources(R.color.colorAccent);
        swipLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(30); // 刷新
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Message 31 after 8 s caps how long the spinner can stay on. The isRegistered check keeps
     * repeated resumes from registering twice. Rotation resumes only when there are no order cards
     * or they are collapsed, the same condition onStop uses to stop it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 8秒后停止刷新动画
        handler.sendEmptyMessageDelayed(31, 8000);

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (SysApplication.getInstance().getCurrentUser() != null) {
            setValue();
        }

        if (bottomBannerViewpager != null) {
            bottomBannerViewpager.onReStart();
        }

        if (orderCardList.size() == 0 ||
                orderCardList.size() > 0 && rlShowFlow.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessage(20);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the spinner one second after the fragment pauses.
        handler.sendEmptyMessageDelayed(31, 1000);
    }

    /**
     *  设置标题栏滚动时的背景色
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setScrollListener() {
        // maxScrollY is 40 dp in px. Up to 40 px of scroll the compact header is hidden; between
        // 40 px and maxScrollY it fades in with alpha scrollY / maxScrollY; beyond that it is
        // fixed at alpha 225 of 255. At density 3, maxScrollY is 120, so scrollY 60 gives 0.5 and
        // a background alpha of 127.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    int dp40_px = DensityUtil.dipToPx(mActivity, 40f);

                    int maxScrollY_px = dp40_px; // 40dp->px
                    int trueY = 225;
                    if (scrollY <= 40) {
                        rlHeadScroll.setVisibility(View.GONE);
                    } else if (scrollY > 40 && scrollY <= maxScrollY_px) {
                        rlHeadScroll.setVisibility(View.VISIBLE);

                        float diffY = (float)scrollY / (float)maxScrollY_px;
                        rlHeadScroll.setBackgroundColor(Color.argb((int)(diffY * 255), 255, 255, 255));
                        igHeadScroll.setAlpha(diffY);
                        igScrollTreasureBox.setAlpha(diffY);
                    } else if (scrollY > maxScrollY_px) {
                        rlHeadScroll.setBackgroundColor(Color.argb(trueY, 255, 255, 255));
                        igHeadScroll.setAlpha(1f);
                        igScrollTreasureBox.setAlpha(1f);
                    }
                }
            });
        }
    }

    @Override
    public void onScrollBottomListener(boolean isBottom) {
        // startLoading marks the grid busy so further bottom events are ignored until
        // loadComplete. Online, the page number advances and loading is disabled until the answer
        // arrives. Offline, the page number is unchanged and loading stays enabled, so the next
        // bottom event retries.
        if (judgeCanLoadMore && isBottom && !gvRecommendMore.isLoading()) {
            gvRecommendMore.startLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (netUtil.isNetworkAvailable()) {
                        pageNum++;
                        judgeCanLoadMore = false;
                        try {
                            JSONObject paraJson = new JSONObject();
                            paraJson.put("column", "猜你喜欢"); //栏目
                            paraJson.put("pagenum", pageNum);
                            AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType,
                                    "首页猜你喜欢翻页", paraJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        presenter.queryRecoInfor(mContext, String.valueOf(pageNum), String.valueOf(pageNumSize), mDataSource);
                    } else {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.cannot_connect_network));
                        gvRecommendMore.loadComplete();
                    }
                }
            }, 200);
        }
    }

    /**
     * Called on the main thread for each RefreshFlag event. It schedules the delayed reload and
     * tells React Native pages that the order list changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(RefreshFlag event) {
        // 延时刷新
        handler.sendEmptyMessageDelayed(30, 1500);
        JegoTripRN.sendEvent ("refreshRnPage", "{\"name\": \"orderlistupdate\"}");
    }


    /**
     * A profile change reloads the whole page, including setValue through isLogin, after the same
     * 1.5 s delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUserInfoUpdate(OnUserInfoUpdateEvent event) {
        UIHelper.info("JourneyFragment OnUserInfoUpdate...");
        // 延时刷新
        handler.sendEmptyMessageDelayed(30, 1500);
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a BottomTabsActivity; any other host makes this cast throw
        // ClassCastException.
        super.onAttach(context);
        mContext = context;
        mActivity = (BottomTabsActivity) context;
    }

    @Override
    public void setPresenter(JourneyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String message) {
        // "429" means the account signed in on another device. The dialog's buttons come back
        // through cancelOrder and sureOrder, which log out and reload.
        refreshComplete();

        // 429即为其他设备登录的code
        if ("429".equals(message)) {
            UmengPushDialog dialog = new UmengPushDialog(mActivity, this, mActivity.getString(R.string.outline_worn),
                    mActivity.getString(R.string.force_off), mActivity.getString(R.string.relogin),
                    mActivity.getString(R.string.i_see));
            dialog.show();
        }
    }

    @Override
    public void showCityModelError(String message) {
        // Posted with runOnUiThread so it can be called off the main thread. The no-network panel
        // replaces the page only when no cached layout exists.
        refreshComplete();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LocalSharedPrefsUtil.getCityModelList(mContext) == null) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                    llJourneyConttainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取行程表
     * @param list 行程Model数据
     */
    @Override
    public void getCityModel(List<CityModel> list) {
        // Each type-109 entry requests its banner data by itemId. The answers are matched in
        // getCityCustomItemData against view109List, which setCityModel fills just after these
        // requests.
        refreshComplete();
        llNoNetwork.setVisibility(View.GONE);
        cityModelList.clear();
        cityModelList.addAll(list);
        for (CityModel model: list) {
            if (model != null && (109 == (model.getType()))) { // 109的view
                presenter.queryCityCustomItemData(mContext,  model.getItemId(), model.getTemplate(), 109); // 109类型的banner点
            }
        }
        setCityModel(true);
    }

    @Override
    public void getCityCustomItemData(List<AdvBannerBean> advBannerBeanList, int itemId, int template, int type) {
        UIHelper.info("====getCityCustomItemData===advBannerBeanList size = "+ advBannerBeanList.size());
        UIHelper.info("====getCityCustomItemData===itemId = "+ itemId +", template = "+ template +", type = "+type);
        for (View109 view109: view109List) {
            if (view109 != null && itemId == view109.getItemId() && view109.getView() != null) {
                if (advBannerBeanList.size() > 0) {
                    view109.getView().setVisibility(View.VISIBLE);
                    view109.getView().addDataToView(advBannerBeanList);
                } else {
                    view109.getView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取换肤和交互链接功能的数据
     * @param cityBanner
     */
    @Override
    public void getCityBanner(String idiograph,List<CityBanner> cityBanner) {
        // Stores banners for the rotation; the next rotation tick picks them up. The sign text is
        // updated here only for logged-out users; setValue handles logged-in users.
        refreshComplete();
        cityBannerList.clear();
        cityBannerList.addAll(cityBanner);
        SysApplication.idiograph = idiograph;
        this.idiograph = idiograph;

        // 已登录，这些UI显示逻辑由login接口中跟新
        if (SysApplication.getInstance().getCurrentUser() == null) {
            igRank.setVisibility(View.GONE);
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setText(TextUtils.isEmpty(idiograph) ? mContext.getResources().getString(R.string.idiograph_default) : idiograph);
        }
    }

    /**
     * 获取快捷键数据
     *
     * @param list 快捷键数据
     * @param rownum 显示行数
     */
    @Override
    public void getCityTag(List<CityTag> list, String rownum) {
        // The server-supplied rownum decides between the one-row and two-row layout in setCityTag.
        refreshComplete();
        cityTagList.clear();
        cityTagList.addAll(list);
        UIHelper.info("====getCityTag==cityTagList size = "+list.size());
        UIHelper.info("====getCityTag==cityTagList = "+ list.toString() );
        setCityTag(rownum);
    }

    @Override
    public void getOrderCard(List<OrderCard> list) {
        UIHelper.info("===getActivityInfo========orderCardList= size ="+list.size());
        refreshComplete();
        orderCardList.clear();
        orderCardList.addAll(list);
        if (list.size()>0) {
            rlHideFlow.setVisibility(View.VISIBLE);
            rlShowFlow.setVisibility(View.GONE);

            setFlowCardVisible();
        }
        if (list.size()==0) {
            rlShowFlow.setVisibility(View.GONE);
            rlHideFlow.setVisibility(View.GONE);
            igFlowAnimation.setVisibility(View.GONE);
            tvJourneyOrder.setVisibility(View.GONE);
            gdJourneyOrder.setVisibility(View.GONE);
            hsJourneyOrder.setVisibility(View.GONE);

            // 行程卡轮播
            handler.removeMessages(20);
            handler.sendEmptyMessage(20);
        }

        setJourneyOrder();
    }

    /**
     * 热门流量包
     * @param list
     */
    @Override
    public void getHotFlowDestination(List<HotFlow> list) {
        refreshComplete();
        hotFlowList.clear();
        hotFlowList.addAll(list);
        setHotFlow();
    }

    @Override
    public void getCodeSuccessful(String state) {
        if (!TextUtils.isEmpty(state)) {
            GlobalVariable.mapState = state;
        }

        if(GlobalVariable.mapState.equals("0")){
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.map_use_outside));

        }else if(GlobalVariable.mapState.equals("1")){
            Intent intent = new Intent();
            intent.putExtra("state_code", "1");
            intent.putExtra("map_url", "https://maps.google.com");
            intent.setClass(mActivity, GoogleMapActivity.class);
            startActivity(intent);

        }else if(GlobalVariable.mapState.equals("2")){
            Intent intent = new Intent();
            intent.putExtra("state_code", "2");
            intent.putExtra("map_url", "https://maps.google.com");
            intent.setClass(mActivity, GoogleMapActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getVisaByCountryId(String url) {
        goToVisa(url);
    }

    @Override
    public void getContentByDestinationId(List<RecommendBean> list) {
        refreshComplete();

        recommendBeanList.clear();
        recommendBeanList.addAll(list);
        setRecommend();
    }

    @Override
    public void getDiscoverListSuccessful(List<JourneyDestinationBean> list, String discoverType) {
        refreshComplete();
        journeyDestinationBeanList.clear();
        journeyDestinationBeanList.addAll(list);
        setJourneyDestination();
    }


    @Override
    public void getHomePageConfigSuccessful(HomePageConfigResp homePageConfigResp) {
        refreshComplete();
        if (!TextUtils.isEmpty(homePageConfigResp.getTitle())) {
            tvMyTitle.setText(homePageConfigResp.getTitle());
        } else {
            tvMyTitle.setText("");
        }
        if (!TextUtils.isEmpty(homePageConfigResp.getDescription())) {
            tvMySign.setText(homePageConfigResp.getDescription());
        } else {
            tvMySign.setText("");
        }
        if (!TextUtils.isEmpty(homePageConfigResp.getBannerImage())) {
            if (mContext != null && getActivity() != null)
                Glide.with(mContext).load(homePageConfigResp.getBannerImage())
                        .apply(new RequestOptions().placeholder(R.drawable.homepagess))
                        .into(igHeadBg);
        } else {
            igHeadBg.setBackgroundResource(R.drawable.homepagess);
        }
    }

    @Override
    public void queryAvdInforHeadSuccessful(List<BannerImageEntity> list) {
        if (list.size() > 0) {
            bannerImageEntity = list.get(0);
            if (bannerImageEntity != null) {
                if (!TextUtils.isEmpty(bannerImageEntity.imageurl)) {
                    igScrollTreasureBox.setVisibility(View.VISIBLE);
                    igTreasureBox.setVisibility(View.VISIBLE);
                    if (mContext != null && getActivity() != null) {
                        Glide.with(mContext).load(bannerImageEntity.imageurl).into(igTreasureBox);
                        Glide.with(mContext).load(bannerImageEntity.imageurl).into(igScrollTreasureBox);
                    }
                } else {
                    igScrollTreasureBox.setVisibility(View.GONE);
                    igTreasureBox.setVisibility(View.GONE);
                }
            }
        } else {
            igScrollTreasureBox.setVisibility(View.GONE);
            igTreasureBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryRecoInforError() {
        if (TextUtils.isEmpty(mDataSource)) {// 数据源为空则不能加载更多
            judgeCanLoadMore = false;
        } else {
            judgeCanLoadMore = true;
        }
        gvRecommendMore.loadComplete();
    }

    @Override
    public void queryRecoInforSuccessful(List<RecoPaResp> result, boolean canLoadMore, String dataSource) {
        judgeCanLoadMore = true;
        mDataSource = dataSource;
        if (pageNum == 1) {
            if (result.size() > 0) {
                tvRecommendMore.setText(recoTitle==null?mContext.getString(R.string.recommend_more_title):recoTitle);
                tvRecommendMore.setVisibility(View.VISIBLE);
                gvRecommendMore.setVisibility(View.VISIBLE);
            } else {
                tvRecommendMore.setVisibility(View.GONE);
                gvRecommendMore.setVisibility(View.GONE);
            }
        }
        if(recoPaJourneyAdapter==null) {
            initRecoAdapter(result);
        } else {
            if(result.size()>0) {
                if(pageNum==1) {
                    listRecoPaResp.clear();
                }
                listRecoPaResp.addAll(result);
                // 已经Set过Adapter才可以进行notifyDataSetChanged()
                recoPaJourneyAdapter.notifyDataSetChanged();
            }
        }
        gvRecommendMore.loadComplete();
        if (!canLoadMore) {
            judgeCanLoadMore = false;
        }
    }

    private void initRecoAdapter(List<RecoPaResp> result) {
        // The adapter keeps listRecoPaResp itself, so later addAll calls followed by
        // notifyDataSetChanged update the grid. This first page is also saved to prefs for the
        // cache path at the next start.
        listRecoPaResp.clear();
        listRecoPaResp.addAll(result);
        LocalSharedPrefsUtil.setRecoPaRespList(mContext, listRecoPaResp);
        recoPaJourneyAdapter = new RecoPaJourneyAdapter(mContext, listRecoPaResp);
        gvRecommendMore.setAdapter(recoPaJourneyAdapter);
    }

    // 获取到广告数据
    @Override
    public void getSync(List<AdvBean> list, int syncId) {
        // Dispatches on the id that requestData passed to querySync.
        if (syncId == QUERY_ACTIVITYINFO_SPLENDID) {
            advTwoList.clear();
            advTwoList.addAll(list);
            setAdvTwo();
        } else if(syncId==QUERY_ACTIVITYINFO_HOT){
            advOneList.clear();
            advOneList.addAll(list);
            setAdvOne();
        } else if (syncId == QUERY_ACTIVITYINFO_BOTTOM_BANNER) {
            advThreeList.clear();
            advThreeList.addAll(list);

            // 行程表中没有底部广告位时不创建该view
            if (bottomBannerViewpager != null) {
                if (advThreeList.size() > 0) {
                    bottomBannerViewpager.setVisibility(View.VISIBLE);
                    bottomBannerViewpager.addDataIntoViewPage(advThreeList);
                } else {
                    bottomBannerViewpager.setVisibility(View.GONE);
                    bottomBannerViewpager.destroy();
                }
            }
        }
    }

    /**
     * 跳转签证页面
     * @param url
     */
    private void goToVisa(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DeepLinkUtil.skipToPage(mContext, url);
    }

    /**
     * 获取签证链接
     */
    private void getVisaUrl() {
        // Offline or logged-out users get a toast or the login page; otherwise the visa URL is
        // queried with all-zero ids.
        if (netUtil.isNetworkAvailable()) {
            User user = SysApplication.getInstance().getCurrentUser();
            if (user == null) {
                refreshComplete();
                UIHelper.login(mActivity);
            } else {
                presenter.queryVisaByCountryId(mContext, "0", "0", "0");
            }
        } else {
            refreshComplete();
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.cannot_connect_network));
        }
    }

    public void setValue() {
        // Name precedence is nickname, then username, then mobile; if all are empty, the previous
        // text stays. With the VIP switch on, the rank medal replaces the sign line, and levelId
        // picks its drawable: 3 year, 2 months, 6 quarter, anything else regular.
        user = SysApplication.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(user.getNick_Name())) {
            tvName.setText(user.getNick_Name());
        } else if (!TextUtils.isEmpty(user.getUsername())) {
            tvName.setText(user.getUsername());
        } else if (!TextUtils.isEmpty(user.getMobile())) {
            tvName.setText(user.getMobile());
        }

        if (SysApplication.isVipFunctionSwitchOpen()) {
            igRank.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.GONE);
        } else {
            igRank.setVisibility(View.GONE);
            tvSign.setVisibility(View.VISIBLE);
        }

        if (3 == user.getLevelId()) {
            igRank.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.home_medal_vip_year));
        } else if (2 == user.getLevelId()) {
            igRank.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.home_medal_vip_months));
        } else if(6 == user.getLevelId()) {
            igRank.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.medal_vip_quarter));
        } else {
            igRank.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.home_medal_vip_regular));
        }

        // A signature made only of whitespace counts as empty and shows the default prompt.
        if (!TextUtils.isEmpty(StringUtils.removeWhitespace(user.getAutograph()))) {
            tvSign.setText(user.getAutograph());
        } else {
            tvSign.setText(mContext.getResources().getString(R.string.personalized_signature));
        }

        // Sex may come as a code ("0" or "1") or as the localized word. Any other value clears the
        // icon but does not change its visibility.
        if ("0".equals(user.getSex()) || mContext.getResources().getString(R.string.personal_sex_woman).equals(user.getSex())) {
            imgSex.setVisibility(View.VISIBLE);
            imgSex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_woman));
        } else if ("1".equals(user.getSex()) || mContext.getResources().getString(R.string.personal_sex_man).equals(user.getSex())) {
            imgSex.setVisibility(View.VISIBLE);
            imgSex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_man));
        } else {
            imgSex.setImageDrawable(null);
        }

        if (mContext != null && getActivity() != null) {
            Glide.with(mContext).load(user.getIcon()).apply(new RequestOptions().placeholder(R.drawable.journey_headthree)
                    .error(R.drawable.journey_headthree)).into(igHead);
            Glide.with(mContext).load(user.getIcon()).apply(new RequestOptions().placeholder(R.drawable.journey_headtwo)
                    .error(R.drawable.journey_headtwo)).into(igHeadScroll);
        }

    }

    @Override
    public void toChangeHeadPage() {
            changeHeadPage();
    }

    @Override
    public void toChangeImgshade() {
            changeImgshade();
    }

    /** 设置初始的推荐数据参数 **/
    private void setRecoParams() {
        // Starts a fresh recommendation sequence at page 1, with paging disabled until the first
        // page answers.
        pageNum = 1; // 从第一页开始获取
        judgeCanLoadMore = false; // 获取第一页数据的时候 不能进行LoadMore
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onResume; the fragment stays registered while stopped but
        // still alive.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (bottomBannerViewpager != null) {
            bottomBannerViewpager.onStop();
        }

        // 行程卡轮播
        if (orderCardList.size() == 0 ||
                orderCardList.size() > 0 && rlShowFlow.getVisibility() == View.VISIBLE) {
            handler.removeMessages(20);
        }
    }

    private void changeImgshade() {
        // A slide on the header advances the skin only while order cards are collapsed; with cards
        // expanded, the blurred backdrop is kept.
        final int showOrgone=rlHideFlow.getVisibility();
            if (showOrgone==View.GONE) {
                showHeadImg();
            }
    }

    @Override
    public void cancelOrder(final Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
        startRefreshPage();
    }

    @Override
    public void sureOrder(final Dialog dialog) {
        // Like cancelOrder, but also opens the login page before the reload.
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
        UIHelper.login(mContext);
        startRefreshPage();
    }

    /**
     * 获取小喇叭数据
     */
    @Override
    public void getCityInfoBar(List<CityInfoBar> list) {
        // A null list keeps the current notices; an empty list hides the section.
        if (list == null) {
            return;
        }
        cityInfoBarList.clear();
        cityInfoBarList.addAll(list);
        setNotice();
    }

    @Override
    public void getActivityInfo(List<ActivitiesBean> activitiesBeanList, int activitiesState) {
        UIHelper.info("===getActivityInfo========activitiesBeanList="+activitiesBeanList);
        UIHelper.info("===getActivityInfo========activitiesBeanList= size ="+activitiesBeanList.size());
        refreshComplete();
        if (activitiesState == QUERY_ACTIVITYINFO_ONE_YUAN_BUY) {
            this.activitiesBeanList.addAll(activitiesBeanList);
            if (activitiesBeanList.size()>0) {
                snapUpCountDownTimerView.start(activitiesBeanList);
                viewFlashSale.setVisibility(View.VISIBLE);
            } else {
                viewFlashSale.setVisibility(View.GONE);
            }
        } else if (activitiesState == QUERY_ACTIVITYINFO_SPLENDID) {
            advtvAdvtwo.start(activitiesBeanList);
        }


    }

    /**
     * Image in the third banner layout, looked up in initView. Its click uses the first entry of
     * advThreeList.
     */
    private ImageView imgThreeHome;


}
