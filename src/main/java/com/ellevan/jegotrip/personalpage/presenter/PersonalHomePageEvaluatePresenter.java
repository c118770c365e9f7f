/*
 * Fetches one page of a user's evaluations from the server and hands the parsed result to a view.
 * The constructor stores the view and registers itself on it through setPresenter, so the view can
 * then call getEvaluates. The request goes out through CmiLogic.getUserEvaluate, and its
 * StringCallback parses the JSON reply. A code of "0" with a body object becomes a
 * PersonalPageEvaluateTotalInfo holding paging numbers and a list of PersonalPageEvaluateInfo
 * items, which is passed to refreshEvaluatesFragment. Most other outcomes go to showError with a
 * number, and start and stop do nothing.
 */
package com.ellevan.jegotrip.personalpage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageEvaluateInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageEvaluateTotalInfo;
import com.ellevan.jegotrip.personalpage.controler.PersonalHomePageEvaluateControler;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomePageEvaluatePresenter implements PersonalHomePageEvaluateControler.Presenter {
    private PersonalHomePageEvaluateControler.View view;
    /**
     * Replaced with a new object each time a code-0 reply with a body is parsed; the view receives
     * that same object.
     */
    private PersonalPageEvaluateTotalInfo personalPageEvaluateTotalInfo;
    private Context mContext;

    /**
     * The view must be non-null, since setPresenter is called on it straight away and the view
     * holds this presenter from then on.
     */
    public PersonalHomePageEvaluatePresenter(PersonalHomePageEvaluateControler.View view, Context context) {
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
    public void getEvaluates(String userId, int currentPage, int pageSize) {
        // The first argument is a fixed tag string; currentPage and pageSize are passed through
        // unchanged, and the reply arrives in one of the two overrides below.
        CmiLogic.getUserEvaluate("PersonalPageEvaluatFragment", userId, currentPage, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure, whatever its exception, reaches the view as error 1, the
                // same number used for malformed JSON.
                view.showError(1);
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("getEvaluates response : " + response);
                // An empty or null reply returns without any view call, so the view gets neither
                // data nor an error for it.
                if (TextUtils.isEmpty(response)) {
                    UIHelper.info("getEvaluates response is null");
                    return;
                }

                try {
                    JSONObject rootObject = new JSONObject(response);
                    JSONObject body = rootObject.optJSONObject("body");
                    // optString gives an empty string when "code" is missing, which does not equal
                    // "0" and so leaves the success branch.
                    String code = rootObject.optString("code");
                    if ("0".equals(code)) {
                        if (body != null) {
                            personalPageEvaluateTotalInfo = new PersonalPageEvaluateTotalInfo();

                            // Paging numbers are copied as the server sends them; nothing here
                            // checks that pageNum lies within totalPages.
                            personalPageEvaluateTotalInfo.setPageNum(body.optInt("pageNum"));
                            personalPageEvaluateTotalInfo.setPageSizee(body.optInt("pageSize"));
                            personalPageEvaluateTotalInfo.setTotalCount(body.optInt("totalCount"));
                            personalPageEvaluateTotalInfo.setTotalPages(body.optInt("totalPages"));

                            JSONArray items = body.optJSONArray("items");
                            List<PersonalPageEvaluateInfo> personalPageEvaluateInfos = new ArrayList<PersonalPageEvaluateInfo>();
                            // A missing or empty "items" array still yields an empty list, so the
                            // view gets a total info with zero items rather than an error.
                            if (items != null && items.length() > 0) {
                                for (int j = 0; j < items.length(); j++) {
                                    // getJSONObject throws JSONException when an entry is not an
                                    // object, which ends the whole parse and reports error 1
                                    // instead of skipping that entry.
                                    JSONObject itemJsonObject = items.getJSONObject(j);
                                    if (itemJsonObject != null) {
                                        PersonalPageEvaluateInfo personalPageEvaluateInfo = new PersonalPageEvaluateInfo();
                                        personalPageEvaluateInfo.setId(itemJsonObject.optInt("id"));
                                        personalPageEvaluateInfo.setUserId(itemJsonObject.optInt("userId"));
                                        personalPageEvaluateInfo.setCommentNumber(itemJsonObject.optInt("commentNumber"));
                                        personalPageEvaluateInfo.setNickName(itemJsonObject.optString("nickName"));
                                        personalPageEvaluateInfo.setMobile(itemJsonObject.optString("mobile"));
                                        personalPageEvaluateInfo.setTargetId(itemJsonObject.optString("targetId"));
                                        personalPageEvaluateInfo.setTargetType(itemJsonObject.optInt("targetType"));
                                        personalPageEvaluateInfo.setStar(itemJsonObject.optInt("star"));
                                        personalPageEvaluateInfo.setPraise(itemJsonObject.optInt("praise"));
                                        personalPageEvaluateInfo.setContent(itemJsonObject.optString("content"));
                                        personalPageEvaluateInfo.setCreateTime(itemJsonObject.optString("createTime"));
                                        personalPageEvaluateInfo.setIcon(itemJsonObject.optString("icon"));
                                        personalPageEvaluateInfo.setImgUrl(itemJsonObject.optString("imgUrl"));
                                        personalPageEvaluateInfo.setPosition(itemJsonObject.optString("position"));
                                        // optDouble gives NaN for a missing or non-numeric
                                        // coordinate, so the stored string becomes "NaN"; a value
                                        // of 31.25 becomes "31.25".
                                        personalPageEvaluateInfo.setLatitude(String.valueOf(itemJsonObject.optDouble("latitude")));
                                        personalPageEvaluateInfo.setLongitude(String.valueOf(itemJsonObject.optDouble("longitude")));
                                        personalPageEvaluateInfo.setIsPraise(itemJsonObject.optString("isPraise"));
                                        UIHelper.info(j + " personalPageEvaluateInfo: " + personalPageEvaluateInfo);
                                        personalPageEvaluateInfos.add(personalPageEvaluateInfo);
                                    }
                                }
                            }
                            personalPageEvaluateTotalInfo.setItems(personalPageEvaluateInfos);
                            view.refreshEvaluatesFragment(personalPageEvaluateTotalInfo);
                        } else {
                            view.showError(0);
                        }
                    } else {
                        // The server's non-zero code becomes the error number itself, so "429"
                        // reaches showError as 429.
                        view.showError(Integer.valueOf(code));
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not valid JSON or an items entry is not an object;
                    // in both cases the view sees error 1.
                    view.showError(1);
                }

            }
        });
    }

}
