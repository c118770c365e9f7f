/*
 * Shows the minute packages available to the logged-in user in a pull-to-refresh list. onCreate
 * binds the views with ButterKnife, attaches an adapter over minutePackageList and fetches once,
 * and each pull fetches again. getMinutePackagesFromPlatform posts a Gson-built JSON body through
 * SysApplication's Volley queue. A "0" reply with a non-empty product list replaces the list and
 * passes through handler to refresh the adapter. Non-success replies and errors stop the refresh
 * indicator without touching the list.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.BuyPackagesAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetMinutePackageRequest;
import com.ellevan.jegotrip.entity.GetMinutePackageResponse;
import com.ellevan.jegotrip.util.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import butterknife.Bind;
import butterknife.ButterKnife;

public class BuyMinutePackagesActivity extends BaseActionBarActivity {

    private static final String TAG = "BuyPackagesActivity";

    private Context mContext;
    private BuyPackagesAdapter packagesAdapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful fetch; setData hands the
     * new list to the adapter.
     */
    private List<GetMinutePackageResponse.ProductInfo> minutePackageList;

    /**
     * Filled by BuyMinutePackagesActivity$$ViewBinder when ButterKnife.bind runs, so these fields
     * are null before that call.
     */
    @Bind(R.id.buy_package_toolbar_title)
    TextView titleView;
    @Bind(R.id.buy_package_toolbar)
    Toolbar toolbarView;

    @Bind(R.id.lv_package_list)
    PullToRefreshListView packageListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_minute_packages);
        // Must run before the toolbar and list are used below, since it fills those fields.
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);

        setSupportActionBar(toolbarView);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        mContext = this;

        // The adapter starts over an empty list, and the first fetch fills it.
        minutePackageList = new ArrayList<GetMinutePackageResponse.ProductInfo>();
        packagesAdapter = new BuyPackagesAdapter(mContext, minutePackageList);
        packageListView.setAdapter(packagesAdapter);
        packageListView.setOnRefreshListener(refreshListener);
        getMinutePackagesFromPlatform();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // The toolbar's up arrow (android.R.id.home) acts as back and is consumed; other items go
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            }
            break;

            default: {
                ret = super.onOptionsItemSelected(item);
            }
        }
        return ret;
    }

    /**
     * Each pull reloads the whole list through the same fetch used at start.
     */
    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            getMinutePackagesFromPlatform();
        }
    };

    /**
     * Only message code 272 is handled. The Volley callback calls handleMessage directly rather
     * than through sendMessage, so it runs at once on that callback's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 272:
                    packagesAdapter.setData(minutePackageList);
                    packagesAdapter.notifyDataSetChanged();
                    packageListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Needs a logged-in user. If getCurrentUser returns null, or the body fails to become JSON, the
     * exception is caught below and reported to MobclickAgent, and no request is sent.
     */
    public void getMinutePackagesFromPlatform() {
        try {
            final Gson gson = new GsonBuilder().create();
            new Date();
            new SimpleDateFormat("yyyyMMdd",
                    Locale.US);
            // The body carries the account id, the token and a fixed msgid; gson.toJson turns it
            // into the posted JSON object.
            GetMinutePackageRequest request = new GetMinutePackageRequest();
            request.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
            request.setMsgid("10012031");
            request.setToken(SysApplication.getInstance().getCurrentUser().getToken());
            String url = JegoTripApi.MINUTE_PACKAGES_URL;
            Log.d(TAG, "= volley =  - getMinutePackages -  request = " + gson.toJson(request) + "; url = " + url);
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                    new JSONObject(gson.toJson(request)),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "getMinutePackages Response:" + response);
                            // A null reply returns here without calling onRefreshComplete.
                            if (response == null) {
                                Log.e((TAG),
                                        "sorry, getMinutePackages response return null");
                                return;
                            }
                            GetMinutePackageResponse minutepackageResponse = gson.fromJson(
                                    response.toString(), GetMinutePackageResponse.class);
                            // Only retcode "0" with at least one product updates the list. An
                            // empty product list or any other retcode keeps the old rows and just
                            // ends the refresh.
                            switch (minutepackageResponse.getRetcode()) {
                                case "0":
                                    if (null != minutepackageResponse.getProductinfo() && minutepackageResponse.getProductinfo().size() > 0) {
                                        minutePackageList = minutepackageResponse.getProductinfo();
                                        Message msg_GET_MINUTE_PACKAGE_LIST = new Message();
                                        msg_GET_MINUTE_PACKAGE_LIST.what = 272;
                                        // Runs the handler's 272 branch immediately, which pushes
                                        // the new list to the adapter and ends the refresh.
                                        handler.handleMessage(msg_GET_MINUTE_PACKAGE_LIST);
                                    } else {
                                        packageListView.onRefreshComplete();
                                    }
                                    break;
                                default:
                                    packageListView.onRefreshComplete();
                                    break;
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "获取分钟套餐列表失败");
                            packageListView.onRefreshComplete();
                            if (error != null) {
                                if (error instanceof NoConnectionError) {
                                    Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
            // The request is only queued here. Its callbacks run later, outside this try, so the
            // catch below covers only building and queuing the request.
            SysApplication.getInstance().getRequestQueue().add(req);
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage());
            MobclickAgent.reportError(this, e.getMessage());
        }
    }

}
