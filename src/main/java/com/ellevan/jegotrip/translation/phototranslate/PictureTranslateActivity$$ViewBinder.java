/*
 * Looks up each view that PictureTranslateActivity's layout must provide, by resource id, and
 * stores it, cast to the field's type, in the activity's matching field; unbind sets the same
 * thirteen fields back to null.
 */
package com.ellevan.jegotrip.translation.phototranslate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class PictureTranslateActivity$$ViewBinder<T extends com.ellevan.jegotrip.translation.phototranslate.PictureTranslateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. findRequiredView fails when the id is
    // absent from source, and castView fails when the view is not of the field's type; the quoted
    // field description is the text used in those failure messages.
    View view;
    view = finder.findRequiredView(source, R.id.ig_take_photo, "field 'igTakePhoto'");
    target.igTakePhoto = (ImageView) finder.castView(view, R.id.ig_take_photo, "field 'igTakePhoto'");
    view = finder.findRequiredView(source, R.id.btn_translate_share, "field 'btnTranslateShare'");
    target.btnTranslateShare = (Button) finder.castView(view, R.id.btn_translate_share, "field 'btnTranslateShare'");
    view = finder.findRequiredView(source, R.id.ig_reward, "field 'igReward'");
    target.igReward = (ImageView) finder.castView(view, R.id.ig_reward, "field 'igReward'");
    view = finder.findRequiredView(source, R.id.ig_back, "field 'igBack'");
    target.igBack = (ImageView) finder.castView(view, R.id.ig_back, "field 'igBack'");
    view = finder.findRequiredView(source, R.id.ig_display, "field 'igDisplay'");
    target.igDisplay = (ImageView) finder.castView(view, R.id.ig_display, "field 'igDisplay'");
    view = finder.findRequiredView(source, R.id.ll_online_translation_tvFromLanguage, "field 'llOnlineTranslationTvFromLanguage'");
    target.llOnlineTranslationTvFromLanguage = (LinearLayout) finder.castView(view, R.id.ll_online_translation_tvFromLanguage, "field 'llOnlineTranslationTvFromLanguage'");
    view = finder.findRequiredView(source, R.id.ll_online_translation_tvToLanguage, "field 'llOnlineTranslationTvToLanguage'");
    target.llOnlineTranslationTvToLanguage = (LinearLayout) finder.castView(view, R.id.ll_online_translation_tvToLanguage, "field 'llOnlineTranslationTvToLanguage'");
    view = finder.findRequiredView(source, R.id.online_translation_ibtnSwitch, "field 'onlineTranslationIbtnSwitch'");
    target.onlineTranslationIbtnSwitch = (ImageView) finder.castView(view, R.id.online_translation_ibtnSwitch, "field 'onlineTranslationIbtnSwitch'");
    view = finder.findRequiredView(source, R.id.online_translation_tvFromLanguage, "field 'onlineTranslationTvFromLanguage'");
    target.onlineTranslationTvFromLanguage = (TextView) finder.castView(view, R.id.online_translation_tvFromLanguage, "field 'onlineTranslationTvFromLanguage'");
    view = finder.findRequiredView(source, R.id.online_translation_tvToLanguage, "field 'onlineTranslationTvToLanguage'");
    target.onlineTranslationTvToLanguage = (TextView) finder.castView(view, R.id.online_translation_tvToLanguage, "field 'onlineTranslationTvToLanguage'");
    // The id and field keep the spelling "firist" because they must match the R constant and the
    // activity's field exactly.
    view = finder.findRequiredView(source, R.id.rl_child_firist_use, "field 'rlChildFiristUse'");
    target.rlChildFiristUse = (RelativeLayout) finder.castView(view, R.id.rl_child_firist_use, "field 'rlChildFiristUse'");
    view = finder.findRequiredView(source, R.id.rl_bottom_text, "field 'rlBottomText'");
    target.rlBottomText = (RelativeLayout) finder.castView(view, R.id.rl_bottom_text, "field 'rlBottomText'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  /**
   * Must stay in step with bind: a view added to or removed from bind has to be added to or
   * removed from this list too.
   */
  @Override
  public void unbind(T target) {
    // Nulls every field that bind filled, so the activity stops holding references to the views of
    // its layout.
    target.igTakePhoto = null;
    target.btnTranslateShare = null;
    target.igReward = null;
    target.igBack = null;
    target.igDisplay = null;
    target.llOnlineTranslationTvFromLanguage = null;
    target.llOnlineTranslationTvToLanguage = null;
    target.onlineTranslationIbtnSwitch = null;
    target.onlineTranslationTvFromLanguage = null;
    target.onlineTranslationTvToLanguage = null;
    target.rlChildFiristUse = null;
    target.rlBottomText = null;
    target.tvTip = null;
  }
}
