/*
 * Binds one recent session to a row through BaseQuickAdapter's convert: an avatar chosen by
 * session type, the title, a digest of the last message, the time and an unread badge.
 * RecentContactsFragment passes its own items list, then sorts it and calls notifyDataSetChanged.
 */
package com.netease.nim.uikit.business.recent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近联系人列表: 头像, 名称, 最后一条消息, 时间, 未读数
 */
public class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, R.layout.nim_recent_contact_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecentContact recent, int position, boolean isScrolling) {
        HeadImageView head = holder.getView(R.id.img_head);
        // Team sessions load the team icon from the team provider; other session types load a
        // person's avatar by contact id.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            head.loadTeamIconByTeam(NimUIKit.getTeamProvider().getTeamById(recent.getContactId()));
        } else {
            head.loadBuddyAvatar(recent.getContactId());
        }
        holder.setText(R.id.tv_nickname, UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        // The digest text comes from the UIKit recent-contact customization.
        String digest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        // In team sessions whose last message came from another account, the row reads as the
        // sender's name, a colon and a space, then the digest. The user's own messages and
        // sessions with no sender get no prefix.
        if (recent.getSessionType() == SessionTypeEnum.Team && recent.getFromAccount() != null
                && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
            digest = UserInfoHelper.getUserName(recent.getFromAccount()) + ": " + digest;
        }
        holder.setText(R.id.tv_message, digest);
        holder.setText(R.id.tv_date_time, TimeUtil.getTimeShowString(recent.getTime(), true));
        TextView unread = holder.getView(R.id.unread_number_tip);
        int count = recent.getUnreadCount();
        // The badge is hidden at zero, and values above 99 are capped: 42 shows "42", 150 shows
        // "99+".
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
