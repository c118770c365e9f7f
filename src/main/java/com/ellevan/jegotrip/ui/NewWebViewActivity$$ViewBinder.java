/*
 * Binds an activity's view fields to its layout views and hooks up two click handlers, following
 * ButterKnife's ViewBinder contract. bind looks up each required view by id in the source through
 * the Finder, casts it to the field's type and stores it on the target. unbind clears those same
 * fields. Two of the looked-up views also get click listeners built from this binder and the
 * target.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class NewWebViewActivity$$ViewBinder<T extends NewWebViewActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails
     * the bind instead of leaving a null field. The quoted text names the field in that failure
     * message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mPB'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'mPB'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = finder.castView(view, R.id.webview, "field 'webView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.about_main_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.about_main_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.view_splite_line, "field 'toolbarSpliteLineView'");
        // The split line is held as a plain View, so it needs no castView step.
        target.splitLineView = view;
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
        // The listener is built from this binder and the target. The lookup message above names
        // onViewClicked as well as the field.
        view.setOnClickListener(new ProgressClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_third_notice, "field 'rlThirdNotice'");
        target.thirdNoticeLayout =
                finder.castView(view, R.id.rl_third_notice, "field 'rlThirdNotice'");
        view = finder.findRequiredView(source, R.id.tv_thrid_page_notice, "field 'tvThridPageNotice'");
        target.tvThirdNotice = finder.castView(view, R.id.tv_thrid_page_notice, "field 'tvThridPageNotice'");
        view = finder.findRequiredView(source, R.id.ig_thrid_page_delete, "field 'igThridPageDelete' and method 'toCancel'");
        target.thirdNoticeDelete = finder.castView(view, R.id.ig_thrid_page_delete, "field 'igThridPageDelete'");
        // The delete icon gets its own listener in the same way, and its lookup message names
        // toCancel.
        view.setOnClickListener(new ThirdNoticeCloseListener(this, target));
    }

    /**
     * Clears exactly the nine fields that bind assigns. Listeners set on the views are not removed
     * here.
     */
    @Override public void unbind(T target) {
        target.progressBar = null;
        target.webView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.splitLineView = null;
        target.tvClose = null;
        target.thirdNoticeLayout = null;
        target.tvThirdNotice = null;
        target.thirdNoticeDelete = null;
    }
}
