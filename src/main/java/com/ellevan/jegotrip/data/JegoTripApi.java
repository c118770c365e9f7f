/*
 * Collects the server addresses the app calls, each built by string concatenation when the class
 * initializes. httpBaseUrl comes from GlobalVariable.HTTP.baseUrl, webBaseUrl starts equal to it,
 * and apiUrl appends "api/"; most endpoints then append a relative path to apiUrl. A few constants
 * are bare paths that callers join to a base themselves. An alias block gives earlier addresses
 * extra names, and the cmi group builds on cmiUrl for the older msgid-based interface.
 */
package com.ellevan.jegotrip.data;

import com.ellevan.jegotrip2.base.GlobalVariable;

public class JegoTripApi {

    /**
     * A bare relative path with no host, already starting with "api/"; joining it to apiUrl
     * instead of a base would give "api/api/pay/...".
     */
    public final static String payParamPath = "api/pay/v1/getPayParam"; //获取支付参数
    /**
     * Uses a paycenter prefix rather than api/, so it cannot be built on apiUrl like the endpoints
     * below.
     */
    public final static String umPayUiPath = "paycenter/pay/api/payCenter/v1/gotoUmPayUI.do";
    public final static String orderGetOnePath = "api/order/v1/getOne"; //订单详情
    public final static String orderCreatePath = "api/order/v1/create"; //创建订单
    public final static String billPath = "api/order/v1/bill"; // 获取账单
    /**
     * Read once from GlobalVariable.HTTP.baseUrl during class initialization; reassigning
     * httpBaseUrl later does not change webBaseUrl, apiUrl or anything built from them.
     */
    static public String httpBaseUrl = GlobalVariable.HTTP.baseUrl;
    /**
     * Page addresses join this rather than apiUrl; it is a separate field, so reassigning it later
     * leaves every address already computed from it untouched.
     */
    static public String webBaseUrl = httpBaseUrl;

    /**
     * No separator is added, so the base's own trailing slash is what sits between host and
     * "api/". With a base B ending in a slash, getCodeUrl becomes B + "api/user/v1/getCode".
     */
    static public String apiUrl = webBaseUrl + "api/";
    //用户登录
    public static final String phoneUserLoginUrl = apiUrl + "user/v1/phoneUserLogin";
    public static final String phoneCodeLoginUrl = apiUrl + "user/v1/phoneCodeLogin";
    public static final String addThirdUserInfoUrl = apiUrl + "user/v1/addThirdUserInfo";
    /**
     * Only some paths carry a service/ segment after api/; keep the exact text, because the forms
     * with and without it are different addresses.
     */
    public static final String bindThirdInfoUrl = apiUrl + "service/user/v1/bindThirdInfo";
    public static final String emailUserLoginUrl = apiUrl + "user/v1/emailUserLogin";
    public static final String getUserByIdUrl = apiUrl + "user/v1/getUserById";
    public static final String getUserArticleUrl = apiUrl + "ls/v1/content/getUserArticle";
    public static final String findCommentByUserIdUrl = apiUrl + "socialcontact/v1/comment/findbyUserId";
    public static final String getCommentByIdUrl = apiUrl + "socialcontact/v1/comment/getByCommentId";
    public static final String praiseCommentUrl = apiUrl + "service/socialcontact/v1/comment/praise";
    /**
     * UPLOAD_PHOTO_URL further down aliases this address, so changing this path changes both.
     */
    public static final String updateFileUrl = apiUrl + "ls/service/v1/updaload/updateFile";


    //用户相关
    public static final String addEvaluateUrl = apiUrl + "service/socialcontact/v1/evaluate/add";
    public static final String getEvaluateByUserIdUrl = apiUrl + "socialcontact/v1/evaluate/getByUserId";
    public static final String getEvaluateByCityCodeUrl = apiUrl + "socialcontact/v1/evaluate/getByCityCode";
    public static final String getEvaluateDetailsUrl = apiUrl + "socialcontact/v1/evaluate/getDetails";
    public static final String commentPraiseUrl = apiUrl + "service/socialcontact/v1/comment/commentPraise";


