/*
 * Base for how one message row is drawn. The adapter calls create once per holder to inflate the
 * common row and the subclass content. It then calls bind each time the holder shows a message,
 * which may be a different message after recycling. bind fills the shared parts in a fixed order,
 * with incoming messages on the left and outgoing ones on the right, and lets the subclass fill
 * its content last. Subclasses supply the content layout and its filling, and may override the
 * hooks for avatar, bubble, padding, widths and status.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话里一条消息的显示: 时间, 头像, 昵称, 发送状态和气泡; 气泡里的内容由子类填.
 * 收到的消息靠左, 发出的靠右.
 */
public abstract class MsgViewHolderBase {

    /**
     * The adapter that created this holder; getMsgAdapter casts it to MsgAdapter for decisions
     * about showing the time.
     */
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /**
     * 整条消息的视图
     */
    protected View view;
    /**
     * The message from the latest bind; every step of bind and the click handlers read it.
     */
    protected IMMessage message;
    protected TextView timeTextView;
    protected TextView nameTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected LinearLayout bodyLayout;
    protected FrameLayout contentContainer;
    protected View progressBar;
    protected View alertButton;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        // Views do not exist yet, so create must run before bind.
        this.adapter = adapter;
    }

    /**
     * 内容的布局
     */
    protected abstract int getContentResId();

    /**
     * 找到内容里的控件
     */
    protected abstract void inflateContentView();

    /**
     * 把 message 填进内容
     */
    protected abstract void bindContentView();

    /**
     * 点击内容
     */
    protected void onItemClick() {
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    /**
     * 气泡的内边距(像素); 负数表示默认
     */
    protected int containerPadding() {
        return -1;
    }

    protected int setItemContainerLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returning MATCH_PARENT also gives the body a layout weight of 1.
     */
    protected int setItemBodyLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 是否显示发送状态
     */
    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /**
     * 是否显示发送者昵称: 群聊和聊天室里收到的消息显示
     */
    protected boolean shouldDisplayNick() {
        return isReceivedMessage() && message.getSessionType() != SessionTypeEnum.P2P;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected final View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Gravity is set only on LinearLayout and FrameLayout params; other kinds are reassigned
     * unchanged.
     */
    protected final void setGravity(View v, int gravity) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        }
        v.setLayoutParams(params);
    }

    protected MsgAdapter getMsgAdapter() {
        // The cast is unchecked, so the holder must have been built by a MsgAdapter.
        return (MsgAdapter) adapter;
    }

    /**
     * 时间: 和上一条消息隔得久时显示
     */
    protected void setTimeTextView() {
        if (getMsgAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------- 供适配器调用

    public final View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        timeTextView = (TextView) view.findViewById(R.id.message_item_time);
        nameTextView = (TextView) view.findViewById(R.id.message_item_nickname);
        avatarLeft = (HeadImageView) view.findViewById(R.id.message_item_portrait_left);
        avatarRight = (HeadImageView) view.findViewById(R.id.message_item_portrait_right);
        bodyLayout = (LinearLayout) view.findViewById(R.id.message_item_body);
        contentContainer = (FrameLayout) view.findViewById(R.id.message_item_content);
        progressBar = view.findViewById(R.id.message_item_progress);
        alertButton = view.findViewById(R.id.message_item_alert);
        // Subclass content goes into contentContainer before inflateContentView runs, so the
        // subclass can find its views there.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    public final void bind(IMMessage message) {
        // Stored first, since every step below reads it.
        this.message = message;
        // Each step sets both the shown and the hidden state, because a recycled row still carries
        // the previous message's settings.
        setTimeTextView();
        layoutDirection();
        setHeadImageView();
        setNameTextView();
        setStatus();
        // Content comes last, after the shared parts are laid out.
        bindContentView();
        // The listener is set again on each bind, so a click acts on the current message.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    private void layoutDirection() {
        boolean in = isReceivedMessage();
        LinearLayout.LayoutParams bodyParams = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
        bodyParams.width = setItemBodyLayoutWidth();
        // Weight is 1 only when the body should fill the row; wrap-content bodies get 0 so they
        // keep their size.
        bodyParams.weight = setItemBodyLayoutWidth() == ViewGroup.LayoutParams.MATCH_PARENT ? 1 : 0;
        bodyLayout.setLayoutParams(bodyParams);
        // Both the body and the row align left for received messages and right for sent ones.
        bodyLayout.setGravity(in ? Gravity.LEFT : Gravity.RIGHT);
        ((LinearLayout) view.findViewById(R.id.message_item_row)).setGravity(in ? Gravity.LEFT : Gravity.RIGHT);

        ViewGroup.LayoutParams contentParams = contentContainer.getLayoutParams();
        contentParams.width = setItemContainerLayoutWidth();
        contentContainer.setLayoutParams(contentParams);
        if (isShowBubble()) {
            int bg = in ? leftBackground() : rightBackground();
            contentContainer.setBackgroundResource(bg);
        } else {
            // Resource 0 removes any bubble left from the previous bind.
            contentContainer.setBackgroundResource(0);
        }
        int padding = containerPadding();
        if (padding < 0) {
            // With the default, a bubble gets 8dp converted to pixels on each side and content
            // without a bubble gets no padding.
            padding = isShowBubble() ? ScreenUtil.dip2px(8) : 0;
        }
        contentContainer.setPadding(padding, padding, padding, padding);
    }

    private void setHeadImageView() {
        HeadImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        HeadImageView hide = isReceivedMessage() ? avatarRight : avatarLeft;
        // The avatar on the other side is always hidden, so a recycled row never shows two
        // avatars.
        hide.setVisibility(View.GONE);
        if (!isShowHeadImage()) {
            show.setVisibility(View.GONE);
            return;
        }
        show.setVisibility(View.VISIBLE);
        show.loadBuddyAvatar(message.getFromAccount());
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless a contact event listener is set at click time.
                if (NimUIKitImpl.getContactEventListener() != null) {
                    NimUIKitImpl.getContactEventListener().onAvatarClick(context, message.getFromAccount());
                }
            }
        });
    }

    private void setNameTextView() {
        if (shouldDisplayNick()) {
            nameTextView.setVisibility(View.VISIBLE);
            String nick = message.getFromNick();
            // The message's nick is used only when it is present and differs from the account;
            // otherwise the name comes from UserInfoHelper. Example: a nick equal to the account
            // id is looked up instead.
            nameTextView.setText(nick != null && !nick.equals(message.getFromAccount()) ? nick
                    : UserInfoHelper.getUserName(message.getFromAccount()));
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        // Only outgoing messages show a status: the progress bar while sending, the alert on
        // failure, and neither for any other status.
        boolean show = shouldDisplayReceipt() && !isReceivedMessage();
        progressBar.setVisibility(show && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(show && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
    }
}
