/*
 * Fetches the data for a travel home page and hands it to a JourneyContract.View. Each query
 * method starts an asynchronous request through HomePageLogic or CmiLogic, parses the JSON reply
 * with org.json into bean lists, and calls one matching view method. Every StringCallback reply is
 * first checked for a "code" field equal to "0". Other codes and transport errors end in
 * showError, showCityModelError or queryRecoInforError, or in a list last saved through
 * LocalSharedPrefsUtil. Several queries clear and refill a member list that lives across calls,
 * while the rest build a new local list for each reply. The constructor must run first, because it
 * stores the view that every callback uses and registers the presenter with it.
 */
package com.ellevan.jegotrip.homepage;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RecoPaResp;
import com.ellevan.jegotrip.homepage.Bean.ActivitiesBean;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.Bean.AdvBean;
import com.ellevan.jegotrip.homepage.Bean.BannerBean;
import com.ellevan.jegotrip.homepage.Bean.CityBanner;
import com.ellevan.jegotrip.homepage.Bean.CityInfoBar;
import com.ellevan.jegotrip.homepage.Bean.CityModel;
import com.ellevan.jegotrip.homepage.Bean.CityTag;
import com.ellevan.jegotrip.homepage.Bean.HotFlow;
import com.ellevan.jegotrip.homepage.Bean.JourneyDestinationBean;
import com.ellevan.jegotrip.homepage.Bean.OrderCard;
import com.ellevan.jegotrip.homepage.Bean.Product;
import com.ellevan.jegotrip.homepage.Bean.RecommendBean;
import com.ellevan.jegotrip.homepage.logic.HomePageLogic;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.traffic.entity.BannerEntity;
import com.ellevan.jegotrip.traffic.entity.FetchBannerParam;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each query runs on its own, and the view learns results in whatever order the replies arrive,
 * not in the order the queries were issued.
 */
public class JourneyPresenter implements JourneyContract.Presenter {
    /**
     * The Context given at construction. The success and fallback paths pass it to
     * LocalSharedPrefsUtil, even when a query method also received a Context of its own;
     * getCountryCode is the one that uses its own parameter instead.
     */
    private Context mContext;
    private static final int ADV_ONE_COUNT = 8; // 图片显示个数，程序里写死即可
    /**
     * Set once in the constructor and never replaced. Every callback in the class reports to this
     * view, so a presenter built with a view that later goes away still calls into it when late
     * replies arrive.
     */
    private JourneyContract.View JourneyContractView;
    /**
     * The hot-destinations endpoint. queryDiscoverList uses it only for the "DISCOVER" type and
     * appends a token or n_token and the lang parameter to it on each call.
     */
    private String baseUrl = GlobalVariable.HTTP.baseUrl
            + "api/destination/v1/destination/getHotDestinations";
    /**
     * The endpoint used by queryDiscoverList for every type other than "DISCOVER". Only a
     * logged-in user's token is ever appended to it, because without a current user the request is
     * not sent.
     */
    private String hotDestination = GlobalVariable.HTTP.baseUrl + "api/destination/v1/destination/willWantToGo";
    /**
     * Rebuilt from scratch on every queryDiscoverList call before the request goes out, so a value
     * left here by an earlier call is always overwritten.
     */
    private String discoverUrl;
    /**
     * The reusable lists below are each cleared when a reply with code "0" arrives and then
     * refilled. Their own query hands this same instance to the view, and the first five also hand
     * it to LocalSharedPrefsUtil, so a later successful reply empties and refills the object the
     * view was given before.
     */
    private List<CityBanner> cityBannerList = new ArrayList<CityBanner>();
    private List<CityTag> cityTagList = new ArrayList<CityTag>();
    private List<HotFlow> hotFlowList = new ArrayList<HotFlow>();
    private List<RecommendBean> recommendBeanList = new ArrayList<RecommendBean>();
    private List<CityModel> cityModelList = new ArrayList<CityModel>();
    /**
     * Refilled by queryOrderCard. No fallback copy is kept for it, so a failed reply always ends
     * in showError.
     */
    private List<OrderCard> orderCardList = new ArrayList<>();
    /**
     * Refilled by queryDiscoverList, and for the "DISCOVER" type it may end with an extra marker
     * bean.
     */
    private List<JourneyDestinationBean> journeyDestinationBeanList = new ArrayList<>();
    /**
     * Refilled by queryActivityInfo and delivered together with the advertiseType that was asked
     * for.
     */
    private List<ActivitiesBean> activitiesBeanList = new ArrayList<>();