    public static final String getUserUrl = apiUrl + "service/user/v1/getUser";
    /**
     * USER_INFO_BY_PHONE_URL in the alias block resolves to this address.
     */
    public static final String getUserByPhoneUrl = apiUrl + "user/v1/getUserByPhone";
    /**
     * Three alias names (PHONE_REGISTER_URL, REGISTER_URL, registerUrl) resolve to this address.
     */
    public static final String phoneRegistUrl = apiUrl + "user/v1/phoneRegist";
    public static final String ssoLoginUrl = apiUrl + "user/v1/ssoLogin";
    /**
     * Same string as signProtocolAltUrl further down, so both names reach one address.
     */
    public static final String signProtocolUrl = apiUrl + "service/user/v1/signProtocol";
    public static final String getCodeNumberUrl = apiUrl + "user/v1/getCodeNumber";
    /**
     * Four alias names further down (GET_CODE_URL, GET_AUTH_CODE_URL, GET_VERIFICATION_CODE_URL,
     * URL_SEND_VERIFY_CODE) resolve to this string.
     */
    public static final String getCodeUrl = apiUrl + "user/v1/getCode";
    /**
     * snsAuthCodeUrl in the alias block resolves to this address.
     */
    public static final String getThirdCodeByPhoneUrl = apiUrl + "user/v1/getThirdCodeByPhone";
    public static final String getThirdUserInfoUrl = apiUrl + "service/user/v1/getThirdUserInfo";
    public static final String delThirdUserInfoUrl = apiUrl + "service/user/v1/delThirdUserInfo";
    public static final String verifyCodeByPhoneUrl = apiUrl + "user/v1/verifyCodeByPhone";

    //语音通话
    public static final String updateUserInfoUrl = apiUrl + "service/user/v1/updateUserInfo";
    public static final String existWhiteListUrl = apiUrl + "voip/v1/existWhiteList";
    public static final String verificationTrustfulDeviceUrl = apiUrl + "service/voip/v1/verificationTrustfulDevice";
    public static final String refreshTokenUrl = apiUrl + "service/voip/v1/refreshToken";
    public static final String findFirstVoipUrl = apiUrl + "voip/v1/findFirstByOrderByIdDesc";
    public static final String applyFreeAccountUrl = apiUrl + "voip/v1/applyFreeAccount";
    public static final String recoveryFreeAccountUrl = apiUrl + "voip/v1/recoveryFreeAccount";
    public static final String forbidDialUrl = apiUrl + "voip/v1/forbidDial";
    public static final String needNotLoginUrl = apiUrl + "voip/v1/needNotLogin";
    public static final String createJegobossUserUrl = apiUrl + "service/voip/v1/createJegobossUser";
    public static final String getVoipProfileUrl = apiUrl + "service/voip/v1/getProfile";
    public static final String voipProfileUrl = apiUrl + "voip/v1/profile";
    public static final String openVoipStatusUrl = apiUrl + "service/voip/v1/openVoipStatus";
    public static final String getShowPhoneInfoUrl = apiUrl + "service/voip/v1/getShowPhoneInfo";
    public static final String getCallStatusUrl = apiUrl + "service/voip/v1/getCallStatus";
    /**
     * LEFT_LIST_URL, CALL_TIME_LIST_URL and VOIP_LIST all alias this address.
     */
    public static final String leftListUrl = apiUrl + "service/voip/v1/leftList";

    //通话备注
    public static final String getNumberTagUrl = apiUrl + "service/voip/v1/getNumberTag";
    public static final String saveNumberTagUrl = apiUrl + "service/voip/v1/saveNumberTag";
    /**
     * setVoipServiceUrl and setVoipUrl differ only by the service/ segment, so they are two
     * separate addresses.
     */
    public static final String setVoipServiceUrl = apiUrl + "service/voip/v1/setVoip";
    public static final String setVoipUrl = apiUrl + "voip/v1/setVoip";
    public static final String closeVoipForwardUrl = apiUrl + "voip/v1/closeVoipForward";


    /**
     * USER_INFO, USER_INFO_URL and GET_USER_INFO_URL all resolve to this one address.
     */
    public static final String getUserInfoUrl = apiUrl + "user/v1/getUserInfo";
    public static final String findAllMinutesByCountryCodeUrl = apiUrl + "service/voip/v1/findAllMinutesByCountryCode";


