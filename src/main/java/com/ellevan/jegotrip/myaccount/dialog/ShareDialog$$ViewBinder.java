/*
 * Binds a ShareDialog's four share-sheet buttons (cancel, Moments, WeChat and Weibo) to click
 * listeners, each built with this binder and the target. The views are found by id as required
 * views, so ButterKnife fails the bind if a layout lacks one.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cancel, "method 'toCancel'");
        view.setOnClickListener(new CancelClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_pengyou, "method 'toPengyou'");
        view.setOnClickListener(new PengyouClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_wechat, "method 'toWechat'");
        view.setOnClickListener(new WechatClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_weibo, "method 'toSina'");
        view.setOnClickListener(new WeiboClickListener(this, target));
    }

    /**
     * No view fields are stored on the target, so there is nothing to clear.
     */
    @Override
    public void unbind(T target) {
    }
}
