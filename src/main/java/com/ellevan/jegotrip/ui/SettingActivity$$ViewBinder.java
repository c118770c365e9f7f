/*
 * Wires the settings screen's views to SettingActivity. bind looks up each required view by
 * resource id in the source, casts it into the matching field of the target, and attaches
 * debounced click listeners that forward to the target's handler methods. unbind later sets the
 * same fields to null. bind must run after the layout is inflated, because every lookup is
 * required and the finder fails on a missing id. unbind clears fields only, so the listeners stay
 * attached to the views.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T, so the binder also serves subclasses of SettingActivity. The target parameter of
 * bind is final so the anonymous listeners can call back into it.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Fields are assigned in layout order. Each clickable row is looked up once, and that single
     * view both fills the field and receives the listener.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails when the id is absent from source. The quoted description only
        // feeds that error text and castView's cast error, so the names inside it need not match
        // the Java fields.
        target.toolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.setting_toolbar_title, "field 'mSettingToolbarTitle'"), R.id.setting_toolbar_title, "field 'mSettingToolbarTitle'");
        target.mainToolbar = finder.castView((View) finder.findRequiredView(source, R.id.setting_main_toolbar, "field 'mSettingMainToolbar'"), R.id.setting_main_toolbar, "field 'mSettingMainToolbar'");

        // Each clickable row gets its own local, so the listener is attached to exactly the
        // instance stored in the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_item_user_nickname, "field 'nicknameLayout' and method 'updateNickName'");
        target.nicknameLayout = finder.castView(view, R.id.list_item_user_nickname, "field 'nicknameLayout'");
        // A DebouncingOnClickListener ignores further clicks on any debounced view until its
        // posted re-enable runs. A quick double tap therefore reaches updateNickName once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateNickName();
            }
        });
        target.nicknameView = finder.castView((View) finder.findRequiredView(source, R.id.nickname_value, "field 'nicknameView'"), R.id.nickname_value, "field 'nicknameView'");
        target.userNameArrowRight = finder.castView((View) finder.findRequiredView(source, R.id.user_name_arrow_right, "field 'mUserNameArrowRight'"), R.id.user_name_arrow_right, "field 'mUserNameArrowRight'");
        target.userNameValue = finder.castView((View) finder.findRequiredView(source, R.id.user_name_value, "field 'mUserNameValue'"), R.id.user_name_value, "field 'mUserNameValue'");
        View view1;
        // The user-name row forwards to setUserName. The arrow and value views bound just above
        // sit inside this row and get no listener of their own.
        view1 = (View) finder.findRequiredView(source, R.id.list_item_user_name, "field 'mListItemUserName' and method 'setUserName'");
        target.listItemUserName = finder.castView(view1, R.id.list_item_user_name, "field 'mListItemUserName'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setUserName();
            }
        });
        target.phoneNumberArrowRight = finder.castView((View) finder.findRequiredView(source, R.id.phone_number_arrow_right, "field 'mPhoneNumberArrowRight'"), R.id.phone_number_arrow_right, "field 'mPhoneNumberArrowRight'");
        target.phoneNumberValue = finder.castView((View) finder.findRequiredView(source, R.id.phone_number_value, "field 'mPhoneNumberValue'"), R.id.phone_number_value, "field 'mPhoneNumberValue'");
        View view2;
        // The phone row forwards to bindPhoneNumber. The arrow and value views bound above are
        // display-only.
        view2 = (View) finder.findRequiredView(source, R.id.list_item_phone_number, "field 'mListItemPhoneNumber' and method 'bindPhoneNumber'");
        target.listItemPhoneNumber = finder.castView(view2, R.id.list_item_phone_number, "field 'mListItemPhoneNumber'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindPhoneNumber();
            }
        });
        target.emailAddressArrowRight = finder.castView((View) finder.findRequiredView(source, R.id.email_address_arrow_right, "field 'mEmailAddressArrowRight'"), R.id.email_address_arrow_right, "field 'mEmailAddressArrowRight'");
        target.emailAddressValue = finder.castView((View) finder.findRequiredView(source, R.id.email_address_value, "field 'mEmailAddressValue'"), R.id.email_address_value, "field 'mEmailAddressValue'");
        View view3;
        // The email row forwards to bindEmailAddress.
        view3 = (View) finder.findRequiredView(source, R.id.list_item_email_address, "field 'mListItemEmailAddress' and method 'bindEmailAddress'");
        target.listItemEmailAddress = finder.castView(view3, R.id.list_item_email_address, "field 'mListItemEmailAddress'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindEmailAddress();
            }
        });
        target.setPasswordArrowRight = finder.castView((View) finder.findRequiredView(source, R.id.set_password_arrow_right, "field 'mSetPasswordArrowRight'"), R.id.set_password_arrow_right, "field 'mSetPasswordArrowRight'");
        target.passwordItemView = finder.castView((View) finder.findRequiredView(source, R.id.item_password, "field 'passwordItemView'"), R.id.item_password, "field 'passwordItemView'");
        View view4;
        // set_password is the clickable row. item_password, bound on the line above, is only the
        // label inside it whose text SettingActivity changes.
        view4 = (View) finder.findRequiredView(source, R.id.set_password, "field 'mSetPassword' and method 'alterPassword'");
        target.setPassword = finder.castView(view4, R.id.set_password, "field 'mSetPassword'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.alterPassword();
            }
        });
        View view5;
        // The log_out button's listener calls logOut2, which shows the logout confirmation.
        view5 = (View) finder.findRequiredView(source, R.id.log_out, "field 'mLogOut' and method 'logOut'");
        target.logOutButton = finder.castView(view5, R.id.log_out, "field 'mLogOut'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logOut2();
            }
        });
        // The root layout is bound as a field only and takes no clicks.
        target.fragmentSetting = finder.castView((View) finder.findRequiredView(source, R.id.fragment_setting, "field 'mFragmentSetting'"), R.id.fragment_setting, "field 'mFragmentSetting'");
        target.profilePhotoArrowRight = finder.castView((View) finder.findRequiredView(source, R.id.profile_photo_arrow_right, "field 'mProfilePhotoArrowRight'"), R.id.profile_photo_arrow_right, "field 'mProfilePhotoArrowRight'");
        View view6;
        // The photo row forwards to setProfilePhoto. The CircleImageView bound next is where the
        // picked or downloaded avatar is drawn.
        view6 = (View) finder.findRequiredView(source, R.id.list_item_profile_photo, "field 'mListItemProfilePhoto' and method 'setProfilePhoto'");
        target.listItemProfilePhoto = finder.castView(view6, R.id.list_item_profile_photo, "field 'mListItemProfilePhoto'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setProfilePhoto();
            }
        });
        target.profilePhoto = finder.castView((View) finder.findRequiredView(source, R.id.profile_photo, "field 'mProfilePhoto'"), R.id.profile_photo, "field 'mProfilePhoto'");
        View view7;
        // The three social-account rows each get their own handler. The account TextViews bound
        // after them are the labels that SettingActivity rewrites from binding results.
        view7 = (View) finder.findRequiredView(source, R.id.item_weixin_layout, "field 'itemWeixinLayout' and method 'onItemWeixinClick'");
        target.itemWeixinLayout = finder.castView(view7, R.id.item_weixin_layout, "field 'itemWeixinLayout'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemWeixinClick();
            }
        });
        View view8;
        view8 = (View) finder.findRequiredView(source, R.id.item_qq_layout, "field 'itemQQLayout' and method 'onItemQQClick'");
        target.itemQQLayout = finder.castView(view8, R.id.item_qq_layout, "field 'itemQQLayout'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemQQClick();
            }
        });
        View view9;
        view9 = (View) finder.findRequiredView(source, R.id.item_weibo_layout, "field 'itemWeiboLayout' and method 'onItemWeiboClick'");
        target.itemWeiboLayout = finder.castView(view9, R.id.item_weibo_layout, "field 'itemWeiboLayout'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemWeiboClick();
            }
        });
        target.itemWeixinAccountView = finder.castView((View) finder.findRequiredView(source, R.id.item_weixin_account_view, "field 'itemWeixinAccountView'"), R.id.item_weixin_account_view, "field 'itemWeixinAccountView'");
        target.itemQQAccountView = finder.castView((View) finder.findRequiredView(source, R.id.item_qq_account_view, "field 'itemQQAccountView'"), R.id.item_qq_account_view, "field 'itemQQAccountView'");
        target.itemWeiboAccountView = finder.castView((View) finder.findRequiredView(source, R.id.item_weibo_account_view, "field 'itemWeiboAccountView'"), R.id.item_weibo_account_view, "field 'itemWeiboAccountView'");

        // The log-off row is bound for its click only and has no field, so unbind has nothing to
        // clear for it. The earlier local view is reused because it is no longer needed.
        view = (View)finder.findRequiredView(source, R.id.rl_log_off_account, "method 'toLogOffPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.toLogOffPage();
            }
        });
    }

    /**
     * Clears exactly the fields that bind assigned, so the target keeps no view references once
     * its layout is gone. The click listeners set in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.toolbarTitle = null;
        target.mainToolbar = null;
        target.nicknameLayout = null;
        target.nicknameView = null;
        target.userNameArrowRight = null;
        target.userNameValue = null;
        target.listItemUserName = null;
        target.phoneNumberArrowRight = null;
        target.phoneNumberValue = null;
        target.listItemPhoneNumber = null;
        target.emailAddressArrowRight = null;
        target.emailAddressValue = null;
        target.listItemEmailAddress = null;
        target.setPasswordArrowRight = null;
        target.passwordItemView = null;
        target.setPassword = null;
        target.logOutButton = null;
        target.fragmentSetting = null;
        target.profilePhotoArrowRight = null;
        target.listItemProfilePhoto = null;
        target.profilePhoto = null;
        target.itemWeixinLayout = null;
        target.itemQQLayout = null;
        target.itemWeiboLayout = null;
        target.itemWeixinAccountView = null;
        target.itemQQAccountView = null;
        target.itemWeiboAccountView = null;

    }
}