    //个人信息
    public static final String setPasswordUrl = apiUrl + "user/v1/setPassword";
    /**
     * initPasswordUrl in the alias block resolves to this address.
     */
    public static final String setInitPasswordUrl = apiUrl + "service/user/v1/setInitPassword";
    public static final String uploadIconUrl = apiUrl + "service/user/v1/uploadIcon";
    public static final String activeEmailUrl = apiUrl + "service/user/v1/activeEmail";
    /**
     * REBIND_PHONE_URL and CHANGE_BIND_PHONE_URL alias this address; CMI_BIND_PHONE_URL is a
     * different one under cmi/.
     */
    public static final String bindPhoneUrl = apiUrl + "service/user/v1/bindPhone";
    public static final String getCodeByEmailUrl = apiUrl + "user/v1/getCodeByEmail";
    public static final String updatePasswordUrl = apiUrl + "service/user/v1/updatePassword";
    public static final String updateUserUrl = apiUrl + "service/user/v1/updateUser";
    public static final String verifyCodeByEmailUrl = apiUrl + "user/v1/verifyCodeByEmail";

    public static final String logoutUrl = apiUrl + "service/user/v1/logout";
    //支付
    public static final String umPayUrl = apiUrl + "pay/umPay.action";
    public static final String umVerifyCodeUrl = apiUrl + "pay/umVerifyCode.action";
    public static final String umPayConfirmUrl = apiUrl + "pay/umPayConfirm.action";
    public static final String weixinPayUrl = apiUrl + "pay/weixinPay.action";
    //首页同步信息
    static public String deviceSyncUrl = apiUrl + "device/v1/sync";
    public static final String baseSyncUrl = apiUrl + "base/v1/sync";
    //商品
    public static final String getMainProductUrl = apiUrl + "product/v1/getMain";
    public static final String getSubProductsUrl = apiUrl + "product/v1/getSubs";
    //优惠券
    public static final String getUseCashCouponsUrl = apiUrl + "service/user/v1/getUseCashCoupons";

    public static final String zeroConfirmUrl = apiUrl + "order/v1/zeroConfirm";

    /**
     * Page addresses join webBaseUrl directly and have no api/ segment. URL_SERVICE_AGREEMENT and
     * SERVICE_CONTRACT_URL alias this one.
     */
    public static final String wapProtocolUrl = webBaseUrl + "wyx/wap/protocol/tempWapProcotol.html";
    /**
     * URL_PRIVACY_POLICY and PRIVACY_CONTRACT_URL alias this page.
     */
    public static final String privacyProtocolUrl = webBaseUrl + "wyx/wap/protocol/tempProcotolPrivacy.html";
    public static final String wapProtocolBuyUrl = webBaseUrl + "wyx/wap/protocol/tempWapProcotolBuy.html";

    public static final String getBatchImsiStatusUrl = apiUrl + "ls/service/v1/imsi/getBatchImsiStatus";
    public static final String setBatchImsiOnUrl = apiUrl + "ls/service/v1/imsi/setBatchImsiOn";

    //生活
    static public String webLifeBaseUrl = GlobalVariable.WEBLIFE.baseUrl;
    static public String getVisaByCountryIdUrl = apiUrl + "ls/service/v1/visa/getVisaByCountryId";
    static public String orderCardUrl = apiUrl + "service/order/v1/orderCard";
    static public String tripOrderDetailUrl = apiUrl + "ls/service/sm/v1/order/tripOrderDetail";
    static public String activityInfoUrl = apiUrl + "activity/v1/getActivityInfo";
    static public String checkIrcnStatUrl = apiUrl + "service/ircn/v1/checkIRCNStat";
    static public String bannerSyncUrl = apiUrl + "banner/v1/sync";
    static public String cityInfoBarUrl = apiUrl + "destination/v1/init/cityInfoBar";
    static public String footTagUrl = apiUrl + "destination/v1/init/footTag";
    static public String thirdOneKeyLoginUrl = apiUrl + "user/v1/thirdOneKeyLogin";
    static public String oneKeyLoginUrl = apiUrl + "user/v1/oneKeyLogin";
    /**
     * These four are final bare paths starting with "api/", unlike the reassignable static fields
     * around them, and callers join them to a base.
     */
    static public final String umPayHistoryPath = "api/service/pay/v1/umpayHistory";//支付历史
    static public final String configDownloadPath = "api/config/v1/download";//配置获取
    static public final String channelRedeemCodePath = "api/activity/v1/channelRedeemCode"; //领取优惠码
    static public final String destinationBannerPath = "api/ls/v1/destination/bannerRecommend"; //获取目的地banner列表

