/*
 * Shows a pending order from intent extras and counts down the time left to pay, updating once a
 * second. When the countdown ends, the pay button is disabled. Until then, a tap opens the card
 * screen with the order number, amount and product. Without extras the screen closes at once, and
 * a missing product shows empty text and an empty amount.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.util.DateFormatUtil;

/**
 * 订单确认(旧版): 显示待付款订单的套餐和剩余支付时间, 点击支付进入银行卡支付.
 * extras: "product" (ProductinfoEntity), "order_number", "time_left" (毫秒)
 */
public class OrderConfirmationActivity extends BaseActionBarActivity {
    private ProductListResponse.ProductinfoEntity product;
    private String orderNumber;
    private CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        product = extras.getParcelable("product");
        orderNumber = extras.getString("order_number");
        // getLong returns 0 when "time_left" is absent, and the Math.max below turns negative
        // values into 0. In either case the timer finishes at once and shows the expired text.
        long timeLeft = extras.getLong("time_left");

        ((TextView) findViewById(R.id.order_confirm_product)).setText(product == null ? ""
                : product.getCountryname() + " " + product.getProductname());
        ((TextView) findViewById(R.id.order_confirm_price)).setText(product == null ? ""
                : product.getCost() + product.getCurrencycode());
        ((TextView) findViewById(R.id.order_confirm_number)).setText(orderNumber);
        final TextView timeView = (TextView) findViewById(R.id.order_confirm_time_left);
        final Button payButton = (Button) findViewById(R.id.order_confirm_pay);
        timer = new CountDownTimer(Math.max(0, timeLeft), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeView.setText(DateFormatUtil.formatMinuteSecond(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timeView.setText(R.string.order_confirm_expired);
                payButton.setEnabled(false);
            }
        };
        timer.start();
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay extras use the keys "order_no" and "pay_money", which differ from the
                // keys this screen itself received.
                Intent intent = new Intent(OrderConfirmationActivity.this, AddBackCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_no", orderNumber);
                bundle.putString("pay_money", product == null ? "" : product.getCost());
                bundle.putParcelable("product", product);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