    /**
     * Stores the view and context and only then calls setPresenter. By the time the view holds
     * this presenter, every field that a query needs is already assigned.
     */
    public JourneyPresenter(JourneyContract.View JourneyFragment, Context mContext) {
        JourneyContractView = JourneyFragment;
        this.mContext = mContext;
        JourneyContractView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     *  行程记录banner
     *
     */
    @Override
    public void queryOrderCard(Context context, String token, String orderType) {
        // Sends the token and orderType through HomePageLogic.queryOrderCard. A "0" reply is
        // parsed into OrderCard beans and passed to getOrderCard. Code "429" gets its own
        // showError("429"), so the view can tell it apart from the generic showError("") used for
        // every other code and for transport errors.
        HomePageLogic.queryOrderCard(token, orderType, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The whole raw reply goes to UIHelper.info before it is parsed, so parse failures
                // can be matched against what the server sent.
                UIHelper.info("queryOrderCard onResponse response = " + response);
                // Everything from parsing to the view calls sits inside this try. Any exception
                // skips the remaining steps, including the call to the view.
                try {
                    JSONObject result = new JSONObject(response);
                    // optString returns an empty string when "code" is missing, never null.
                    // code.equals therefore cannot throw here, and a reply without a code falls
                    // through to the generic error branch.
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        // The list is emptied before the body is checked. A "0" reply with no body
                        // therefore still leaves the shared list empty, while the view gets
                        // showError.
                        orderCardList.clear();
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }
                        int pageNum = body.optInt("pageNum");
                        int pageSize = body.optInt("pageSize");
                        int totalCount = body.optInt("totalCount");
                        int totalPages = body.optInt("totalPages");
                        JSONArray cardList = body.optJSONArray("cardList");
                        // A body without cardList is not an error. The view receives the list just
                        // cleared, which is empty, exactly as if the server had sent no cards.
                        if(cardList == null) {
                            JourneyContractView.getOrderCard(orderCardList);
                            return;
                        }

                        if(cardList.length() > 0) {
                            for (int i = 0; i < cardList.length(); i++) {
                                // optJSONObject returns null for an entry that is not an object.
                                // The optInt call on the next lines then throws, and the catch
                                // stops the loop without the view being told anything.
                                JSONObject object = cardList.optJSONObject(i);
                                OrderCard orderCard = new OrderCard();
                                // optInt falls back to 0 and optString to an empty string for
                                // missing keys. A card sent without "cardType" is therefore stored
                                // with type 0, and one without "orderId" with an empty id.
                                orderCard.setCardType(object.optInt("cardType"));
                                orderCard.setOrderDay(object.optString("orderDay"));
                                orderCard.setLatestUseDay(object.optString("latestUseDay"));
                                orderCard.setUseDay(object.optString("useDay"));
                                orderCard.setExpireDay(object.optString("expireDay"));
                                orderCard.setUseDayCount(object.optString("useDayCount"));
                                orderCard.setCountryCode(object.optString("countryCode"));
                                orderCard.setCountryName(object.optString("countryName"));
                                orderCard.setUsed(object.optString("used"));
                                orderCard.setOrderId(object.optString("orderId"));
                                orderCard.setTotalFee(object.optString("totalFee"));
                                orderCard.setCurrencyCode(object.optString("currencyCode"));
                                orderCard.setOrderStatus(object.optString("orderStatus"));
                                orderCard.setThirdDetailUrl(object.optString("thirdDetailUrl"));
                                orderCard.setSubTitle(object.optString("subTitle"));
                                // The nested product is read only when "product" is a JSON object.
                                // Otherwise setProduct is never called, and the card keeps
                                // whatever product value a new OrderCard starts with.
                                JSONObject productObj = object.optJSONObject("product");
                                if(null != productObj) {
                                    Product product = new Product();
                                    product.setProductId(productObj.optString("productId"));
                                    product.setProductName(productObj.optString("productName"));
                                    product.setTotalmb(productObj.optString("totalmb"));
                                    product.setFlowType(productObj.optString("flowType"));
                                    product.setNoofDay(productObj.optString("noofDay"));
                                    orderCard.setProduct(product);
                                }
                                // Cards keep the server's order, because each one is appended in
                                // the order the array lists them.
                                orderCardList.add(orderCard);
                            }
                        }
                        JourneyContractView.getOrderCard(orderCardList);;
                    } else if("429".equals(code)) {
                        // Only the exact string "429" reaches this branch. A numeric code 429 in
                        // the JSON also matches, because optString turns the number into the same
                        // text.
                        JourneyContractView.showError("429");
                    } else {
                        // 失败
                        JourneyContractView.showError("");
                    }
                } catch (Exception e) {
                    // A malformed reply is only printed. No data and no error reach the view, so
                    // it stays in whatever state it was in before the request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures are logged with the exception text, but the view gets only
                // the generic empty-string error.
                UIHelper.info("queryOrderCard onError e = " + e.toString());
                JourneyContractView.showError("");
            }
        });
    }

    /**
     *  模块
     *
     */
    @Override
    public void queryCityModel(Context context, String cityCode) {
        // Sends cityCode through HomePageLogic.queryCityModel and turns a "0" reply into CityModel
        // beans. The beans are saved through LocalSharedPrefsUtil before getCityModel delivers
        // them.
        HomePageLogic.queryCityModel(cityCode, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The log prefix here carries no method name, unlike the other queries, so these
                // lines can only be recognised by their content.
                UIHelper.info(" onResponse response = " + response);
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        // As in the other list queries, clearing comes before the body check. A
                        // bodyless "0" reply therefore leaves cityModelList empty and calls
                        // showError, not showCityModelError.
                        cityModelList.clear();
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }
                        JSONArray models = body.optJSONArray("models");

                        // A missing or empty models array skips the loop. The empty list is still
                        // saved and delivered, which replaces any earlier saved modules with
                        // nothing.
                        if(models != null && models.length() > 0) {
                            for (int i = 0; i < models.length(); i++) {
                                JSONObject object = models.optJSONObject(i);

                                CityModel model = new CityModel();
                                model.setTitle(object.optString("title"));
                                model.setSubTitle(object.optString("subTitle"));
                                // type, priority, itemId and template are all read with optInt, so
                                // any of them missing becomes 0. A model with no template is
                                // delivered with template 0.
                                model.setType(object.optInt("type"));
                                model.setPriority(object.optInt("priority"));
                                model.setItemId(object.optInt("itemId"));
                                model.setTemplate(object.optInt("template"));
                                cityModelList.add(model);
                            }
                        }
                        // The parsed list is passed to LocalSharedPrefsUtil.setCityModelList before
                        // the view sees it. On a non-"0" code, a non-null result from
                        // LocalSharedPrefsUtil.getCityModelList is shown instead.
                        // showCityModelError is used only when that result is null.
                        LocalSharedPrefsUtil.setCityModelList(mContext, cityModelList);

                        JourneyContractView.getCityModel(cityModelList);
                    } else {
                        // 失败
                        if(LocalSharedPrefsUtil.getCityModelList(mContext) != null) {
                            // The saved list is fetched a second time for delivery, so the view
                            // gets whatever getCityModelList returns on that second call.
                            JourneyContractView.getCityModel(LocalSharedPrefsUtil.getCityModelList(mContext));
                        } else {
                            JourneyContractView.showCityModelError("");
                        }
                    }
                } catch (Exception e) {
                    // An exception while parsing a "0" reply skips both the save and the view
                    // call. Unlike a non-"0" code, it never looks at the saved list.
                    e.printStackTrace();
                }
            }

            // Transport failures go straight to showCityModelError without the
            // LocalSharedPrefsUtil.getCityModelList fallback used for non-"0" codes.
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("queryCityModel onError e = " + e.toString());
                JourneyContractView.showCityModelError("");
            }
        });
    }

    /**
     *  金刚位
     *
     */
    @Override
    public void queryCityTag(Context context, String cityCode) {
        // Unlike queryCityModel, this passes its own context on to HomePageLogic.queryCityTag
        // along with cityCode. The rowNum value from the reply travels with the tag list to
        // getCityTag.
        HomePageLogic.queryCityTag(context, cityCode, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("queryCityTag onResponse response = " + response);
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        // Emptied before the body check, so a bodyless "0" reply leaves no tags in
                        // the shared list.
                        cityTagList.clear();
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }
                        // rowNum is kept as a string and passed through unchanged. When the body
                        // lacks it, the view receives an empty string, the same value the fallback
                        // path sends.
                        String rowNum = body.optString("rowNum");
                        JSONArray tags = body.optJSONArray("tags");
                        // With no tags array, an empty list is saved and delivered together with
                        // whatever rowNum was read.
                        if(tags != null && tags.length() > 0) {
                            for (int i = 0; i < tags.length(); i++) {
                                JSONObject object = tags.optJSONObject(i);

                                CityTag tag = new CityTag();
                                tag.setName(object.optString("name"));
                                // tagType is read as text and then parsed. "3" becomes 3, a
                                // missing or empty value becomes -1, and a non-numeric value such
                                // as "a" makes Integer.parseInt throw. In that last case the catch
                                // below ends handling with no view call and no save.
                                tag.setTagType(!TextUtils.isEmpty(object.optString("tagType")) ? Integer.parseInt(object.optString("tagType")) : -1);
                                tag.setIcon(object.optString("icon"));
                                tag.setLink(object.optString("link"));
                                // priority and isRemind stay strings on CityTag, even though other
                                // beans in this class read priority with optInt.
                                tag.setPriority(object.optString("priority"));
                                tag.setLabel(object.optString("label"));
                                tag.setIsRemind(object.optString("isRemind"));

                                cityTagList.add(tag);
                            }
                        }
                        // The save happens before delivery, so a later non-"0" reply can show
                        // these tags through getCityTagList.
                        LocalSharedPrefsUtil.setCityTagList(mContext, cityTagList);

                        JourneyContractView.getCityTag(cityTagList, rowNum);
                    } else {
                        // 失败
                        if(LocalSharedPrefsUtil.getCityTagList(mContext) != null) {
                            // The fallback passes an empty rowNum, since only a tag list comes
                            // back from LocalSharedPrefsUtil.getCityTagList.
                            JourneyContractView.getCityTag(LocalSharedPrefsUtil.getCityTagList(mContext), "");
                        } else {
                            // With no saved tags, a failed reply falls back to the generic
                            // showError rather than a tag-specific error method.
                            JourneyContractView.showError("");
                        }
                    }
                } catch (Exception e) {
                    // A parse failure after the save has already run, such as one raised inside
                    // the view call, leaves the saved list updated even though the exception is
                    // only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("queryCityTag onError e = " + e.toString());
                // Transport errors skip the saved-tag fallback and go straight to showError("").
                JourneyContractView.showError("");
            }
        });
    }

    /**
     *  热卖
     *
     */
    @Override
    public void queryHotFlowDestination(Context context, String countryCode, String pageNumber) {
        // Sends countryCode and pageNumber through HomePageLogic.queryHotFlowDestination and keeps
        // at most the first six items. The result is saved through LocalSharedPrefsUtil and
        // delivered by getHotFlowDestination.
        HomePageLogic.queryHotFlowDestination(countryCode, pageNumber, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        // Emptied before the body check, like the other shared lists.
                        hotFlowList.clear();
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }

                        JSONArray items = body.optJSONArray("items");

                        if(items != null && items.length() > 0) {
                            // The loop walks the whole array, but the check inside keeps only
                            // indices 0 to 5. A reply with 9 items yields 6 HotFlow beans, and
                            // items 6 to 8 are never read.
                            for (int i = 0; i < items.length(); i++) {
                                // 只取前6个
                                if(i < 6) {
                                    JSONObject object = items.optJSONObject(i);

                                    HotFlow hotFlow = new HotFlow();
                                    hotFlow.setId(object.optInt("id"));
                                    hotFlow.setDestinationName(object.optString("destinationName"));
                                    hotFlow.setCountryCode(object.optString("countryCode"));
                                    hotFlow.setMinPrice(object.optString("minPrice"));
                                    hotFlow.setImageUrl(object.optString("imageUrl"));
                                    hotFlow.setSortNum(object.optInt("sortNum"));
                                    // Only an isHot value of exactly 1 sets hot to true. A missing
                                    // field reads as 0, and 0 or any other number gives false.
                                    hotFlow.setHot(1 == object.optInt("isHot") ? true : false);
                                    // classifyId is kept as a string while id, sortNum and
                                    // updateUser go through optInt, so a missing numeric field
                                    // becomes 0 and a missing classifyId becomes empty.
                                    hotFlow.setClassifyId(object.optString("classifyId"));
                                    hotFlow.setUpdateUser(object.optInt("updateUser"));
                                    hotFlow.setUpdateTime(object.optString("updateTime"));
                                    hotFlow.setDiscountLabel(object.optString("discountLabel"));

                                    hotFlowList.add(hotFlow);
                                }
                            }
                        }
                        // The list is passed to LocalSharedPrefsUtil.setHotFlowList before the view
                        // sees it.
                        LocalSharedPrefsUtil.setHotFlowList(mContext, hotFlowList);


                        // The view receives the shared list itself, holding at most six entries.
                        JourneyContractView.getHotFlowDestination(hotFlowList);
                    } else {
                        // 失败
                        if(LocalSharedPrefsUtil.getHotFlowList(mContext) != null) {
                            // The fallback delivers what getHotFlowDestination would have received
                            // on an earlier successful reply, as returned by getHotFlowList.
                            JourneyContractView.getHotFlowDestination(LocalSharedPrefsUtil.getHotFlowList(mContext));
                        } else {
                            JourneyContractView.showError("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures show the generic error straight away, without the saved-list
                // fallback and without logging.
                JourneyContractView.showError("");
            }
        });
    }

    /**
     *  推荐
     *
     */
    @Override
    public void queryContentByDestinationId(Context context, String destinationId) {
        // Sends destinationId through HomePageLogic.queryContentByDestinationId. The reply's
        // contentItemVos array becomes RecommendBean entries, which are saved and then delivered
        // by getContentByDestinationId.
        HomePageLogic.queryContentByDestinationId(destinationId, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        // Cleared before the body check, so a bodyless "0" reply leaves the shared
                        // list empty and calls showError.
                        recommendBeanList.clear();
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }

                        // The items sit under "contentItemVos". A body without that key saves and
                        // delivers an empty list.
                        JSONArray items = body.optJSONArray("contentItemVos");

                        if(items != null && items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject object = items.optJSONObject(i);

                                RecommendBean bean = new RecommendBean();
                                // Only id goes through optInt. Every other field, including
                                // pageviews and comment, is copied as a string, so missing values
                                // become empty strings rather than 0.
                                bean.setId(object.optInt("id"));
                                bean.setTitle(object.optString("title"));
                                bean.setIntroduces(object.optString("introduces"));
                                bean.setLocationIds(object.optString("locationIds"));
                                bean.setLocationNames(object.optString("locationNames"));
                                bean.setShowDate(object.optString("showDate"));
                                bean.setAccessPath(object.optString("accessPath"));
                                bean.setPoiIds(object.optString("poiIds"));
                                bean.setPoiName(object.optString("poiName"));
                                bean.setAuthor(object.optString("author"));
                                bean.setHomePageImage(object.optString("homePageImage"));
                                bean.setThumbnail(object.optString("thumbnail"));
                                bean.setRecommendValue(object.optString("recommendValue"));
                                bean.setAnchor(object.optString("anchor"));
                                bean.setAuthorFace(object.optString("authorFace"));
                                bean.setPageviews(object.optString("pageviews"));
                                bean.setComment(object.optString("comment"));

                                recommendBeanList.add(bean);
                            }
                        }
                        // The parsed list is passed to LocalSharedPrefsUtil.setRecommendList before
                        // the view. On a non-"0" code, LocalSharedPrefsUtil.getRecommendList
                        // supplies the fallback.
                        LocalSharedPrefsUtil.setRecommendList(mContext, recommendBeanList);

                        JourneyContractView.getContentByDestinationId(recommendBeanList);
                    } else {
                        // 失败
                        if(LocalSharedPrefsUtil.getRecommendList(mContext) != null) {
                            JourneyContractView.getContentByDestinationId(LocalSharedPrefsUtil.getRecommendList(mContext));
                        } else {
                            JourneyContractView.showError("");
                        }
                    }
                } catch (Exception e) {
                    // A parse exception is only printed, and neither the save nor the view call
                    // runs.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures skip the saved-list fallback.
                JourneyContractView.showError("");
            }
        });
    }

    /**
     *  发现
     *
     */
    @Override
    public void queryDiscoverList(Context context, String type) {
        // type must not be null, because equals is called on it directly. Only the exact text
        // "DISCOVER", case included, selects the hot-destinations endpoint.
        if(type.equals("DISCOVER")) {
            // With no current user, the DISCOVER URL uses GlobalVariable.HTTP.nToken as n_token.
            // With a user, it uses that user's token as token. Either way lang=zh_cn is appended,
            // giving for a guest baseUrl + "?n_token=" + nToken + "&lang=zh_cn".
            discoverUrl = SysApplication.getInstance().getCurrentUser() == null ? baseUrl +"?n_token="+ GlobalVariable.HTTP.nToken + "&lang=zh_cn" :
                    baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            // For every non-DISCOVER type the method returns here when no user is logged in. No
            // request is sent and the view hears nothing.
            if(SysApplication.getInstance().getCurrentUser() == null) return;
            discoverUrl = hotDestination +"?token="+ SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        }
        // The built URL, an empty second argument and the type go to
        // HomePageLogic.queryHomePageDiscover. The callback reads type again, which is why the
        // same value also decides the marker bean below.
        HomePageLogic.queryHomePageDiscover(discoverUrl, "", type, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                       // Clearing an already empty list would change nothing, so the size check
                       // only skips a no-op. After this line the shared list is empty whatever it
                       // held before.
                       if(journeyDestinationBeanList.size() > 0) journeyDestinationBeanList.clear();
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            // A "0" reply without a body returns silently. The shared list is
                            // already empty, no error is shown, and the view keeps its earlier
                            // content.
                            return;
                        }

                        JSONArray destinations = body.optJSONArray("destinations");
                        // A missing or empty destinations array sends nothing to the view and
                        // passes nothing to LocalSharedPrefsUtil.setJourneyDiscoverList, so the
                        // view keeps what it showed before.
                        if(destinations != null && destinations.length() > 0) {
                            for (int i = 0; i < destinations.length(); i++) {
                                JSONObject object = destinations.optJSONObject(i);
                                JourneyDestinationBean bean = new JourneyDestinationBean();
                                // cityId, countryId and destinationId go through optInt and become
                                // 0 when missing. The name, image and text fields become empty
                                // strings.
                                bean.setCityId(object.optInt("cityId"));
                                bean.setCountryId(object.optInt("countryId"));
                                bean.setDestinationId(object.optInt("destinationId"));
                                bean.setDestinationName(object.optString("destinationName"));
                                bean.setDestinationNameEn(object.optString("destinationNameEn"));
                                bean.setDestinationImage(object.optString("destinationImage"));
                                bean.setCountryName(object.optString("countryName"));
                                // silkBag is copied as a plain string, like the other text fields.
                                bean.setSilkBag(object.optString("silkBag"));
                                bean.setThumbnail(object.optString("thumbnail"));

                                journeyDestinationBeanList.add(bean);
                            }
                            // Only the DISCOVER type gets an extra trailing bean whose only set
                            // field is showMore=true, and only when at least six real destinations
                            // arrived. For example, 6 destinations give a list of 7 with the marker
                            // last, while 5 destinations give 5 and no marker. The marker is part
                            // of the list passed to LocalSharedPrefsUtil.setJourneyDiscoverList and
                            // to the view, so code reading either copy finds this bean among the
                            // destinations.
                            if(type.equals("DISCOVER")) {
                                if(journeyDestinationBeanList.size() >= 6) {
                                    JourneyDestinationBean bean = new JourneyDestinationBean();
                                    bean.setShowMore(true);
                                    journeyDestinationBeanList.add(bean);
                                }
                            }
                            LocalSharedPrefsUtil.setJourneyDiscoverList(mContext, journeyDestinationBeanList);
                            JourneyContractView.getDiscoverListSuccessful(journeyDestinationBeanList, type);
                        }
                    } else {
                        // On a non-"0" code the non-null result of
                        // LocalSharedPrefsUtil.getJourneyDiscoverList is delivered with the
                        // requested type. showError is used only when that result is null.
                        if(LocalSharedPrefsUtil.getJourneyDiscoverList(mContext) != null) {
                            JourneyContractView.getDiscoverListSuccessful(LocalSharedPrefsUtil.getJourneyDiscoverList(mContext), type);
                        } else {
                            JourneyContractView.showError("");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("=queryDiscoverList=queryHomePageDiscover==onError e= " + e.toString());
                // Unlike the other queries, this one passes the exception's text to showError
                // instead of an empty string, so the view receives a non-empty message on
                // transport failures.
                JourneyContractView.showError(e.toString());
            }
        });
    }

    /**
     *  城市
     *
     */
    @Override
    public void queryCityBanner(Context context) {
        // Sends the request through HomePageLogic.queryCityBanner with only the context. A "0"
        // reply yields an idiograph string plus CityBanner entries, which are saved and passed to
        // getCityBanner.
        HomePageLogic.queryCityBanner(context, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        // Emptied before the body is checked, so a bodyless "0" reply leaves the
                        // shared list empty and calls showError.
                        cityBannerList.clear();
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }
                        // idiograph is read with optString, so a body without it gives an empty
                        // string.
                        String idiograph = body.optString("idiograph");
                        JSONArray bannerList = body.optJSONArray("bannerList");
                        // A missing or empty bannerList still saves and delivers an empty list,
                        // together with the idiograph that was read.
                        if(bannerList != null && bannerList.length() > 0) {
                            for (int i = 0; i < bannerList.length(); i++) {
                                JSONObject object = bannerList.optJSONObject(i);
                                CityBanner banner = new CityBanner();
                                banner.setTitle(object.optString("title"));
                                banner.setIntroduction(object.optString("introduction"));
                                banner.setBannerImage(object.optString("bannerImage"));
                                // priority is kept as text here, so any ordering by it is left to
                                // the code that reads CityBanner.
                                banner.setPriority(object.optString("priority"));
                                banner.setLink(object.optString("link"));

                                cityBannerList.add(banner);
                            }
                        }
                        // The parsed list is passed to LocalSharedPrefsUtil.setCityBannerList
                        // before the view sees it.
                        LocalSharedPrefsUtil.setCityBannerList(mContext, cityBannerList);

                        JourneyContractView.getCityBanner(idiograph, cityBannerList);
                    } else {
                        // 失败
                        if(LocalSharedPrefsUtil.getCityBannerList(mContext) != null) {
                            // The fallback passes an empty idiograph, since only the banner list
                            // comes back from LocalSharedPrefsUtil.getCityBannerList(mContext).
                            JourneyContractView.getCityBanner("", LocalSharedPrefsUtil.getCityBannerList(mContext));
                        } else {
                            // Without a saved banner list, a failed reply ends in the generic
                            // error.
                            JourneyContractView.showError("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures do not use the saved banners.
                JourneyContractView.showError("");
            }
        });
    }

    @Override
    public void getCountryCode(final Context context) {
        // url is always assigned in one of the two branches below before it is used.
        String url = null;
        if(SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            // A logged-in user's token goes in the token parameter, and guests get
            // GlobalVariable.HTTP.nToken as n_token. Both forms add lang=zh_cn and reach
            // CmiLogic.fetchCountryCode unchanged.
            url = GlobalVariable.HTTP.baseUrl + "api/ips/v1/country?token=" + token +"&lang=zh_cn";
        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/ips/v1/country?n_token=" + GlobalVariable.HTTP.nToken +"&lang=zh_cn";
        }

        // On a "0" reply the country code is saved through LocalSharedPrefsUtil and map_state is
        // passed to getCodeSuccessful. The country code itself is never handed to the view.
        CmiLogic.fetchCountryCode(url, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("getCountryCode onResponse response = " + response);
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            // A "0" reply with no body returns without saving and without telling
                            // the view.
                            return;
                        }
                        // The keys here use snake_case, "country_code" and "map_state", unlike the
                        // camelCase keys read by the other queries.
                        String countryCode = body.optString("country_code");
                        String mapState = body.optString("map_state");
                        // The country code is passed to LocalSharedPrefsUtil.setCountryCode only
                        // when non-empty, so an empty value never replaces an earlier one. mapState
                        // is forwarded to the view even when empty.
                        if(!TextUtils.isEmpty(countryCode)) {
                            LocalSharedPrefsUtil.setCountryCode(context, countryCode);
                        }
                        JourneyContractView.getCodeSuccessful(mapState);
                    } else {
                        // Non-"0" codes get the generic error and do not touch the saved country
                        // code.
                        JourneyContractView.showError("");
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, so a failure in the view call after the save
                    // leaves the new code saved.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("getCountryCode onError e = " + e.toString());
                // Transport failures leave any earlier saved country code in place.
                JourneyContractView.showError("");
            }
        });
    }

    /**
     *  城市广告位
     *
     */
    @Override
    public void queryCityInfoBar(Context context, String cityCode) {
        // Passes context and cityCode to HomePageLogic.queryCityInfoBar. The info bars are built
        // into a new local list, which getCityInfoBar receives; none are saved, so nothing is
        // available as a fallback.
        HomePageLogic.queryCityInfoBar(context, cityCode, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    UIHelper.info("==queryCityInfoBar===response=" + response);
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }
                        // A new list is made for each reply, so earlier deliveries are never
                        // changed by later ones.
                        List<CityInfoBar> infoBarList = new ArrayList<>();
                        JSONArray infoBars = body.optJSONArray("infoBars");
                        if(infoBars.length() > 0) {
                            for (int i = 0; i < infoBars.length(); i++) {
                                JSONObject object = infoBars.optJSONObject(i);
                                CityInfoBar cityInfoBar = new CityInfoBar();
                                // id, priority and both time fields are kept as strings exactly as
                                // sent. Any time checks are left to the code that reads
                                // CityInfoBar.
                                cityInfoBar.setId(object.optString("id"));
                                cityInfoBar.setContent(object.optString("content"));
                                cityInfoBar.setLink(object.optString("link"));
                                cityInfoBar.setStartTime(object.optString("startTime"));
                                cityInfoBar.setEndTime(object.optString("endTime"));
                                cityInfoBar.setPriority(object.optString("priority"));
                                infoBarList.add(cityInfoBar);
                            }
                        }
                        JourneyContractView.getCityInfoBar(infoBarList);
                    } else {
                        // 失败
                        JourneyContractView.showError("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the queries above, a parse failure here also reaches the view as
                    // showError(""). A body without an infoBars array, whose length() call throws,
                    // therefore shows an error instead of nothing.
                    JourneyContractView.showError("");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("==queryCityInfoBar===onError=" + e.toString());
                JourneyContractView.showError("");
            }
        });
    }

    /**
     *  模块数据查询
     *
     */
    @Override
    public void queryCityCustomItemData(Context context, final int itemId, final int template, final int type) {
        // itemId and template go to HomePageLogic.queryCityCustomItemData. All three of itemId,
        // template and type come back unchanged with the result in getCityCustomItemData, so the
        // view can match each reply to the module that asked for it.
        HomePageLogic.queryCityCustomItemData(context, itemId, template, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    UIHelper.info("==queryCityCustomItemData===response=" + response);
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }
                        // These five body-level values are copied into every AdvBannerBean built
                        // from this reply, including the optional leading one.
                        String bannerImage = body.optString("bannerImage");
                        String title = body.optString("title");
                        String subTitle = body.optString("subTitle");
                        String link = body.optString("link");
                        String itemDataId = body.optString("itemDataId");
                        // A new list is made per reply, so results for different modules never
                        // share a list.
                        List<AdvBannerBean> advBeanList = new ArrayList<>();
                        JSONArray itemDataList = body.optJSONArray("itemDataList");
                        // Template 3 with a non-empty itemDataList gets one leading bean that
                        // carries only the body fields. With template 3 and 4 items the view
                        // receives 5 beans, the first being this one. Any other template with 4
                        // items gives 4 beans, and an empty list gives none whatever the template.
                        if(3 == template && itemDataList.length() > 0) {
                            //广告
                            AdvBannerBean advBannerBean = new AdvBannerBean();
                            advBannerBean.setBannerImage(bannerImage);
                            advBannerBean.setTitle(title);
                            advBannerBean.setSubTitle(subTitle);
                            advBannerBean.setBannerLink(link);
                            advBannerBean.setItemDataId(itemDataId);
                            advBeanList.add(advBannerBean);
                        }
                        if(itemDataList.length() > 0) {
                            for (int j = 0; j < itemDataList.length(); j++) {
                                JSONObject itemDataObj = itemDataList.optJSONObject(j);
                                AdvBannerBean advBannerBean = new AdvBannerBean();
                                advBannerBean.setBannerImage(bannerImage);
                                advBannerBean.setTitle(title);
                                advBannerBean.setSubTitle(subTitle);
                                advBannerBean.setBannerLink(link);
                                advBannerBean.setItemDataId(itemDataId);
                                // The per-item fields depend on the item's own type. Type 1 adds
                                // booking, coupon, star, location, distance and tags. Type 2 adds
                                // author, path and view fields. Types 3 and 11 add link,
                                // description and prices. Type 4 adds coupon and store fields. Any
                                // other type keeps only the shared body values, with no id, name,
                                // img or type set.
                                int itemType = itemDataObj.optInt("type");
                                if (1 == itemType) {
                                    advBannerBean.setId(itemDataObj.optInt("id"));
                                    advBannerBean.setName(itemDataObj.optString("name"));
                                    advBannerBean.setImg(itemDataObj.optString("img"));
                                    advBannerBean.setType(itemType);
                                    advBannerBean.setIsBooking(itemDataObj.optInt("isBooking"));
                                    advBannerBean.setIsCoupon(itemDataObj.optInt("isCoupon"));
                                    // star is parsed from text. "4" becomes 4 and a missing or
                                    // empty value becomes 0. Non-numeric text makes parseInt
                                    // throw, and the catch below turns that into showError("") for
                                    // the whole reply.
                                    advBannerBean.setStar(!TextUtils.isEmpty(itemDataObj.optString("star")) ? Integer.parseInt(itemDataObj.optString("star")) : 0);
                                    advBannerBean.setComment(itemDataObj.optString("comment"));
                                    advBannerBean.setLocation(itemDataObj.optString("location"));
                                    advBannerBean.setDistance(itemDataObj.optString("distance"));
                                    JSONArray tagSubs = itemDataObj.optJSONArray("tagSubs");
                                    // setTagSubs is called only for a non-empty tagSubs array, so
                                    // an item with no tags keeps whatever value a new
                                    // AdvBannerBean starts with.
                                    if(null != tagSubs && tagSubs.length() > 0){
                                        String[] strTagSubs = new String[tagSubs.length()];
                                        for (int i = 0; i < tagSubs.length(); i++) {
                                            // getString is used instead of optString, so each
                                            // array element is converted to its string form, and a
                                            // failure here is handled by the catch like any other
                                            // parse error.
                                            strTagSubs[i] = tagSubs.getString(i);
                                        }
                                        advBannerBean.setTagSubs(strTagSubs);
                                    }
                                } else if (2 == itemType) {
                                    advBannerBean.setId(itemDataObj.optInt("id"));
                                    advBannerBean.setName(itemDataObj.optString("name"));
                                    advBannerBean.setImg(itemDataObj.optString("img"));
                                    advBannerBean.setType(itemType);
                                    advBannerBean.setAuthorFace(itemDataObj.optString("authorFace"));
                                    advBannerBean.setAuthorName(itemDataObj.optString("authorName"));
                                    advBannerBean.setStaticPath(itemDataObj.optString("staticPath"));
                                    advBannerBean.setPageViews(itemDataObj.optString("pageViews"));
                                    advBannerBean.setComment(itemDataObj.optString("comment"));
                                } else if (3 == itemType || 11 == itemType) {
                                    advBannerBean.setId(itemDataObj.optInt("id"));
                                    advBannerBean.setName(itemDataObj.optString("name"));
                                    advBannerBean.setImg(itemDataObj.optString("img"));
                                    advBannerBean.setType(itemType);
                                    advBannerBean.setLink(itemDataObj.optString("link"));
                                    advBannerBean.setDesc(itemDataObj.optString("desc"));
                                    advBannerBean.setOriginalPrice(itemDataObj.optString("originalPrice"));
                                    advBannerBean.setPrice(itemDataObj.optString("price"));
                                } else if (4 == itemType) {
                                    advBannerBean.setId(itemDataObj.optInt("id"));
                                    advBannerBean.setName(itemDataObj.optString("name"));
                                    advBannerBean.setImg(itemDataObj.optString("img"));
                                    advBannerBean.setType(itemType);
                                    advBannerBean.setCouponType(itemDataObj.optInt("couponType"));
                                    advBannerBean.setDiscountMsg(itemDataObj.optString("discountMsg"));
                                    advBannerBean.setDistance(itemDataObj.optString("distance"));
                                    advBannerBean.setReceiveCount(itemDataObj.optString("receiveCount"));
                                    advBannerBean.setLocation(itemDataObj.optString("location"));
                                    advBannerBean.setStoreId(itemDataObj.optInt("storeId"));
                                }
                                // Beans of every item type, known or not, are added in server
                                // order after any leading template-3 bean.
                                advBeanList.add(advBannerBean);
                            }
                        }
                        JourneyContractView.getCityCustomItemData(advBeanList, itemId, template, type);
                    } else {
                        // 失败
                        JourneyContractView.showError("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are reported to the view, matching the handling of non-"0"
                    // codes.
                    JourneyContractView.showError("");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("==queryCityCustomItemData===onError=" + e.toString());
                JourneyContractView.showError("");
            }
        });
    }

    /**
     * 通过countryId 获得该国家的签证地址
     * @param context
     * @param countryId
     * @param token
     * @param lang
     */
    @Override
    public void queryVisaByCountryId(Context context, String countryId, String token, String lang) {
        // The countryId, token and lang parameters go straight to CmiLogic.getVisaUrl, and the
        // context parameter is not passed on. Only a "0" reply with a body reaches the view,
        // through getVisaByCountryId with the body's "url" value.
        CmiLogic.getVisaUrl(countryId, token, lang, new StringCallback() {
            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject result = new JSONObject(s);
                    String code = result.optString("code");
                    // The "0" check is written with the literal first, giving the same result as
                    // code.equals, since optString never returns null.
                    if("0".equals(code)) {
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            // Without a body nothing is delivered, so the view keeps whatever visa
                            // link it had.
                            return;
                        }
                        // A body without "url" delivers an empty string rather than skipping the
                        // call.
                        String url = body.optString("url");
                        JourneyContractView.getVisaByCountryId(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });

    }

    @Override
    public void queryRecoInfor(Context mContext, String type, String cityCode, String lang) {
        // The parameter named mContext hides the field of the same name, so the Context passed in
        // here, not the stored one, goes to CmiLogic.guessYouLike along with type, cityCode and
        // lang. Replies become RecoPaResp items and are delivered with the haveMore flag and
        // dataSource.
        CmiLogic.guessYouLike(mContext, type, cityCode, lang, new StringCallback() {
            @Override
            public void onResponse(String s, int i) {
                try {
                    UIHelper.info("queryJourneyRecoInfor guessYouLike  response = " + s);
                    JSONObject result = new JSONObject(s);
                    String code = result.optString("code");
                    if ("0".equals(code)) {
                        JSONObject body = result.optJSONObject("body");
                        if (body == null) {
                            // A "0" reply without a body returns silently, so neither
                            // queryRecoInforSuccessful nor queryRecoInforError is called.
                            return;
                        }

                        // A fresh list is made per reply, so this query shares no list with the
                        // others.
                        List<RecoPaResp> recoPaRespList = new ArrayList<>();
                        // optBoolean gives false when haveMore is missing. A reply without it
                        // tells the view there is nothing more to load.
                        boolean haveMore = body.optBoolean("haveMore");
                        String dataSource = body.optString("dataSource");
                        JSONArray itemData = body.optJSONArray("itemData");
                        if (itemData != null && itemData.length() > 0) {
                            for (int j = 0; j < itemData.length(); j++) {
                                JSONObject object = itemData.optJSONObject(j);
                                RecoPaResp resp = new RecoPaResp();
                                // id, name, img, type and comment are set for every item before
                                // the type-specific fields are added.
                                resp.setId(object.optInt("id"));
                                resp.setName(object.optString("name"));
                                resp.setImg(object.optString("img"));
                                resp.setType(object.optInt("type"));
                                resp.setComment(object.optString("comment"));
                                // This local type is the item's own type and hides the method's
                                // type parameter, which is not read inside the loop.
                                int type = resp.getType();
                                if (1 == type) {
                                    resp.setIsBooking(object.optInt("isBooking"));
                                    resp.setIsCoupon(object.optInt("isCoupon"));
                                    // star stays a string here, so this query never parses it and
                                    // an empty or non-numeric star cannot throw.
                                    resp.setStar(object.optString("star"));
                                    resp.setLocation(object.optString("location"));
                                    resp.setDistance(object.optString("distance"));

                                    JSONArray tagSubs = object.optJSONArray("tagSubs");
                                    if (tagSubs != null && tagSubs.length() > 0) {
                                        String[] strTagSubs = new String[tagSubs.length()];
                                        for (int m = 0; m < tagSubs.length(); m++) {
                                            strTagSubs[m] = tagSubs.getString(m);
                                        }
                                        // tagSubs is set only when the array is present and
                                        // non-empty.
                                        resp.setTagSubs(strTagSubs);
                                    }
                                } else if (2 == type) {
                                    resp.setAuthorFace(object.optString("authorFace"));
                                    resp.setAuthorName(object.optString("authorName"));
                                    resp.setStaticPath(object.optString("staticPath"));
                                    resp.setPageViews(object.optString("pageViews"));
                                    // Only type 2 items carry isPraise, read as a string.
                                    resp.setIsPraise(object.optString("isPraise"));
                                } else if (3 == type) {
                                    resp.setLink(object.optString("link"));
                                    resp.setDesc(object.optString("desc"));
                                    resp.setOriginalPrice(object.optString("originalPrice"));
                                    resp.setPrice(object.optString("price"));
                                    resp.setCommodityType(object.optString("commodityType"));
                                } else if (4 == type) {
                                    // couponType is a string here, while queryCityCustomItemData
                                    // reads the same key with optInt.
                                    resp.setCouponType(object.optString("couponType"));
                                    resp.setDiscountMsg(object.optString("discountMsg"));
                                    resp.setReceiveCount(object.optString("receiveCount"));
                                    resp.setStoreId(object.optInt("storeId"));
                                }
                                recoPaRespList.add(resp);
                            }
                            // Both branches call queryRecoInforSuccessful in the same way. An
                            // absent or empty itemData array still reports success, with an empty
                            // list and the haveMore and dataSource values read above.
                            JourneyContractView.queryRecoInforSuccessful(recoPaRespList, haveMore, dataSource);
                        } else {
                            JourneyContractView.queryRecoInforSuccessful(recoPaRespList, haveMore, dataSource);
                        }
                    } else {
                        // Any non-"0" code goes to the dedicated queryRecoInforError, not to
                        // showError.
                        JourneyContractView.queryRecoInforError();
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught, so other runtime exceptions during parsing
                    // propagate out of onResponse.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Transport failures use the same queryRecoInforError as non-"0" codes.
                JourneyContractView.queryRecoInforError();
            }
        });
    }

    /**
     *  城市首页广告（组件）
     */
    @Override
    public void querySync(Context context, final int advertiseType, int pagetype) {
        // advertiseType and pagetype go to HomePageLogic.querySync. The images array becomes
        // AdvBean entries in a new list, which getSync receives along with advertiseType, so the
        // view can tell which ad slot the images belong to.
        HomePageLogic.querySync(context, advertiseType, pagetype, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    // advertiseType is logged before the reply, so interleaved replies for
                    // different slots can be told apart in the log.
                    UIHelper.info("==querySync===advertiseType=" + advertiseType);
                    UIHelper.info("==querySync===response=" + response);
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            // A "0" reply without a body returns without any view call, unlike a
                            // non-"0" code, which shows an error.
                            return;
                        }

                        List<AdvBean>advBeansList=new ArrayList<>();

                        JSONArray images = body.optJSONArray("images");

                        // length() is called on the images array directly, so a body without
                        // "images" throws and the catch below reports showError("").
                        if(images.length() > 0) {
                            for (int j = 0;j<images.length();j++) {
                                JSONObject object = images.optJSONObject(j);
                                AdvBean advBean=new AdvBean();
                                // order is read with optInt and becomes 0 when missing. is_login
                                // stays a string as sent, and imageaction and imageurl become
                                // empty strings when absent.
                                advBean.setOrder(object.optInt("order"));
                                advBean.setImageaction(object.optString("imageaction"));
                                advBean.setImageurl(object.optString("imageurl"));
                                advBean.setIs_login(object.optString("is_login"));
                                advBeansList.add(advBean);
                            }
                        }
                        JourneyContractView.getSync(advBeansList, advertiseType);
                    } else {
                        // 失败
                        JourneyContractView.showError("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse exceptions also reach the view as a generic error.
                    JourneyContractView.showError("");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("==querySync===onError=" + e.toString());
                JourneyContractView.showError("");
            }
        });
    }

    /**
     *  默认广告
     *
     */
    @Override
    public void queryAvdInforHead(Context context) {
        // The banner request is built from fixed values: app_type "0", srceensize "hdpi", pagetype
        // "1" and the advertiseId below. Only version comes from the running app, through
        // UIHelper.getAppVersionName.
        FetchBannerParam p = new FetchBannerParam();
        p.version=UIHelper.getAppVersionName(context);
        p.app_type="0";
        p.srceensize="hdpi";
        p.pagetype="1";
        p.advertiseId="N2Home060501";

        // The CmiLogic.syncBanner callback receives a parsed BannerEntity, not a raw string, so
        // this query has no code check and no error path.
        CmiLogic.syncBanner(p, new OnFetchBannerCallback() {
            @Override
            public void onResponse(BannerEntity entity) {
                // A null entity gives the view nothing. A non-null one passes its imageEntities on
                // unchanged, even if that list is empty.
                if (entity != null) {
                    JourneyContractView.queryAvdInforHeadSuccessful(entity.imageEntities);
                }
            }
        });
    }

    @Override
    public void queryActivityInfo(Context context, final int advertiseType, String cityCode) {
        // context, advertiseType and cityCode go to HomePageLogic.queryActivityInfo. Each
        // activity, together with its nested banner list, is built into the shared
        // activitiesBeanList and delivered with advertiseType through getActivityInfo.
        HomePageLogic.queryActivityInfo(context, advertiseType, cityCode, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    UIHelper.info("==queryActivityInfo===response=" + response);
                    JSONObject result = new JSONObject(response);
                    String code = result.optString("code");
                    if(code.equals("0")) {
                        // Emptied before the body check, so a bodyless "0" reply leaves the shared
                        // list empty and calls showError.
                        activitiesBeanList.clear();
                        JSONObject body = result.optJSONObject("body");
                        if(body == null) {
                            JourneyContractView.showError("");
                            return;
                        }

                        JSONArray activitiesArr = body.optJSONArray("activities");
                        // length() is called without a null check, so a body lacking "activities"
                        // throws. The catch below only prints that exception, and the view gets
                        // neither data nor an error.
                        if(activitiesArr.length() > 0){
                            for (int i = 0; i < activitiesArr.length(); i++) {
                                JSONObject activitiesObj = activitiesArr.optJSONObject(i);
                                ActivitiesBean activitiesBean = new ActivitiesBean();
                                activitiesBean.setActivityId(activitiesObj.optString("activityId"));
                                activitiesBean.setActivityName(activitiesObj.optString("activityName"));
                                activitiesBean.setActivityDescribe(activitiesObj.optString("activityDescribe"));
                                activitiesBean.setActivityRule(activitiesObj.optString("activityRule"));
                                activitiesBean.setActivityStock(activitiesObj.optString("activityStock"));
                                activitiesBean.setActivityStatus(activitiesObj.optString("activityStatus"));
                                activitiesBean.setActivityStatusDesc(activitiesObj.optString("activityStatusDesc"));
                                activitiesBean.setActivityBackGroundColor(activitiesObj.optString("activityBackGroundColor"));
                                // Each time field is parsed as a long from its text, with empty or
                                // missing values replaced by "0". "12345" becomes 12345L and a
                                // missing field becomes 0L. Text that Long.parseLong rejects
                                // throws, which ends the whole reply inside the catch.
                                activitiesBean.setActivityEndTime(Long.parseLong(!TextUtils.isEmpty(activitiesObj.optString("activityEndTime")) ? activitiesObj.optString("activityEndTime") : "0"));
                                activitiesBean.setActivityStartTime(Long.parseLong(!TextUtils.isEmpty(activitiesObj.optString("activityStartTime")) ? activitiesObj.optString("activityStartTime") : "0"));
                                activitiesBean.setActivityStartTimeNext(Long.parseLong(!TextUtils.isEmpty(activitiesObj.optString("activityStartTimeNext")) ? activitiesObj.optString("activityStartTimeNext") : "0"));
                                // sysTime is stored with the other times on every activity, but
                                // this class never compares the times itself.
                                activitiesBean.setSysTime(Long.parseLong(!TextUtils.isEmpty(activitiesObj.optString("sysTime")) ? activitiesObj.optString("sysTime") : "0"));
                                JSONObject bannerObj = activitiesObj.optJSONObject("banner");
                                // listArr is null when "banner" is missing or not an object, as
                                // well as when it has no "list". Each of those cases leaves the
                                // activity with an empty banner list.
                                JSONArray listArr = bannerObj != null ? bannerObj.optJSONArray("list") : null;
                                // Every activity gets its own non-null list, even when it has no
                                // banners, so code reading the bean always finds a list.
                                List<BannerBean> bannerBeanList = new ArrayList<>();
                                if(listArr != null && listArr.length() > 0) {
                                    for (int j = 0; j < listArr.length(); j++) {
                                        JSONObject bannerObject = listArr.optJSONObject(j);
                                        BannerBean bannerBean = new BannerBean();
                                        bannerBean.setImageUrl(bannerObject.optString("imageUrl"));
                                        bannerBean.setImageAction(bannerObject.optString("imageAction"));
                                        // order is read with optInt and becomes 0 when missing,
                                        // while isLogin stays a string.
                                        bannerBean.setOrder(bannerObject.optInt("order"));
                                        bannerBean.setIsLogin(bannerObject.optString("isLogin"));
                                        bannerBeanList.add(bannerBean);
                                    }
                                }
                                activitiesBean.setBannerBeanList(bannerBeanList);
                                activitiesBeanList.add(activitiesBean);
                            }
                        }
                        // The view receives the shared list, so a later successful reply for any
                        // advertiseType empties and refills the object delivered here.
                        JourneyContractView.getActivityInfo(activitiesBeanList, advertiseType);
                    } else {
                        // 失败
                        JourneyContractView.showError("");
                    }
                } catch (Exception e) {
                    // Exceptions are only printed here, unlike queryCityInfoBar and querySync, so
                    // a parse failure leaves the view without data or an error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("==queryActivityInfo===onError=" + e.toString());
                // Transport failures are logged and then shown as the generic error.
                JourneyContractView.showError("");
            }
        });
    }

}
