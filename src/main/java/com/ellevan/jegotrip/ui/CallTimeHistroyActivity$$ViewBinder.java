/*
 * Connects CallTimeHistroyActivity's view fields to its layout. bind looks up each required id in
 * the source, casts it into the matching field, and attaches a debounced click handler to the
 * retry text that calls the activity's onClick. unbind nulls the same fields so the activity stops
 * holding the views. findRequiredView fails when an id is missing, so every id here must exist in
 * the layout the activity sets.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CallTimeHistroyActivity$$ViewBinder<T extends CallTimeHistroyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds both the field and the click listener; the description string names the
    // field and the method for the error raised if the view is absent.
    view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest' and method 'onClick'");
    target.tvRequest = finder.castView(view, R.id.tv_request, "field 'mTvRequest'");
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks triggers a single
    // retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet'");
    target.rlNoNet = finder.castView(view, R.id.rl_no_net, "field 'mRlNoNet'");
    view = finder.findRequiredView(source, R.id.tv_no_net, "field 'mTvNoNet'");
    target.tvNoNet = finder.castView(view, R.id.tv_no_net, "field 'mTvNoNet'");
    view = finder.findRequiredView(source, R.id.tv_no_net2, "field 'mTvNoNet2'");
    target.tvNoNet2 = finder.castView(view, R.id.tv_no_net2, "field 'mTvNoNet2'");
    view = finder.findRequiredView(source, R.id.alertusername_toolbar, "field 'mAlertusernameToolbar'");
    target.toolbar = finder.castView(view, R.id.alertusername_toolbar, "field 'mAlertusernameToolbar'");
    view = finder.findRequiredView(source, R.id.list_view_convertibility, "field 'mListViewConvertibility'");
    target.listView = finder.castView(view, R.id.list_view_convertibility, "field 'mListViewConvertibility'");
    view = finder.findRequiredView(source, R.id.rl_no_changedata, "field 'mRlNoChangedata'");
    target.rlNoChangeData = finder.castView(view, R.id.rl_no_changedata, "field 'mRlNoChangedata'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind; a field added there also needs clearing here.
    target.tvRequest = null;
    target.rlNoNet = null;
    target.tvNoNet = null;
    target.tvNoNet2 = null;
    target.toolbar = null;
    target.listView = null;
    target.rlNoChangeData = null;
  }
}
