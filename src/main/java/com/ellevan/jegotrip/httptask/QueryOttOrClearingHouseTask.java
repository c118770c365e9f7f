/*
 * Checks whether the user has an active OTT product and, if not, whether roaming usage exists for
 * today, and stores whichever response has data on SysApplication. queryOttOrClearingHouse runs on
 * the background thread and sends the product query first. A "0" retcode with a non-empty
 * productinfo records the query time, stores that response, clears the clearing-house data and
 * skips the roaming query. Otherwise a usage query for today stores a non-empty roamdata response
 * in the same way and clears the OTT data. The listener gets the same user back and must read the
 * outcome from SysApplication.
 */
package com.ellevan.jegotrip.httptask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.HttpsClient;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryOttOrClearingHouseTask extends AsyncTask<Void, Void, Void> {
    private Context context;

    public interface QueryListener {
        void onResult(User user);
    }

    private static final String TAG = QueryOttOrClearingHouseTask.class.getSimpleName();
    private User user;
    private QueryListener listener;
    private JSONObject ottRequest;
    private JSONObject roamRequest;

    @Override
    protected Void doInBackground(Void... params) {
        return queryOttOrClearingHouse();
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    protected void onProgressUpdate(Void... values) {
        reportProgress(values);
    }

    public QueryOttOrClearingHouseTask(Context context, User user) {
        this.context = context;
        this.user = user;
    }

    public void setListener(QueryListener listener) {
        this.listener = listener;
    }

    /**
     * 在doInBackground方法执行前回调
     */
    protected void onPreExecute() {
        //在doInBackground前可以做初始化操作
        super.onPreExecute();
    }

    protected void reportProgress(Void... values) {
        //在doInBackground执行过程中可以利用publishProgress方法调用此回调
        super.onProgressUpdate(values);
    }

    protected Void queryOttOrClearingHouse() {
        try {
            boolean ott = false;
            ottRequest = RequestData.buildRecordQueryRequest(user, "0", null, null);
            JSONObject ottResponse = null;
            try {
                ottResponse = HttpsClient.getInstance().postJson(JegoTripApi.QUERY_PRODUCT_INFO, ottRequest);
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
            }
            // JSONObject.length counts keys, so an empty object is treated like no response. Then
            // the previous OTT data is left unchanged.
            if (ottResponse != null && ottResponse.length() > 0) {
                String retcode = ottResponse.optString("retcode");
                if (!TextUtils.isEmpty(retcode) && retcode.equals("0")) {
                    JSONArray array = ottResponse.optJSONArray("productinfo");
                    if (array != null && array.length() > 0) {
                        ott = true;
                        LocalSharedPrefsUtil.setOttQueryTime(context, System.currentTimeMillis());
                        SysApplication.getInstance().setActivatedOttdata(ottResponse);
                        SysApplication.getInstance().setClearHousedata(null);
                    } else {
                        // A "0" retcode with no products clears the stored OTT data. A failed call
                        // or any other retcode leaves it unchanged.
                        SysApplication.getInstance().setActivatedOttdata(null);
                    }
                }
            }
            // The roaming query also runs when the product call failed, not only when it found no
            // products.
            if (!ott) {
                String current = DateFormatUtil.formatDate(System.currentTimeMillis());
                // Start and end are the same formatted date, so the query covers only today by the
                // device clock.
                roamRequest = RequestData.buildUsageRequest(user, current, current);
                JSONObject roamResponse = null;
                try {
                    roamResponse = HttpsClient.getInstance().postJson(JegoTripApi.QUERY_ROAM_DATA, roamRequest);
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
                if (roamResponse != null && roamResponse.toString().length() > 0) {
                    String retcode = roamResponse.optString("retcode");
                    if (!TextUtils.isEmpty(retcode) && retcode.equals("0")) {
                        JSONArray array = roamResponse.optJSONArray("roamdata");
                        if (array != null && array.length() > 0) {
                            LocalSharedPrefsUtil.setClearHouseQueryTime(context, System.currentTimeMillis());
                            SysApplication.getInstance().setClearHousedata(roamResponse);
                            SysApplication.getInstance().setActivatedOttdata(null);
                        }
                    } else {
                        // A retcode other than "0" clears the clearing-house data. A "0" retcode
                        // with empty roamdata, or a failed call, leaves it as it was.
                        SysApplication.getInstance().setClearHousedata(null);
                    }
                }
            }

        } catch (Throwable t) {
            // Any exception is logged and the task still completes, so SysApplication may keep
            // changes already made in this run.
            ThrowableExtension.printStackTrace(t);
        }
        return null;
    }

    protected void handleResult(Void result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onResult(user);
        }
    }
}
