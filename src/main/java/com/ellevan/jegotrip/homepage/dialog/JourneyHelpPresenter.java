/*
 * Fetches the user's flow cards and the current country, turns the JSON replies into CardFlowResp
 * objects or a map state, and hands them to the view through the JourneyHelpContract.View
 * callbacks. The constructor registers itself with the view, so the view can call
 * queryCardFlowList, queryUnLoginFlow or getCountryCode right after creating it. Results arrive in
 * StringCallback methods once the requests finish, and every card result reuses one list owned by
 * this presenter.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.homepage.Bean.CardFlowResp;
import com.ellevan.jegotrip.homepage.logic.HomePageLogic;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JourneyHelpPresenter implements JourneyHelpContract.Presenter {

    private Context mContext;
    private JourneyHelpContract.View journeyHelpContractView;
    /**
     * Computed once when the presenter is built, so a later change to GlobalVariable.HTTP.baseUrl
     * does not affect card queries from this instance.
     */
    private String baseUrl = GlobalVariable.HTTP.baseUrl + "api/service/flow/v1/getAllFlow";
    /**
     * One list reused for every card result, and the same object is handed to the view each time.
     * Each result path empties it first, so a later query changes the contents of a list passed
     * earlier.
     */
    private List<CardFlowResp> listCardFlowResp = new ArrayList<>();
    /**
     * Address of the last card query: baseUrl plus the user's token and a fixed language
     * parameter.
     */
    private String url;

    public JourneyHelpPresenter(JourneyHelpContract.View journeyHelpContractView, Context context) {
        this.journeyHelpContractView = journeyHelpContractView;
        this.mContext = context;
        // Registering here is what lets the dialog create the presenter without keeping the
        // returned reference.
        this.journeyHelpContractView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void queryCardFlowList(final Context context) {
        Log.e("queryCardFlowList", "ssssss");
        // Without a current user nothing is requested and the view gets no callback; the dialog
        // calls queryUnLoginFlow in that case instead.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
            Log.e("queryCardFlowList", baseUrl);
            HomePageLogic.queryFlowCardList(url, "", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure only reaches showError; the list and the banner area are
                    // left as they were.
                    journeyHelpContractView.showError(e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        Log.e("queryCardFlowList", response);
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject body = null;
                        // optString returns an empty string for a missing code, so a reply without
                        // a code takes the same placeholder branch as any non-zero code.
                        if (jsonObject.optString("code").equals("0")) {
                            if (listCardFlowResp.size() > 0) {
                                listCardFlowResp.clear();
                            }
                            body = jsonObject.optJSONObject("body");
                            if (body == null) {
                                // no flow cards: show the advertisement placeholder
                                listCardFlowResp.clear();
                                CardFlowResp cardFlowResp = new CardFlowResp();
                                cardFlowResp.setShowAdvertisments(true);
                                listCardFlowResp.add(cardFlowResp);
                                journeyHelpContractView.getCardFlowListSuccessful(listCardFlowResp);
                            } else {
                                // A missing or non-array dayList becomes an empty array, which
                                // leads to the placeholder branch below.
                                JSONArray jsonArray = body.optJSONArray("dayList") != null ? body.optJSONArray("dayList") : new JSONArray();

                                if (jsonArray.length() > 0) {
                                    // Each element is mapped field by field, and absent keys give
                                    // an empty string from optString and zero from optInt or
                                    // optLong. For example, a dayList of two objects produces two
                                    // CardFlowResp entries and one call to
                                    // getCardFlowListSuccessful.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // optJSONObject returns null for an element that is not an
                                        // object; the next line then throws, the catch below
                                        // prints the error, and the view gets no callback for this
                                        // reply.
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                        CardFlowResp cardFlowResp = new CardFlowResp();
                                        cardFlowResp.setCountryCode(jsonObject1.optString("countryCode"));
                                        cardFlowResp.setCountryName(jsonObject1.optString("countryName"));
                                        cardFlowResp.setExpireDay(jsonObject1.optString("expireDay"));
                                        cardFlowResp.setProductName(jsonObject1.optString("productName"));
                                        cardFlowResp.setUsed(jsonObject1.optString("used"));
                                        cardFlowResp.setTotalFee(jsonObject1.optString("totalFee"));
                                        cardFlowResp.setCurrencyCode(jsonObject1.optString("currencyCode"));
                                        cardFlowResp.setOrderId(jsonObject1.optString("orderId"));
                                        cardFlowResp.setOrderStatus(jsonObject1.optString("orderStatus"));
                                        cardFlowResp.setDay(jsonObject1.optString("day"));
                                        cardFlowResp.setProductType(jsonObject1.optString("productType"));
                                        cardFlowResp.setCardType(jsonObject1.optString("cardType"));
                                        cardFlowResp.setRemainingDays(jsonObject1.optString("remainingDays"));
                                        // The nested product object is optional; when it is
                                        // missing, the product fields of this entry are left
                                        // unset.
                                        JSONObject childProduct = jsonObject1.optJSONObject("product");
                                        if (childProduct != null) {
                                            cardFlowResp.setProductId(childProduct.optString("productId"));
                                            cardFlowResp.setProductChildName(childProduct.optString("productName"));
                                            cardFlowResp.setDescribe(childProduct.optString("describe"));
                                            cardFlowResp.setType(childProduct.optInt("type"));
                                            cardFlowResp.setCountryChildCode(childProduct.optString("countryCode"));
                                            cardFlowResp.setOperatorName(childProduct.optString("operatorName"));
                                            cardFlowResp.setNetType(childProduct.optInt("netType"));
                                            cardFlowResp.setNoofDay(childProduct.optInt("noofDay"));
                                            cardFlowResp.setFlowType(childProduct.optInt("flowType"));
                                            cardFlowResp.setTotalmb(childProduct.optInt("totalmb"));
                                            cardFlowResp.setCurrencyChildCode(childProduct.optString("currencyCode"));
                                            cardFlowResp.setPrice(childProduct.optString("price"));
                                            cardFlowResp.setSoldOutTime(childProduct.optString("soldOutTime"));
                                            cardFlowResp.setPhoto(childProduct.optString("photo"));
                                            cardFlowResp.setUnitused(childProduct.optString("unitused"));
                                            cardFlowResp.setUnitnotused(childProduct.optString("unitnotused"));
                                            cardFlowResp.setConsumerUserId(childProduct.optLong("consumerUserId"));
                                            cardFlowResp.setConsumerUsePhone(childProduct.optString("consumerUsePhone"));
                                            cardFlowResp.setNetFlow(childProduct.optString("netFlow"));
                                        }

                                        listCardFlowResp.add(cardFlowResp);
                                    }
                                    journeyHelpContractView.getCardFlowListSuccessful(listCardFlowResp);
                                } else if (jsonArray.length() == 0) {
                                    CardFlowResp cardFlowResp = new CardFlowResp();
                                    cardFlowResp.setShowAdvertisments(true);
                                    listCardFlowResp.add(cardFlowResp);
                                    journeyHelpContractView.getCardFlowListSuccessful(listCardFlowResp);
                                }
                            }

                        } else {
                            // A non-zero code is not reported as an error: the view gets the same
                            // single advertisement placeholder as an empty reply.
                            if (listCardFlowResp.size() > 0) {
                                listCardFlowResp.clear();
                            }
                            CardFlowResp cardFlowResp = new CardFlowResp();
                            cardFlowResp.setShowAdvertisments(true);
                            listCardFlowResp.add(cardFlowResp);
                            journeyHelpContractView.getCardFlowListSuccessful(listCardFlowResp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void queryUnLoginFlow(Context context) {
        // No request is made here: the list is reset to a single placeholder with
        // showAdvertisments set and delivered at once, on the calling thread.
        listCardFlowResp.clear();
        CardFlowResp cardFlowResp = new CardFlowResp();
        cardFlowResp.setShowAdvertisments(true);
        listCardFlowResp.add(cardFlowResp);
        journeyHelpContractView.getCardFlowListSuccessful(listCardFlowResp);
    }

    @Override
    public void getCountryCode(final Context context) {
        // Every outcome ends in a view callback except one: a reply with code "0" but no body
        // object calls neither getCodeSuccessful nor getCodeFail.
        CmiLogic.fetchCountryCode(GlobalVariable.HTTP.baseUrl + "api/ips/v1/country", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                journeyHelpContractView.getCodeFail();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject body = null;
                    if (jsonObject.optString("code").equals("0")) {
                        body = jsonObject.optJSONObject("body");
                        if (body != null) {
                            String country_code = body.optString("country_code");
                            String map_state = body.optString("map_state");
                            // The country code is saved to local preferences only when it is
                            // non-empty, so an empty value keeps the one saved before. map_state
                            // is passed on even when empty, and the dialog then falls back to its
                            // stored state.
                            if (!TextUtils.isEmpty(country_code))
                                LocalSharedPrefsUtil.setCountryCode(context, country_code);
                            journeyHelpContractView.getCodeSuccessful(map_state);
                        }
                    } else {
                        // Any code other than "0", including a missing one, is reported as a
                        // failure.
                        journeyHelpContractView.getCodeFail();
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here, and it is reported to the view as getCodeFail.
                    e.printStackTrace();
                    journeyHelpContractView.getCodeFail();
                }
            }
        });
    }
}
