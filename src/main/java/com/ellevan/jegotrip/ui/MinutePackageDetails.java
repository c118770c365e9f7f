/*
 * Shows the user's remaining call minutes as numbers and as a pie chart, with buttons to buy more
 * or open the purchase history. Each onResume queries the current call lengths through
 * VolleyUtils. On success the returned values are written into the current User, and
 * refreshPieChart recomputes the totals from that User. refreshPieChart is called only from that
 * success path, so a failed query leaves the figures from the last success.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.DialCallLengthResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.widget.PieGraph;
import com.ellevan.jegotrip.widget.PieSlice;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 分钟套餐
 */
public class MinutePackageDetails extends BaseActionBarActivity implements View.OnClickListener {

    private static final String TAG = "MinutePackageDetails";
    private TextView mBuy;
    private TextView mHistory;
    private PieGraph mPieGraph;
    private TextView mMinutes;
    private TextView mFreeMinutes;
    private TextView mBuyMinutes;
    private TextView mEndTime;
    /**
     * Read again on each refresh; its minute fields are strings and are parsed in refreshPieChart.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minute_package_details);
        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tolbar_minute);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume, including a return from the buy or history screen, so the
        // figures follow the latest reply.
        queryCallLength();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The buy button opens BuyMinutePackagesActivity; the history button opens
            // MinPackagesBuyHistoryActivity.
            case R.id.btn_buy_minute_package:
                Intent intent = new Intent(this, BuyMinutePackagesActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_view_minute_package_history:
                Intent in = new Intent(this, MinPackagesBuyHistoryActivity.class);
                startActivity(in);
                break;
            default:
                break;
        }
    }

    private void initView() {
        mPieGraph = ((PieGraph) findViewById(R.id.pie_graph));
        mMinutes = (TextView) findViewById(R.id.minutes_remian);
        mFreeMinutes = (TextView) findViewById(R.id.minute_free);
        mBuyMinutes = (TextView) findViewById(R.id.minute_buy);
        mBuy = (TextView) findViewById(R.id.btn_buy_minute_package);
        mHistory = (TextView) findViewById(R.id.btn_view_minute_package_history);
        mEndTime = (TextView) findViewById(R.id.endTime);
        mBuy.setOnClickListener(this);
        mHistory.setOnClickListener(this);
    }

    /**
     * Returns early when nobody is logged in or the user is null, leaving the chart and texts as
     * they were.
     */
    private void refreshPieChart() {
        if (SysApplication.getInstance().isLogin()) {
            mUser = SysApplication.getInstance().getCurrentUser();
        } else {
            return;
        }
        if(mUser == null){
            return;
        }
        mPieGraph.clearSlices();
        mPieGraph.setThickness(20);
        String call_length = mUser.getCall_length();
        String init_length = mUser.getInit_length();
        String remaining_order_length = mUser.getRemaining_order_length();
        String order_init_length = mUser.getOrder_init_length();
        // An empty field counts as zero before parsing.
        if (TextUtils.isEmpty(init_length)) {
            init_length = "0";
        }
        if (TextUtils.isEmpty(call_length)) {
            call_length = "0";
        }
        if (TextUtils.isEmpty(order_init_length)) {
            order_init_length = "0";
        }
        if (TextUtils.isEmpty(remaining_order_length)) {
            remaining_order_length = "0";
        }

        int total_init = 0;
        int total_used = 0;
        int total_remian = 0;

        int call_length1 = 0;
        int init_length1 = 0;
        int remaining_order_length1 = 0;
        int order_init_length1 = 0;
        // Parses in order; a non-numeric value throws and the empty catch drops it, so that value
        // and every later one stay 0 while earlier ones keep their parsed values.
        try {
            call_length1 = Integer.parseInt(call_length);
            init_length1 = Integer.parseInt(init_length);
            remaining_order_length1 = Integer.parseInt(remaining_order_length);
            order_init_length1 = Integer.parseInt(order_init_length);
        }catch (Exception e){
        }

        // Example: free initial 60 with 40 left, bought initial 100 with 70 left, giving remaining
        // 40+70=110.
        total_remian = call_length1 + remaining_order_length1;
        // Used is spent free plus spent bought minutes, e.g. (60-40)+(100-70)=50, out of a total
        // of 60+100=160.
        total_used = (init_length1 - call_length1) + (order_init_length1 - remaining_order_length1);
        total_init = init_length1 + order_init_length1;
        Log.i(TAG,"total_init="+total_init+",total_used="+total_used+",total_remian="+total_remian);
        mMinutes.setText(String.valueOf(total_remian));
        mFreeMinutes.setText(String.valueOf(init_length1));
        mBuyMinutes.setText(String.valueOf(order_init_length1));

        // Expiry text is shown unless the value is empty or the string "0", in which case the line
        // is cleared.
        if (!TextUtils.isEmpty(mUser.getOrder_expire_time()) && !TextUtils.equals("0", mUser.getOrder_expire_time())) {
            mEndTime.setText(mUser.getOrder_expire_time() + "到期");
        } else {
            mEndTime.setText("");
        }
        // No total means no slices, which also prevents a division by zero below; the graph stays
        // cleared.
        if (total_init == 0) {
            return;
        }
        // Used share in percent, e.g. 50/160*100 = 31.25.
        float per_user = (total_used * 1.0f / total_init * 100f);
        // The used slice is added only when some minutes are used. The remaining slice is added
        // whenever there is a total.
        if (total_used > 0f) {
            PieSlice usedSlice = new PieSlice();
            usedSlice.setColor(getResources().getColor(R.color.color_white));
            usedSlice.setValue(per_user);
            mPieGraph.addSlice(usedSlice);
        }
        // Remaining share in percent, e.g. 110/160*100 = 68.75; with consistent values the two
        // slices add up to 100.
        float per_remain = total_remian * 1.0f / total_init * 100f;
        PieSlice remainSlice = new PieSlice();
        remainSlice.setColor(getResources().getColor(R.color.minute_light_blue));
        remainSlice.setValue(per_remain);
        mPieGraph.addSlice(remainSlice);
    }

    private void queryCallLength() {
        VolleyUtils.query(new VolleyUtils.VolleyListener() {
            @Override
            public void onSuccess(Object obj) {
                DialCallLengthResponse resp = (DialCallLengthResponse) obj;
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    // Only non-empty fields overwrite the user; the initial lengths are not
                    // updated here.
                    if (!TextUtils.isEmpty(resp.getRemaining_order_length())) {
                        SysApplication.getInstance().getCurrentUser().setRemaining_order_length(resp.getRemaining_order_length());
                    }
                    if (!TextUtils.isEmpty(resp.getCall_length())) {
                        SysApplication.getInstance().getCurrentUser().setCall_length(resp.getCall_length());
                        Observable.just(SysApplication.getInstance().getCurrentUser().cache()).subscribeOn(Schedulers.io());
                    }
                    // Redraws after the fields are updated, but only when a current user exists.
                    refreshPieChart();
                }
            }

            @Override
            public void onFailed(Object msgInfo) {
            }
        });
    }

}
