/*
 * Loads a user's profile and hands it to a view. The constructor stores the view and registers
 * itself through setPresenter. getUserInformation sends the request through
 * CmiLogic.getUserInformation and parses the reply in a StringCallback. A code of "0" with a body
 * becomes a PersonalPageUserInfor passed to refreshUserInfor, while other outcomes go to showError
 * or to a toast. start and stop do nothing.
 */
package com.ellevan.jegotrip.personalpage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageUserInfor;
import com.ellevan.jegotrip.personalpage.controler.PersonalHomePageControler;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomePagePresenter implements PersonalHomePageControler.Presenter {
    private PersonalHomePageControler.View view;
    /**
     * Replaced with a new object on each code-0 reply with a body; the view gets that same object.
     */
    private PersonalPageUserInfor personalPageUserInfor;
    /**
     * Used only to show the server's message as a toast when the reply code is neither "0" nor
     * "429".
     */
    private Context mContext;

    public PersonalHomePagePresenter(PersonalHomePageControler.View view, Context context) {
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
    public void getUserInformation(String userId) {
        CmiLogic.getUserInformation("PersonalPageActivity", userId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure reaches the view as error 1, the same number used for
                // malformed JSON.
                view.showError(1);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty or null reply returns before logging, with no view call.
                if (TextUtils.isEmpty(response)) {
                    UIHelper.info("response is null");
                    return;
                }
                UIHelper.info("getUserInformation response  " + response);
                try {
                    JSONObject rootObject = new JSONObject(response);
                    JSONObject body = rootObject.optJSONObject("body");
                    String code = rootObject.optString("code");
                    if ("0".equals(code)) {
                        if (body != null) {
                            personalPageUserInfor = new PersonalPageUserInfor();
                            // Each field uses optString, so a missing key is stored as an empty
                            // string.
                            personalPageUserInfor.setOpenId(body.optString("openId"));
                            personalPageUserInfor.setMobile(body.optString("mobile"));
                            personalPageUserInfor.setUserName(body.optString("userName"));
                            personalPageUserInfor.setIcon(body.optString("icon"));
                            personalPageUserInfor.setSex(body.optString("sex"));
                            personalPageUserInfor.setNickName(body.optString("nickName"));
                            personalPageUserInfor.setAutograph(body.optString("autograph"));
                            personalPageUserInfor.setBackgroundUrl(body.optString("backgroundUrl"));

                            UIHelper.info("getUserInformation personalPageUserInfor  " + personalPageUserInfor);
                            view.refreshUserInfor(personalPageUserInfor);
                        } else {
                            view.showError(0);
                        }
                    } else {
                        // Only "429" is passed to the view as an error number; every other
                        // non-zero code shows the server's "msg" text as a toast, and the view
                        // gets no callback.
                        if ("429".equals(code)){
                            view.showError(Integer.valueOf(code));
                        }else {
                            ToastUtil.showToast(mContext, rootObject.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    view.showError(1);
                }

            }
        });
    }
}
