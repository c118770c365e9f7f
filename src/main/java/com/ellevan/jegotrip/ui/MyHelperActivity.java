/*
 * Hosts a help screen with three swipeable pages and a tab strip of three text labels above them.
 * Tapping a label jumps the pager to that page. Each scroll step slides an underline image under
 * the labels in proportion to the scroll. onCreate fills the fragment list and measures the screen
 * width before it attaches the adapter and the page listener, because both of those read that
 * state.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.FramentAdapter;
import com.ellevan.jegotrip.application.SysApplication;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 帮助中心
 *
 ***/
public class MyHelperActivity extends BaseActionBarActivity {
    private static final String TAG = "MyHelperActivity";
    private Context mContext;
    private LinearLayout tab1_price_query;
    private LinearLayout tab2_trouble_shooting;
    private LinearLayout tab3_activate_roaming;
    private TextView price_query, trouble_shooting, activate_roaming;
    private ImageView mTabLine;// 页卡头标
    /**
     * Full display width in pixels, set by initTabLine; the page listener divides it into three
     * equal tab slots.
     */
    private int screenWidth;

    private ViewPager mViewPager;
    /**
     * Page order here decides which page each tab index opens: 0 is price query, 1 is trouble
     * shooting, 2 is activate roaming.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FramentAdapter mAdapter;

    /**
     * 初始化页卡头标下划线
     */
    private void initTabLine() {
        mTabLine = (ImageView) findViewById(R.id.id_tab_line);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the real display metrics of this window, so the underline math uses the physical
        // pixel width.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels; // 获取分辨率宽度
        int leftMargin = ((LinearLayout.LayoutParams) mTabLine.getLayoutParams()).leftMargin;
    }

    /**
     * 头标点击监听
     */
    public class TabOnClickListener implements View.OnClickListener {
        /**
         * Pager page this label opens; it matches the position the fragment was added at in
         * initView.
         */
        private int index = 0;

        public TabOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();

            // Each slot is a third of the screen, and the underline is pushed a quarter slot in
            // from the slot's left edge. With screenWidth 1080, position 1 and offset 0.5, this
            // gives 1.5 * 360 + 90 = 630 px.
            lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 3.0f) + (screenWidth / 3) / 4;
            mTabLine.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {

            // Sets all three labels to white on every page change; no label is given a different
            // colour afterwards.
            resetTextView();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /***
     * 初始化界面
     ***/
    public void initView() {
        price_query = (TextView) findViewById(R.id.price_query);
        trouble_shooting = (TextView) findViewById(R.id.trouble_shooting);
        activate_roaming = (TextView) findViewById(R.id.activate_roaming);

        // Tab indices 0 to 2 must stay in step with the order the fragments are added below.
        price_query.setOnClickListener(new TabOnClickListener(0));
        trouble_shooting.setOnClickListener(new TabOnClickListener(1));
        activate_roaming.setOnClickListener(new TabOnClickListener(2));

        fragments.add(new PriceQueryFrament());
        fragments.add(new TroubleShootingFrament());
        fragments.add(new ActivateRoamingFrament());
        tab1_price_query = (LinearLayout) findViewById(R.id.id_tab1_price_query);
        tab2_trouble_shooting = (LinearLayout) findViewById(R.id.id_tab2_trouble_shooting);
        tab3_activate_roaming = (LinearLayout) findViewById(R.id.id_tab3_activate_roaming);
    }

    private void resetTextView() {
        price_query.setTextColor(getResources().getColor(R.color.color_white));
        trouble_shooting.setTextColor(getResources().getColor(R.color.color_white));
        activate_roaming.setTextColor(getResources().getColor(R.color.color_white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_page);
        SysApplication.getInstance().addActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.myhelper_main_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);

        actionBar.setHomeAsUpIndicator(R.drawable.back_black);

        mContext = this;

        // initView must run before the adapter is built because it fills the fragment list.
        // initTabLine must run before any scroll callback because it sets mTabLine and
        // screenWidth.
        initView();
        initTabLine();
        mViewPager = (ViewPager) findViewById(R.id.helper_viewPage);

        mAdapter = new FramentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());

    }

}
