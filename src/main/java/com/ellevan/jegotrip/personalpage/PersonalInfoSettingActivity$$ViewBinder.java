/*
 * Connects the settings screen's layout views to the activity's fields and routes their taps to
 * its handler methods. bind looks up each view by id in source, casts it to the field's type and
 * stores it on target. Six of the views also get a debouncing click listener that calls one
 * activity method. unbind sets every field that bind assigned back to null, so the activity keeps
 * no view references once it is unbound.
 */
package com.ellevan.jegotrip.personalpage;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by the activity class, so the same binder serves that activity and any subclass of
 * it. Each field it writes must be non-private for these direct assignments to compile.
 */
public class PersonalInfoSettingActivity$$ViewBinder<T extends PersonalInfoSettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per bind. The single local view is reused: each lookup overwrites it, and any
     * listener is attached before the next lookup replaces it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent from source. The
        // quoted text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.setting_toolbar_title, "field 'settingToolbarTitle'");
        // castView converts to the target field's declared type, here a TextView. A layout whose
        // view has a different class fails at this point, not later when the field is used.
        target.settingToolbarTitle = finder.castView(view, R.id.setting_toolbar_title, "field 'settingToolbarTitle'");
        view = finder.findRequiredView(source, R.id.tv_save_info, "field 'tvSaveInfo' and method 'saveSelfInfo'");
        target.tvSaveInfo = finder.castView(view, R.id.tv_save_info, "field 'tvSaveInfo'");
        // The listener is set on the view just looked up for tv_save_info, before view is
        // reassigned on the next line.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops taps that arrive in quick succession, so a double
            // tap calls saveSelfInfo only once.
            @Override public void doClick(android.view.View view) {
                target.saveSelfInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.setting_main_toolbar, "field 'settingMainToolbar'");
        target.settingMainToolbar = finder.castView(view, R.id.setting_main_toolbar, "field 'settingMainToolbar'");
        view = finder.findRequiredView(source, R.id.profile_photo, "field 'profilePhoto'");
        target.profilePhoto = finder.castView(view, R.id.profile_photo, "field 'profilePhoto'");
        view = finder.findRequiredView(source, R.id.profile_photo_arrow_right, "field 'profilePhotoArrowRight'");
        target.profilePhotoArrowRight = finder.castView(view, R.id.profile_photo_arrow_right, "field 'profilePhotoArrowRight'");
        // The whole rl_user_icon row, not just the profile_photo image inside it, is the tap
        // target for changing the photo.
        view = finder.findRequiredView(source, R.id.rl_user_icon, "field 'rlUserIcon' and method 'setProfilePhoto'");
        target.rlUserIcon = finder.castView(view, R.id.rl_user_icon, "field 'rlUserIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View view) {
                target.setProfilePhoto();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_replace_bg, "field 'tvReplaceBg' and method 'setBackground'");
        target.tvReplaceBg = finder.castView(view, R.id.tv_replace_bg, "field 'tvReplaceBg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View view) {
                target.setBackground();
            }
        });
        view = finder.findRequiredView(source, R.id.list_item_profile_photo, "field 'listItemProfilePhoto'");
        target.listItemProfilePhoto = finder.castView(view, R.id.list_item_profile_photo, "field 'listItemProfilePhoto'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.nickname_value, "field 'nicknameValue'");
        target.nicknameValue = finder.castView(view, R.id.nickname_value, "field 'nicknameValue'");
        // The row container list_item_user_nickname, not the nickname edit field itself, is what
        // sends taps to updateNickName.
        view = finder.findRequiredView(source, R.id.list_item_user_nickname, "field 'listItemUserNickname' and method 'updateNickName'");
        target.listItemUserNickname = finder.castView(view, R.id.list_item_user_nickname, "field 'listItemUserNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View view) {
                target.updateNickName();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tv_sex_value, "field 'tvSexValue'");
        target.tvSexValue = finder.castView(view, R.id.tv_sex_value, "field 'tvSexValue'");
        // Taps anywhere on the list_item_sex row open the sex chooser through setSex.
        view = finder.findRequiredView(source, R.id.list_item_sex, "field 'listItemSex' and method 'setSex'");
        target.listItemSex = finder.castView(view, R.id.list_item_sex, "field 'listItemSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View view) {
                target.setSex();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
        // For the signature the listener goes on the edit field sign_value itself, unlike the
        // nickname, whose listener sits on its row.
        view = finder.findRequiredView(source, R.id.sign_value, "field 'signValue' and method 'editSign'");
        target.signValue = finder.castView(view, R.id.sign_value, "field 'signValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View view) {
                target.editSign();
            }
        });
        view = finder.findRequiredView(source, R.id.list_item_sign, "field 'listItemSign'");
        target.listItemSign = finder.castView(view, R.id.list_item_sign, "field 'listItemSign'");
        view = finder.findRequiredView(source, R.id.fragment_setting, "field 'fragmentSetting'");
        target.fragmentSetting = finder.castView(view, R.id.fragment_setting, "field 'fragmentSetting'");
        view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
        target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    }

    /**
     * Clears the same nineteen fields that bind set. Any field added to bind must also be nulled
     * here, or the activity keeps a reference to that view after it is unbound.
     */
    @Override public void unbind(T target) {
        target.settingToolbarTitle = null;
        target.tvSaveInfo = null;
        target.settingMainToolbar = null;
        target.profilePhoto = null;
        target.profilePhotoArrowRight = null;
        target.rlUserIcon = null;
        target.tvReplaceBg = null;
        target.listItemProfilePhoto = null;
        target.tvNickname = null;
        target.nicknameValue = null;
        target.listItemUserNickname = null;
        target.tvSex = null;
        target.tvSexValue = null;
        target.listItemSex = null;
        target.tvSign = null;
        target.signValue = null;
        target.listItemSign = null;
        target.fragmentSetting = null;
        target.ivBackground = null;
    }
}
