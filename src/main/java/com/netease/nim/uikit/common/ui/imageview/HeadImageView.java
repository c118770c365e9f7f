/*
 * Round avatar view that uses Glide to load a user's avatar, a team's icon or a given image URL,
 * and falls back to a default drawable. All three entry points go through load. load shows the
 * default at once for an empty URL, and otherwise uses it as both placeholder and error image.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.team.model.Team;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像: 用户头像, 群头像或图片地址; 没有图片时显示默认头像
 */
public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadAvatar(String url) {
        load(url, R.drawable.nim_avatar_default);
    }

    public void loadBuddyAvatar(String account) {
        // The account's avatar URL comes from UserInfoHelper; an empty result shows the default
        // avatar.
        load(UserInfoHelper.getAvatar(account), R.drawable.nim_avatar_default);
    }

    public void loadTeamIconByTeam(Team team) {
        // Teams use the group drawable as the fallback; a null team behaves like a team without an
        // icon.
        load(team != null ? team.getIcon() : null, R.drawable.nim_avatar_group);
    }

    private void load(String url, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultRes);
            return;
        }
        try {
            // The application context ties the request to the app's lifetime rather than to an
            // Activity's, so it is not cancelled when a screen stops.
            Glide.with(getContext().getApplicationContext()).load(url)
                    .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(this);
        } catch (Exception e) {
            // If Glide throws while the request is being set up, the default image is shown
            // instead.
            setImageResource(defaultRes);
        }
    }
}
