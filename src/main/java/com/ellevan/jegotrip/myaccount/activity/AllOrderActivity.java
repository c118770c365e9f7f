/*
 * Shows a two-page order screen: a ViewPager holds a flow-order fragment at page 0 and an
 * other-order fragment at page 1, with two tab labels above it and a bar beneath them that is half
 * the screen wide. The pager reports scrolling and selection back to this activity, which slides
 * the bar and recolors the tabs. Tab clicks set the page, recolor the tabs directly and report
 * UMTimesUtil events. The launching intent picks the first page shown, and the pager adapter is
 * kept in a static field until onDestroy clears it.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.AllCouponAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.fragment.FlowOrderFragment;
import com.ellevan.jegotrip.fragment.OtherOrderFragment;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.UMTimesUtil;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tv_flow)
    TextView tvFlow;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.tv_bar)
    TextView tvBar;
    @Bind(R.id.vp)
    ViewPager viewPager;

    /**
     * Display width in pixels, read once in setupViewPager; both the bar width and its slide
     * offset are half of it.
     */
    private int screenWidth;

    /**
     * The order of this list fixes the page indices, so flowPage and otherPage must match the
     * positions the fragments are added at.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public static AllCouponAdapter couponAdapter;

    private static final int flowPage = 0;
    private static final int otherPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_order);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.about_main_toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

        setupViewPager();

    }

    /**
     * 设置ViewPager及其子界面.
     */
    private void setupViewPager() {
        fragments.add(new FlowOrderFragment());
        fragments.add(new OtherOrderFragment());
        couponAdapter = new AllCouponAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(couponAdapter);
        viewPager.setOnPageChangeListener(this);

        // The bar spans one tab, so on a 1080 px wide display the bar is 540 px wide.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        tvBar.setWidth(screenWidth / 2);
        // fragment 为 2 时默认显示其他订单,否则显示流量订单
        if (getIntent().getExtras() != null) {
            // Only a "fragment" extra of 2 opens the other-order page. Extras without that key
            // read 0 and fall to the flow page, as does an intent with no extras at all.
            if (getIntent().getExtras().getInt("fragment") == 2) {
                viewPager.setCurrentItem(otherPage);
                // Called directly because setCurrentItem on the page the pager already shows, such
                // as page 0 at start, raises no selection event, and the tabs would otherwise keep
                // their layout colors.
                onPageSelected(otherPage);
            }
            else {
                viewPager.setCurrentItem(flowPage);
                onPageSelected(flowPage);
            }
        }
        else {
            viewPager.setCurrentItem(flowPage);
            onPageSelected(flowPage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static only if it still holds this instance's adapter, so an adapter
        // set by another instance of this screen is left in place.
        if (couponAdapter == viewPager.getAdapter()) {
            couponAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The integer half-width is multiplied by the fractional page position. On a 1080 px
        // display, position 0 with offset 0.5 gives 270 px, and a settled page 1 gives 540 px,
        // which puts the bar under the second tab.
        float targetX = (position + positionOffset) * (screenWidth / 2);
        tvBar.setTranslationX(targetX);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 change nothing. For 0 and 1, both tabs are first reset to
        // the plain color and then the selected one is highlighted.
        switch (position) {
            case flowPage:
                resetTabColors();
                tvFlow.setTextColor(getResources().getColor(R.color.btn_color_one));
                break;
            case otherPage:
                resetTabColors();
                tvOther.setTextColor(getResources().getColor(R.color.btn_color_one));
                break;
            default:
                break;
        }
    }

    /**
     * Called when the scroll state changes.
     *
     * @param state {@link ViewPager#SCROLL_STATE_IDLE}  指不滚动 , {@link ViewPager#SCROLL_STATE_DRAGGING}  指手指拖拽 ,
     *              {@link ViewPager#SCROLL_STATE_SETTLING} 指 自动滚向最终位置,
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 流量
     */
    @OnClick(R.id.tv_flow)
    void onFlowTabClick() {
        // Selection is applied by hand as well as through the pager, so the tab colors update even
        // when this page is already current. The two UMTimesUtil calls then report this tab's
        // click.
        viewPager.setCurrentItem(flowPage);
        onPageSelected(flowPage);
        UMTimesUtil.onPagePvEvent(this, getString(R.string.E_ORDER), getString(R.string.PV_Order_Click_FlowOrder_zh), getString(R.string.PV_Order_Click_FlowOrder), getString(R.string.Order));
        UMTimesUtil.onPageUvEvent(this, getString(R.string.E_ORDER), getString(R.string.UV_Order_Click_FlowOrder_zh), getString(R.string.Order));
    }

    /**
     * 其他
     */
    @OnClick(R.id.tv_other)
    void onOtherTabClick() {
        viewPager.setCurrentItem(otherPage);
        onPageSelected(otherPage);
        UMTimesUtil.onPagePvEvent(this, getString(R.string.E_ORDER), getString(R.string.PV_Order_Click_OtherOrder_zh), getString(R.string.PV_Order_Click_OtherOrder), getString(R.string.Order));
        UMTimesUtil.onPageUvEvent(this, getString(R.string.E_ORDER), getString(R.string.UV_Order_Click_OtherOrder_zh), getString(R.string.Order));
    }


    /**
     * 重置textview的颜色
     */
    private void resetTabColors() {
        tvFlow.setTextColor(getResources().getColor(R.color.hot_area));
        tvOther.setTextColor(getResources().getColor(R.color.hot_area));
    }

    /**
     * 跳转至流量明细界面.
     */
    @OnClick(R.id.btn_details)
    void openFlowDetail() {
        startActivity(new Intent(AllOrderActivity.this, FlowDetailActivity.class));
    }
}
