/*
 * Turns the device-report answer into one call on an IReportDeviceInfoCallback: TYPE_FIRST with
 * the parsed GetDataVersionResponse on success, TYPE_SECOND otherwise. Before TYPE_FIRST goes out,
 * a non-empty n_token is written both to GlobalVariable.HTTP.nToken and to shared preferences, so
 * later requests and the next launch read the same token. A null listener is allowed, and the
 * token is still kept.
 */
package com.ellevan.jegotrip.logic;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetDataVersionResponse;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 设备上报及版本检查的应答: keeps the device's n_token from the answer and hands the
 * GetDataVersionResponse on as TYPE_FIRST; a failed request or an answer without code "0" goes
 * on as TYPE_SECOND with the exception or the server's msg.
 */
public class ReportDeviceInfoCallback extends StringCallback {

    private final IReportDeviceInfoCallback callback;

    public ReportDeviceInfoCallback(IReportDeviceInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("reportDeviceInfoAndCheckUpgrade onError e=" + e);
        if (callback != null) {
            callback.response(IReportDeviceInfoCallback.TYPE_SECOND, e);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("reportDeviceInfoAndCheckUpgrade response=" + response);
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            // A code other than "0" and a missing body both count as a server-side failure. The
            // listener gets the msg string, which is empty when the answer has none.
            if (!"0".equals(object.optString("code")) || body == null) {
                if (callback != null) {
                    callback.response(IReportDeviceInfoCallback.TYPE_SECOND, object.optString("msg"));
                }
                return;
            }
            GetDataVersionResponse data = new Gson().fromJson(body.toString(), GetDataVersionResponse.class);
            if (data.getN_token() != null && data.getN_token().length() > 0) {
                GlobalVariable.HTTP.nToken = data.getN_token();
                LocalSharedPrefsUtil.setUntoken(SysApplication.getContextObject(), data.getN_token());
            }
            if (callback != null) {
                callback.response(IReportDeviceInfoCallback.TYPE_FIRST, data);
            }
        } catch (Exception e) {
            // Any parse failure, Gson's included, is routed through onError with a null Call, so
            // the listener sees TYPE_SECOND with the exception.
            onError(null, e, id);
        }
    }
}
