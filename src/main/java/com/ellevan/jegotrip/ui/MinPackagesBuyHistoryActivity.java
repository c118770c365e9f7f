/*
 * Lists the minute packages the current user has bought, fetched from the platform with a Volley
 * JSON POST. onCreate binds the views, attaches an adapter to an empty list and fetches once;
 * pull-to-refresh repeats the same fetch. A successful reply with a non-empty product list
 * replaces packagesHistoryList, and the Handler pushes it into the adapter. Each reply and each
 * Volley error ends the refresh animation.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.PackagesHistoryAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetPackageHistoryRequest;
import com.ellevan.jegotrip.entity.GetPackageHistoryResponse;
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

public class MinPackagesBuyHistoryActivity extends AppCompatActivity {

    private static final String TAG = "BuyRecordActivity";
    @Bind(R.id.buy_history_toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.buy_history_toolbar)
    Toolbar toolbar;
    @Bind(R.id.lv_buy_history)
    PullToRefreshListView historyListView;

    private Context mContext;
    private PackagesHistoryAdapter packagesHistoryAdapter;
    /**
     * Holds the last non-empty list from the server; each successful fetch replaces it rather than
     * merging, and the handler passes it to the adapter.
     */
    private List<GetPackageHistoryResponse.ProductInfo> packagesHistoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_packages_buy_history);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        mContext = this;
        packagesHistoryList = new ArrayList<GetPackageHistoryResponse.ProductInfo>();  //这个对象应该先实例化，防止空指针。
        packagesHistoryAdapter = new PackagesHistoryAdapter(mContext, packagesHistoryList);
        historyListView.setAdapter(packagesHistoryAdapter);
        // refreshListener is an instance field set during construction, before onCreate runs, so
        // it is non-null here.
        historyListView.setOnRefreshListener(refreshListener);
        getPackagesHistoryFromPlatform();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:return super.onOptionsItemSelected(item);
        }
    }


    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            getPackagesHistoryFromPlatform();
        }
    };

    /**
     * Sends the current user's account id and token with a fixed msgid; a null current user or a
     * JSON error throws inside the try and is logged and reported to MobclickAgent instead of
     * reaching the caller.
     */
    public void getPackagesHistoryFromPlatform() {
        try {
            Gson gson = new GsonBuilder().create();
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
            GetPackageHistoryRequest request = new GetPackageHistoryRequest();
            request.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
            request.setMsgid("10012028");
            request.setToken(SysApplication.getInstance().getCurrentUser().getToken());

            String url = JegoTripApi.packageHistoryUrl;
            Log.i(TAG, "= volley =  - getPackagesHistory -  request = " + gson.toJson(request) + "; url = " + url);
            JSONObject jsonObject = new JSONObject(gson.toJson(request));
            JsonObjectRequest packagesHistoryJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    handleHistoryResponse(response);
                }

                public void handleHistoryResponse(JSONObject response) {
                    Log.i(TAG, "getPackagesHistory Response:" + response);
                    if (response == null) {
                        Log.e(TAG, "sorry, getPackagesHistory response return null");
                    } else {
                        GetPackageHistoryResponse getPackageHistoryResponse = gson.fromJson(response.toString(), GetPackageHistoryResponse.class);
                        // Only retcode "0" with a non-empty productinfo changes the list; an empty
                        // list or any other code keeps what is already shown.
                        switch (getPackageHistoryResponse.getRetcode()) {
                            case "0":
                                if (getPackageHistoryResponse.getProductinfo() != null && getPackageHistoryResponse.getProductinfo().size() > 0) {
                                    packagesHistoryList = getPackageHistoryResponse.getProductinfo();
                                    Message message = new Message();
                                    message.what = 272;
                                    // handleMessage is called directly, so the adapter update runs
                                    // at once on this callback's thread instead of being queued on
                                    // the handler's looper.
                                    handler.handleMessage(message);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Ends the pull-to-refresh animation for both null and parsed replies; on the
                    // success path the handler has already ended it once.
                    historyListView.onRefreshComplete();
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "获取分钟套餐历史列表失败");
                    // Only a no-connection error shows a toast; other errors are just logged
                    // before the refresh ends.
                    if (error != null && error instanceof NoConnectionError) {
                        Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
                    }
                    historyListView.onRefreshComplete();
                }
            });
            SysApplication.getInstance().getRequestQueue().add(packagesHistoryJsonObjectRequest);
        } catch (Exception e) {
            Log.e(TAG, "error: "+e.getMessage());
            MobclickAgent.reportError(this, e.getMessage());
        }
    }


    /**
     * Acts only on code 272, which the response listener sets; other codes fall through to the
     * default.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 272:
                    // setData runs before notifyDataSetChanged, so the list redraws from the new
                    // data.
                    packagesHistoryAdapter.setData(packagesHistoryList);
                    packagesHistoryAdapter.notifyDataSetChanged();
                    historyListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
}
