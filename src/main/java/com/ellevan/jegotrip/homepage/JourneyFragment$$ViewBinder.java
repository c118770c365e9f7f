/*
 * Connects a JourneyFragment-typed target to its layout through Butter Knife. bind finds each view
 * by resource id in source, casts it to the declared type of the matching target field and stores
 * it there. It then gives the clickable views a debouncing listener that forwards to
 * target.onViewClicked, and since every listener calls that same method, onViewClicked must tell
 * the views apart by the View it receives. unbind sets the stored fields back to null, so the
 * fields are usable only between bind and unbind. A missing or mistyped view makes bind fail
 * instead of leaving a field null.
 */
package com.ellevan.jegotrip.homepage;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by JourneyFragment so that bind can assign the fragment's view fields and call its
 * onViewClicked directly; those members therefore cannot be private, because this class reaches
 * them from the same package.
 */
public class JourneyFragment$$ViewBinder<T extends JourneyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must run right after its
    // own findRequiredView, before the next lookup overwrites view.
    View view;
    // findRequiredView throws when the id is not in the layout, using the quoted description in
    // its message. A layout edit that drops any of these ids therefore makes bind fail at once
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_head_scroll, "field 'rlHeadScroll'");
    // castView casts to the field's declared type; if the element at that id has an incompatible
    // class, it fails with an error naming the field.
    target.rlHeadScroll = finder.castView(view, R.id.rl_head_scroll, "field 'rlHeadScroll'");
    view = finder.findRequiredView(source, R.id.observablescrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.observablescrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ig_head, "field 'igHead'");
    target.igHead = finder.castView(view, R.id.ig_head, "field 'igHead'");
    view = finder.findRequiredView(source, R.id.img_sex, "field 'imgSex'");
    target.imgSex = finder.castView(view, R.id.img_sex, "field 'imgSex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    // The description names both the field and onViewClicked because this view serves as a field
    // and as a click target.
    view = finder.findRequiredView(source, R.id.rl_head_child_child, "field 'rlHeadChildChild' and method 'onViewClicked'");
    target.rlHeadChildChild = finder.castView(view, R.id.rl_head_child_child, "field 'rlHeadChildChild'");
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every clickable view forwards here with itself as v, so onViewClicked has to check
          // v.getId() to know which one fired.
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ig_head_scroll, "field 'igHeadScroll' and method 'onViewClicked'");
    target.igHeadScroll = finder.castView(view, R.id.ig_head_scroll, "field 'igHeadScroll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // Field names need not match ids: tv_wy_title fills tvMyTitle and tv_wy_sign fills tvMySign,
    // so search by both names when renaming either.
    view = finder.findRequiredView(source, R.id.tv_wy_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_wy_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.tv_wy_sign, "field 'tvMySign'");
    target.tvMySign = finder.castView(view, R.id.tv_wy_sign, "field 'tvMySign'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.ig_flow_animation, "field 'igFlowAnimation'");
    target.igFlowAnimation = finder.castView(view, R.id.ig_flow_animation, "field 'igFlowAnimation'");
    view = finder.findRequiredView(source, R.id.ig_head_bg, "field 'igHeadBg'");
    target.igHeadBg = finder.castView(view, R.id.ig_head_bg, "field 'igHeadBg'");
    view = finder.findRequiredView(source, R.id.tv_journey_order, "field 'tvJourneyOrder'");
    target.tvJourneyOrder = finder.castView(view, R.id.tv_journey_order, "field 'tvJourneyOrder'");
    view = finder.findRequiredView(source, R.id.hs_journey_order, "field 'hsJourneyOrder'");
    target.hsJourneyOrder = finder.castView(view, R.id.hs_journey_order, "field 'hsJourneyOrder'");
    view = finder.findRequiredView(source, R.id.gd_journey_order, "field 'gdJourneyOrder'");
    target.gdJourneyOrder = finder.castView(view, R.id.gd_journey_order, "field 'gdJourneyOrder'");
    view = finder.findRequiredView(source, R.id.ll_journey_conttainer, "field 'llJourneyConttainer'");
    target.llJourneyConttainer = finder.castView(view, R.id.ll_journey_conttainer, "field 'llJourneyConttainer'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'");
    target.llNoNetwork = finder.castView(view, R.id.ll_no_network, "field 'llNoNetwork'");
    view = finder.findRequiredView(source, R.id.rl_show_flow, "field 'rlShowFlow' and method 'onViewClicked'");
    target.rlShowFlow = finder.castView(view, R.id.rl_show_flow, "field 'rlShowFlow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_hide_flow, "field 'rlHideFlow' and method 'onViewClicked'");
    target.rlHideFlow = finder.castView(view, R.id.rl_hide_flow, "field 'rlHideFlow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // The scroll and non-scroll treasure-box views, like the two search bars below, are separate
    // views with separate ids; both call onViewClicked, which must handle each id.
    view = finder.findRequiredView(source, R.id.ig_scroll_treasure_box, "field 'igScrollTreasureBox' and method 'onViewClicked'");
    target.igScrollTreasureBox = finder.castView(view, R.id.ig_scroll_treasure_box, "field 'igScrollTreasureBox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ig_treasure_box, "field 'igTreasureBox' and method 'onViewClicked'");
    target.igTreasureBox = finder.castView(view, R.id.ig_treasure_box, "field 'igTreasureBox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.swip_layout, "field 'swipLayout'");
    target.swipLayout = finder.castView(view, R.id.swip_layout, "field 'swipLayout'");
    view = finder.findRequiredView(source, R.id.gv_recommend_more, "field 'gvRecommendMore'");
    target.gvRecommendMore = finder.castView(view, R.id.gv_recommend_more, "field 'gvRecommendMore'");
    view = finder.findRequiredView(source, R.id.tv_recommend_more, "field 'tvRecommendMore'");
    target.tvRecommendMore = finder.castView(view, R.id.tv_recommend_more, "field 'tvRecommendMore'");
    view = finder.findRequiredView(source, R.id.ig_rank, "field 'igRank' and method 'onViewClicked'");
    target.igRank = finder.castView(view, R.id.ig_rank, "field 'igRank'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_scroll_search_rn, "field 'rlScrollSearchRn' and method 'onViewClicked'");
    target.rlScrollSearchRn = finder.castView(view, R.id.rl_scroll_search_rn, "field 'rlScrollSearchRn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_search_rn, "field 'rlSearchRn' and method 'onViewClicked'");
    target.rlSearchRn = finder.castView(view, R.id.rl_search_rn, "field 'rlSearchRn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.hscrollview_city_tag, "field 'hscrollviewCityTag'");
    target.hscrollviewCityTag = finder.castView(view, R.id.hscrollview_city_tag, "field 'hscrollviewCityTag'");
    view = finder.findRequiredView(source, R.id.gridview_city_tag, "field 'gridviewCityTag'");
    target.gridviewCityTag = finder.castView(view, R.id.gridview_city_tag, "field 'gridviewCityTag'");
    view = finder.findRequiredView(source, R.id.tv_cross_slip, "field 'tvCrossSlip'");
    target.tvCrossSlip = finder.castView(view, R.id.tv_cross_slip, "field 'tvCrossSlip'");
    view = finder.findRequiredView(source, R.id.rl_cross_slip, "field 'rlCrossSlip'");
    target.rlCrossSlip = finder.castView(view, R.id.rl_cross_slip, "field 'rlCrossSlip'");
    view = finder.findRequiredView(source, R.id.tv_search_rn_title, "field 'tvSearchRnTitle'");
    target.tvSearchRnTitle = finder.castView(view, R.id.tv_search_rn_title, "field 'tvSearchRnTitle'");
    view = finder.findRequiredView(source, R.id.tv_scroll_search_rn_title, "field 'tvScrollSearchRnTitle'");
    target.tvScrollSearchRnTitle = finder.castView(view, R.id.tv_scroll_search_rn_title, "field 'tvScrollSearchRnTitle'");
    // tv_reload has a click handler but no field, so the fragment cannot reach this view through a
    // bound field and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_reload, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Nulls each field assigned in bind so the fragment stops holding views once its layout goes
   * away. It does not remove the click listeners set in bind, and any access to these fields
   * afterwards sees null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.rlHeadScroll = null;
    target.scrollView = null;
    target.igHead = null;
    target.imgSex = null;
    target.tvName = null;
    target.tvSign = null;
    target.rlHeadChildChild = null;
    target.igHeadScroll = null;
    target.tvMyTitle = null;
    target.tvMySign = null;
    target.rlHead = null;
    target.igFlowAnimation = null;
    target.igHeadBg = null;
    target.tvJourneyOrder = null;
    target.hsJourneyOrder = null;
    target.gdJourneyOrder = null;
    target.llJourneyConttainer = null;
    target.llNoNetwork = null;
    target.rlShowFlow = null;
    target.rlHideFlow = null;
    target.igScrollTreasureBox = null;
    target.igTreasureBox = null;
    target.swipLayout = null;
    target.gvRecommendMore = null;
    target.tvRecommendMore = null;
    target.igRank = null;
    target.rlScrollSearchRn = null;
    target.rlSearchRn = null;
    target.hscrollviewCityTag = null;
    target.gridviewCityTag = null;
    target.tvCrossSlip = null;
    target.rlCrossSlip = null;
    target.tvSearchRnTitle = null;
    // A field added to bind needs a matching null assignment here, or it keeps its old view across
    // unbind.
    target.tvScrollSearchRnTitle = null;
  }
}