    //生活新增接口
    static public String cityCustomItemDataUrl = apiUrl + "destination/v1/init/cityCustomItemData";//旅行数据
    /**
     * Not final, so code elsewhere may point it at another address at runtime.
     */
    static public String getPayChannelUrl = apiUrl + "pay/v1/getPayChannel";//获取支付渠道
    static public String uploadOrderUrl = apiUrl + "sh/recommend/v1/uploadOrder";
    static public String getPrivilegesUrl = apiUrl + "member/v1/getPrivileges";//获取会员特权
    static public String searchCouponsUrl = apiUrl + "ls/v1/destination/searchCoupons";//优惠劵
    static public String getCouponUrl = apiUrl + "ls/v1/coupon/getCoupon";//领取优惠劵
    //套餐相关
    static public String memberMerchandiseUrl = apiUrl + "product/v3/memberMerchandise";//获取产品列表

    //会员中心
    static public String getMemberInfoUrl = apiUrl + "service/member/v1/getMemberInfo";//会员信息
    static public String getAppTokenUrl = apiUrl + "ls/v1/yezhi/getAppToken";
    //获取用户属性
    static public String getUserPropertyUrl = apiUrl + "service/user/v1/getUserProperty";
    //获取该商品的价格
    static public String getCommodityPriceUrl = apiUrl + "product/v3/getCommodityPrice";
    //修改获取播报提示
    static public String promptContentUrl = apiUrl + "voip/v1/promptContent";

    //推荐优惠券列表
    static public String getRecommendCouponListUrl = apiUrl + "service/member/v1/getRecommendCouponList";

    static public String recommendArticleUrl = apiUrl + "destination/v1/recommend/recommendArticle";
    static public String getGoodsRecommendUrl = apiUrl + "service/shopping/v1/getGoodsRecommend";
    static public String checkSameCountryUrl = apiUrl + "product/v3/checkSameCountry";
    static public String addRegisterSsoUrl = apiUrl + "service/voip/v1/addRegisterSso";
    //添加订阅用户
    static public String addUserSubscribeUrl = apiUrl + "service/voip/v1/addUserSubscribe";
    //查询邮件记录
    static public String queryEmailRecordByMobileUrl = apiUrl + "service/voip/v1/queryEmailRecordByMobile";
    static public String queryMailNumResponseUrl = apiUrl + "service/voip/v1/queryMailNumResponse";
    //im 聊天室请求地址
    static public String imChatroomQueryUrl = apiUrl + "service/socialcontact/v1/imchatroom/query";
    static public String imChatroomJoinUrl = apiUrl + "service/socialcontact/v1/imchatroom/join";
    static public String imChatroomLeaveUrl = apiUrl + "service/socialcontact/v1/imchatroom/leave";
    static public String imChatroomQueryTeamInfoUrl = apiUrl + "service/socialcontact/v1/imchatroom/queryTeamInfo";
    static public String imChatroomUpdateUrl = apiUrl + "service/socialcontact/v1/imchatroom/update";
    static public String imChatroomMembersUrl = apiUrl + "service/socialcontact/v1/imchatroom/members";
    static public String imChatroomGetJoinedRoomsUrl = apiUrl + "service/socialcontact/v1/imchatroom/getJoinedRooms";
    static public String imTeamQueryUrl = apiUrl + "service/socialcontact/v1/imteam/v2/query";
    static public String imChatroomListUrl = apiUrl + "service/socialcontact/v1/imchatroom/list";
    //获取漫游 字段
    static public String roamingInfoByCommodityUrl = apiUrl + "product/v3/getRoamingInfoByCommodityOttId";
    //获取协议
    static public String getProtocolUrl = apiUrl + "user/v1/getProtocol";
    //签署协议
    static public String signProtocolAltUrl = apiUrl + "service/user/v1/signProtocol";
    static public String aboardPushUrl = apiUrl + "voip/v1/aboardPush";
    //获取漫游限速
    static public String roamSpeedLimitUrl = apiUrl + "product/v3/getRoamSpeedLimit";

