/*
 * Wires OpenAcepteDialog to its layout: bind finds the seven views by id in the source and casts
 * each into the matching field, whose type decides the cast. The description strings use the
 * layout's id-based names, not the field names. So an error from a missing view or a wrong type
 * reports, for example, 'tvOpenCancle' for the tvCancel field.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class OpenAcepteDialog$$ViewBinder<T extends OpenAcepteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitle = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_open_acepte_phone_message, "field 'tvOpenAceptePhoneMessage'");
    target.tvPhoneMessage = finder.castView(view, R.id.tv_open_acepte_phone_message, "field 'tvOpenAceptePhoneMessage'");
    view = finder.findRequiredView(source, R.id.rl_open_info, "field 'rlOpenInfo'");
    target.rlInfo = finder.castView(view, R.id.rl_open_info, "field 'rlOpenInfo'");
    view = finder.findRequiredView(source, R.id.scorll_dialog, "field 'scorllDialog'");
    target.scrollDialog = finder.castView(view, R.id.scorll_dialog, "field 'scorllDialog'");
    view = finder.findRequiredView(source, R.id.tv_open_cancle, "field 'tvOpenCancle'");
    target.tvCancel = finder.castView(view, R.id.tv_open_cancle, "field 'tvOpenCancle'");
    view = finder.findRequiredView(source, R.id.tv_open_sure, "field 'tvOpenSure'");
    target.tvSure = finder.castView(view, R.id.tv_open_sure, "field 'tvOpenSure'");
    view = finder.findRequiredView(source, R.id.ll_base_translate, "field 'llBaseTranslate'");
    target.llTranslate = finder.castView(view, R.id.ll_base_translate, "field 'llBaseTranslate'");
  }

  /**
   * Clears the seven view references; it does nothing to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvPhoneMessage = null;
    target.rlInfo = null;
    target.scrollDialog = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.llTranslate = null;
  }
}
