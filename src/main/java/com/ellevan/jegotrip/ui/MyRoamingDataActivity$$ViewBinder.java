/*
 * Fills MyRoamingDataActivity's view fields from its layout and attaches three click handlers, in
 * the way ButterKnife generates binders. bind looks up each view by id in source through the
 * Finder, casts it to the field's type and stores it on target. Each quoted description names the
 * field and, where there is one, the click method, and appears in the Finder's error messages.
 * unbind clears the same fields, so it pairs with bind and belongs after the activity's views are
 * no longer in use.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.widget.PieGraph;

public class MyRoamingDataActivity$$ViewBinder<T extends MyRoamingDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids makes bind
   * throw instead of leaving a field null. castView likewise fails when the view's class does not
   * match the field's type. Binding stops at the first view that fails, and fields after it stay
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local variable is reused for every lookup. Each pair of lines finds one view and then
    // assigns it to one field.
    view = (View) finder.findRequiredView(source, R.id.my_roaming_data_toolbar_title, "field 'mMyRoamingDataToolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.my_roaming_data_toolbar_title, "field 'mMyRoamingDataToolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.my_roaming_data_toolbar, "field 'mMyRoamingDataToolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.my_roaming_data_toolbar, "field 'mMyRoamingDataToolbar'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = (View) finder.findRequiredView(source, R.id.prior_month, "field 'mPriorMonth'");
    target.priorMonthButton = (ImageView) finder.castView(view, R.id.prior_month, "field 'mPriorMonth'");
    view = (View) finder.findRequiredView(source, R.id.current_month, "field 'mCurrentMonth'");
    target.currentMonth = (TextView) finder.castView(view, R.id.current_month, "field 'mCurrentMonth'");
    view = (View) finder.findRequiredView(source, R.id.next_month, "field 'mNextMonth'");
    target.nextMonthButton = (ImageView) finder.castView(view, R.id.next_month, "field 'mNextMonth'");
    // pieGraph is the app's own PieGraph widget, so this cast requires the layout to declare that
    // exact class or a subclass of it.
    view = (View) finder.findRequiredView(source, R.id.pie_graph, "field 'mPieGraph'");
    target.pieGraph = (PieGraph) finder.castView(view, R.id.pie_graph, "field 'mPieGraph'");
    view = (View) finder.findRequiredView(source, R.id.total_roaming_data, "field 'mTotalRoamingData'");
    target.totalRoamingData = (TextView) finder.castView(view, R.id.total_roaming_data, "field 'mTotalRoamingData'");
    view = (View) finder.findRequiredView(source, R.id.month, "field 'mMonth'");
    target.monthText = (TextView) finder.castView(view, R.id.month, "field 'mMonth'");
    view = (View) finder.findRequiredView(source, R.id.pie_graph_layout, "field 'mPieGraphLayout'");
    target.pieGraphLayout = (FrameLayout) finder.castView(view, R.id.pie_graph_layout, "field 'mPieGraphLayout'");
    view = (View) finder.findRequiredView(source, R.id.country_traffic_list, "field 'mCountryTrafficList'");
    target.countryTrafficList = (LinearLayout) finder.castView(view, R.id.country_traffic_list, "field 'mCountryTrafficList'");
    view = (View) finder.findRequiredView(source, R.id.roaming_data_monthly_view, "field 'mRoamingDataMonthlyView'");
    target.monthlyView = (LinearLayout) finder.castView(view, R.id.roaming_data_monthly_view, "field 'mRoamingDataMonthlyView'");
    view = (View) finder.findRequiredView(source, R.id.roaming_data_daily_detail, "field 'mRoamingDataDailyDetail'");
    target.dailyDetailView = (LinearLayout) finder.castView(view, R.id.roaming_data_daily_detail, "field 'mRoamingDataDailyDetail'");
    view = (View) finder.findRequiredView(source, R.id.content_list, "field 'mContentList'");
    target.contentList = (LinearLayout) finder.castView(view, R.id.content_list, "field 'mContentList'");
    view = (View) finder.findRequiredView(source, R.id.pie_graph_scroller, "field 'mPieGraphScroller'");
    target.pieGraphScroller = (ScrollView) finder.castView(view, R.id.pie_graph_scroller, "field 'mPieGraphScroller'");
    view = (View) finder.findRequiredView(source, R.id.detail_scroller, "field 'mDetailScroller'");
    target.detailScroller = (ScrollView) finder.castView(view, R.id.detail_scroller, "field 'mDetailScroller'");
    // The reload view is both stored in a field and given a listener. The listener captures
    // target, which is why target is declared final in bind's signature.
    view = (View) finder.findRequiredView(source, R.id.reload_view, "field 'mReloadView' and method 'reloadPage'");
    target.reloadView = (LinearLayout) finder.castView(view, R.id.reload_view, "field 'mReloadView'");
    // ButterKnife's DebouncingOnClickListener drops taps that arrive in quick succession, so a
    // double tap calls reloadPage once rather than starting two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.reloadPage();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pie_view, "field 'mPieView'");
    target.pieView = (LinearLayout) finder.castView(view, R.id.pie_view, "field 'mPieView'");
    // emptyList is declared as a plain View, so it is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyList'");
    target.emptyList = view;
    view = (View) finder.findRequiredView(source, R.id.prior_month_text, "field 'mPriorMonthText'");
    target.priorMonthText = (TextView) finder.castView(view, R.id.prior_month_text, "field 'mPriorMonthText'");
    // Tapping the prior-month layout calls loadPriorMonth. That method checks the allowed month
    // range itself, so the binder wires the click unconditionally.
    view = (View) finder.findRequiredView(source, R.id.prior_month_layout, "field 'mPriorMonthLayout' and method 'getPriorMonthData'");
    target.priorMonthLayout = (LinearLayout) finder.castView(view, R.id.prior_month_layout, "field 'mPriorMonthLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadPriorMonth();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.next_month_text, "field 'mNextMonthText'");
    target.nextMonthText = (TextView) finder.castView(view, R.id.next_month_text, "field 'mNextMonthText'");
    // Tapping the next-month layout calls loadNextMonth. As with the prior-month layout, range
    // checks happen in that method, not here.
    view = (View) finder.findRequiredView(source, R.id.next_month_layout, "field 'mNextMonthLayout' and method 'getNextMonthData'");
    target.nextMonthLayout = (LinearLayout) finder.castView(view, R.id.next_month_layout, "field 'mNextMonthLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadNextMonth();
        }
      });
  }

  /**
   * Nulls the same 23 fields that bind sets, one for one, so the activity stops holding these
   * views. The click listeners attached in bind are not removed here.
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