    /**
     * Names the callers use for addresses listed above; each is the same address as the member it
     * takes.
     */
    public static final String GET_CODE_URL = getCodeUrl; // 获取验证码
    /**
     * Each alias copies its target's value at class initialization, so the target must stay
     * declared above it; an alias of a non-final field keeps the old value if that field is
     * reassigned later.
     */
    public static final String GET_AUTH_CODE_URL = getCodeUrl;
    public static final String GET_VERIFICATION_CODE_URL = getCodeUrl;
    public static final String URL_SEND_VERIFY_CODE = getCodeUrl;
    public static final String REBIND_PHONE_URL = bindPhoneUrl; // 重新绑定手机
    public static final String CHANGE_BIND_PHONE_URL = bindPhoneUrl;
    public static final String PHONE_PASSWORD_LOGIN_URL = phoneUserLoginUrl; // 手机号密码登录
    public static final String LOGIN_BY_PHONE_URL = phoneUserLoginUrl;
    public static final String PASSWORD_LOGIN_URL = phoneUserLoginUrl;
    /**
     * LOGIN_URL is the phone-and-password login; loginUrl on the next line differs only by case
     * yet resolves to the code login, so the two must not be swapped.
     */
    public static final String LOGIN_URL = phoneUserLoginUrl;
    public static final String loginUrl = phoneCodeLoginUrl; // 验证码登录
    public static final String LOGIN_BY_ACCOUNT_URL = emailUserLoginUrl; // 邮箱/用户名登录
    public static final String ACCOUNT_LOGIN_URL = emailUserLoginUrl;
    public static final String PHONE_REGISTER_URL = phoneRegistUrl; // 手机号注册
    public static final String REGISTER_URL = phoneRegistUrl;
    public static final String registerUrl = phoneRegistUrl;
    public static final String USER_INFO = getUserInfoUrl; // 用户信息
    public static final String USER_INFO_URL = getUserInfoUrl;
    public static final String GET_USER_INFO_URL = getUserInfoUrl;
    public static final String USER_INFO_BY_PHONE_URL = getUserByPhoneUrl;
    /**
     * The three call-time names resolve to one address, so changing leftListUrl moves all three.
     */
    public static final String LEFT_LIST_URL = leftListUrl; // 剩余通话时长
    public static final String CALL_TIME_LIST_URL = leftListUrl;
    public static final String VOIP_LIST = leftListUrl;
    public static final String UPLOAD_PHOTO_URL = updateFileUrl;
    public static final String checkVerifyCodeUrl = verifyCodeByPhoneUrl;
    public static final String initPasswordUrl = setInitPasswordUrl;
    public static final String snsAuthCodeUrl = getThirdCodeByPhoneUrl;
    public static final String bindThirdPartyUrl = bindThirdInfoUrl;
    /**
     * footTagUrl is not final, so this final copy keeps the value it had at load even if
     * footTagUrl is reassigned; the same holds for the next three aliases.
     */
    public static final String queryFootTagUrl = footTagUrl;
    public static final String commodityPriceUrl = getCommodityPriceUrl;
    public static final String USABLE_CASH_COUPONS_URL = getUseCashCouponsUrl; // 可用代金券
    public static final String uploadRecommenderUrl = uploadOrderUrl;
    /**
     * Equal to webBaseUrl at load; per its note, callers add a path taken from configuration after
     * it.
     */
    public static final String PAGE_BASE_URL = webBaseUrl; // 页面地址的前缀, 调用方接上配置中的路径
    public static final String URL_SERVICE_AGREEMENT = wapProtocolUrl;
    public static final String SERVICE_CONTRACT_URL = wapProtocolUrl;
    public static final String URL_PRIVACY_POLICY = privacyProtocolUrl;
    public static final String PRIVACY_CONTRACT_URL = privacyProtocolUrl;
    public static final String PAY_AGREEMENT_URL = wapProtocolBuyUrl; // 支付协议

