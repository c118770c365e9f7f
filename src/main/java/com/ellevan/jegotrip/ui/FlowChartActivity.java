/*
 * Hosts FlowCharFragment in the id_content container and handles three links: back, home and
 * device settings. Back and the hardware back key share one rule: if knowMoreFragment is non-null
 * it is removed with an animation; otherwise the activity finishes. The home link sends a
 * tab-select broadcast and asks SysApplication to return to the home page.
 */
package com.ellevan.jegotrip.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.fragment.FlowCharFragment;
import com.ellevan.jegotrip.fragment.KnowMoreFragment;

public class FlowChartActivity extends BaseActionBarActivity implements View.OnClickListener, KnowMoreFragment.ImageClickListener {

    private LinearLayout linearLayout;
    private TextView textView;
    TextView sysSettingView;
    FragmentManager fragmentManager;
    private KnowMoreFragment knowMoreFragment;
    private FlowCharFragment flowCharFragment;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_chart);
        // Registers this activity in both of SysApplication's activity lists.
        SysApplication.getInstance().addActivity(this);
        SysApplication.getInstance().addGoBackActivity(this);
        Bundle extras = getIntent().getExtras();
        mContext = this;
        linearLayout = (LinearLayout) findViewById(R.id.black_return);
        textView = (TextView) findViewById(R.id.home_page);
        sysSettingView = (TextView) findViewById(R.id.sys_setting);
        // fragmentManager must be set before setDefaultFragment, which uses it to begin the
        // transaction.
        fragmentManager = getFragmentManager();
        setDefaultFragment();
        linearLayout.setOnClickListener(this);
        textView.setOnClickListener(this);
        sysSettingView.setOnClickListener(this);
        sysSettingView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setDefaultFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        flowCharFragment = new FlowCharFragment();
        // replace swaps out whatever id_content already holds, so the container ends up showing
        // exactly this fragment.
        transaction.replace(R.id.id_content, flowCharFragment);
        transaction.commit();
    }

    /**
     * Both back paths and the ImageClickListener callback land here, and each back path checks
     * knowMoreFragment for null before calling. Nulling the field after the commit makes the next
     * back press finish the activity.
     */
    @Override
    public void imageOnClick() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.fragment_left_enter, R.animator.fragment_left_exit);
        transaction.remove(knowMoreFragment);
        transaction.commit();
        knowMoreFragment = null;

    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.black_return:
                // Back takes two steps: it first closes knowMoreFragment when one is tracked, and
                // only then leaves the activity.
                if (knowMoreFragment != null) {
                    imageOnClick();
                } else finish();

                break;
            case R.id.home_page:
                // The broadcast carries this class's name as the source and the traffic tab index,
                // before SysApplication navigates home.
                Intent intent = new Intent("android.intent.action.TAB_SELECT");
                intent.putExtra("tab_change_source", FlowChartActivity.class.getName());
                intent.putExtra("tab_index", BottomTabsActivity.TAB_TRAFFIC);
                sendBroadcast(intent);
                SysApplication.getInstance().goToHomePage();
                break;
            case R.id.sys_setting:
                // Opens the system Settings screen as a separate activity.
                Intent intentSet = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intentSet);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (knowMoreFragment != null) {
                imageOnClick();
            } else {
                finish();
            }
        }
        return false;
    }
}
