/*
 * Fills the view fields of a TextTranslationFragment from its inflated layout and hooks the
 * clickable views to the fragment's single click handler. bind looks up each view by resource id,
 * casts it to the field's type and stores it on the target; five of the views also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked, where the click is told apart
 * by view id. unbind sets every bound field back to null so the fragment stops holding the old
 * view tree.
 */
package com.ellevan.jegotrip.translation.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TextTranslationFragment$$ViewBinder<T extends TextTranslationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is missing from source, and the description string
   * names the field in that error. A layout change that drops any of these ids therefore fails
   * here, at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field's declared type, so an EditText field fails
    // on a view of another class rather than later at use.
    target.etTexttranslationinput = finder.castView((View) finder.findRequiredView(source, R.id.et_texttranslationinput, "field 'etTexttranslationinput'"), R.id.et_texttranslationinput, "field 'etTexttranslationinput'");
    View view;
    // For views that are both stored and clickable, the shared local holds the found view so one
    // lookup serves both the field and the listener.
    view = (View) finder.findRequiredView(source, R.id.img_texttranslationinputclear, "field 'imgTexttranslationinputclear' and method 'onViewClicked'");
    target.imgTexttranslationinputclear = finder.castView(view, R.id.img_texttranslationinputclear, "field 'imgTexttranslationinputclear'");
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // runs onViewClicked only once. All five listeners call the same method, which switches on
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTexttranslationinput = finder.castView((View) finder.findRequiredView(source, R.id.ll_texttranslationinput, "field 'llTexttranslationinput'"), R.id.ll_texttranslationinput, "field 'llTexttranslationinput'");
    target.tvTexttranslating = finder.castView((View) finder.findRequiredView(source, R.id.tv_texttranslating, "field 'tvTexttranslating'"), R.id.tv_texttranslating, "field 'tvTexttranslating'");
    target.llTexttranslatinginner = finder.castView((View) finder.findRequiredView(source, R.id.ll_texttranslatinginner, "field 'llTexttranslatinginner'"), R.id.ll_texttranslatinginner, "field 'llTexttranslatinginner'");
    target.llTexttranslating = finder.castView((View) finder.findRequiredView(source, R.id.ll_texttranslating, "field 'llTexttranslating'"), R.id.ll_texttranslating, "field 'llTexttranslating'");
    // These two divider views are plain View fields, so they are stored without a castView type
    // check.
    target.viewTranslatehistorylineup = (View) finder.findRequiredView(source, R.id.view_translatehistorylineup, "field 'viewTranslatehistorylineup'");
    target.lvTranslatehistory = finder.castView((View) finder.findRequiredView(source, R.id.lv_translatehistory, "field 'lvTranslatehistory'"), R.id.lv_translatehistory, "field 'lvTranslatehistory'");
    target.viewTranslatehistorylinedown = (View) finder.findRequiredView(source, R.id.view_translatehistorylinedown, "field 'viewTranslatehistorylinedown'");
    view = (View) finder.findRequiredView(source, R.id.tv_textshowsrc, "field 'tvTextshowsrc' and method 'onViewClicked'");
    target.tvTextshowsrc = finder.castView(view, R.id.tv_textshowsrc, "field 'tvTextshowsrc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTextshowdec = finder.castView((View) finder.findRequiredView(source, R.id.tv_textshowdec, "field 'tvTextshowdec'"), R.id.tv_textshowdec, "field 'tvTextshowdec'");
    view = (View) finder.findRequiredView(source, R.id.translation_icon_voice, "field 'translationIconVoice' and method 'onViewClicked'");
    target.translationIconVoice = finder.castView(view, R.id.translation_icon_voice, "field 'translationIconVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.translation_icon_copy, "field 'translationIconCopy' and method 'onViewClicked'");
    target.translationIconCopy = finder.castView(view, R.id.translation_icon_copy, "field 'translationIconCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.translation_icon_amplification, "field 'translationIconAmplification' and method 'onViewClicked'");
    target.translationIconAmplification = finder.castView(view, R.id.translation_icon_amplification, "field 'translationIconAmplification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlFunction = finder.castView((View) finder.findRequiredView(source, R.id.rl_function, "field 'rlFunction'"), R.id.rl_function, "field 'rlFunction'");
    target.llFragmenttexttranslation = finder.castView((View) finder.findRequiredView(source, R.id.ll_fragmenttexttranslation, "field 'llFragmenttexttranslation'"), R.id.ll_fragmenttexttranslation, "field 'llFragmenttexttranslation'");
  }

  /**
   * Clears the same sixteen fields that bind set. The click listeners stay on the old views, but
   * the fragment no longer points at them.
   */
  @Override public void unbind(T target) {
    target.etTexttranslationinput = null;
    target.imgTexttranslationinputclear = null;
    target.llTexttranslationinput = null;
    target.tvTexttranslating = null;
    target.llTexttranslatinginner = null;
    target.llTexttranslating = null;
    target.viewTranslatehistorylineup = null;
    target.lvTranslatehistory = null;
    target.viewTranslatehistorylinedown = null;
    target.tvTextshowsrc = null;
    target.tvTextshowdec = null;
    target.translationIconVoice = null;
    target.translationIconCopy = null;
    target.translationIconAmplification = null;
    target.rlFunction = null;
    target.llFragmenttexttranslation = null;
  }
}
