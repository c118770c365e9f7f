/*
 * Binds and unbinds the three views of PersonalPageEvaluatFragment for ButterKnife. bind looks up
 * each id in the source, requires the view to exist and casts it to the field's type; the quoted
 * text names the field in a failure message. unbind nulls the same three fields, so the fragment
 * holds no view after it is unbound.
 */
package com.ellevan.jegotrip.personalpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class PersonalPageEvaluatFragment$$ViewBinder<T extends PersonalPageEvaluatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_recycler, "field 'evaluateRecycler'");
    target.evaluateRecycler = finder.castView(view, R.id.evaluate_recycler, "field 'evaluateRecycler'");
    view = finder.findRequiredView(source, R.id.rl_no_evaluate, "field 'rlNoEvaluate'");
    target.rlNoEvaluate = finder.castView(view, R.id.rl_no_evaluate, "field 'rlNoEvaluate'");
    view = finder.findRequiredView(source, R.id.rl_evaluate, "field 'rlEvaluate'");
    target.rlEvaluate = finder.castView(view, R.id.rl_evaluate, "field 'rlEvaluate'");
  }

  @Override
  public void unbind(T target) {
    target.evaluateRecycler = null;
    target.rlNoEvaluate = null;
    target.rlEvaluate = null;
  }
}
