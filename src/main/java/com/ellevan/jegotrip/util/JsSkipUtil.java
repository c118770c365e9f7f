/*
 * Turns a task id and a JSON parameter string sent from a web page into a native action: opening a
 * screen, a web view, a share dialog or a bottom tab. skipToTask is the single dispatcher. It
 * compares the id against fixed strings and checks login state through SysApplication. For order
 * and product ids it turns the parameter into model objects with the parse helpers in this class,
 * then passes them in intent extras. openWebView, selectTab and the private page helpers build the
 * intents. The only shared state is read-only: the current user from SysApplication and the URLs
 * held in GlobalVariable.
 */
package com.ellevan.jegotrip.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.functionActivity.PhonePowerSettingActivity;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomActivity;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.activity.FlowDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.HowToActivateActivity;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.OtherOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.TransUnloginActivity;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.myaccount.model.Goods;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.personalpage.PersonalInfoSettingActivity;
import com.ellevan.jegotrip.rn.RnActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficCountryAreasActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.EmergencyContactsActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip.ui.equity.MyEquityActivity;
import com.ellevan.jegotrip.ui.equity.VIPUpgradeActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.activity.NormalTeamInfoActivity;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers, so every method takes the Activity it launches from as an argument.
 */
public class JsSkipUtil {

    /**
     * Private so the class is never instantiated.
     */
    private JsSkipUtil() {

    }


