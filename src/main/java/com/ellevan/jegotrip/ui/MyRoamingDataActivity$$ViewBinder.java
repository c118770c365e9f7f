package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b.a.c_2;
import b.h_2;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.widget.PieGraph;

/**
 * Assigns each view-annotated field of the activity from the layout and attaches the three click
 * handlers; unbind sets the fields back to null. Because T extends MyRoamingDataActivity, the
 * field and method names here must track that class.
 */
public class MyRoamingDataActivity$$ViewBinder<T extends MyRoamingDataActivity> implements h_2.d_2<T> {
  @Override public void bind(final h_2.b_2 finder, final T target, Object source) {
    View view;
    // Each view is looked up by id from source, then again by the same id on the result before the
    // cast. The quoted labels use m-prefixed names and getPriorMonthData/getNextMonthData, which
    // differ from the fields and handlers actually used; they are passed only as text.
    view = (View) finder.a(source, R.id.my_roaming_data_toolbar_title, "field 'mMyRoamingDataToolbarTitle'");
    target.toolbarTitle = (TextView) finder.a(view, R.id.my_roaming_data_toolbar_title, "field 'mMyRoamingDataToolbarTitle'");
    view = (View) finder.a(source, R.id.my_roaming_data_toolbar, "field 'mMyRoamingDataToolbar'");
    target.toolbar = (Toolbar) finder.a(view, R.id.my_roaming_data_toolbar, "field 'mMyRoamingDataToolbar'");
    view = (View) finder.a(source, R.id.empty_view, "field 'mEmptyView'");
    target.emptyView = (LinearLayout) finder.a(view, R.id.empty_view, "field 'mEmptyView'");
    view = (View) finder.a(source, R.id.prior_month, "field 'mPriorMonth'");
    target.priorMonthButton = (ImageView) finder.a(view, R.id.prior_month, "field 'mPriorMonth'");
    view = (View) finder.a(source, R.id.current_month, "field 'mCurrentMonth'");
    target.currentMonth = (TextView) finder.a(view, R.id.current_month, "field 'mCurrentMonth'");
    view = (View) finder.a(source, R.id.next_month, "field 'mNextMonth'");
    target.nextMonthButton = (ImageView) finder.a(view, R.id.next_month, "field 'mNextMonth'");
    view = (View) finder.a(source, R.id.pie_graph, "field 'mPieGraph'");
    target.pieGraph = (PieGraph) finder.a(view, R.id.pie_graph, "field 'mPieGraph'");
    view = (View) finder.a(source, R.id.total_roaming_data, "field 'mTotalRoamingData'");
    target.totalRoamingData = (TextView) finder.a(view, R.id.total_roaming_data, "field 'mTotalRoamingData'");
    view = (View) finder.a(source, R.id.month, "field 'mMonth'");
    target.monthText = (TextView) finder.a(view, R.id.month, "field 'mMonth'");
    view = (View) finder.a(source, R.id.pie_graph_layout, "field 'mPieGraphLayout'");
    target.pieGraphLayout = (FrameLayout) finder.a(view, R.id.pie_graph_layout, "field 'mPieGraphLayout'");
    view = (View) finder.a(source, R.id.country_traffic_list, "field 'mCountryTrafficList'");
    target.countryTrafficList = (LinearLayout) finder.a(view, R.id.country_traffic_list, "field 'mCountryTrafficList'");
    view = (View) finder.a(source, R.id.roaming_data_monthly_view, "field 'mRoamingDataMonthlyView'");
    target.monthlyView = (LinearLayout) finder.a(view, R.id.roaming_data_monthly_view, "field 'mRoamingDataMonthlyView'");
    view = (View) finder.a(source, R.id.roaming_data_daily_detail, "field 'mRoamingDataDailyDetail'");
    target.dailyDetailView = (LinearLayout) finder.a(view, R.id.roaming_data_daily_detail, "field 'mRoamingDataDailyDetail'");
    view = (View) finder.a(source, R.id.content_list, "field 'mContentList'");
    target.contentList = (LinearLayout) finder.a(view, R.id.content_list, "field 'mContentList'");
    view = (View) finder.a(source, R.id.pie_graph_scroller, "field 'mPieGraphScroller'");
    target.pieGraphScroller = (ScrollView) finder.a(view, R.id.pie_graph_scroller, "field 'mPieGraphScroller'");
    view = (View) finder.a(source, R.id.detail_scroller, "field 'mDetailScroller'");
    target.detailScroller = (ScrollView) finder.a(view, R.id.detail_scroller, "field 'mDetailScroller'");
    view = (View) finder.a(source, R.id.reload_view, "field 'mReloadView' and method 'reloadPage'");
    target.reloadView = (LinearLayout) finder.a(view, R.id.reload_view, "field 'mReloadView'");
    view.setOnClickListener(
      new c_2() {
        @Override
        public void doClick(View p0) {
          target.reloadPage();
        }
      });
    view = (View) finder.a(source, R.id.pie_view, "field 'mPieView'");
    target.pieView = (LinearLayout) finder.a(view, R.id.pie_view, "field 'mPieView'");
    view = (View) finder.a(source, R.id.empty_list, "field 'mEmptyList'");
    // emptyList is typed View, so it needs no second lookup or cast.
    target.emptyList = view;
    view = (View) finder.a(source, R.id.prior_month_text, "field 'mPriorMonthText'");
    target.priorMonthText = (TextView) finder.a(view, R.id.prior_month_text, "field 'mPriorMonthText'");
    view = (View) finder.a(source, R.id.prior_month_layout, "field 'mPriorMonthLayout' and method 'getPriorMonthData'");
    target.priorMonthLayout = (LinearLayout) finder.a(view, R.id.prior_month_layout, "field 'mPriorMonthLayout'");
    // Clicks reach loadPriorMonth and loadNextMonth only while their layout is enabled, and
    // displayMonthSelector sets that state.
    view.setOnClickListener(
      new c_2() {
        @Override
        public void doClick(View p0) {
          target.loadPriorMonth();
        }
      });
    view = (View) finder.a(source, R.id.next_month_text, "field 'mNextMonthText'");
    target.nextMonthText = (TextView) finder.a(view, R.id.next_month_text, "field 'mNextMonthText'");
    view = (View) finder.a(source, R.id.next_month_layout, "field 'mNextMonthLayout' and method 'getNextMonthData'");
    target.nextMonthLayout = (LinearLayout) finder.a(view, R.id.next_month_layout, "field 'mNextMonthLayout'");
    view.setOnClickListener(
      new c_2() {
        @Override
        public void doClick(View p0) {
          target.loadNextMonth();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views and still
   * refer to target.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.emptyView = null;
    target.priorMonthButton = null;
    target.currentMonth = null;
    target.nextMonthButton = null;
    target.pieGraph = null;
    target.totalRoamingData = null;
    target.monthText = null;
    target.pieGraphLayout = null;
    target.countryTrafficList = null;
    target.monthlyView = null;
    target.dailyDetailView = null;
    target.contentList = null;
    target.pieGraphScroller = null;
    target.detailScroller = null;
    target.reloadView = null;
    target.pieView = null;
    target.emptyList = null;
    target.priorMonthText = null;
    target.priorMonthLayout = null;
    target.nextMonthText = null;
    target.nextMonthLayout = null;
  }
}
