/*
 * Draws one message search result: the avatar chosen by session type, the session title, either
 * the matched message or a count of matches, and the time. Child views are found once in inflate
 * and reused by every refresh.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

/**
 * 消息搜索的一条结果: 会话名, 命中的消息(或命中条数), 时间
 */
public class MsgHolder extends AbsContactViewHolder<MsgItem> {
    private HeadImageView head;
    private TextView name;
    private TextView content;
    private TextView time;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_contacts_msg_item, null);
        head = (HeadImageView) view.findViewById(R.id.img_head);
        name = (TextView) view.findViewById(R.id.tv_nickname);
        content = (TextView) view.findViewById(R.id.tv_message);
        time = (TextView) view.findViewById(R.id.tv_date_time);
        return view;
    }

    @Override
    public void refresh(MsgItem item) {
        MsgIndexRecord record = item.getRecord();
        // Team sessions load the team icon via the team provider; every other session type is
        // treated as a person's account.
        if (record.getSessionType() == SessionTypeEnum.Team) {
            head.loadTeamIconByTeam(NimUIKit.getTeamProvider().getTeamById(record.getSessionId()));
        } else {
            head.loadBuddyAvatar(record.getSessionId());
        }
        // The title comes from the session id and type.
        name.setText(UserInfoHelper.getUserTitleName(record.getSessionId(), record.getSessionType()));
        // When more than one message in the session matched, the count replaces the text. For
        // example, 3 shows "3条相关聊天记录" (3 related chat records), while a count of 0 or 1 shows the
        // record's text.
        content.setText(record.getCount() > 1 ? record.getCount() + "条相关聊天记录" : record.getText());
        time.setText(TimeUtil.getTimeShowString(record.getTime(), true));
    }
}
