/*
 * Lets the user cancel a purchased order. It shows the order's cost from the "order" parcelable
 * extra, lets the user pick a cancellation reason from a list and optionally type an explanation,
 * then POSTs a cancellation request through the application's Volley queue. The reason list comes
 * from a copy cached on SysApplication, or is fetched from the server when that cache is empty and
 * then stored back there. The selected index checkItem is shared by initView, the dialog callback
 * onCheck and the fetch handler, and it decides both the shown reason text and whether the
 * instruction link is visible. Submission goes through checkUnreg, which validates the fields
 * before unreg sends the request; on success the activity returns RESULT_OK and finishes.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.ellevan.jegotrip.entity.UnregOrderRequest;
import com.ellevan.jegotrip.entity.UnregOrderResponse;
import com.ellevan.jegotrip.entity.UnregReasonRequest;
import com.ellevan.jegotrip.entity.UnregReasonResponse;
import com.ellevan.jegotrip.httptask.QueryOttOrClearingHouseTask;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip.view.UnregReasonDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ReasonCheckListener so the reason dialog can report the chosen index back through
 * onCheck.
 */
public class UnregActivity extends BaseActionBarActivity implements UnregReasonDialog.ReasonCheckListener {

    private static final String TAG = "UnregActivity";
    private RelativeLayout mInstrucContainer;
    private TextView mReason;
    private TextView mPrice;
    private TextView mInstruc;
    private EditText mExplain;