    //页面
    public static final String URL_FAIR_USE = webBaseUrl + "wyx/wap/protocol/tempProcotolFairUse.html";
    /**
     * Resolves to the fair-use page, the same address as URL_FAIR_USE, not to privacyProtocolUrl.
     */
    public static final String PRIVACY_USE_URL = URL_FAIR_USE;
    /**
     * A page address joined to webBaseUrl, like the protocol pages, with no api/ segment.
     */
    public static final String SUPPORT_BANK_URL = webBaseUrl + "wyx/wap/pay/supportBank.html";
    /** The product id is appended. */
    public static final String PACKAGE_SHARE_URL = webBaseUrl + "wyx/wap/share/package.html?productid=";

    //用户
    public static final String checkUserExistUrl = apiUrl + "user/v1/checkUserExist";
    public static final String checkMobileAvailableUrl = apiUrl + "user/v1/checkMobileAvailable";
    public static final String checkIsRegisterUrl = apiUrl + "user/v1/checkIsRegister";
    /**
     * snsLoginUrl reaches user/v1/thirdLogin, which is a different path from thirdOneKeyLoginUrl.
     */
    public static final String snsLoginUrl = apiUrl + "user/v1/thirdLogin";
    /**
     * Though upper-case like the aliases, this builds its own address rather than copying another
     * field.
     */
    public static final String CHECK_LOGIN_URL = apiUrl + "service/user/v1/checkLoginStatus";
    public static final String agreementAgreeRecordUrl = apiUrl + "service/user/v1/agreementAgreeRecord";
    public static final String queryBossInfoUrl = apiUrl + "service/voip/v1/queryBossInfo";
    public static final String csForwardUrl = apiUrl + "service/voip/v1/csForward";
    public static final String deleteUserUrl = apiUrl + "service/socialcontact/v1/imuser/delete";
    public static final String getUserEvaluateUrl = apiUrl + "socialcontact/v1/evaluate/getUserEvaluate";
    public static final String imChatroomByDestinationUrl = apiUrl + "service/socialcontact/v1/imchatroom/queryByDestination";
    //设备与应用
    public static final String deviceFlagUrl = apiUrl + "device/v1/getDeviceFlag";
    public static final String startupInfoUrl = apiUrl + "device/v1/startupInfo";
    public static final String appInfoUrl = apiUrl + "device/v1/appInfo";
    /**
     * Points at the device heartbeat path.
     */
    public static final String emptyPostUrl = apiUrl + "device/v1/heartbeat";
    //会员与商品
    public static final String memberLevelUrl = apiUrl + "member/v1/getByMemberLevel";
    public static final String levelMobileUrl = apiUrl + "member/v1/queryLevelMobile";
    public static final String commodityMobileUrl = apiUrl + "product/v3/queryCommodityByMobile";
    public static final String tripOrderQueryUrl = apiUrl + "ls/service/sm/v1/order/tripOrderQuery";

