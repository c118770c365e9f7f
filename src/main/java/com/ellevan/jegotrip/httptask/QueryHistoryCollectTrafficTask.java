/*
 * Downloads the user's daily roaming traffic history for a date range and merges it into the local
 * traffic table. onPreExecute can show a progress dialog. queryTraffic runs in the background: it
 * posts the range request and inserts each returned day that is not already stored.
 * onQueryFinished closes the dialog and reports the success flag to the optional listener. The
 * current user is read once at construction.
 */
package com.ellevan.jegotrip.httptask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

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
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryHistoryCollectTrafficTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private String startDate;
    private String endDate;
    private User user;
    private NetUtil netUtil;
    private WoXingQueryViews queryViews;
    private Dialog progressDialog;
    private boolean showProgress = true;
    private QueryHistoryCollectTrafficListener listener;

    public QueryHistoryCollectTrafficTask(Context context, String startDate, String endDate) {
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        // The user is read once here; a null user makes the query return false without any network
        // call.
        this.user = SysApplication.getInstance().getCurrentUser();
        this.netUtil = new NetUtil(context);
        this.queryViews = new WoXingQueryViews(context);
    }

    /**
     * This must be called before execute, because onPreExecute reads the flag.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Optional; without a listener the result is simply dropped.
     */
    public void setListener(QueryHistoryCollectTrafficListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = SimpleProgressDialog.show(context);
        }
    }

    @Override
    protected Boolean doInBackground(Void... param) {
        return queryTraffic(param);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onQueryFinished(result);
    }


    /**
     * Returns false when there is no user, the request can't be built, the post throws or returns
     * null, or the retcode is anything other than "0".
     */
    protected Boolean queryTraffic(Void... param) {
        boolean result = false;
        if (user == null) {
            return result;
        }

        JSONObject requestJson = RequestData.buildDateRangeRequest(user, startDate, endDate);
        if (requestJson == null) {
            return result;
        }

        JSONObject response = null;
        try {
            response = HttpsClient.getInstance().postJson(JegoTripApi.COLLECT_TRAFFIC_URL, requestJson);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
        if (response != null) {
            try {
                String responseCode = response.getString("retcode");
                switch (responseCode) {
                    case "0":
                        // a successful response counts as success even if its data can't be parsed
                        result = true;
                        JSONArray jsonArray = response.getJSONArray("roamdata");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                String date = itemObject.getString("usagedate");
                                String countryCode = itemObject.getString("countrycode");
                                String dataSize = itemObject.getString("unitused");
                                // Country codes are normalized to carry a leading plus, so lookups
                                // and stored rows use one form; for example, "86" becomes "+86"
                                // while "+86" stays as it is.
                                countryCode = countryCode.contains("+") ? countryCode : "+" + countryCode;

                                // Counts stored rows that match date, size, code and mobile, using
                                // "-1" when the user has no mobile. Because of this, re-running
                                // the same range inserts no duplicates.
                                int count = queryViews.queryTrafficCount(date, dataSize, countryCode, TextUtils.isEmpty(user.getMobile()) ? "-1" : user.getMobile());
                                if (count == 0) {
                                    // A day whose code matches no known country is skipped.
                                    RoamingCountryEntity roamingCountry = queryViews.queryCountryByTelCode(countryCode);
                                    if (roamingCountry != null) {
                                        TrafficStatisticsEntity entity = new TrafficStatisticsEntity();
                                        // usagedate is parsed to an int, so it must be numeric,
                                        // for example "20170301".
                                        entity.setDate(Integer.valueOf(date));
                                        entity.setNetWorkCountryIso(Integer.toString(netUtil.getMcc()));
                                        entity.setSimWorkCountryIso(countryCode.contains("+") ? countryCode : "+" + countryCode);
                                        // Device byte counters are zeroed; the day's total comes
                                        // only from unitused.
                                        entity.setRxTraffic(0L);
                                        entity.setTxTraffic(0L);
                                        entity.setNetWorkType(netUtil.getNetworkGeneration());
                                        // BigDecimal parses the decimal string before narrowing to
                                        // float, so "12.5" gives 12.5f.
                                        entity.setAllTraffic(new BigDecimal(dataSize).floatValue());
                                        entity.setLocation(roamingCountry.getCountry_cname());
                                        entity.setStartRx(0L);
                                        entity.setStartTx(0L);
                                        entity.setYearMonth(Integer.valueOf(DateFormatUtil.toYearMonth(date)));
                                        entity.setMobile(TextUtils.isEmpty(user.getMobile()) ? "-1" : user.getMobile());
                                        queryViews.insertTraffic(entity);
                                    }
                                }
                            }
                        } else {
                            // An empty list in a successful response calls deleteTraffic with a
                            // null selection and null arguments.
                            queryViews.deleteTraffic((String) null, (String[]) null);
                        }
                        break;
                    case "429":
                        // Triggers a new login; the result stays false.
                        SysApplication.getInstance().reLogin(context);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                // A missing field stops processing of the remaining entries; rows inserted before
                // that point stay.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }

    protected void onQueryFinished(Boolean result) {
        super.onPostExecute(result);
        // The dialog exists only if showProgress was true when the task started.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (listener != null) {
            // The listener receives the same flag that queryTraffic returned.
            listener.onResult(result);
        }
    }


    /**
     * Callback for the outcome; true means the server answered with retcode "0".
     */
    public interface QueryHistoryCollectTrafficListener {
        void onResult(boolean result);
    }
}
