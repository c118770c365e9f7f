/*
 * View holder for one member cell in the chat-room info grid: binds avatar and name by account and
 * reports avatar taps to the event listener.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.chatroom.adapter.ChatRoomMemberAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * 聊天室资料页成员格子里的一个成员: 头像和昵称, 点头像看个人主页
 */
public class ChatRoomMemberHolder extends TViewHolder {

    /**
     * Both views are looked up once in inflate and reused on each refresh.
     */
    private HeadImageView headImageView;
    private TextView nameTextView;

    @Override
    protected int getResId() {
        return R.layout.nim_team_member_item;
    }

    @Override
    protected void inflate() {
        headImageView = findView(R.id.imageViewHeader);
        nameTextView = findView(R.id.textViewName);
    }

    @Override
    protected void refresh(Object item) {
        // The item must be the adapter's TeamMemberItem or the cast throws.
        final ChatRoomMemberAdapter.TeamMemberItem member = (ChatRoomMemberAdapter.TeamMemberItem) item;
        headImageView.loadBuddyAvatar(member.getAccount());
        nameTextView.setText(UserInfoHelper.getUserName(member.getAccount()));
        // Set on every refresh because holders are reused; the new listener captures this item's
        // account.
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no event listener is set.
                if (eventListener != null) {
                    eventListener.onHeadImageViewClick(member.getAccount());
                }
            }
        });
    }
}
