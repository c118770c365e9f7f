/*
 * Wires NoviceBootDialog to its layout: bind looks up each of the three view ids in the given
 * source and casts the result to the target field's type, and unbind clears those fields again.
 * findRequiredView raises an error naming the field when an id is absent from the layout.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class NoviceBootDialog$$ViewBinder<T extends NoviceBootDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_novice, "field 'rlNovice'");
    target.rlNovice = finder.castView(view, R.id.rl_novice, "field 'rlNovice'");
    view = finder.findRequiredView(source, R.id.ig_novice_close, "field 'igNoviceClose'");
    target.ivNoviceClose = finder.castView(view, R.id.ig_novice_close, "field 'igNoviceClose'");
    view = finder.findRequiredView(source, R.id.ig_novice, "field 'igNovice'");
    target.ivNovice = finder.castView(view, R.id.ig_novice, "field 'igNovice'");
  }

  @Override
  public void unbind(T target) {
    target.rlNovice = null;
    target.ivNoviceClose = null;
    target.ivNovice = null;
  }
}