    private UnregReasonDialog dialog;
    private UnregReasonResponse reasons;
    /**
     * Index into reasons.getReason() of the chosen reason; it starts at 0, so the first reason is
     * shown until the user picks another.
     */
    private int checkItem = 0;
    /**
     * Shared by both network calls; each response, error and exception path dismisses it and sets
     * it to null, so a later call can show a fresh one.
     */
    private SimpleProgressDialog simpleProgressDialog;
    /**
     * Order being cancelled, read in initView; its cost and order number go into the cancellation
     * request.
     */
    private GetOrderResponse.ProductinfoEntity mOrder;
    private Context mContext;

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unreg_reson);
        SysApplication.getInstance().addActivity(this);
        SysApplication.getInstance().addGoBackActivity(this);
        mContext = this;
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.unsub_reason_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        // The launching intent must carry an "order" parcelable, because mOrder is used without a
        // null check below and in unreg.
        mOrder = getIntent().getExtras().getParcelable("order");
        findViewById(R.id.selReason_unreg).setOnClickListener(onClickListener);
        findViewById(R.id.sub_refound_unreg).setOnClickListener(onClickListener);
        mInstrucContainer = (RelativeLayout) findViewById(R.id.instruc_container_unreg);
        mReason = (TextView) findViewById(R.id.unreg_reason_unerg);
        mPrice = (TextView) findViewById(R.id.price_unreg);
        mInstruc = (TextView) findViewById(R.id.instruc_unreg);
        mExplain = (EditText) findViewById(R.id.reason_explain_unreg);
        // Cost is shown as-is with the yuan suffix, so a cost of "30" shows as 30元.
        mPrice.setText(mOrder.getCost() + "元");
        // Underlines the instruction text so it reads as a link; tapping it opens
        // InstructionManualActivity.
        mInstruc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mInstruc.setOnClickListener(onClickListener);
        // Reuses reasons cached on the application; if there are none, they are fetched without
        // opening the dialog, and the fetch handler fills in the reason text.
        reasons = SysApplication.getInstance().getUnregReasonResponse();
        if (reasons == null) {
            getUnregReason(false);
        } else if (reasons != null && reasons.getReason() != null && reasons.getReason().size() > 0) {
            // Resets an out-of-range index to the first reason before the list is indexed.
            if (checkItem < 0 || checkItem >= reasons.getReason().size()) {
                checkItem = 0;
            }
            UnregReasonResponse.ReasonEntity entity = reasons.getReason().get(checkItem);
            mReason.setText(entity.getDesc());
            refreshInstruct(entity);
        }
    }

    /**
     * Shows the instruction container only for reasons whose id is "1" or "2" and hides it for any
     * other id; getId() must not return null, since equals is called on it.
     */
    private void refreshInstruct(UnregReasonResponse.ReasonEntity entity) {
        if (entity.getId().equals("1") || entity.getId().equals("2")) {
            mInstrucContainer.setVisibility(View.VISIBLE);
        } else {
            mInstrucContainer.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.selReason_unreg:
                    // If reasons have not loaded yet, a tap fetches them and opens the dialog once
                    // they arrive; otherwise the dialog opens right away.
                    if (reasons == null) {
                        getUnregReason(true);
                    } else {
                        showDialog();
                    }
                    break;
                case R.id.sub_refound_unreg:
                    checkUnreg();
                    break;
                case R.id.instruc_unreg:
                    startActivity(new Intent(UnregActivity.this, InstructionManualActivity.class));
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Creates the dialog once with the current reasons and reuses it afterwards, only updating its
     * checked row, so the list handed to it is the one present at its first creation.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new UnregReasonDialog(this, reasons, checkItem);
            dialog.setReasonCheckListener(this);
        } else {
            dialog.setCheckItem(checkItem);
        }
        dialog.show();
    }

    private void unreg() {
        try {
            // Returns with a toast before any request is built when no network is available.
            if (!SysApplication.getNetUtil().isNetworkAvailable()) {
                Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {

                UnregOrderRequest mUnregRequest = new UnregOrderRequest();
                mUnregRequest.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
                // Message id and channel id are fixed values for this request type.
                mUnregRequest.setMsgid("10012010");
                mUnregRequest.setToken(SysApplication.getInstance().getCurrentUser().getToken());
                mUnregRequest.setOrder_no(mOrder.getOrder_no());
                mUnregRequest.setChannel_id(1);
                // Cost is a string on the order but a float in the request; a cost that does not
                // parse throws NumberFormatException, which the outer catch only logs.
                mUnregRequest.setPrice(Float.parseFloat(mOrder.getCost()));
                mUnregRequest.setUnsubscribe_time(DateFormatUtil.getCurrentTime());
                mUnregRequest.setUsername(SysApplication.getInstance().getCurrentUser().getUsername());
                // Sends the displayed reason text, not the reason's id.
                mUnregRequest.setReason(mReason.getText().toString());
                // The explanation is set only when the field is non-empty.
                if (!TextUtils.isEmpty(mExplain.getText().toString())) {
                    mUnregRequest.setBackDesc(mExplain.getText().toString());
                }
                // Shown before the JSON is built, so the catch block below and both listeners can
                // dismiss it.
                simpleProgressDialog = SimpleProgressDialog.show(this);
                String mUrl = JegoTripApi.UNREG_ORDER_URL;
                // The request object is serialized with Gson and parsed back into a JSONObject,
                // because JsonObjectRequest takes its body as a JSONObject.
                JSONObject mUnregRequestJson = new JSONObject(
                        new Gson().toJson(mUnregRequest));
                Log.d(TAG, "= volley =  - unregOrder -  url = " + mUrl);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST, mUrl, mUnregRequestJson,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                handleUnregResult((JSONObject) response);
                            }

                            public void handleUnregResult(JSONObject response) {
                                // Dismisses the progress dialog first, so it closes whatever the
                                // server replies.
                                if (simpleProgressDialog != null) {
                                    simpleProgressDialog.dismiss();
                                    simpleProgressDialog = null;
                                }
                                Log.d(TAG, response + "");
                                if (response == null) {
                                    Log.e(TAG, "sorry, unreg order return null");
                                    return;
                                }
                                UnregOrderResponse mUnregOrderResponse = UnregOrderResponse.fromJson(response
                                        .toString());
                                // Retcode "0" means success and "1" a plain failure. "429" is
                                // treated as an expired token and triggers reLogin. Any other code
                                // shows the server's retmsg, or a generic server-error message
                                // when retmsg is empty.
                                switch (mUnregOrderResponse.getRetcode()) {
                                    case "0":
                                        Toast.makeText(mContext, "订单退订成功", Toast.LENGTH_SHORT)
                                                .show();
                                        // RESULT_OK tells the caller the order was cancelled;
                                        // after finish, a QueryOttOrClearingHouseTask is started
                                        // for the current user.
                                        setResult(RESULT_OK);
                                        finish();
                                        new QueryOttOrClearingHouseTask(mContext, SysApplication
                                                .getInstance().getCurrentUser()).execute();
                                        break;
                                    case "1":
                                        Toast.makeText(mContext, "订单退订失败", Toast.LENGTH_SHORT)
                                                .show();
                                        break;
                                    case "429":
                                        Toast.makeText(
                                                mContext,
                                                getString(R.string.token_expired),
                                                Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, "==token expired, will relogin now==");
                                        SysApplication.getInstance().reLogin(mContext);
                                        break;

                                    default:
                                        if (!StringUtils.isEmpty(mUnregOrderResponse
                                                .getRetmsg())) {
                                            Toast.makeText(mContext, mUnregOrderResponse.getRetmsg(), Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            Toast.makeText(mContext, "服务器未知错误", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                        break;
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError mVolleyError) {
                        if (simpleProgressDialog != null) {
                            simpleProgressDialog.dismiss();
                            simpleProgressDialog = null;
                        }
                        // NoConnectionError gets the same no-network message as the pre-check;
                        // other Volley errors get a toast asking the user to retry.
                        if (mVolleyError != null
                                && (mVolleyError instanceof NoConnectionError)) {
                            Toast.makeText(mContext,
                                    getString(R.string.cannot_connect_network),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "订单退订出错，请重试", Toast.LENGTH_SHORT).show();
                        }
                        Log.e(TAG, "sorry,Error" + mVolleyError);
                    }
                });
                SysApplication.getInstance().getRequestQueue()
                        .add(jsonObjectRequest);
            }
        } catch (Exception e) {
            if (simpleProgressDialog != null) {
                simpleProgressDialog.dismiss();
                simpleProgressDialog = null;
            }
            Log.e(TAG, "Volley error: " + e.getMessage());
        }
    }

    @Override
    public void onCheck(int item) {
        Log.d(TAG, item + "");
        this.checkItem = item;
        UnregReasonResponse.ReasonEntity entity = reasons.getReason().get(checkItem);
        mReason.setText(entity.getDesc());
        refreshInstruct(entity);
    }

    /**
     * Fetches the reason list; needShowDialog is true only when the user tapped the reason
     * selector, so that the dialog opens after a successful load.
     */
    private void getUnregReason(final boolean needShowDialog) {
        UnregReasonRequest mReasonRequest = new UnregReasonRequest();
        mReasonRequest.setMsgid("10012023");
        mReasonRequest.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
        mReasonRequest.setToken(SysApplication.getInstance().getCurrentUser().getToken());
        simpleProgressDialog = SimpleProgressDialog.show(this);
        String mUrl = JegoTripApi.UNREG_REASON_URL;
        JSONObject mReasonRequestJson;
        try {
            mReasonRequestJson = new JSONObject(
                    new Gson().toJson(mReasonRequest));
            Log.d(TAG, "Postiong to:" + mUrl);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, mUrl, mReasonRequestJson,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleReasonResult((JSONObject) response);
                        }

                        public void handleReasonResult(JSONObject response) {
                            Log.d(TAG, response + "");
                            if (simpleProgressDialog != null) {
                                simpleProgressDialog.dismiss();
                                simpleProgressDialog = null;
                            }
                            if (response == null) {
                                return;
                            }
                            UnregReasonResponse mReasonResponse = UnregReasonResponse.fromJson(response.toString());
                            // Only a reply with retcode "0" and a non-empty list replaces reasons
                            // and the application cache; any other reply just closes the progress
                            // dialog and leaves reasons as they were.
                            if (mReasonResponse != null && mReasonResponse.getRetcode().equals("0")
                                    && mReasonResponse.getReason() != null
                                    && mReasonResponse.getReason().size() > 0) {
                                reasons = mReasonResponse;
                                SysApplication.getInstance().setUnregReasonResponse(mReasonResponse);
                                UnregReasonResponse.ReasonEntity entity;
                                // Uses the stored checkItem when it passes this check and the
                                // first reason otherwise, then shows that reason and refreshes the
                                // instruction visibility.
                                if (checkItem >= 0 && checkItem <= reasons.getReason().size()) {
                                    entity = reasons.getReason().get(checkItem);
                                } else {
                                    entity = reasons.getReason().get(0);
                                }
                                mReason.setText(entity.getDesc());
                                refreshInstruct(entity);
                                if (needShowDialog) {
                                    showDialog();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError mVolleyError) {
                    // Errors are only logged and reasons stay unset, so a later tap on the
                    // selector fetches again.
                    Log.d(TAG, mVolleyError + "");
                    if (simpleProgressDialog != null) {
                        simpleProgressDialog.dismiss();
                        simpleProgressDialog = null;
                    }
                }
            });
            SysApplication.getRequestQueue().add(jsonObjectRequest);

        } catch (JSONException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Validates before sending: a reason must be shown, and the explanation may be at most 200
     * characters, so 201 characters is refused with a toast while 200 passes.
     */
    private void checkUnreg() {
        if (TextUtils.isEmpty(mReason.getText().toString())) {
            Toast.makeText(mContext, R.string.reason_empty, Toast.LENGTH_SHORT).show();
            return;
        } else {
            String explain = mExplain.getText().toString();
            if (!TextUtils.isEmpty(explain) && explain.length() > 200) {
                Toast.makeText(mContext, R.string.explain_over_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only when both checks pass.
            unreg();
        }
    }

}
