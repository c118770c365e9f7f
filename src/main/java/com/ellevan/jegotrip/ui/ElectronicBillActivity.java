/*
 * Shows one order's electronic bill and lets the user send it by email or save it as a PDF. The
 * order arrives as the parcelable "order" extra and fills the text views in initView. Either send
 * control opens SendEmailDialog; its onSend callback posts a Volley JSON request. A long press on
 * the bill container opens BillsSaveDialog; its onSave callback runs SaveBillsTask, which requests
 * a download URL and writes the PDF to the bills directory. Both flows share one progress-dialog
 * field, which each completion path dismisses and then nulls.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.PackageListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.SendBillsRequest;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.HttpsClient;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.BillsSaveDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both dialogs report back through the listener methods implemented here, so their callbacks run
 * against this activity's order and views.
 */
public class ElectronicBillActivity extends BaseActionBarActivity implements SendEmailDialog.OnSendEmailListener, BillsSaveDialog.OnSaveBillsListener {


    private Context mContext;
    /**
     * These fields are assigned by the generated view binder, so they stay package-visible and
     * each one must exist in activity_electronic_bill.
     */
    @Bind(R.id.toolbar_bill)
    Toolbar toolbar;

    @Bind(R.id.send_email_bill)
    TextView sendEmailButton;

    @Bind(R.id.productName_bill)
    TextView productName;

    @Bind(R.id.operateName_bill)
    TextView operateName;

    @Bind(R.id.end_effect_date_bill)
    TextView endEffectDate;

    @Bind(R.id.order_no_bill)
    TextView orderNo;

    @Bind(R.id.buyer_info_bill)
    TextView buyerInfo;

    @Bind(R.id.activate_phone_bill)
    TextView activatePhone;

    @Bind(R.id.pay_channel_bill)
    TextView payChannel;

    @Bind(R.id.send_email_bottom_bill)
    TextView sendEmailBottom;

    @Bind(R.id.price_bill)
    TextView price;

    @Bind(R.id.buy_date_bill)
    TextView buyDate;

    @Bind(R.id.container_bill)
    LinearLayout container;

    private static final String TAG = "ElectronicBillActivity";
    /**
     * One field serves both the email flow and the save flow. Every success, error and exception
     * path dismisses it only when non-null and then resets it to null.
     */
    private SimpleProgressDialog simpleProgressDialog;

    private BillsSaveDialog billsSaveDialog;

    /**
     * initView reads this from the "order" extra. Every label and both requests use its order
     * number, so the extra must be present before onCreate finishes.
     */
    private GetOrderResponse.ProductinfoEntity mOrder;
    private WoXingQueryViews queryViews;
    private NetUtil mNetUtil;
    /**
     * The dialog is created on the first send and reused afterwards, so its email is prefilled
     * only once.
     */
    private SendEmailDialog dialog;


    @OnClick(R.id.send_email_bill)
    void sendBills() {
        send();
    }

