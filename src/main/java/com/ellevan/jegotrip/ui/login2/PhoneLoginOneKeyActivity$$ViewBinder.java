/*
 * Wires PhoneLoginOneKeyActivity's view fields to the inflated layout and detaches them again.
 * bind looks up six views by id and casts each to its field type. The one-key button and the
 * password-login text each get their own click listener object, built from this binder and the
 * target. unbind nulls the same six fields, so the activity stops holding the views.
 */
package com.ellevan.jegotrip.ui.login2;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class PhoneLoginOneKeyActivity$$ViewBinder<T extends PhoneLoginOneKeyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvOnekeyTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_onekey_title, "field 'mTvOnekeyTitle'"), R.id.tv_onekey_title, "field 'mTvOnekeyTitle'");
        target.mTvPhoneNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum'"), R.id.tv_phone_num, "field 'mTvPhoneNum'");
        // findRequiredView fails when the id is absent from the layout. The message names both the
        // field and onViewClicked, since this one view feeds both.
        View view = (View) finder.findRequiredView(source, R.id.btn_onekey_login, "field 'mBtnOnekeyLogin' and method 'onViewClicked'");
        target.mBtnOnekeyLogin = (Button) finder.castView(view, R.id.btn_onekey_login, "field 'mBtnOnekeyLogin'");
        view.setOnClickListener(new OneKeyLoginClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.login_by_password, "field 'mLoginByPassword' and method 'onViewClicked'");
        target.mLoginByPassword = (TextView) finder.castView(view, R.id.login_by_password, "field 'mLoginByPassword'");
        view.setOnClickListener(new PasswordLoginClickListener(this, target));
        target.mViewCopyright = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_copyright, "field 'mViewCopyright'"), R.id.view_copyright, "field 'mViewCopyright'");
    }


    /**
     * Clears only the fields; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvOnekeyTitle = null;
        target.mTvPhoneNum = null;
        target.mBtnOnekeyLogin = null;
        target.mLoginByPassword = null;
        target.mViewCopyright = null;
    }
}
