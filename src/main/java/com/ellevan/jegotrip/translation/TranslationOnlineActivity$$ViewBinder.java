/*
 * Connects the translation screen's layout to a TranslationOnlineActivity instance by finding each
 * required view by resource id, casting it to the matching field's type and storing it on the
 * target. Some views also get a debounced click listener that forwards to the activity's onClick,
 * onViewClicked(View) or no-argument onViewClicked. bind must run after the layout is in place,
 * because every lookup is required. unbind later sets every field that bind assigned back to null.
 */
package com.ellevan.jegotrip.translation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

/**
 * The type bound lets bind write the activity's fields directly, so each field this class touches
 * must be visible from this package.
 */
public class TranslationOnlineActivity$$ViewBinder<T extends TranslationOnlineActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Lookups run in a fixed order, and a missing or mistyped view throws at that point. Fields
     * bound before the failure stay set and later ones stay unassigned, so a partly bound target
     * is possible after an exception.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView infers the cast type from the field it is assigned to. The description string
        // is only used in the exception message, so it should keep naming the field if the field
        // is renamed.
        target.mOnlineTranslationTvFromLanguage = finder.castView(finder.findRequiredView(source, R.id.online_translation_tvFromLanguage, "field 'mOnlineTranslationTvFromLanguage'"), R.id.online_translation_tvFromLanguage, "field 'mOnlineTranslationTvFromLanguage'");
        target.mIcCountry = finder.castView(finder.findRequiredView(source, R.id.ic_country, "field 'mIcCountry'"), R.id.ic_country, "field 'mIcCountry'");
        // The single local 'view' is reused for every clickable view, so each view must be stored
        // and given its listener before the local is reassigned. The description mentions both the
        // field and the method so that a failure points at both bindings.
        View view = finder.findRequiredView(source, R.id.ll_online_translation_tvFromLanguage, "field 'mLlOnlineTranslationTvFromLanguage' and method 'onClick'");
        target.mLlOnlineTranslationTvFromLanguage = finder.castView(view, R.id.ll_online_translation_tvFromLanguage, "field 'mLlOnlineTranslationTvFromLanguage'");
        // DebouncingOnClickListener drops a click that arrives before the main thread runs the
        // reset posted after the previous click. That gate is shared by all such listeners, so a
        // quick second tap on another bound view is ignored too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The lambda-style parameter shadows the outer 'view', so the activity receives the
            // view that was actually clicked and can tell the sources apart by id.
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This and the other onClick bindings share one handler on the activity, so adding a
        // clickable id here also requires a matching branch there.
        view = finder.findRequiredView(source, R.id.online_translation_ibtnSwitch, "field 'mOnlineTranslationIbtnSwitch' and method 'onClick'");
        target.mOnlineTranslationIbtnSwitch = finder.castView(view, R.id.online_translation_ibtnSwitch, "field 'mOnlineTranslationIbtnSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These two lookups have no listener, so the to-language text and the expand arrow only
        // display state. Taps on the row are handled by the enclosing layout bound next.
        target.mOnlineTranslationTvToLanguage = finder.castView(finder.findRequiredView(source, R.id.online_translation_tvToLanguage, "field 'mOnlineTranslationTvToLanguage'"), R.id.online_translation_tvToLanguage, "field 'mOnlineTranslationTvToLanguage'");
        target.mOnlineTranslationIbtnExpandArrow = finder.castView(finder.findRequiredView(source, R.id.online_translation_ibtnExpandArrow, "field 'mOnlineTranslationIbtnExpandArrow'"), R.id.online_translation_ibtnExpandArrow, "field 'mOnlineTranslationIbtnExpandArrow'");
        view = finder.findRequiredView(source, R.id.ll_online_translation_tvToLanguage, "field 'mLlOnlineTranslationTvToLanguage' and method 'onClick'");
        target.mLlOnlineTranslationTvToLanguage = finder.castView(view, R.id.ll_online_translation_tvToLanguage, "field 'mLlOnlineTranslationTvToLanguage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The id and field spelling must match the layout and the activity exactly as written;
        // correcting the spelling in only one place breaks the lookup or the compile.
        view = finder.findRequiredView(source, R.id.iv_histroy, "field 'mIvHistroy' and method 'onClick'");
        target.mIvHistroy = finder.castView(view, R.id.iv_histroy, "field 'mIvHistroy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The back view uses the shared onClick handler, not a dedicated listener, so any
        // navigation behaviour depends on the activity checking this id.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The field type decides the cast here. If the layout's view at this id is not a
        // Toolbar-compatible type, castView throws at bind time rather than on first use.
        target.mTrahslateToolbar = finder.castView(finder.findRequiredView(source, R.id.trahslate_toolbar, "field 'mTrahslateToolbar'"), R.id.trahslate_toolbar, "field 'mTrahslateToolbar'");
        target.mVoiceTranslation = finder.castView(finder.findRequiredView(source, R.id.voice_translation, "field 'mVoiceTranslation'"), R.id.voice_translation, "field 'mVoiceTranslation'");
        // No castView is used, so the field receives a plain View. Its declared type must
        // therefore be View or a supertype, or the assignment would not compile.
        target.mIvChoise1 = finder.findRequiredView(source, R.id.iv_choise1, "field 'mIvChoise1'");
        // The clickable target is the surrounding layout, not mVoiceTranslation or mIvChoise1.
        // Taps anywhere in that layout reach onClick with this layout's id.
        view = finder.findRequiredView(source, R.id.rl_voice_translation, "field 'mRlVoiceTranslation' and method 'onClick'");
        target.mRlVoiceTranslation = finder.castView(view, R.id.rl_voice_translation, "field 'mRlVoiceTranslation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Text-mode counterparts of the voice-mode fields above, bound in the same pattern: label,
        // indicator as a plain View, then the clickable layout.
        target.mTextTranslation = finder.castView(finder.findRequiredView(source, R.id.text_translation, "field 'mTextTranslation'"), R.id.text_translation, "field 'mTextTranslation'");
        target.mIvChoise2 = finder.findRequiredView(source, R.id.iv_choise2, "field 'mIvChoise2'");
        view = finder.findRequiredView(source, R.id.rl_text_translation, "field 'mRlTextTranslation' and method 'onClick'");
        target.mRlTextTranslation = finder.castView(view, R.id.rl_text_translation, "field 'mRlTextTranslation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The first set of input and output views belongs to one display mode; the fields ending
        // in 1 further down are a second set bound separately.
        target.mOnlineTranslationEtinput = finder.castView(finder.findRequiredView(source, R.id.online_translation_etinput, "field 'mOnlineTranslationEtinput'"), R.id.online_translation_etinput, "field 'mOnlineTranslationEtinput'");
        target.mOnlineTranslationOutput = finder.castView(finder.findRequiredView(source, R.id.online_translation_output, "field 'mOnlineTranslationOutput'"), R.id.online_translation_output, "field 'mOnlineTranslationOutput'");
        // The voice, copy and amplification icons of the first set all route to onClick. Their
        // counterparts in the second set route to onViewClicked, so changes must be made in the
        // right handler.
        view = finder.findRequiredView(source, R.id.translation_icon_voice, "field 'mTranslationIconVoice' and method 'onClick'");
        target.mTranslationIconVoice = finder.castView(view, R.id.translation_icon_voice, "field 'mTranslationIconVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.translation_icon_copy, "field 'mTranslationIconCopy' and method 'onClick'");
        target.mTranslationIconCopy = finder.castView(view, R.id.translation_icon_copy, "field 'mTranslationIconCopy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Same debounced forwarding as the other icons, so a rapid double tap triggers the action
        // only once.
        view = finder.findRequiredView(source, R.id.translation_icon_amplification, "field 'mTranslationIconAmplification' and method 'onClick'");
        target.mTranslationIconAmplification = finder.castView(view, R.id.translation_icon_amplification, "field 'mTranslationIconAmplification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These containers are only looked up and stored. Their visibility or content is driven
        // entirely from the activity after binding.
        target.mRlFunction = finder.castView(finder.findRequiredView(source, R.id.rl_function, "field 'mRlFunction'"), R.id.rl_function, "field 'mRlFunction'");
        target.mTranslationState = finder.castView(finder.findRequiredView(source, R.id.translation_state, "field 'mTranslationState'"), R.id.translation_state, "field 'mTranslationState'");
        target.mLeftInput = finder.castView(finder.findRequiredView(source, R.id.left_input, "field 'mLeftInput'"), R.id.left_input, "field 'mLeftInput'");
        target.mRightInput = finder.castView(finder.findRequiredView(source, R.id.right_input, "field 'mRightInput'"), R.id.right_input, "field 'mRightInput'");
        target.mRlVoiceInput = finder.castView(finder.findRequiredView(source, R.id.rl_voice_input, "field 'mRlVoiceInput'"), R.id.rl_voice_input, "field 'mRlVoiceInput'");
        target.llTranslatevoice = finder.castView(finder.findRequiredView(source, R.id.ll_translatevoice, "field 'llTranslatevoice'"), R.id.ll_translatevoice, "field 'llTranslatevoice'");
        // This starts the second view set, whose click targets use onViewClicked(View) instead of
        // onClick(View).
        target.onlineTranslationEtinput1 = finder.castView(finder.findRequiredView(source, R.id.online_translation_etinput1, "field 'onlineTranslationEtinput1'"), R.id.online_translation_etinput1, "field 'onlineTranslationEtinput1'");
        // The clear button for the second input is the first binding to use onViewClicked; its
        // branch in the activity has to recognise this id.
        view = finder.findRequiredView(source, R.id.img_historyinputclear1, "field 'imgHistoryinputclear1' and method 'onViewClicked'");
        target.imgHistoryinputclear1 = finder.castView(view, R.id.img_historyinputclear1, "field 'imgHistoryinputclear1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Bound as a plain View like the other indicator and line views, so no cast check happens
        // for it.
        target.viewTranslatehistory1 = finder.findRequiredView(source, R.id.view_translatehistory1, "field 'viewTranslatehistory1'");
        target.lvTranslatehistory1 = finder.castView(finder.findRequiredView(source, R.id.lv_translatehistory1, "field 'lvTranslatehistory1'"), R.id.lv_translatehistory1, "field 'lvTranslatehistory1'");
        target.onlineTranslationOutput1 = finder.castView(finder.findRequiredView(source, R.id.online_translation_output1, "field 'onlineTranslationOutput1'"), R.id.online_translation_output1, "field 'onlineTranslationOutput1'");
        // Voice, copy and amplification for the second output mirror the first set's icons but are
        // dispatched to onViewClicked(View) with their own ids.
        view = finder.findRequiredView(source, R.id.translation_icon_voice1, "field 'translationIconVoice1' and method 'onViewClicked'");
        target.translationIconVoice1 = finder.castView(view, R.id.translation_icon_voice1, "field 'translationIconVoice1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.translation_icon_copy1, "field 'translationIconCopy1' and method 'onViewClicked'");
        target.translationIconCopy1 = finder.castView(view, R.id.translation_icon_copy1, "field 'translationIconCopy1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.translation_icon_amplification1, "field 'translationIconAmplification1' and method 'onViewClicked'");
        target.translationIconAmplification1 = finder.castView(view, R.id.translation_icon_amplification1, "field 'translationIconAmplification1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These are the outer containers for the second set and the screen root. Binding them here
        // lets the activity switch between the two sets by changing container state.
        target.rlFunction1 = finder.castView(finder.findRequiredView(source, R.id.rl_function1, "field 'rlFunction1'"), R.id.rl_function1, "field 'rlFunction1'");
        target.llTranlatetext = finder.castView(finder.findRequiredView(source, R.id.ll_tranlatetext, "field 'llTranlatetext'"), R.id.ll_tranlatetext, "field 'llTranlatetext'");
        target.avtivityTranslationonline = finder.castView(finder.findRequiredView(source, R.id.avtivity_translationonline, "field 'avtivityTranslationonline'"), R.id.avtivity_translationonline, "field 'avtivityTranslationonline'");
        target.tvTranslateinputsrc = finder.castView(finder.findRequiredView(source, R.id.tv_translateinputsrc, "field 'tvTranslateinputsrc'"), R.id.tv_translateinputsrc, "field 'tvTranslateinputsrc'");
        target.llShowtranslateresult = finder.castView(finder.findRequiredView(source, R.id.ll_showtranslateresult, "field 'llShowtranslateresult'"), R.id.ll_showtranslateresult, "field 'llShowtranslateresult'");
        target.llTextshowtranslationresult = finder.castView(finder.findRequiredView(source, R.id.ll_textshowtranslationresult, "field 'llTextshowtranslationresult'"), R.id.ll_textshowtranslationresult, "field 'llTextshowtranslationresult'");
        // Unlike the other listeners, this one calls the no-argument onViewClicked, so the handler
        // cannot tell which view fired. It relies on this being the only view wired to it.
        view = finder.findRequiredView(source, R.id.tv_textshowresult, "field 'tvTextshowresult' and method 'onViewClicked'");
        target.tvTextshowresult = finder.castView(view, R.id.tv_textshowresult, "field 'tvTextshowresult'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked();
            }
        });
        // The remaining lookups are display-only: the source-text row, a divider line as a plain
        // View, and the "translating" indicator layouts.
        target.llTranslateinputsrc = finder.castView(finder.findRequiredView(source, R.id.ll_translateinputsrc, "field 'llTranslateinputsrc'"), R.id.ll_translateinputsrc, "field 'llTranslateinputsrc'");
        target.viewListviewline = finder.findRequiredView(source, R.id.view_listviewline, "field 'viewListviewline'");
        target.tvTexttranslating = finder.castView(finder.findRequiredView(source, R.id.tv_texttranslating, "field 'tvTexttranslating'"), R.id.tv_texttranslating, "field 'tvTexttranslating'");
        target.llTexttranslating = finder.castView(finder.findRequiredView(source, R.id.ll_texttranslating, "field 'llTexttranslating'"), R.id.ll_texttranslating, "field 'llTexttranslating'");
        target.llTexttranslatinginner = finder.castView(finder.findRequiredView(source, R.id.ll_texttranslatinginner, "field 'llTexttranslatinginner'"), R.id.ll_texttranslatinginner, "field 'llTexttranslatinginner'");
    }

    /**
     * unbind only nulls the fields. Listeners attached in bind stay on their views and keep a
     * reference to the target through their closures for as long as the views exist.
     */
    @Override public void unbind(T target) {
        // The fields are nulled in the same order bind assigned them. Every field bound above
        // appears here once, so a new binding in bind needs a matching line in this list.
        target.mOnlineTranslationTvFromLanguage = null;
        target.mIcCountry = null;
        target.mLlOnlineTranslationTvFromLanguage = null;
        target.mOnlineTranslationIbtnSwitch = null;
        target.mOnlineTranslationTvToLanguage = null;
        target.mOnlineTranslationIbtnExpandArrow = null;
        target.mLlOnlineTranslationTvToLanguage = null;
        target.mIvHistroy = null;
        target.mIvBack = null;
        target.mTrahslateToolbar = null;
        target.mVoiceTranslation = null;
        target.mIvChoise1 = null;
        target.mRlVoiceTranslation = null;
        target.mTextTranslation = null;
        target.mIvChoise2 = null;
        target.mRlTextTranslation = null;
        target.mOnlineTranslationEtinput = null;
        target.mOnlineTranslationOutput = null;
        target.mTranslationIconVoice = null;
        target.mTranslationIconCopy = null;
        target.mTranslationIconAmplification = null;
        target.mRlFunction = null;
        target.mTranslationState = null;
        target.mLeftInput = null;
        target.mRightInput = null;
        target.mRlVoiceInput = null;
        target.llTranslatevoice = null;
        target.onlineTranslationEtinput1 = null;
        target.imgHistoryinputclear1 = null;
        target.viewTranslatehistory1 = null;
        target.lvTranslatehistory1 = null;
        target.onlineTranslationOutput1 = null;
        target.translationIconVoice1 = null;
        target.translationIconCopy1 = null;
        target.translationIconAmplification1 = null;
        target.rlFunction1 = null;
        target.llTranlatetext = null;
        target.avtivityTranslationonline = null;
        target.tvTranslateinputsrc = null;
        target.llShowtranslateresult = null;
        target.llTextshowtranslationresult = null;
        target.tvTextshowresult = null;
        target.llTranslateinputsrc = null;
        target.viewListviewline = null;
        target.tvTexttranslating = null;
        target.llTexttranslating = null;
        target.llTexttranslatinginner = null;
    }
}
