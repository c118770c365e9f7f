/*
 * Builds request URLs for the home page's discover list, current-location city, journey plans,
 * banner config and visa link, sends them through HomePageLogic or CmiLogic, parses each JSON
 * reply and hands results or errors to the bound HomePageContract.View. The discover, location and
 * journey queries add an auth parameter: the current user's token, or GlobalVariable.HTTP.nToken
 * for the discover and location queries when nobody is logged in. A reply counts as successful
 * only when its "code" field is "0". Result lists are fields that are cleared and refilled on each
 * successful reply, so the view keeps getting the same list objects, which later replies change.
 */
package com.ellevan.jegotrip.homepage;

import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.homepage.Bean.DisCoverResp;
import com.ellevan.jegotrip.homepage.Bean.HomePageConfigResp;
import com.ellevan.jegotrip.homepage.Bean.JourneyPlanResp;
import com.ellevan.jegotrip.homepage.Bean.LocationCityResp;
import com.ellevan.jegotrip.homepage.logic.HomePageLogic;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePagePresenter implements HomePageContract.Presenter {
    private HomePageContract.View homePageContractView;
    private Context mContext;
    /**
     * Endpoint used when queryDiscoverList gets type "DISCOVER"; hotDestination below serves every
     * other type and needs a logged-in user.
     */
    private String baseUrl = GlobalVariable.HTTP.baseUrl + "api/destination/v1/destination/getHotDestinations";
    private String hotDestination = GlobalVariable.HTTP.baseUrl + "api/destination/v1/destination/willWantToGo";
    private String locationBaseUrl = GlobalVariable.HTTP.baseUrl + "api/destination/v1/destination/geoLocationByLatlng";

    private String baseJourneyPlanUrl = GlobalVariable.HTTP.baseUrl + "api/service/agenda/v1/agenda/getUserAppAgendaList";
    private String baseConfigUrl = GlobalVariable.HTTP.baseUrl + "api/agenda/v1/banner/init";

    /**
     * Rebuilt on every query before the request goes out, so each one only holds the URL of the
     * most recent call.
     */
    private String discoverUrl;
    private String locationUrl;
    private String journeyPlanUrl;
    private String configUrl;

    /**
     * Shared with the view through getDiscoverListSuccessful; it is cleared at the start of each
     * reply whose code is "0", even when that reply then has no destinations and the view is not
     * told.
     */
    private List<DisCoverResp> listDisCoverResp = new ArrayList<DisCoverResp>();
    private List<JourneyPlanResp> journeyPlanRespList = new ArrayList<JourneyPlanResp>();
    /**
     * Ended journeys (status "1") and other journeys are kept in separate lists, so refreshing one
     * kind leaves the other list as it was.
     */
    private List<JourneyPlanResp> historyJourneyPlanRespList = new ArrayList<JourneyPlanResp>();

    /**
     * HomePagePresenter的构造方法
     * HomePagePresenter Construction method
     *
     * @param homePageContractView 首页的视图Contract
     * @param mContext             上下文信息
     */
    public HomePagePresenter(HomePageContract.View homePageContractView, Context mContext) {
        this.homePageContractView = homePageContractView;
        this.mContext = mContext;
        // Registers itself with the view during construction, so the view must be ready to accept
        // setPresenter before the presenter is fully in use.
        homePageContractView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * <p/>
     * type:DISCOVER:DISCOVER 推荐城市接口
     * 其他type:热门目的地列表接口
     */
    @Override
    public void queryDiscoverList(Context context, final String type) {
        // type must not be null, because equals is called on it; any value other than "DISCOVER"
        // selects the hot-destination endpoint.
        if (type.equals("DISCOVER")) {
            if (SysApplication.getInstance().getCurrentUser() == null) {
                discoverUrl = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
            } else {
                discoverUrl = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
            }
        } else {
            if (SysApplication.getInstance().getCurrentUser() == null) {
                // Without a logged-in user, non-DISCOVER types send no request and give the view
                // no callback at all.
                return;
            }
            discoverUrl = hotDestination + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        }
        HomePageLogic.queryHomePageDiscover(discoverUrl, "", type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                homePageContractView.showError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    if (code.equals("0")) {
                        // Clearing first keeps repeated calls from piling up entries; for example,
                        // two replies of 6 cities give 6 (plus a show-more entry), not 12.
                        if (listDisCoverResp.size() > 0) {
                            listDisCoverResp.clear();
                        }
                        JSONObject body = obj.optJSONObject("body");
                        if (body != null) {
                            JSONArray array = body.optJSONArray("destinations");
                            // A missing or empty destinations array ends here with the list
                            // already cleared and no callback to the view.
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objInfo = array.optJSONObject(i);
                                    DisCoverResp resp = new DisCoverResp();
                                    resp.setCityId(objInfo.optInt("cityId"));
                                    resp.setCountryId(objInfo.optInt("countryId"));
                                    resp.setDestinationId(objInfo.optInt("destinationId"));
                                    resp.setDestinationName(objInfo.optString("destinationName"));
                                    resp.setDestinationNameEn(objInfo.optString("destinationNameEn"));
                                    resp.setDestinationImage(objInfo.optString("destinationImage"));
                                    resp.setDestinationImage(objInfo.optString("destinationImage"));
                                    listDisCoverResp.add(resp);
                                }
                                // Example: a DISCOVER reply with 6 cities yields 7 entries, the
                                // last a DisCoverResp with only showMore set; 5 cities give no
                                // extra entry, and other types never get one.
                                if (type.equals("DISCOVER") && listDisCoverResp.size() >= 6) {
                                    DisCoverResp respMore = new DisCoverResp();
                                    respMore.setShowMore(true);
                                    listDisCoverResp.add(respMore);
                                }
                                // The type is passed back so one view callback can serve both the
                                // discover and hot-destination lists.
                                homePageContractView.getDiscoverListSuccessful(listDisCoverResp, type);
                            }
                        }
                    } else {
                        homePageContractView.showError("");
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON goes to ThrowableExtension.printStackTrace,
                    // and the view is not called.
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });
    }

    @Override
    public void queryLocationCurrentCity(Context context) {
        // Same token choice as the DISCOVER branch: the user token when logged in, otherwise
        // nToken.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            locationUrl = locationBaseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        } else {
            locationUrl = locationBaseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        }
        HomePageLogic.queryLocationCurrentCity(locationUrl, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                homePageContractView.showError(e.toString());
                // A transport failure reports an empty location with the fixed value "1" in place
                // of the server's overseas field.
                homePageContractView.getLocationEmpty("1");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        JSONObject objBody = object.optJSONObject("body");
                        if (objBody == null) {
                            homePageContractView.showError("");
                            homePageContractView.getLocationEmpty("1");
                        } else {
                            // overseas is read once from the body and passed along with every city
                            // found below.
                            String overseas = objBody.optString("overseas");
                            JSONArray array = objBody.optJSONArray("destinations");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objInfo = array.optJSONObject(i);
                                    if (objInfo != null) {
                                        LocationCityResp resp = new LocationCityResp();
                                        resp.setCityId(objInfo.optInt("cityId"));
                                        resp.setCountryId(objInfo.optInt("countryId"));
                                        resp.setDestinationId(objInfo.optInt("destinationId"));
                                        resp.setDestinationName(objInfo.optString("destinationName"));
                                        resp.setDestinationNameEn(objInfo.optString("destinationNameEn"));
                                        resp.setDestinationImage(objInfo.optString("destinationImage"));
                                        resp.setSilkBag(objInfo.optString("silkBag"));
                                        // The view is called once per non-null destination, so a
                                        // reply with three cities triggers three callbacks with
                                        // the same overseas value.
                                        homePageContractView.getLocationCurrentCitySuccessful(resp, overseas);
                                    }
                                }
                            } else {
                                homePageContractView.showError("");
                                // With a body but no destinations, the server's overseas value is
                                // passed, not the fixed "1" used on other failures.
                                homePageContractView.getLocationEmpty(overseas);
                            }
                        }
                    } else {
                        // A non-zero code reports an empty location with "1", as a transport error
                        // does.
                        homePageContractView.getLocationEmpty("1");
                        homePageContractView.showError("");
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * 查询行程列表
     *
     * @param context
     * @param status  1已结束，其他为进行中
     */
    @Override
    public void queryJourneyPlanList(Context context, final String status) {

        // Requires a logged-in user: getCurrentUser() is dereferenced directly, unlike the other
        // queries that fall back to nToken.
        journeyPlanUrl = baseJourneyPlanUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        // status is forwarded to HomePageLogic as well as used below to choose which list and
        // callback this reply fills.
        HomePageLogic.queryJourneyPlan(journeyPlanUrl, status, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                homePageContractView.showError("");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    if (code.equals("0")) {
                        JSONObject body = obj.optJSONObject("body");
                        if (body == null) {
                            homePageContractView.showError("");
                        } else {
                            // Only the list matching status is cleared, and this happens before
                            // items is checked, so an empty reply also leaves that list empty.
                            if (status.equals("1")) {
                                historyJourneyPlanRespList.clear();
                            } else {
                                journeyPlanRespList.clear();
                            }
                            JSONArray array = body.optJSONArray("items");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject planObj = array.optJSONObject(i);
                                    JourneyPlanResp resp = new JourneyPlanResp();
                                    resp.setAgendaId(planObj.optInt("agendaId"));
                                    resp.setAgendaName(planObj.optString("agendaName"));
                                    resp.setBackgroundUrl(planObj.optString("backgroundUrl"));
                                    resp.setStatus(planObj.optInt("status"));
                                    resp.setStartTime(planObj.optString("startTime"));
                                    resp.setEndTime(planObj.optString("endTime"));
                                    if (status.equals("1")) {
                                        historyJourneyPlanRespList.add(resp);
                                    } else {
                                        journeyPlanRespList.add(resp);
                                    }
                                }
                                // Ended journeys go to getJourneyHistoryListSuccessful, all others
                                // to getJourneyPlanListSuccessful.
                                if (status.equals("1")) {
                                    homePageContractView.getJourneyHistoryListSuccessful(historyJourneyPlanRespList);
                                } else {
                                    homePageContractView.getJourneyPlanListSuccessful(journeyPlanRespList);
                                }
                            } else {
                                // A body with a missing or empty items array is reported through
                                // setError, not showError.
                                setError(status);
                            }
                        }
                    } else if ("429".equals(code) && status.equals("1")) {
                        // Code "429" gets getNetWorkCodeError only for status "1"; with any other
                        // status it falls to the plain showError branch below.
                        homePageContractView.showError("");
                        homePageContractView.getNetWorkCodeError();
                    } else {
                        homePageContractView.showError("");
                    }
                } catch (Exception e) {
                    // Catches any Exception, so an items element that is not an object (planObj
                    // null) also ends here without a view callback.
                    ThrowableExtension.printStackTrace(e);

                }

            }
        });
    }

    /**
     * Maps status to the empty-result callback: "1" to the history error, anything else to the
     * plan failure.
     */
    private void setError(String status) {
        if (status.equals("1")) {
            homePageContractView.getJourneyHistoryListError();
        } else {
            homePageContractView.getJourneyPlanListFail();
        }
    }

    @Override
    public void queryHomePageConfig(Context context) {
        // The config URL carries no token, so the banner request is the same for logged-in and
        // anonymous users.
        HomePageLogic.queryConfigInfor(baseConfigUrl, "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                homePageContractView.showError("");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        JSONObject body = object.optJSONObject("body");
                        if (body == null) {
                            homePageContractView.showError("");
                        } else {
                            // Absent fields are filled with optString's default, so the view
                            // always receives a resp object once code is "0" and body exists.
                            HomePageConfigResp resp = new HomePageConfigResp();
                            resp.setBannerImage(body.optString("bannerImage"));
                            resp.setBannerLink(body.optString("bannerLink"));
                            resp.setDescription(body.optString("description"));
                            resp.setTitle(body.optString("title"));
                            homePageContractView.getHomePageConfigSuccessful(resp);
                        }

                    } else {
                        homePageContractView.showError("");
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void queryVisaByCountryId(Context context, String pkId, String cname, String ename) {
        // Transport errors are ignored here; the view hears back only when the code is "0" and a
        // body is present.
        CmiLogic.getVisaUrl(pkId, cname, ename, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        JSONObject body = object.optJSONObject("body");
                        if (body != null) {
                            homePageContractView.getVisaByCountryId(body.optString("url"));
                        }
                    }

                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }
}
