/*
 * Fetches one page of a user's travel articles and hands it to a view. The constructor stores the
 * view and registers itself through setPresenter. getTravels sends the paging request through
 * CmiLogic.getUserArticle and parses the reply in a StringCallback. A code of "0" with a body
 * becomes a PersonalPageTravelsInfo with paging numbers and a list of
 * PersonalPageTravelsArticleInfo, each holding its own list of PersonalArticleCitys, and that
 * object goes to refreshTravelsFragment. A code of "429" becomes error 429, other non-zero codes
 * become error 2, and transport failures become error 1.
 */
package com.ellevan.jegotrip.personalpage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.personalpage.bean.PersonalArticleCitys;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageTravelsArticleInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageTravelsInfo;
import com.ellevan.jegotrip.personalpage.controler.PersonalHomePageTravleControler;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomePageTravlePresenter implements PersonalHomePageTravleControler.Presenter {
    private PersonalHomePageTravleControler.View view;
    /**
     * Replaced with a new object on each code-0 reply with a body; the view receives that same
     * object.
     */
    private PersonalPageTravelsInfo personalPageTravelsInfo;
    private Context mContext;

    /**
     * The view must be non-null, since setPresenter is called on it right away.
     */
    public PersonalHomePageTravlePresenter(PersonalHomePageTravleControler.View view, Context context) {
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
    public void getTravels(String userId, int currentPage, int pageSize) {
        // userId, currentPage and pageSize go through unchanged; the first argument is a fixed tag
        // string.
        CmiLogic.getUserArticle("PersonalPageTravelsFragment", userId, currentPage, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showError(1);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty or null reply returns before logging and without any view call.
                if (TextUtils.isEmpty(response)) {
                    UIHelper.info("getTravels response is null");
                    return;
                }
                UIHelper.info("getTravels response  " + response);
                // Only the JSONObject constructor below can throw here, since every other read
                // uses opt methods; the catch makes no view call, so text that is not valid JSON
                // ends the request with no callback.
                try {
                    JSONObject rootObject = new JSONObject(response);
                    JSONObject body = rootObject.optJSONObject("body");
                    String code = rootObject.optString("code");
                    if ("0".equals(code)) {
                        // A code-0 reply without a body object falls through with no view call at
                        // all.
                        if (body != null) {
                            personalPageTravelsInfo = new PersonalPageTravelsInfo();
                            // The paging keys may arrive as numbers or as numeric strings:
                            // optInt reads both 3 and "3" as 3. A missing or non-numeric key
                            // gives 0.
                            personalPageTravelsInfo.setPageNum(body.optInt("pageNum"));
                            personalPageTravelsInfo.setPageSize(body.optInt("pageSize"));
                            personalPageTravelsInfo.setTotalCount(body.optInt("totalCount"));
                            personalPageTravelsInfo.setTotalPages(body.optInt("totalPages"));

                            // The article list is created even when "articleList" is missing or
                            // empty, so the view then gets paging numbers with zero articles.
                            List<PersonalPageTravelsArticleInfo> personalPageTravelsArticleInfos = new ArrayList<PersonalPageTravelsArticleInfo>();

                            JSONArray articleList = body.optJSONArray("articleList");
                            if (articleList != null && articleList.length() > 0) {
                                for (int j = 0; j < articleList.length(); j++) {
                                    PersonalPageTravelsArticleInfo personalPageTravelsArticleInfo = new PersonalPageTravelsArticleInfo();
                                    // Each article gets its own fresh city list, so cities from
                                    // one article never carry over into the next.
                                    List<PersonalArticleCitys> articleCitys = new ArrayList<PersonalArticleCitys>();
                                    JSONObject articleJsonObject = articleList.optJSONObject(j);
                                    UIHelper.info("getTravels articleJsonObject " + articleJsonObject);
                                    // A non-object slot in "articleList" is skipped and not added,
                                    // so the article list can be shorter than the array.
                                    if (articleJsonObject != null) {
                                        personalPageTravelsArticleInfo.setArticleId(articleJsonObject.optString("id"));
                                        personalPageTravelsArticleInfo.setAuthor(articleJsonObject.optString("author"));
                                        personalPageTravelsArticleInfo.setAuthorFace(articleJsonObject.optString("authorFace"));
                                        personalPageTravelsArticleInfo.setComment(articleJsonObject.optString("comment"));
                                        personalPageTravelsArticleInfo.setPageviews(articleJsonObject.optString("pageviews"));
                                        personalPageTravelsArticleInfo.setContentId(articleJsonObject.optString("contentId"));
                                        personalPageTravelsArticleInfo.setContentTitle(articleJsonObject.optString("contentTitle"));
                                        // The server key "contentStatus" is stored through
                                        // setContentStates.
                                        personalPageTravelsArticleInfo.setContentStates(articleJsonObject.optString("contentStatus"));
                                        personalPageTravelsArticleInfo.setContentStatusRemark(articleJsonObject.optString("contentStatusRemark"));
                                        personalPageTravelsArticleInfo.setContentCategoryRemark(articleJsonObject.optString("contentCategoryRemark"));
                                        personalPageTravelsArticleInfo.setContentCategory(articleJsonObject.optString("contentCategory"));
                                        personalPageTravelsArticleInfo.setHomeImage(articleJsonObject.optString("homeImage"));
                                        personalPageTravelsArticleInfo.setCreateTime(articleJsonObject.optString("createTime"));
                                        personalPageTravelsArticleInfo.setStaticPath(articleJsonObject.optString("staticPath"));
                                        personalPageTravelsArticleInfo.setRemark(articleJsonObject.optString("remark"));

                                        JSONArray citys = articleJsonObject.optJSONArray("citys");
                                        // Cities are read only when the first entry is an object;
                                        // for ["x", {"cityId": 3}] the test fails and the article
                                        // gets an empty city list even though the second entry is
                                        // an object. When the first entry passes, later non-object
                                        // entries are skipped by the check inside the loop.
                                        if (citys != null && citys.length() > 0 && citys.optJSONObject(0) != null) {

                                            for (int k = 0; k < citys.length(); k++) {
                                                JSONObject cityObject = citys.optJSONObject(k);
                                                if (cityObject != null) {
                                                    PersonalArticleCitys personalArticleCitys = new PersonalArticleCitys();
                                                    // optInt also reads a numeric string, so "cityId":
                                                    // "12" is stored as 12, and a missing id gives 0.
                                                    personalArticleCitys.setCityId(cityObject.optInt("cityId"));
                                                    personalArticleCitys.setCityName(cityObject.optString("cityName"));
                                                    articleCitys.add(personalArticleCitys);
                                                }
                                            }
                                        }
                                        UIHelper.info("getTravels personalPageTravelsArticleInfo " + personalPageTravelsArticleInfo);

                                        // Every kept article is given a non-null city list, empty
                                        // when no cities were parsed.
                                        personalPageTravelsArticleInfo.setCitys(articleCitys);
                                        personalPageTravelsArticleInfos.add(personalPageTravelsArticleInfo);
                                    }

                                }
                            }
                            personalPageTravelsInfo.setArticleList(personalPageTravelsArticleInfos);
                            UIHelper.info("getTravels personalPageTravelsInfo  " + personalPageTravelsInfo);

                            view.refreshTravelsFragment(personalPageTravelsInfo);
                        }
                    } else {
                        // Only "429" keeps its own number; any other non-zero code, including a
                        // missing one, is reported as error 2.
                        if ("429".equals(code)){
                            view.showError(Integer.valueOf(code));
                        }else{
                            view.showError(2);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }
}