    /**
     * The older interface: a JSON body with msgid (and accountid/token where a user is needed),
     * answered with retcode/retmsg. The msgid each caller sends is noted.
     */
    static public String cmiUrl = apiUrl + "cmi/";
    //用户 10011xxx
    public static final String USERNAME_LOGIN_URL = cmiUrl + "user/login"; // 10011007 用户名登录
    /**
     * Entries in this group with no number noted have no msgid recorded here.
     */
    public static final String VALIDATION_CODE_URL = cmiUrl + "user/getValidationCode";
    public static final String SMS_CODE_BY_EMAIL_URL = cmiUrl + "user/getSmsCodeByEmail";
    public static final String SMS_CODE_BY_PHONE_URL = cmiUrl + "user/getSmsCodeByPhone";
    public static final String BIND_EMAIL_URL = cmiUrl + "user/bindEmail";
    /**
     * Prefixed CMI_ to keep it apart from bindPhoneUrl, which is the user/v1 address with a
     * different path.
     */
    public static final String CMI_BIND_PHONE_URL = cmiUrl + "user/bindPhone";
    public static final String ALTER_USERNAME_URL = cmiUrl + "user/alterUsername";
    public static final String CMI_UPLOAD_ICON_URL = cmiUrl + "user/uploadIcon"; // 10011015
    /**
     * Despite its general name, this is the cmi set-password call, sent with msgid 10011023.
     */
    public static final String REQUEST_URL = cmiUrl + "user/setPassword"; // 10011023
    public static final String GET_COUPONS_URL = cmiUrl + "user/getCoupons";
    public static final String invalidCouponsUrl = cmiUrl + "user/getInvalidCoupons"; // 10011025
    //订单与商品 10012xxx
    public static final String POPULAR_LIST_URL = cmiUrl + "product/getPopularList"; // 10012002
    /**
     * QUERY_POPULAR_LIST is the same address as POPULAR_LIST_URL, and GET_PRODUCT_LIST_URL below
     * likewise aliases PRODUCT_LIST_URL; each copy must stay below its target.
     */
    public static final String QUERY_POPULAR_LIST = POPULAR_LIST_URL;
    public static final String PRODUCT_LIST_URL = cmiUrl + "product/getProductList";
    public static final String GET_PRODUCT_LIST_URL = PRODUCT_LIST_URL;
    public static final String GET_PRODUCT_URL = cmiUrl + "product/getProduct"; // 10012003
    public static final String GROUPED_PRODUCT_LIST_URL = cmiUrl + "product/getGroupedProductList"; // 10012024
    public static final String MINUTE_PACKAGES_URL = cmiUrl + "product/getMinutePackages"; // 10012031
    public static final String GET_ORDERS_URL = cmiUrl + "order/getOrders"; // 10012004
    public static final String ORDER_INFO_URL = cmiUrl + "order/getOrderInfo"; // 10012005
    public static final String TIME_LEFT_URL = cmiUrl + "order/getTimeLeft"; // 10012008
    public static final String CANCEL_ORDER_URL = cmiUrl + "order/cancel"; // 10012009
    public static final String ORDER_STATUS_URL = cmiUrl + "order/getOrderStatus"; // 10012011
    /**
     * Listed under order/ in the path, though its name refers to product info.
     */
    public static final String QUERY_PRODUCT_INFO = cmiUrl + "order/getProductInfo";
    public static final String validateInvitationCodeUrl = cmiUrl + "order/validateInvitationCode"; // 10012019
    public static final String SEND_BILLS_URL = cmiUrl + "order/sendBills";
    public static final String SAVE_BILLS_URL = cmiUrl + "order/saveBills"; // 10012022
    public static final String UNREG_REASON_URL = cmiUrl + "order/getUnregReason"; // 10012023
    public static final String UNREG_ORDER_URL = cmiUrl + "order/unreg";
    public static final String OPEN_PHONE_FUNCTION_URL = cmiUrl + "order/openPhoneFunction"; // 10012026
    public static final String JEGO_BOSS_STATUS_URL = cmiUrl + "order/getJegoBossStatus"; // 10012027
    public static final String packageHistoryUrl = cmiUrl + "order/getPackageHistory"; // 10012028
    //流量 10013xxx
    public static final String QUERY_ROAM_DATA = cmiUrl + "traffic/getRoamData";
    public static final String HISTORY_TRAFFIC_URL = cmiUrl + "traffic/getHistoryTraffic";
    public static final String COLLECT_TRAFFIC_URL = cmiUrl + "traffic/getCollectTraffic";
    public static final String ROAMING_DATA_URL = cmiUrl + "traffic/getRoamingData";
    public static final String PAGE_IMAGES_URL = cmiUrl + "traffic/getPageImages"; // 10013004 流量助手头图
    //通话 10015xxx
    public static final String CALL_FORWARD_SETTING_URL = cmiUrl + "voice/callForwardSetting"; // 10015001
    public static final String DIAL_CALL_LENGTH_URL = cmiUrl + "voice/getDialCallLength"; // 10015002
    //银行卡支付 10006xxx
    public static final String ORDER_BY_BANK_URL = cmiUrl + "bank/order"; // 10006001
    public static final String BANK_PAYMENT_URL = cmiUrl + "bank/payment";
    public static final String BANK_VERIFICATION_CODE_URL = cmiUrl + "bank/getVerificationCode";
    //手机状态 10009001
    public static final String PHONE_STATUS_URL = cmiUrl + "device/uploadPhoneStatus";
    //使用说明 (按机型)
    public static final String USER_GUIDE_URL = cmiUrl + "device/getUserGuide";
    public static final String instructionUrl = USER_GUIDE_URL;
    public static final String GET_USER_GUIDE_URL = USER_GUIDE_URL;

}
