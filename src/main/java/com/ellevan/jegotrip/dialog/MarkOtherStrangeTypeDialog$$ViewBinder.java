/*
 * Connects a MarkOtherStrangeTypeDialog to its layout. bind finds four required views by id, casts
 * each one, and stores it in the matching field. Taps on the close icon and the confirm button go
 * to the dialog's single onViewClicked handler. unbind nulls all four fields.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;

public class MarkOtherStrangeTypeDialog$$ViewBinder<T extends MarkOtherStrangeTypeDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle' and method 'onViewClicked'");
    target.ivCancle = finder.castView(view, R.id.iv_cancle, "field 'ivCancle'");
    // The handler is shared, so onViewClicked tells the two views apart by the id of the view
    // passed in.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text field and its wrapper are bound without listeners. Only their references are
    // needed.
    view = finder.findRequiredView(source, R.id.edit_mark_type, "field 'editMarkType'");
    target.editMarkType = finder.castView(view, R.id.edit_mark_type, "field 'editMarkType'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_mark_type, "field 'rlEditMarkType'");
    target.rlEditMarkType = finder.castView(view, R.id.rl_edit_mark_type, "field 'rlEditMarkType'");
  }

  @Override
  public void unbind(T target) {
    target.ivCancle = null;
    target.editMarkType = null;
    target.btnSure = null;
    target.rlEditMarkType = null;
  }
}