    // Dispatches a task id sent from the web page to the matching screen
    public static void skipToTask(String taskId, String param, Activity activity) {
        // Logs the raw parameter string before any check, so malformed input still leaves a trace.
        UIHelper.info("taskId=" + taskId + ", params=" + param);
        // A null or empty id returns here. A non-empty id that matches no branch below also does
        // nothing, with no error or feedback.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // my--个人设置
        if ("mine#setting#editinfo".equals(taskId)) {
            // Logged-in users go straight to profile editing; anyone else is sent to the login
            // flow instead.
            if (SysApplication.getInstance().isLogin()) {
                Intent intent = new Intent(activity, PersonalInfoSettingActivity.class);
                activity.startActivity(intent);
            } else {
                UIHelper.login(activity);
            }
        }
        // 跳到电话
        else if ("call".equals(taskId)) {
            selectTab(activity, BottomTabsActivity.TAB_PHONE);
        }
        // 跳到翻译
        else if ("translate".equals(taskId)) {
            Intent intent = new Intent(activity, TranslationOnlineActivity1.class);
            activity.startActivity(intent);
        }
        // 跳到货币兑换
        else if ("parities".equals(taskId)) {
            openExchangePage(activity);
        }
        // 跳地图
        else if ("map".equals(taskId)) {
            // The map screen is opened through RnActivity with the "mapexplain" key and an empty
            // extra argument.
            RnActivity.start(activity, "mapexplain", "");
        }
        // 跳到电话本
        else if ("call#yellowpage".equals(taskId)) {
            // Three separate fallbacks lead to the phone tab: no current user, no saved VoIP
            // status, or a status other than "0". Only a status of exactly "0" opens the yellow
            // page screen.
            if (SysApplication.getInstance().getCurrentUser() == null) {
                selectTab(activity, BottomTabsActivity.TAB_PHONE);
                return;
            }
            VoipStatus voipStatus = LocalSharedPrefsUtil.getVoipStatus(activity);
            if (voipStatus == null) {
                selectTab(activity, BottomTabsActivity.TAB_PHONE);
                return;
            }
            if ("0".equals(voipStatus.status)) {
                Intent intent = new Intent(activity, YellowPageActivity.class);
                activity.startActivity(intent);
            } else {
                selectTab(activity, BottomTabsActivity.TAB_PHONE);
            }
        }
        // 紧急联系人
        else if ("call#emergencycall".equals(taskId)) {
            Intent intent = new Intent(activity, EmergencyContactsActivity.class);
            activity.startActivity(intent);
        }
        // 紧急联系人
        else if ("home#emergencycontact".equals(taskId)) {
            String url = GlobalVariable.WEBLIFE.h5BaseUrl;
            openWebView(url + GlobalVariable.CONFIGURL.ctsUrl, activity.getString(R.string.homepage_contact), activity);
        }
        // 邀请推荐
        else if ("mine#recommend".equals(taskId)) {
            // Sharing requires login; the return keeps the dialog from opening for guests.
            if (!SysApplication.getInstance().isLogin()) {
                UIHelper.login(activity);
                return;
            }
            // The "1" and false arguments are passed unchanged to ShareDialog; their meaning is
            // defined there.
            ShareDialog dialog = new ShareDialog(activity, "1", false);
            dialog.show();
        }
        //旅游币明细
        else if ("mine#home#coin#detail".equals(taskId)) {
            if (SysApplication.getInstance().isLogin()) {
                // getCurrentUser is called only after isLogin passes, so this branch expects a
                // non-null user whenever isLogin returns true.
                String token = SysApplication.getInstance().getCurrentUser().getToken();
                // The token goes into the query string of a relative path. DeepLinkUtil.getH5Url
                // then turns that path into the URL that the web view opens.
                String url = "wyx/appwap/tripcoins/coinsHistory.html?token=" + token + "&from=app";
                String mineUrl = DeepLinkUtil.getH5Url(url);
                openWebView(mineUrl, activity.getString(R.string.use_wuyou_detail), activity);
            } else {
                UIHelper.login(activity);
            }
        }
        // jego商城
        else if ("shop".equals(taskId)) {
            // The mall opens with empty country and destination filters and the area set to the
            // literal value shown.
            String url = "wyx/jegomall/index.html?countryId=&destinationId=&area=全部";
            String shopUrl = DeepLinkUtil.getH5Url(url);
            openWebView(shopUrl, activity.getString(R.string.title_js_url), activity);
        }
        // 用户信息
        else if ("userInfo".equals(taskId)) {
            try {
                // Throws on a null or malformed parameter. The exception is only logged, so
                // nothing opens. A missing userId key becomes an empty string through optString.
                JSONObject res = new JSONObject(param);
                String userId = res.optString("userId");
                PersonalHomePageActivity.startByRn(activity, userId);
            } catch (Exception e) {
                UIHelper.info(e.toString());
            }

        }
        // 套餐列表
        else if ("cellularinfo".equals(taskId)) {
            try {
                // Missing keys read as empty strings. For example, {"countryCode":"JP"} opens the
                // detail screen with an empty name and net type. The last argument to startDetail
                // is always empty here.
                JSONObject res = new JSONObject(param);
                String countryName = res.optString("countryName");
                String countryCode = res.optString("countryCode");
                String netType = res.optString("netType");
                UIHelper.info("===JsSkipUtil====toSkip==countryName = " + countryName);
                TrafficDetailActivity.startDetail(activity, countryCode, countryName, netType, "");
            } catch (Exception e) {
                UIHelper.info(e.toString());
            }
        }
        // 个人主页
        else if ("mine#home".equals(taskId)) {
            Intent intent = new Intent();
            try {
                JSONObject res = new JSONObject(param);
                // The personal page opens only when userId is present and non-empty. With {} or
                // {"userId":""} nothing happens, because the intent is built but never started.
                if (!TextUtils.isEmpty(res.optString("userId"))) {
                    intent.putExtra("user_id", res.optString("userId"));
                    intent.setClass(activity, PersonalHomePageActivity.class);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                UIHelper.info(e.toString());
            }
        }
        // 旅游币
        else if ("mine#home#coin".equals(taskId)) {
            if (SysApplication.getInstance().isLogin()) {
                String token = SysApplication.getInstance().getCurrentUser().getToken();
                String url = "wyx/appwap/tripcoins/exchangeList.html?token=" + token + "&from=app";
                String mineUrl = DeepLinkUtil.getH5Url(url);
                openWebView(mineUrl, activity.getString(R.string.use_wuyou), activity);
            } else {
                UIHelper.login(activity);
            }
        }
        // taskId=task#skip, params=
        else if ("task#skip".equals(taskId)) {
            if (SysApplication.getInstance().isLogin()) {
                // Only a current user whose operator equals "46000" gets the fixed task page.
                // Other logged-in users see a waiting toast, and guests are sent to login.
                if ("46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", "http://task.example:8080/task/index.html");
                    // An empty title is passed, unlike the other web view launches in this method.
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(activity, NewWebViewActivity.class);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showToast(activity, activity.getString(R.string.waiting_other_operator));
                }
            } else {
                UIHelper.login(activity);
            }

        }
        else if ("task#toduiba".equals(taskId)) {
            CmiLogic.logonDuibaMall(activity);
        }
        // 订单详情
        else if ("mine#orderdetail".equals(taskId)) {
            // parseOrderInfor returns an object even when parsing fails. Whenever no user is
            // logged in, this branch falls through to the login prompt.
            OrderInfor orderInfor = parseOrderInfor(param);
            if (SysApplication.getInstance().getCurrentUser() != null && orderInfor != null) {
                // 去详情页
                NewOrderDetailActivity.start(activity, orderInfor, orderInfor.getOrder_num());
            } else {
                UIHelper.login(activity);
            }
        }
        // taskId=mine#bannerorder, params={} 轮播图
        else if ("mine#bannerorder".equals(taskId)) {
            try {
                OtherOrderInfor otherOrderInfor = parseOtherOrderInfor(param);
                // parseOtherOrderInfor returns null on any parse failure, so a bad parameter stops
                // here silently.
                if (otherOrderInfor == null) return;
                // With view_detail_on_app equal to "1", the provider's own detail URL opens in the
                // web view. Any other value opens the native screen with the whole parsed object
                // as a Serializable-style extra.
                if ("1".equals(otherOrderInfor.getView_detail_on_app())) {
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG", otherOrderInfor.getProvider_detail_order_url());
                    intent.setClass(activity, NewWebViewActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, OtherOrderDetailActivity.class);
                    intent.putExtra("otherOrderInfor", otherOrderInfor);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                UIHelper.info(e.toString());
            }
        }
        // taskId=mine#orderpay, params={} 支付
        else if ("mine#orderpay".equals(taskId)) {
            OrderInfor orderInfor = parseOrderInfor(param);
            if (orderInfor != null) {
                // Only the order number is used. The order is fetched again from the server
                // through queryOrder instead of using the fields parsed from the page.
                queryOrder(orderInfor.getOrder_num(), activity);
            }
        }
        // 重新购买
        else if ("mine#reorder".equals(taskId)) {
            OrderInfor orderInfor = parseOrderInfor(param);
            if (orderInfor != null) {
                Intent intent = new Intent(activity, TransUnloginActivity.class);
                Bundle b = new Bundle();
                // Rebuilds a product from the earlier order with toPackageDetailInfo, so the
                // purchase screen can start a new order for the same package.
                b.putSerializable("product", toPackageDetailInfo(orderInfor));
                intent.putExtra("order_phone", orderInfor.getConsumer_use_phone());
                intent.putExtra("is_query", "yes");
                // pay_type defaults to "0" and changes to "1" only when the product sub_type is
                // "0". A sub_type of "1", or any other value, keeps "0".
                String pay_type = "0";
                if ("0".equals(orderInfor.getSub_type())) {
                    pay_type = "1";
                } else if ("1".equals(orderInfor.getSub_type())) {
                }
                intent.putExtra("pay_type", pay_type);
                intent.putExtras(b);
                activity.startActivity(intent);
            }
        }
        // 查看流量包操作指引
        else if ("mine#reghowto".equals(taskId)) {
            OrderInfor orderInfor = parseOrderInfor(param);
            if (orderInfor != null) {
                Intent intent = new Intent(activity, HowToActivateActivity.class);
                // The picture URL comes from the content_list entry whose order is "6"; see
                // parseOrderInfor. It is null or empty when no such entry exists.
                intent.putExtra("url_key", orderInfor.getOrderinfo_pic_url());
                // The is_lbo extra is added only when a type is set. It is sent as text, so a type
                // of 2 becomes "2".
                if (orderInfor.getType() != null) {
                    String is_lbo = orderInfor.getType() + "";
                    intent.putExtra("is_lbo", is_lbo);
                }
                activity.startActivity(intent);
            }
        }
        // 国家及地区列表
        else if ("destination#list".equals(taskId)) {
            TrafficCountryAreasActivity.start(activity);
        }
        //客服中心
        else if ("mine#kefu".equals(taskId)) {
            UIHelper.openCustomerServiceCenterPager(activity);
        }
        //升级vip
        else if ("upgradevip".equals(taskId)) {
            VIPUpgradeActivity.start(activity);
        }
        //我的相关权益
        else if ("myprivilege".equals(taskId)) {
            UIHelper.openEquityPage(activity);
        }

        else if ("flowhome".equalsIgnoreCase(taskId)) {
            selectTab(activity, BottomTabsActivity.TAB_FLOW);
        }

        else if ("call#setting".equalsIgnoreCase(taskId)) {
            try {
                Intent intent = new Intent(activity, PhonePowerSettingActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                UIHelper.info(e.toString());
            }
        }

        else if ("flowdetail".equalsIgnoreCase(taskId)) {
            try {
                Intent intent = new Intent(activity, FlowDetailActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                UIHelper.info(e.toString());
            }
        } else if ("call#coinexchange".equalsIgnoreCase(taskId)) {
            openVoiceExchangePage(activity);
        } else if ("mine#createorder".equals(taskId)) {
            // parsePackageDetailInfo always returns an object, so getActivityId below is called
            // even when the parameter is invalid. In that case an empty product is sent.
            PackageDetailInfo p = parsePackageDetailInfo(param);
            Intent intent = new Intent(activity, TransUnloginActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("product", p);
            intent.putExtras(b);
            // A fresh order always uses pay_type "0". The reorder branch can use "1" depending on
            // sub_type.
            intent.putExtra("pay_type", "0");
            intent.putExtra("activityId", p.getActivityId());
            activity.startActivity(intent);

        } else if ("im#team".equals(taskId)) {
            //群队加载
            try {
                JSONObject jsonObject = new JSONObject(param);
                String teamId = jsonObject.optString("teamid");
                UIHelper.info("teamid=" + teamId);
                // If the team is known locally and the user belongs to it, a chat session opens.
                // An unknown team, or one the user is not in, opens the team info screen instead.
                Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
                if (team != null) {
                    if (team.isMyTeam()) {
                        NimUIKit.startTeamSession(activity, teamId);
                    } else {
                        NormalTeamInfoActivity.start(activity, teamId);
                    }
                } else {
                    NormalTeamInfoActivity.start(activity, teamId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("im#room".equals(taskId)) {
            try {
                JSONObject json = new JSONObject(param);
                String roomId = json.optString("roomid");
                String roomName = json.optString("name");
                UIHelper.info("roomid=" + roomId);
                UIHelper.info("roomName=" + roomName);
                // The final flag is true when NIMInitManager has no session cached for this room
                // id. ChatRoomActivity receives that as a boolean.
                ChatRoomActivity.start(activity, roomId, roomName, NIMInitManager.getChatRoomSessionById(roomId) == null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an OtherOrderInfor from a JSON order string for the banner order branch. Any
     * exception during parsing makes the method return null rather than a partial object. That
     * includes a malformed string, or a null entry in the goods array that triggers a
     * NullPointerException.
     */
    public static OtherOrderInfor parseOtherOrderInfor(String param) {
        OtherOrderInfor otherOrderInfor = null;
        try {
            JSONObject res = new JSONObject(param);
            otherOrderInfor = new OtherOrderInfor();
            otherOrderInfor.setProvider_cancel_order_url(res.optString("provider_cancel_order_url"));
            otherOrderInfor.setProvider_change_order_url(res.optString("provider_change_order_url"));
            otherOrderInfor.setProvider_contact(res.optString("provider_contact"));
            otherOrderInfor.setProvider_detail_order_url(res.optString("provider_detail_order_url"));
            otherOrderInfor.setProvider_order_no(res.optString("provider_order_no"));
            otherOrderInfor.setProvider_pay_type(res.optString("provider_pay_type"));
            otherOrderInfor.setReceipt_no(res.optString("receipt_no"));
            otherOrderInfor.setReceipt_status(res.optString("receipt_status"));
            otherOrderInfor.setReceipt_sub_title(res.optString("receipt_sub_title"));
            otherOrderInfor.setReceipt_title(res.optString("receipt_title"));
            otherOrderInfor.setRemark(res.optString("remark"));
            otherOrderInfor.setTransaction_amount(res.optString("transaction_amount"));
            otherOrderInfor.setTransaction_time(res.optString("transaction_time"));
            otherOrderInfor.setUser_id(res.optString("user_id"));
            otherOrderInfor.setUser_open_id(res.optString("user_open_id"));
            // The channel_id value is stored through setApi_version, not into a channel id field.
            otherOrderInfor.setApi_version(res.optString("channel_id"));
            otherOrderInfor.setChannel_name(res.optString("channelName"));
            otherOrderInfor.setCurrency(res.optString("currency"));
            otherOrderInfor.setEmail(res.optString("email"));
            otherOrderInfor.setMobile(res.optString("mobile"));
            otherOrderInfor.setView_detail_on_app(res.optString("view_detail_on_app"));

            JSONObject extension = res.optJSONObject("extension");
            if (extension != null) {
                // LinkedHashMap keeps the keys in the order the JSON iterator returns them, so the
                // detail screen can show the extension entries in a stable order.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                for (Iterator iterator = extension.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    // getString is used on keys taken from the iterator, so each key exists.
                    // Non-string values are stored as their text form.
                    String value = extension.getString(key);
                    map.put(key, value);
                }
                otherOrderInfor.setExtensionHashMap(map);
            }

            // Only the first product is read. Its name, serial number and goods fill fields on the
            // order itself, and any further products are ignored.
            JSONArray array = res.optJSONArray("products");
            if (array != null && array.length() > 0) {
                JSONObject object = array.optJSONObject(0);
                if (object != null) {
                    otherOrderInfor.setName(object.optString("name"));
                    otherOrderInfor.setSerial_no(object.optString("serial_no"));
                    otherOrderInfor.setSub_name(object.optString("sub_name"));
                    otherOrderInfor.setTerm_and_condition_url(object.optString("term_and_condition_url"));
                    JSONObject productExtension = object.optJSONObject("extension");
                    if (productExtension != null) {
                        LinkedHashMap<String, String> productMap = new LinkedHashMap<>();
                        for (Iterator productKeys = productExtension.keys(); productKeys.hasNext(); ) {
                            String productKey = (String) productKeys.next();
                            String productValue = productExtension.optString(productKey);
                            productMap.put(productKey, productValue);
                        }
                        otherOrderInfor.setProductExtensionHashMap(productMap);
                    }
                    JSONArray goodsArray = object.optJSONArray("goods");
                    // An empty goods array leaves the goods list unset rather than setting an
                    // empty list.
                    if (goodsArray != null && goodsArray.length() > 0) {
                        ArrayList<Goods> goods = new ArrayList<>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject goodsObject = goodsArray.optJSONObject(i);
                            Goods good = new Goods();
                            good.setPrice(goodsObject.optString("price"));
                            good.setSerial_no(goodsObject.optString("serial_no"));
                            good.setName(goodsObject.optString("name"));
                            good.setCount(goodsObject.optString("count"));
                            goods.add(good);
                        }
                        otherOrderInfor.setGoodList(goods);
                    }
                }
            }

        } catch (Exception e) {
            UIHelper.info(e.toString());
            return null;
        }
        return otherOrderInfor;
    }

    /**
     * Chooses between the native currency screen and the H5 exchange page using the config flag
     * currency_h5. Empty or "0" opens the native launcher. Any other value, for example "1", opens
     * the configured esUrl in the web view with the exchange title.
     */
    private static void openExchangePage(Activity activity) {
        ConfigEntity mConfigEntity = new ConfigEntity(activity);
        if (TextUtils.isEmpty(mConfigEntity.getCurrency_h5())) {
            //兑换页新页面
            activity.startActivity(com.velreria.xcurrency.sdk.XCurrencyLauncher.getLaunchIntent(activity));
        } else {
            if ("0".equals(mConfigEntity.getCurrency_h5())) {
                //兑换页新页面
                activity.startActivity(com.velreria.xcurrency.sdk.XCurrencyLauncher.getLaunchIntent(activity));
            } else {
                //H5兑换页
                Intent intent = new Intent();
                intent.putExtra("URL_FLAG", DeepLinkUtil.getH5Url(GlobalVariable.CONFIGURL.esUrl));
                intent.putExtra("TITLE_FLAG", activity.getString(R.string.homepage_exchange));
                intent.setClass(activity, NewWebViewActivity.class);
                activity.startActivity(intent);
            }
        }
    }


    /**
     * Every web destination in this class opens NewWebViewActivity with the same two extra keys,
     * URL_FLAG and TITLE_FLAG.
     */
    public static void openWebView(String url, String title, Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("URL_FLAG", url);
        intent.putExtra("TITLE_FLAG", title);
        intent.setClass(activity, NewWebViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Parses an order JSON string into OrderInfor. The object is created before parsing, so it is
     * never null. On a JSONException the fields read so far are kept and the rest keep their
     * defaults. Missing keys become 0, 0.0 or "" through the opt getters.
     */
    public static OrderInfor parseOrderInfor(String param) {
        OrderInfor orderInfor = null;
        try {
            orderInfor = new OrderInfor();
            JSONObject res = new JSONObject(param);
            orderInfor.setAmount(res.optDouble("amount"));
            orderInfor.setOrder_num(res.optString("order_num"));
            orderInfor.setBuyer_user_id(res.optInt("buyer_user_id"));
            orderInfor.setBuyer_user(res.optString("buyer_user"));
            orderInfor.setPay_amount(res.optDouble("pay_amount"));
            orderInfor.setOrder_time(res.optString("order_time"));
            orderInfor.setPay_expire_time(res.optLong("pay_expire_time"));
            orderInfor.setPay_expire_time_text(res.optString("pay_expire_time_text"));
            orderInfor.setStore_id(res.optString("store_id"));
            orderInfor.setStore_name(res.optString("store_name"));
            orderInfor.setPay_type(res.optInt("pay_type"));
            orderInfor.setOrder_status(res.optInt("order_status"));
            orderInfor.setOrder_status_value(res.optString("order_status_value"));
            orderInfor.setOrder_addtion(res.optString("order_addtion"));
            orderInfor.setOrder_addtion_value(res.optString("order_addtion_value"));
            orderInfor.setCancelable(res.optInt("cancelable"));
            orderInfor.setCancel_reject_reason(res.optString("cancel_reject_reason"));
            orderInfor.setPay_type_cn(res.optString("pay_type_cn"));
            orderInfor.setDiscounted_price(res.optDouble("discounted_price"));
            orderInfor.setIs_discount(res.optInt("is_discount"));
            JSONArray products = res.optJSONArray("products");
            if (products != null && products.length() > 0) {
                // Only the first product supplies the product fields, such as type, price,
                // sub_type and phone number. Later products are ignored.
                JSONObject p = products.optJSONObject(0);
                orderInfor.setDescribe(p.optString("describe"));
                orderInfor.setType(p.optInt("type"));
                orderInfor.setTotalmb(p.optInt("totalmb"));
                orderInfor.setPrice(p.optString("price"));
                orderInfor.setPhoto(p.optString("photo"));
                orderInfor.setUnitused(p.optString("unitused"));
                orderInfor.setUnitnotused(p.optString("unitnotused"));
                orderInfor.setProduct_id(p.optString("product_id"));
                orderInfor.setProduct_name(p.optString("product_name"));
                orderInfor.setOperatorname(p.optString("operatorname"));
                orderInfor.setNet_type(p.optInt("net_type"));
                orderInfor.setSub_type(p.optString("sub_type"));
                orderInfor.setNoofday(p.optInt("noofday"));
                orderInfor.setFlow_type(p.optInt("flow_type"));
                orderInfor.setNet_flow(p.optString("net_flow"));
                orderInfor.setCurrency_code(p.optString("currency_code"));
                orderInfor.setSold_out_time(p.optString("sold_out_time"));
                orderInfor.setConsumer_user_id(p.optInt("consumer_user_id"));
                orderInfor.setConsumer_use_phone(p.optString("consumer_use_phone"));
                orderInfor.setSupport_pay(p.optString("support_pay"));
                //参数paycontents
                JSONArray paycontents = p.optJSONArray("content_list");
                if (paycontents != null && paycontents.length() > 0) {
                    for (int i = 0; i < paycontents.length(); i++) {
                        JSONObject content_list = paycontents.optJSONObject(i);
                        // Each content_list entry whose order equals "6" overwrites the picture
                        // URL, so the last match wins. For example, entries with contents "a" then
                        // "b" leave "b".
                        if (content_list != null && "6".equals(content_list.optString("order"))) {
                            orderInfor.setOrderinfo_pic_url(content_list.optString("content"));
                        }
                    }
                }
            }
            JSONArray coupons = res.optJSONArray("coupons");
            if (coupons != null && coupons.length() > 0) {
                // getJSONObject throws if the first coupon is not an object. That JSONException is
                // caught below, leaving the coupon fields unset but keeping everything parsed
                // earlier.
                JSONObject c = coupons.getJSONObject(0);
                orderInfor.setName(c.optString("name"));
                orderInfor.setCoupon_id(c.optString("coupon_id"));
                orderInfor.setDiscount_amount(c.optDouble("discount_amount"));
            }
        } catch (JSONException e) {
            UIHelper.info(e.toString());
        }
        return orderInfor;
    }

    /**
     * Copies nine fields from a past order into a new PackageDetailInfo, giving the reorder flow a
     * product in the same form that parsePackageDetailInfo builds for new orders.
     */
    private static PackageDetailInfo toPackageDetailInfo(OrderInfor orderInfor) {
        PackageDetailInfo pinfo = new PackageDetailInfo();
        pinfo.setProductName(orderInfor.getProduct_name());
        pinfo.setNetFlowDes(orderInfor.getNet_flow());
        pinfo.setPrice(orderInfor.getPrice());
        pinfo.setProductId(orderInfor.getProduct_id());
        pinfo.setPriceUnit(orderInfor.getCurrency_code());
        pinfo.setPay_amount(orderInfor.getPay_amount());
        pinfo.setSupport_pay(orderInfor.getSupport_pay());
        pinfo.setType(orderInfor.getType());
        pinfo.setDescribe(orderInfor.getDescribe());
        return pinfo;
    }

    /**
     * querying payment
     */
    private static void queryOrder(String order_num, Activity activity) {
        // Without a logged-in user the query is skipped silently, because the request URL needs
        // the user's token.
        if (SysApplication.getInstance().getCurrentUser() == null) return;
        User user = SysApplication.getInstance().getCurrentUser();
        // The order is looked up through the order API with the user's token and the language
        // fixed to zh_cn. The order number goes to AccoutLogic separately, and the result is
        // handled by OrderDetailCallback.
        String	url = GlobalVariable.HTTP.baseUrl
                + "api/order/v1/getOne?token=" + user.getToken() + "&lang=zh_cn";
        AccoutLogic.getOrderDetailWithPlatform(activity, url, order_num, new OrderDetailCallback(activity));
    }



    /**
     * Always returns a PackageDetailInfo. If parsing fails, the exception is logged and the object
     * comes back with only the fields set before the failure, or none at all for a malformed
     * string.
     */
    public static PackageDetailInfo parsePackageDetailInfo(String param) {
        PackageDetailInfo p = new PackageDetailInfo();
        try {
            JSONObject res = new JSONObject(param);
            // Some JSON keys differ from the setter names: currency_code sets the price unit,
            // net_desc the flow description, sold_out_time the last time, and photo the photo URL.
            p.setProductId(res.optString("product_id")); //product_id
            p.setProductName(res.optString("product_name")); //product_name
            p.setType(res.optInt("type")); // type
            p.setCommodityStrategyId(res.optString("commodityStrategyId")); //commodityStrategyId
            p.setActivityId(res.optString("activityId")); //activityId
            p.setDescribe(res.optString("describe")); // describe
            p.setPrice(res.optString("price")); //price
            p.setPriceUnit(res.optString("currency_code")); // currency_code
            p.setCountryCode(res.optString("country_code")); // country_code
            p.setOperatorName(res.optString("operatorname")); // operatorname
            p.setNet_type(res.optString("net_type")); // net_type
            p.setFlowType(res.optInt("flow_type")); // flow_type
            p.setNetFlowDes(res.optString("net_desc")); // net_desc
            p.setTotalMB(res.optString("totalmb")); // totalmb
            p.setPhotoUrl(res.optString("photo")); // photo
            p.setLastTime(res.optString("sold_out_time")); // sold_out_time
            p.setSupport_pay(res.optString("support_pay")); //support_pay
            p.setSms_code(res.optString("sms_code")); //sms_code
            p.setMax_price(res.optString("max_price")); //max_price
            p.setVoice_type(res.optString("voice_type")); //voice_type
            p.setVoice_minute(res.optString("voice_minute")); //voice_minute
            p.setNoofday(res.optString("noofday")); //noofday
            p.setSupport_country(res.optString("support_country")); //support_country
            p.setPay_type_cn(res.optString("pay_type_cn")); //pay_type_cn
        } catch (Exception e) {
            UIHelper.info(e.toString());
        }
        return p;
    }


    /**
     * Switches the bottom tab through a broadcast rather than starting BottomTabsActivity
     * directly. index is one of the BottomTabsActivity TAB constants, such as TAB_PHONE or
     * TAB_FLOW.
     */
    public static void selectTab(Activity activity, int index) {

        try {

            //跳转到电话之前先关闭其他的 activity
            ScreenActivityManager.getInstance().finishActivityOfClass(MyEquityActivity.class);
            ScreenActivityManager.getInstance().finishActivityOfClass(VIPUpgradeActivity.class);
            ScreenActivityManager.getInstance().finishActivityOfClass(NewWebViewActivity.class);

            Intent intent = new Intent("android.intent.action.TAB_SELECT");
            intent.putExtra("tab_change_source", NewWebViewActivity.class.getName());
            intent.putExtra("tab_index", index);
            // The explicit component sends the broadcast only to TabSelectReceiver in this app's
            // package. The extras tell it which tab to show and where the change came from.
            intent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));

            // The calling screen is also closed. Its Activity is still used as the Context for
            // sendBroadcast on the next line.
            ScreenActivityManager.getInstance().finishActivityOfClass(activity.getClass());

            activity.sendBroadcast(intent);
        } catch (NullPointerException e) {
            UIHelper.info(e.toString());
        }
    }


    /**
     * Opens the configured exchange URL with the query type=voice, under the same title used by
     * the coin exchange page.
     */
    private static void openVoiceExchangePage(Activity activity) {
        Intent intent = new Intent(activity, NewWebViewActivity.class);
        // The query is appended directly, so exchange_url is expected to have no query string of
        // its own. A value like "x.html" becomes "x.html?type=voice".
        intent.putExtra("URL_FLAG", DeepLinkUtil.getH5Url(GlobalVariable.CONFIGURL.exchange_url + "?type=voice"));
        intent.putExtra("TITLE_FLAG", activity.getString(R.string.use_wuyou));
        activity.startActivity(intent);
    }
}
