/*
 * List row for a flexible adapter that shows one chat room member's display name and buddy avatar,
 * both resolved from the account id set through setAccId. The adapter inflates the layout returned
 * by getLayoutRes and wraps it in the nested view holder. That holder looks up the name text view
 * and the avatar image once. The adapter then calls bindViewHolder to fill them for the current
 * item. The room id given at construction is passed to AbstractItem.
 */
package com.ellevan.jegotrip.im.entity;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.view.items.AbstractItem;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ChatRoomMemberItem extends AbstractItem<ChatRoomMemberItem.ChatRoomMemberItemViewHolder> {

    private String accId;
    private String roomId;

    public String getAccId() {
        return accId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public ChatRoomMemberItem(String roomId) {
        super(roomId);
    }

    /**
     * Reads accId at bind time, so setAccId must be called before the item is shown. The payloads
     * list is ignored, and both the name and the avatar are refreshed on every bind.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChatRoomMemberItemViewHolder holder, int position, List<Object> payloads) {
        holder.userNameView.setText(UserInfoHelper.getUserName(getAccId()));
        holder.headImageView.loadBuddyAvatar(getAccId());
    }

    @Override
    public ChatRoomMemberItemViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ChatRoomMemberItemViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.nim_team_member_list_item;
    }

    public static class ChatRoomMemberItemViewHolder extends FlexibleViewHolder {

        public HeadImageView headImageView;
        public TextView userNameView;

        /**
         * View lookups happen once per created holder, so a recycled row reuses these references
         * instead of searching the layout again.
         */
        public ChatRoomMemberItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            userNameView = (TextView)view.findViewById(R.id.textViewName);
            headImageView = (HeadImageView)view.findViewById(R.id.imageViewHeader);
        }
    }
}
