/*
 * Connects TranslationOnlineActivity1 to its layout. bind looks up each required view id in the
 * source, casts it to the field's type and stores it on the target. For most of those views it
 * also attaches a debounced click listener that forwards to one of the target's onViewClicked
 * handlers. unbind nulls the same fields again. bind must run after the layout is in place on the
 * source, because every lookup is required and fails when an id is absent.
 */
package com.ellevan.jegotrip.translation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Keeps no state of its own; every listener closes over the final target passed to bind, so clicks
 * always reach that activity instance.
 */
public class TranslationOnlineActivity1$$ViewBinder<T extends TranslationOnlineActivity1> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up in source, which must already hold the inflated layout.
     * findRequiredView fails with the quoted field description when the id is missing, and
     * castView fails when the view is not of the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every view that needs both a field and a click listener, so it is reassigned
        // before each such pair of steps.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ImgBtn_back, "field 'ImgBtnBack' and method 'onViewClicked'");
        target.ImgBtnBack = (ImageView) finder.castView(view, R.id.ImgBtn_back, "field 'ImgBtnBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // ButterKnife's debouncing listener drops a click that arrives while an earlier click
            // on any bound view is still waiting to be re-enabled on the main thread, so a quick
            // double tap runs the handler once.
            @Override
            public void doClick(View p0) {
                // Every debounced view except the history row calls onViewClicked(View), which
                // branches on the view id.
                target.onViewClicked(p0);
            }
        });
        // Bound without a listener; the activity only writes the shortened source language name
        // into this label.
        target.onlineTranslationTvFromLanguage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.online_translation_tvFromLanguage, "field 'onlineTranslationTvFromLanguage'"), R.id.online_translation_tvFromLanguage, "field 'onlineTranslationTvFromLanguage'");
        view = (View) finder.findRequiredView(source, R.id.ic_country, "field 'icCountry' and method 'onViewClicked'");
        target.icCountry = (ImageView) finder.castView(view, R.id.ic_country, "field 'icCountry'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_online_translation_tvFromLanguage, "field 'llOnlineTranslationTvFromLanguage' and method 'onViewClicked'");
        target.llOnlineTranslationTvFromLanguage = (LinearLayout) finder.castView(view, R.id.ll_online_translation_tvFromLanguage, "field 'llOnlineTranslationTvFromLanguage'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.online_translation_ibtnSwitch, "field 'onlineTranslationIbtnSwitch' and method 'onViewClicked'");
        target.onlineTranslationIbtnSwitch = (ImageView) finder.castView(view, R.id.online_translation_ibtnSwitch, "field 'onlineTranslationIbtnSwitch'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without a listener; it receives the target language label, and the photo swap
        // check compares against this label's text.
        target.onlineTranslationTvToLanguage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.online_translation_tvToLanguage, "field 'onlineTranslationTvToLanguage'"), R.id.online_translation_tvToLanguage, "field 'onlineTranslationTvToLanguage'");
        view = (View) finder.findRequiredView(source, R.id.online_translation_ibtnExpandArrow, "field 'onlineTranslationIbtnExpandArrow' and method 'onViewClicked'");
        target.onlineTranslationIbtnExpandArrow = (ImageButton) finder.castView(view, R.id.online_translation_ibtnExpandArrow, "field 'onlineTranslationIbtnExpandArrow'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_online_translation_tvToLanguage, "field 'llOnlineTranslationTvToLanguage' and method 'onViewClicked'");
        target.llOnlineTranslationTvToLanguage = (LinearLayout) finder.castView(view, R.id.ll_online_translation_tvToLanguage, "field 'llOnlineTranslationTvToLanguage'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHistroy = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_histroy, "field 'ivHistroy'"), R.id.iv_histroy, "field 'ivHistroy'");
        // Label, toolbar and container views in this group are bound only so the activity can
        // reach them; none of them gets a listener.
        target.trahslateToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.trahslate_toolbar, "field 'trahslateToolbar'"), R.id.trahslate_toolbar, "field 'trahslateToolbar'");
        view = (View) finder.findRequiredView(source, R.id.voice_translation, "field 'voiceTranslation' and method 'onViewClicked'");
        target.voiceTranslation = (TextView) finder.castView(view, R.id.voice_translation, "field 'voiceTranslation'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_choise1, "field 'ivChoise1' and method 'onViewClicked'");
        // Stored as a plain View with no cast; the activity only toggles its visibility to mark
        // the selected tab.
        target.ivChoise1 = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_voice_translation, "field 'rlVoiceTranslation' and method 'onViewClicked'");
        target.rlVoiceTranslation = (RelativeLayout) finder.castView(view, R.id.rl_voice_translation, "field 'rlVoiceTranslation'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Tab label whose color the activity flips between the idle color and the highlight color.
        target.textTranslation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_translation, "field 'textTranslation'"), R.id.text_translation, "field 'textTranslation'");
        view = (View) finder.findRequiredView(source, R.id.iv_choise2, "field 'ivChoise2' and method 'onViewClicked'");
        target.ivChoise2 = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_text_translation, "field 'rlTextTranslation' and method 'onViewClicked'");
        target.rlTextTranslation = (RelativeLayout) finder.castView(view, R.id.rl_text_translation, "field 'rlTextTranslation'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.avtivityTranslationonline = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.avtivity_translationonline, "field 'avtivityTranslationonline'"), R.id.avtivity_translationonline, "field 'avtivityTranslationonline'");
        view = (View) finder.findRequiredView(source, R.id.ll_histroy, "field 'llHistroy' and method 'onViewClicked'");
        target.llHistroy = (LinearLayout) finder.castView(view, R.id.ll_histroy, "field 'llHistroy'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The history row is the one listener that calls the no-argument onViewClicked,
                // which records the click and opens history.
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onViewClicked'");
        target.rlPhoto = (RelativeLayout) finder.castView(view, R.id.rl_photo, "field 'rlPhoto'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.voicePhoto = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voice_photo, "field 'voicePhoto'"), R.id.voice_photo, "field 'voicePhoto'");
        // The photo indicator is bound but gets no click listener, unlike the voice and text
        // indicators.
        target.ivChoise3 = (View) finder.findRequiredView(source, R.id.iv_choise3, "field 'ivChoise3'");
    }

    /**
     * Nulls exactly the fields bind set, so the target drops its references to the views. The
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ImgBtnBack = null;
        target.onlineTranslationTvFromLanguage = null;
        target.icCountry = null;
        target.llOnlineTranslationTvFromLanguage = null;
        target.onlineTranslationIbtnSwitch = null;
        target.onlineTranslationTvToLanguage = null;
        target.onlineTranslationIbtnExpandArrow = null;
        target.llOnlineTranslationTvToLanguage = null;
        target.ivHistroy = null;
        target.trahslateToolbar = null;
        target.voiceTranslation = null;
        target.ivChoise1 = null;
        target.rlVoiceTranslation = null;
        target.textTranslation = null;
        target.ivChoise2 = null;
        target.rlTextTranslation = null;
        target.avtivityTranslationonline = null;
        target.llHistroy = null;
        target.rlPhoto = null;
        target.voicePhoto = null;
        target.ivChoise3 = null;
    }
}
