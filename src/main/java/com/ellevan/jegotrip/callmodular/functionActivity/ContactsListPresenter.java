/*
 * Fetches the practical-phone merchant list for the contacts screen and hands it to the view. The
 * constructor links the presenter to the view through setPresenter. requestYellowPgaeData builds a
 * URL with the current token and a fixed language and passes it, with a StringCallback, to
 * CallLogic.queryPracticalPhones. onResponse parses the JSON body into YellowPagePracticalPhones
 * objects, each with its own YpsPhone list, and then calls getYellowPageDataSuccessful. The view
 * and the context are held for the presenter's lifetime.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.entity.YpsPhone;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsListPresenter implements ContactsListContract.Presenter {

    private ContactsListContract.View contactslistContractView;
    private Context mContext;
    /**
     * Calls setPresenter back on the view, so the view holds this presenter as soon as it is
     * built.
     */
    public ContactsListPresenter(ContactsListContract.View contactslistContractView, Context context) {
        this.contactslistContractView = contactslistContractView;
        this.mContext = context;
        contactslistContractView.setPresenter(this);

    }
    @Override
    public void start() {

    }
    /**
     * A new list is created for every non-empty response, and that list is passed to the view.
     */
    private List<YellowPagePracticalPhones> merchantSearchList = new ArrayList<>();
    @Override
    public void requestYellowPgaeData(Context context) {
        // Uses the logged-in user's token when there is one, else GlobalVariable.HTTP.nToken. The
        // language is fixed to zh_cn.
        final User user = SysApplication.getInstance().getCurrentUser();
        String strToken = GlobalVariable.HTTP.nToken;
        if (user != null) {
            strToken = user.getToken();
        }
        String strLanguage = "zh_cn";
        // The endpoint path is appended directly to GlobalVariable.HTTP.baseUrl, so baseUrl must
        // end with a slash.
        String url = GlobalVariable.HTTP.baseUrl + "api/service/ypage/v1/getPracticalPhones?token=" + strToken + "&lang=" + strLanguage;

        CallLogic.queryPracticalPhones(url, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // An empty response returns early, keeping the previous list and
                            // skipping the view callback.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            merchantSearchList = new ArrayList<>();
                            JSONObject jb = new JSONObject(response);
                            // The expected shape is
                            // {"body":{"practicalPhones":[{...,"phones":[{...}]}]}}. A missing
                            // body or array leaves the new list empty, and that empty list is
                            // still passed to the view.
                            JSONObject body = jb.optJSONObject("body");

                            if (body != null && body.optJSONArray("practicalPhones") != null) {
                                JSONArray practicalPhonesJSONArray = body.optJSONArray("practicalPhones");
                                if (practicalPhonesJSONArray != null && practicalPhonesJSONArray.length() > 0) {

                                    // Array entries that are not JSON objects are skipped, so the
                                    // result can be shorter than the array.
                                    for (int i = 0; i < practicalPhonesJSONArray.length(); i++) {
                                        YellowPagePracticalPhones yellowPractivalPhones = new YellowPagePracticalPhones();
                                        JSONObject practicalPhones = practicalPhonesJSONArray.optJSONObject(i);
                                        if (practicalPhones != null) {
                                            // optString yields "" for a missing key, so every
                                            // field is a non-null string. Numbers and booleans
                                            // arrive in their text form.
                                            yellowPractivalPhones.setMerchantId(practicalPhones.optString("merchantId"));
                                            yellowPractivalPhones.setLogo(practicalPhones.optString("logo"));
                                            yellowPractivalPhones.setName(practicalPhones.optString("name"));
                                            yellowPractivalPhones.setType(practicalPhones.optString("type"));
                                            yellowPractivalPhones.setWebsiteUrl(practicalPhones.optString("websiteUrl"));
                                            yellowPractivalPhones.setWebsiteDesc(practicalPhones.optString("websiteDesc"));
                                            yellowPractivalPhones.setCountryId(practicalPhones.optString("countryId"));
                                            yellowPractivalPhones.setCountryName(practicalPhones.optString("countryName"));
                                            yellowPractivalPhones.setProvinceId(practicalPhones.optString("provinceId"));
                                            yellowPractivalPhones.setPrivinceName(practicalPhones.optString("provinceName"));
                                            yellowPractivalPhones.setCityId(practicalPhones.optString("cityId"));
                                            yellowPractivalPhones.setCityName(practicalPhones.optString("cityName"));
                                            yellowPractivalPhones.setAreaId(practicalPhones.optString("areaId"));
                                            yellowPractivalPhones.setAreaName(practicalPhones.optString("areaName"));
                                            yellowPractivalPhones.setLat(practicalPhones.optString("lat"));
                                            yellowPractivalPhones.setLon(practicalPhones.optString("lon"));
                                            yellowPractivalPhones.setKeys(practicalPhones.optString("keys"));
                                            yellowPractivalPhones.setDisplay_nearby_entrance(practicalPhones.optString("display_nearby_entrance"));
                                            yellowPractivalPhones.setDisplay_address_book(practicalPhones.optString("display_address_book"));
                                            yellowPractivalPhones.setIs_online(practicalPhones.optString("is_online"));

                                            JSONArray phonesJSONArray = practicalPhones.optJSONArray("phones");
                                            // Each merchant gets its own phone list. The list is
                                            // empty when "phones" is missing or empty, and
                                            // non-object entries in it are skipped.
                                            List<YpsPhone> ypsPhoneList = new ArrayList<>();
                                            if (phonesJSONArray != null && phonesJSONArray.length() > 0) {
                                                for (int j = 0; j < phonesJSONArray.length(); j++) {
                                                    YpsPhone phone = new YpsPhone();
                                                    JSONObject jsonObject = phonesJSONArray.optJSONObject(j);
                                                    if (jsonObject != null) {
                                                        phone.setPhoneId(jsonObject.optString("phoneId"));
                                                        phone.setMerchantId(jsonObject.optString("merchantId"));
                                                        phone.setNumber(jsonObject.optString("number"));
                                                        phone.setCountryCode(jsonObject.optString("countryCode"));
                                                        phone.setNeedLocalCode(jsonObject.optString("needLocalCode"));
                                                        phone.setDescribe(jsonObject.optString("describe"));
                                                        phone.setIsOverseasNumber(jsonObject.optString("isOverseasNumber"));
                                                        phone.setIsFree(jsonObject.optString("isFree"));
                                                        ypsPhoneList.add(phone);
                                                    }

                                                }
                                            }
                                            yellowPractivalPhones.setYpsPhoneList(ypsPhoneList);
                                            merchantSearchList.add(yellowPractivalPhones);
                                        }


                                    }

                                }
                            }

                            // Malformed JSON throws before this call, so the view is not notified.
                            // Entries parsed before the error stay in merchantSearchList until the
                            // next response replaces the list.
                            contactslistContractView.getYellowPageDataSuccessful(merchantSearchList);
                        } catch (JSONException e) {

                        }

                    }


                });

    }

    @Override
    public void stop() {

    }
}
