/*
 * Fetches the current user's roaming data usage for a date range from the server on a background
 * thread and saves each new record into the local traffic table. The constructor captures the user
 * and the local query and network helpers. onPreExecute shows a progress dialog, doInBackground
 * runs queryHistoryTraffic, and onPostExecute dismisses the dialog and passes the boolean outcome
 * to the listener given to setListener. A record is skipped if the same date, amount, country code
 * and mobile are already stored, or if its country code has no local country entry.
 */
package com.ellevan.jegotrip.httptask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.TrafficStatisticsEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.HttpsClient;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file QueryHistoryTrafficTask.java
 * @brief 网络请求查询历史流量信息
 */
public class QueryHistoryTrafficTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private QueryHistoryTrafficListener listener;
    private String startDate;
    private String endDate;
    private User user;
    private ProgressDialog progressDialog;
    private WoXingQueryViews queryViews;
    private NetUtil netUtil;
    private RoamingCountryEntity roamingCountry;

    public interface QueryHistoryTrafficListener {
        void onResult(boolean isSuccess);
    }

    public QueryHistoryTrafficTask(Context context, String startDate, String endDate) {
        this.context = context;
        queryViews = new WoXingQueryViews(context);
        // The user is read once here, so a change of current user after construction is not seen
        // by the running task.
        user = SysApplication.getInstance().getCurrentUser();
        netUtil = new NetUtil(context);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setListener(QueryHistoryTrafficListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The last two arguments make the dialog non-indeterminate and not cancelable, so it stays
        // on screen until handleResult dismisses it.
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.text_query), false, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return queryHistoryTraffic();
    }

    /**
     * Returns false if no request can be built, if the post throws or returns null, or if retcode
     * is anything but "0". A "0" retcode returns true even when a JSONException stops the loop
     * partway, and records inserted before the failing element stay stored.
     */
    protected Boolean queryHistoryTraffic() {
        boolean ret = true;
        JSONObject request = RequestData.buildUsageRequest(user, startDate, endDate);
        if (request == null) {
            return false;
        }
        JSONObject response = null;
        try {
            // Any throwable is only logged, which leaves response null and makes the method report
            // failure.
            response = HttpsClient.getInstance().postJson(JegoTripApi.QUERY_ROAM_DATA, request);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
        if (response == null) {
            return false;
        }
        String retcode = response.optString("retcode");
        switch (retcode) {
            case "0":
                TrafficStatisticsEntity trafficData;
                try {
                    JSONArray array = response.getJSONArray("roamdata");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);
                        String usageDate = data.getString("usagedate");
                        String countryCode = data.getString("countrycode");
                        String unitused = data.getString("unitused");
                        // Normalises the code to the "+" form used by the local tables, so "86"
                        // becomes "+86" and "+86" is left as is.
                        if (!countryCode.contains("+")) {
                            countryCode = "+" + countryCode;
                        }
                        // skip records that are already stored locally
                        if (queryViews.queryTrafficCount(usageDate, unitused, countryCode, TextUtils.isEmpty(user.getMobile()) ? "-1" : user.getMobile()) > 0) {
                            continue;
                        }
                        // Records whose country is unknown locally are dropped, since the stored
                        // location name comes from this entry.
                        RoamingCountryEntity roamingCountry = queryViews.findCountryByCode(countryCode);
                        if (roamingCountry == null) {
                            continue;
                        }
                        trafficData = new TrafficStatisticsEntity();
                        // usagedate must be an all-digit string, because it is parsed here as an
                        // Integer.
                        trafficData.setDate(Integer.valueOf(usageDate));
                        // The network country is the device's current MCC from NetUtil, not a
                        // value from the server record.
                        trafficData.setNetWorkCountryIso(Integer.toString(netUtil.getMcc()));
                        trafficData.setSimWorkCountryIso(countryCode);
                        // The server gives only a total per record, so the receive, transmit and
                        // start counters are stored as zero.
                        trafficData.setRxTraffic(0L);
                        trafficData.setTxTraffic(0L);
                        trafficData.setNetWorkType(netUtil.getNetworkGeneration());
                        // BigDecimal accepts decimal text and longValue drops the fraction, so
                        // "1536.7" is stored as 1536.
                        trafficData.setAllTraffic(new BigDecimal(unitused).longValue());
                        trafficData.setLocation(roamingCountry.getCountry_cname());
                        trafficData.setStartRx(0L);
                        trafficData.setStartTx(0L);
                        trafficData.setYearMonth(Integer.valueOf(DateFormatUtil.toYearMonth(usageDate)));
                        // An empty mobile is stored as "-1", the same key the duplicate check
                        // uses, so repeated queries still skip these rows.
                        trafficData.setMobile(TextUtils.isEmpty(user.getMobile()) ? "-1" : user.getMobile());
                        queryViews.insertTraffic(trafficData);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case "429":
                // A 429 retcode starts a re-login with this task's context and reports failure.
                SysApplication.getInstance().reLogin(context);
                ret = false;
                break;
            default:
                ret = false;
        }
        return ret;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field stops a second call from dismissing the same dialog again.
            progressDialog = null;
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
