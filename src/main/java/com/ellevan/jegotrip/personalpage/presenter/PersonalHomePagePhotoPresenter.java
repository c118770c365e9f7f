/*
 * Fetches a user's photos, grouped by country, city and month, and passes them to a view. The
 * constructor stores the view and registers itself through setPresenter. getPhotos sends userId
 * and targetUserId through CmiLogic.getPersonalPhotosByUserId, and the StringCallback turns the
 * reply's "body" array into one PersonalPagePhotosCitiesInfo per slot. Each entry may carry a
 * PersonalPagePhotosCityInfo with totals and a list of PersonalPagePhotosInfo. The finished list
 * goes to refreshPhotosFragment; apart from an empty reply, other outcomes go to showError with 0,
 * 5 or the server's code.
 */
package com.ellevan.jegotrip.personalpage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCitiesInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCityInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosInfo;
import com.ellevan.jegotrip.personalpage.controler.PersonalHomePagePhotoControler;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomePagePhotoPresenter implements PersonalHomePagePhotoControler.Presenter {
    private PersonalHomePagePhotoControler.View view;
    private Context mContext;

    /**
     * The view must be non-null, since setPresenter is called on it straight away.
     */
    public PersonalHomePagePhotoPresenter(PersonalHomePagePhotoControler.View view, Context context) {
        this.view = view;
        this.mContext = context;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void getPhotos(String userId, String targetUserId) {
        // Both ids are passed through unchanged; the fixed first argument is a tag string.
        CmiLogic.getPersonalPhotosByUserId("PersonalPagePhotosFragment", userId, targetUserId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(id + " getPhotos onError = " + e);
                // Transport failures are logged with the request id and shown as error 5, the same
                // number used for malformed JSON.
                view.showError(5);
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(id + "  getPhotos response = " + response);
                // An empty or null reply returns without a view call, so the view gets no callback
                // for it.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {

                    JSONObject rootObject = new JSONObject(response);
                    String code = rootObject.optString("code");
                    if ("0".equals(code)) {
                        // Here "body" is read as an array rather than an object; if it is missing,
                        // is not an array or is empty, the view gets error 0.
                        JSONArray bodyJsonArray = rootObject.optJSONArray("body");
                        if (bodyJsonArray != null && bodyJsonArray.length() > 0) {
                            List<PersonalPagePhotosCitiesInfo> personalPagePhotosCitiesInfos = new ArrayList<PersonalPagePhotosCitiesInfo>();
                            for (int j = 0; j < bodyJsonArray.length(); j++) {
                                // A cities entry is created for every array slot before the null
                                // check, so a non-object slot still adds an entry with nothing
                                // set, and the list length always matches the array length.
                                PersonalPagePhotosCitiesInfo personalPagePhotosCitiesInfo = new PersonalPagePhotosCitiesInfo();
                                JSONObject bodyItem = bodyJsonArray.optJSONObject(j);
                                UIHelper.info("onResponse bodyItem: " + bodyItem);

                                if (bodyItem != null) {
                                    // Key has the form country_city_month
                                    String country_City_Month = bodyItem.optString("country_City_Month");
                                    if (!TextUtils.isEmpty(country_City_Month)) {
                                        // split drops trailing empty parts, so "A_B_C" gives three
                                        // parts while "A_B_" gives two and "A_B_C_D" gives four;
                                        // any count other than three leaves country, city and
                                        // month all unset.
                                        String[] split = country_City_Month.split("_");
                                        if (split.length == 3) {
                                            String country = split[0];
                                            String city = split[1];
                                            String month = split[2];
                                            personalPagePhotosCitiesInfo.setCountry(country);
                                            personalPagePhotosCitiesInfo.setCity(city);
                                            personalPagePhotosCitiesInfo.setMonth(month);
                                        }
                                    }

                                    JSONObject usrEvaluateInfo = bodyItem.optJSONObject("usrEvaluateInfo");
                                    if (usrEvaluateInfo != null) {
                                        PersonalPagePhotosCityInfo personalPagePhotosCityInfo = new PersonalPagePhotosCityInfo();
                                        // optInt gives 0 when a total is missing.
                                        int evaluateTotal = usrEvaluateInfo.optInt("evaluateTotal");
                                        int imgTotal = usrEvaluateInfo.optInt("imgTotal");
                                        personalPagePhotosCityInfo.setEvaluateTotal(evaluateTotal);
                                        personalPagePhotosCityInfo.setImgTotal(imgTotal);

                                        JSONArray usrEvaluateResps = usrEvaluateInfo.optJSONArray("usrEvaluateResps");
                                        // When the photo list is missing or empty, setImagList is
                                        // not called, so the city info keeps whatever list its
                                        // class starts with.
                                        if (usrEvaluateResps != null && usrEvaluateResps.length() > 0) {
                                            List<PersonalPagePhotosInfo> personalPagePhotosInfos = new ArrayList<PersonalPagePhotosInfo>();
                                            for (int k = 0; k < usrEvaluateResps.length(); k++) {
                                                // optJSONObject gives null for a non-object entry,
                                                // which is then skipped instead of aborting the
                                                // parse.
                                                JSONObject photoJsonObject = usrEvaluateResps.optJSONObject(k);
                                                if (photoJsonObject != null) {
                                                    PersonalPagePhotosInfo personalPagePhotosInfo = new PersonalPagePhotosInfo();
                                                    personalPagePhotosInfo.setId(photoJsonObject.optString("id"));
                                                    personalPagePhotosInfo.setUserId(photoJsonObject.optString("userId"));
                                                    personalPagePhotosInfo.setIcon(photoJsonObject.optString("icon"));
                                                    personalPagePhotosInfo.setNickName(photoJsonObject.optString("nickName"));
                                                    personalPagePhotosInfo.setContent(photoJsonObject.optString("content"));
                                                    personalPagePhotosInfo.setImgUrl(photoJsonObject.optString("imgUrl"));
                                                    personalPagePhotosInfo.setCountry(photoJsonObject.optString("country"));
                                                    personalPagePhotosInfo.setCity(photoJsonObject.optString("city"));
                                                    personalPagePhotosInfo.setAddress(photoJsonObject.optString("address"));
                                                    // The server's "cityId" value is stored as the city
                                                    // code.
                                                    personalPagePhotosInfo.setCityCode(photoJsonObject.optString("cityId"));
                                                    personalPagePhotosInfo.setCountryCode(photoJsonObject.optString("countryCode"));
                                                    personalPagePhotosInfo.setCreateTime(photoJsonObject.optString("createTime"));
                                                    // Coordinates are kept as the raw text from
                                                    // optString, so a JSON number 121.5 becomes "121.5"
                                                    // and a missing one becomes an empty string.
                                                    personalPagePhotosInfo.setLongitude(photoJsonObject.optString("longitude"));
                                                    personalPagePhotosInfo.setLatitude(photoJsonObject.optString("latitude"));

                                                    UIHelper.info("onResponse: " + personalPagePhotosInfo);
                                                    personalPagePhotosInfos.add(personalPagePhotosInfo);
                                                }
                                            }
                                            personalPagePhotosCityInfo.setImagList(personalPagePhotosInfos);
                                        }
                                        personalPagePhotosCitiesInfo.setCityInfo(personalPagePhotosCityInfo);
                                    }
                                }
                                personalPagePhotosCitiesInfos.add(personalPagePhotosCitiesInfo);
                            }
                            // Delivered only when the body array has at least one slot; entries in
                            // it may be partly filled.
                            view.refreshPhotosFragment(personalPagePhotosCitiesInfos);
                        } else {
                            view.showError(0);
                        }
                    } else {
                        // A non-zero code is passed through as the error number, so "429" becomes
                        // 429.
                        view.showError(Integer.valueOf(code));
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and reported as error 5, like a network failure.
                    e.printStackTrace();
                    view.showError(5);
                }
            }
        });
    }

}
