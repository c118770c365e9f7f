package com.ellevan.jegotrip.ui;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.HandleInternationalEntity;
import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * International roaming open/close or status reply (body.openStat, servType, servTypeDesc,
 * ircnRemark): a code "0" reply is handed to the view, which saves it; the data pages are then
 * told to redraw from the saved status. Other codes show the server's message.
 */
final class StatusCallback extends StringCallback {
    private final InternationStatusContract.InternationStatusView view;
    private final Context context;

    StatusCallback(InternationStatusPresenter presenter, Context context) {
        this(presenter.internationStatusContractView, context);
    }

    StatusCallback(InternationStatusContract.InternationStatusView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        view.showError(context.getString(R.string.cannot_connect_network));
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject body = jsonObject.optJSONObject("body");
            if ("0".equals(jsonObject.optString("code")) && body != null) {
                view.handleSuccessful(new OpenStatusEntity(body.optString("openStat"),
                        body.optString("servTypeDesc"), body.optString("ircnRemark"), body.optString("servType")));
                EventBus.getDefault().post(new HandleInternationalEntity());
            } else {
                view.showError(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.showError(context.getString(R.string.cannot_connect_network));
        }
    }
}
