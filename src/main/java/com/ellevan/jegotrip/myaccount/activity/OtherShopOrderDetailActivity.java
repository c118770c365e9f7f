/*
 * Shows one trip-shop order and reloads it from the server on every resume, so coming back from
 * the pay screen shows the current status. onCreate checks the order number and binds the views.
 * onResume calls load, whose callback reads body as PayTripOrderInfo and passes it, with status
 * and statusText, to show. show fills the text views and makes the pay button visible only for an
 * unpaid order. That button opens PayTripOrderActivity with the order number.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.myaccount.model.PayTripOrderInfo;
import com.ellevan.jegotrip.myaccount.model.PayTripOtherInfos;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Detail of a trip-shop order (an "other" order of type "1", extra "otherOrderInfor" with its
 * order number): loaded from tripOrderDetail (body: the order as the pay page reads it, plus
 * status "0" waiting for payment / "1" paid / "2" cancelled and statusText). An order waiting for
 * payment can be paid from here.
 */
public class OtherShopOrderDetailActivity extends BaseActionBarActivity {
    /**
     * Callers put a Serializable OtherOrderInfor under this key. Only its order number is read.
     */
    public static final String EXTRA_ORDER = "otherOrderInfor";
    /**
     * Compared as a string. optString turns a numeric 0 in the JSON into "0", so either form
     * matches.
     */
    static final String STATUS_UNPAID = "0";

    private String orderNo;
    private TextView nameView;
    private TextView descriptionView;
    private TextView statusView;
    private TextView travelDateView;
    private TextView priceView;
    private TextView contactView;
    private TextView payView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_shop_order_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.shop_order_detail_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        OtherOrderInfor info = (OtherOrderInfor) getIntent().getSerializableExtra(EXTRA_ORDER);
        orderNo = info == null ? null : info.getOrder_no();
        // Without an order number nothing can be loaded, so the screen closes. The return skips
        // view binding, and onResume repeats the empty check before loading.
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        nameView = (TextView) findViewById(R.id.shop_order_name);
        descriptionView = (TextView) findViewById(R.id.shop_order_description);
        statusView = (TextView) findViewById(R.id.shop_order_status);
        travelDateView = (TextView) findViewById(R.id.shop_order_travel_date);
        priceView = (TextView) findViewById(R.id.shop_order_price);
        contactView = (TextView) findViewById(R.id.shop_order_contact);
        payView = (TextView) findViewById(R.id.shop_order_pay);
        payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because load runs in onResume, returning from this pay screen refreshes the
                // status and hides the button once the order is no longer unpaid.
                Intent intent = new Intent(OtherShopOrderDetailActivity.this, PayTripOrderActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(orderNo)) {
            load();
        }
    }

    private void load() {
        // Both callbacks hide the dialog first, before any parsing that might fail.
        showProgressDialog();
        CmiLogic.tripOrderDetail(this, orderNo, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                Toast.makeText(OtherShopOrderDetailActivity.this, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject body = json.optJSONObject("body");
                    // A non-zero code or a missing body shows the server's msg as a toast. The
                    // views keep whatever they showed before, and a "429" code gets only that
                    // toast here.
                    if ("0".equals(json.optString("code")) && body != null) {
                        show(new Gson().fromJson(body.toString(), PayTripOrderInfo.class), body.optString("status"), body.optString("statusText"));
                    } else {
                        Toast.makeText(OtherShopOrderDetailActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Reached on malformed JSON or a Gson mismatch, and also by anything thrown
                    // inside show.
                    Toast.makeText(OtherShopOrderDetailActivity.this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void show(PayTripOrderInfo order, String status, String statusText) {
        // A response can arrive after the user has left. The views are then left untouched.
        if (isFinishing()) {
            return;
        }
        nameView.setText(order.getName() == null ? "" : order.getName());
        descriptionView.setText(order.getDescription() == null ? "" : order.getDescription());
        statusView.setText(statusText == null ? "" : statusText);
        // The label prefix is added only when a date is present, so a null date leaves the field
        // empty rather than showing the bare label.
        travelDateView.setText(order.getTravelDate() == null ? "" : getString(R.string.shop_travel_date) + order.getTravelDate());
        String currency = order.getCurrency() == null ? "" : order.getCurrency();
        // The currency is prefixed with no space, e.g. "HKD" and 120 give "HKD120". A null
        // currency gives just "120".
        priceView.setText(currency + order.getSummaryPrice());
        PayTripOtherInfos other = order.getOtherInfos();
        if (other != null) {
            contactView.setText(join(other.getContactName(), other.getContactPhone(), other.getContactEmail()));
        } else {
            contactView.setText("");
        }
        // Any status other than "0" hides the pay button. This includes an empty string from a
        // missing field.
        payView.setVisibility(STATUS_UNPAID.equals(status) ? View.VISIBLE : View.GONE);
    }

    /**
     * Joins the non-empty parts with two spaces between them. For example, ("A", null, "B") gives
     * "A  B", and all-empty input gives "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes before each kept part except the first, so the result has no
                // leading or trailing spaces.
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