    @OnClick(R.id.send_email_bottom_bill)
    void sendBottomBills() {
        send();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_bill);
        // Binding has to precede initView, because initView writes into the bound views.
        ButterKnife.bind(ElectronicBillActivity.this);
        initView();
    }


    private void initView() {
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        Bundle extras = getIntent().getExtras();
        mOrder = extras.getParcelable("order");
        // Installing the toolbar first gives the following getSupportActionBar calls a bar to
        // configure.
        setSupportActionBar(toolbar);

        // setDisplayOptions with a single flag replaces the whole option set. Only the up arrow is
        // enabled and the title flag is cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        queryViews = new WoXingQueryViews(this);
        // The lookup key is the order's country code with a "+" prefix; for example, code 86 is
        // queried as "+86". When no country matches, productName keeps its layout text.
        RoamingCountryEntity entity = queryViews.queryCountryByCode("+" + mOrder.getCountrycode());
        if (entity != null) {
            String country_cname = entity.getCountry_cname();
            String noofday = mOrder.getNoofday();
            // The total MB string is parsed with Integer.parseInt, so a value such as "1024"
            // passes 1024 to calcTraffic, while a non-numeric value throws NumberFormatException
            // during onCreate.
            String traffic = PackageListAdapter.calcTraffic(mContext, mOrder.getProducttype(), Integer.parseInt(mOrder.getTotalmb()));
            productName.setText(country_cname + noofday + "天" + traffic + "流量包");
        }
        operateName.setText(mOrder.getOperatorname());
        endEffectDate.setText(mOrder.getEnddate());
        orderNo.setText(mOrder.getOrder_no());
        // The buyer line shows the buyer's email, or the buyer's phone when the email is null or
        // empty.
        buyerInfo.setText(TextUtils.isEmpty(mOrder.getBuyer_email()) ? mOrder.getBuyer_phone() : mOrder.getBuyer_email());
        activatePhone.setText(mOrder.getMobile());
        payChannel.setText(mOrder.getChannel_name());
        price.setText("￥" + mOrder.getCost());
        buyDate.setText(DateFormatUtil.normalizeDate(mOrder.getBuytime()));
        // setFlags sets the paint's whole flag word to UNDERLINE_TEXT_FLAG, so the bottom send
        // text is drawn underlined.
        sendEmailBottom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        container.setLongClickable(true);
        container.setOnLongClickListener(onLongClickListener);

    }

    /**
     * Only the bill container triggers the save dialog. Returning false reports the long press as
     * not consumed.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.container_bill:
                    saveTlocal();
                    break;
            }
            return false;
        }
    };

    /**
     * On first creation, the email is prefilled from the order's buyer email. If that is empty it
     * falls back to the current user's email; otherwise the field is left blank.
     */
    private void send() {
        if (dialog == null) {
            dialog = new SendEmailDialog(this);
            dialog.setOnSendEmailListener(this);
            if (!TextUtils.isEmpty(mOrder.getBuyer_email())) {
                dialog.setEmail(mOrder.getBuyer_email());
            } else {
                if (!TextUtils.isEmpty(SysApplication.getInstance().getCurrentUser().getEmail()))
                    dialog.setEmail(SysApplication.getInstance().getCurrentUser().getEmail());
            }
        }
        dialog.showDialog();
    }


    /**
     * The toolbar's up arrow (android.R.id.home) behaves like the back button. Every other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId();
        boolean ret = true;
        switch (index) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }


    /**
     * Called by SendEmailDialog with the chosen address. When the device is offline it only shows
     * a toast; otherwise it builds a SendBillsRequest from the current user's id and token plus
     * the order number, then posts it.
     */
    @Override
    public void onSend(String email) {
        if (!SysApplication.getNetUtil().isNetworkConnected()) {
            Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
        } else {
            RecordEventForMob.recordEvent("btn_elebills_send", mNetUtil, mContext);
            User user = SysApplication.getInstance().getCurrentUser();
            SendBillsRequest request = new SendBillsRequest();
            request.setAccountid(user.getAccountid());
            request.setMsgid("10012021");
            request.setToken(user.getToken());
            request.setEmail(email);
            request.setOrder_no(mOrder.getOrder_no());
            try {
                simpleProgressDialog = SimpleProgressDialog.show(this);
                // The request's toString output is parsed as JSON. If parsing fails, the catch
                // block below dismisses the progress dialog without showing any toast.
                JSONObject jsonObject = new JSONObject(request.toString());
                String url = JegoTripApi.SEND_BILLS_URL;
                Log.debug(TAG, "Posting to:" + url);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                        new com.android.volley.Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                // The listener is raw-typed, so the response is cast to the
                                // JSONObject that JsonObjectRequest delivers.
                                handleResponse((JSONObject) response);
                            }

                            public void handleResponse(JSONObject jsonObject) {
                                if (simpleProgressDialog != null) {
                                    simpleProgressDialog.dismiss();
                                    simpleProgressDialog = null;
                                }
                                Log.debug(TAG, jsonObject + "");
                                try {
                                    // Success means the retcode string equals "0". A response with
                                    // no retcode throws JSONException, which the catch turns into
                                    // the same failure toast.
                                    if (jsonObject != null && jsonObject.getString("retcode").equals("0")) {
                                        Log.debug(TAG, "bills send sucess!");
                                        showSendSucessDialog();
                                    } else {
                                        Toast.makeText(mContext, R.string.bills_send_fail, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, R.string.bills_send_fail, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.debug(TAG, volleyError + "");
                        if (simpleProgressDialog != null) {
                            simpleProgressDialog.dismiss();
                            simpleProgressDialog = null;
                        }
                        Toast.makeText(mContext, R.string.bills_send_fail, Toast.LENGTH_SHORT).show();

                    }
                });
                // Volley delivers both callbacks on the main thread, so they can dismiss dialogs
                // and show toasts directly.
                SysApplication.getRequestQueue().add(jsonObjectRequest);
            } catch (JSONException e) {
                if (simpleProgressDialog != null) {
                    simpleProgressDialog.dismiss();
                    simpleProgressDialog = null;
                }
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSave() {
        saveBills();
    }

    /**
     * Empty bodies are enough to satisfy the listener interfaces; cancelling or entering an email
     * needs no action here.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void getEmail(String email) {


    }

    /**
     * The save dialog is created once and then reshown on each long press.
     */
    private void saveTlocal() {
        if (billsSaveDialog == null) {
            billsSaveDialog = new BillsSaveDialog(this);
            billsSaveDialog.setOnSaveBillsListener(this);
        }
        billsSaveDialog.show();

    }

    /**
     * An AsyncTask instance can execute only once, so each save creates a new task.
     */
    private void saveBills() {

        RecordEventForMob.recordEvent("btn_elebills_save", mNetUtil, mContext);
        new SaveBillsTask().execute();

    }

    /**
     * onPreExecute shows the shared progress dialog on the UI thread, doInBackground makes
     * blocking HTTPS calls off the main thread, and onPostExecute hands the result to
     * showSaveResult.
     */
    private class SaveBillsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            simpleProgressDialog = SimpleProgressDialog.show(mContext);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                User user = SysApplication.getInstance().getCurrentUser();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("accountid", user.getAccountid());
                jsonObject.put("msgid", "10012022");
                jsonObject.put("token", user.getToken());
                jsonObject.put("order_no", mOrder.getOrder_no());
                String url = JegoTripApi.SAVE_BILLS_URL;
                Log.debug(TAG, "Posting to:" + url);
                JSONObject result = HttpsClient.getInstance().postJson(url, jsonObject);
                Log.debug(TAG, result + "");
                if (result != null && result.getString("retcode").equals("0")) {
                    //下载后保存
                    String downUrl = result.getString("downurl");
                    // The guessed name is only checked for emptiness. The file is always named
                    // after the order number, so order A123 is written as A123.pdf in the bills
                    // directory.
                    String suggestedFilename = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                    Boolean ret = false;
                    if (!TextUtils.isEmpty(suggestedFilename)) {
                        String billsDir = SysApplication.getBillsFilePath(mContext) + File.separator;
                        String pdfPath = billsDir + File.separator + mOrder.getOrder_no() + ".pdf";
                        ret = HttpsClient.getInstance().downloadToFile(downUrl, pdfPath);
                    }
                    return ret;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            showSaveResult(aBoolean);
        }
    }


    /**
     * A fresh AlertDialog with fixed title, message and button text is built on each successful
     * send.
     */
    private void showSendSucessDialog() {
        AlertDialog dialog = new AlertDialog(ElectronicBillActivity.this, "电子账单已成功发送至邮箱\n立刻登录邮箱查收吧", true);
        dialog.setTitle("发送成功！");
        dialog.setBtnOkText("确定");
        dialog.show();
    }

    /**
     * Dismisses the progress dialog that onPreExecute showed, then picks the success or failure
     * toast from the task's result.
     */
    protected void showSaveResult(Boolean result) {
        if (simpleProgressDialog != null) {
            simpleProgressDialog.dismiss();
            simpleProgressDialog = null;
        }
        if (result) {
            Toast.makeText(mContext, R.string.toast_save_sucess, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(mContext, R.string.toast_save_fail, Toast.LENGTH_SHORT).show();

        }
    }


}
