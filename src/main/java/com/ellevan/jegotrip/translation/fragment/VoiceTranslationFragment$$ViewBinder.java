/*
 * Connects a VoiceTranslationFragment to its layout. bind looks up fifteen views by id in source,
 * casts each to the type of the matching target field and stores it there. It also gives the
 * voice, copy and amplification icons click listeners that call target.onViewClicked. unbind sets
 * the same fifteen fields back to null, so the fragment must not use them after unbinding until
 * bind runs again.
 */
package com.ellevan.jegotrip.translation.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bound to VoiceTranslationFragment so the field assignments and onViewClicked calls
 * type-check against it.
 */
public class VoiceTranslationFragment$$ViewBinder<T extends VoiceTranslationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the field when the id is absent, and castView throws
    // when the found view does not match the field's type, so a layout that drops or retypes one
    // of these views breaks bind at once.
    view = finder.findRequiredView(source, R.id.tv_voiceinputsrc, "field 'tvVoiceinputsrc'");
    target.tvVoiceinputsrc = finder.castView(view, R.id.tv_voiceinputsrc, "field 'tvVoiceinputsrc'");
    view = finder.findRequiredView(source, R.id.ll_translateinputsrc, "field 'llTranslateinputsrc'");
    target.llTranslateinputsrc = finder.castView(view, R.id.ll_translateinputsrc, "field 'llTranslateinputsrc'");
    view = finder.findRequiredView(source, R.id.tv_voiceshowsrc, "field 'tvVoiceshowsrc'");
    target.tvVoiceshowsrc = finder.castView(view, R.id.tv_voiceshowsrc, "field 'tvVoiceshowsrc'");
    view = finder.findRequiredView(source, R.id.tv_voiceshowdec, "field 'tvVoiceshowdec'");
    target.tvVoiceshowdec = finder.castView(view, R.id.tv_voiceshowdec, "field 'tvVoiceshowdec'");
    view = finder.findRequiredView(source, R.id.translation_icon_voice, "field 'translationIconVoice' and method 'onViewClicked'");
    target.translationIconVoice = finder.castView(view, R.id.translation_icon_voice, "field 'translationIconVoice'");
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled
    // clicks, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The copy icon shares onViewClicked with the voice and amplification icons; the handler
    // receives the clicked view, whose id is what tells the three apart.
    view = finder.findRequiredView(source, R.id.translation_icon_copy, "field 'translationIconCopy' and method 'onViewClicked'");
    target.translationIconCopy = finder.castView(view, R.id.translation_icon_copy, "field 'translationIconCopy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.translation_icon_amplification, "field 'translationIconAmplification' and method 'onViewClicked'");
    target.translationIconAmplification = finder.castView(view, R.id.translation_icon_amplification, "field 'translationIconAmplification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // From here on the views are stored as references only, without listeners.
    view = finder.findRequiredView(source, R.id.rl_function, "field 'rlFunction'");
    target.rlFunction = finder.castView(view, R.id.rl_function, "field 'rlFunction'");
    view = finder.findRequiredView(source, R.id.ll_showtranslateresult, "field 'llShowtranslateresult'");
    target.llShowtranslateresult = finder.castView(view, R.id.ll_showtranslateresult, "field 'llShowtranslateresult'");
    view = finder.findRequiredView(source, R.id.translation_state, "field 'translationState'");
    target.translationState = finder.castView(view, R.id.translation_state, "field 'translationState'");
    view = finder.findRequiredView(source, R.id.left_input, "field 'leftInput'");
    target.leftInput = finder.castView(view, R.id.left_input, "field 'leftInput'");
    view = finder.findRequiredView(source, R.id.right_input, "field 'rightInput'");
    target.rightInput = finder.castView(view, R.id.right_input, "field 'rightInput'");
    view = finder.findRequiredView(source, R.id.rl_voice_input, "field 'rlVoiceInput'");
    target.rlVoiceInput = finder.castView(view, R.id.rl_voice_input, "field 'rlVoiceInput'");
    view = finder.findRequiredView(source, R.id.rl_fragmentvoicetranslation, "field 'rlFragmentvoicetranslation'");
    target.rlFragmentvoicetranslation = finder.castView(view, R.id.rl_fragmentvoicetranslation, "field 'rlFragmentvoicetranslation'");
    view = finder.findRequiredView(source, R.id.fl_fragmentvoicetranslation, "field 'flFragmentvoicetranslation'");
    target.flFragmentvoicetranslation = finder.castView(view, R.id.fl_fragmentvoicetranslation, "field 'flFragmentvoicetranslation'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; listeners already set stay on the views themselves.
    target.tvVoiceinputsrc = null;
    target.llTranslateinputsrc = null;
    target.tvVoiceshowsrc = null;
    target.tvVoiceshowdec = null;
    target.translationIconVoice = null;
    target.translationIconCopy = null;
    target.translationIconAmplification = null;
    target.rlFunction = null;
    target.llShowtranslateresult = null;
    target.translationState = null;
    target.leftInput = null;
    target.rightInput = null;
    target.rlVoiceInput = null;
    target.rlFragmentvoicetranslation = null;
    target.flFragmentvoicetranslation = null;
  }
}
