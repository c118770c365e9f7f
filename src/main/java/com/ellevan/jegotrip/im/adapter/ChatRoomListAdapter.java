package com.ellevan.jegotrip.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.entity.ChatRoomSession;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * 自定义实现RecyclerView.Adapter, 显示消息列表主界面
 */
public class ChatRoomListAdapter extends BaseQuickAdapter<ChatRoomSession, BaseViewHolder> {
    /**
     * Starts with a null data list; every row uses the chat room session item layout.
     */
    public ChatRoomListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.im_chatroom_session_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomSession item, int position, boolean isScrolling) {
        // The top line is hidden on the first row and the bottom line is shown only on the last
        // row, so two neighbouring rows never draw two lines between them.
        helper.getView(R.id.top_line).setVisibility(isFirstDataItem(position) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.bottom_line).setVisibility(isLastDataItem(position) ? View.VISIBLE : View.GONE);
        helper.getConvertView().setBackgroundResource(R.drawable.nim_touch_bg);

        helper.setText(R.id.tv_nickname, item.getName());
        String lastMsgFrom = item.lastMsgFrom;
        String lastMsgFromLabelKey = "";
            /*用户*/
        if(!TextUtils.isEmpty(lastMsgFrom) && !"null".equalsIgnoreCase(lastMsgFrom)){
            lastMsgFromLabelKey = item.lastMsgFrom + ": ";
        }

        try {
            /*
             * 最后一条消息内容
             */
            if (!TextUtils.isEmpty(item.msgType)) {
                // All type checks ignore case.
                if (MsgTypeEnum.text.name().equalsIgnoreCase(item.msgType)) {

                    /*文本消息*/
                    helper.setText(R.id.tv_message, lastMsgFromLabelKey + item.lastMsgContent);
                } else if (String.valueOf(10009).equalsIgnoreCase(item.msgType)) {
                    /*转义为地点*/
                    helper.setText(R.id.tv_message, lastMsgFromLabelKey+":[地点] "+item.lastMsgContent);
                } else if (String.valueOf(10008).equalsIgnoreCase(item.msgType)) {

                    /*转义为商品*/
                    helper.setText(R.id.tv_message, lastMsgFromLabelKey+":[商品] "+item.lastMsgContent);
                } else if (String.valueOf(10011).equalsIgnoreCase(item.msgType)) {

                    /*文章*/
                    helper.setText(R.id.tv_message, lastMsgFromLabelKey+":[文章] "+item.lastMsgContent);
                } else if (String.valueOf(10010).equalsIgnoreCase(item.msgType)) {

                    /*优惠券*/
                    helper.setText(R.id.tv_message, lastMsgFromLabelKey+":[优惠券] "+item.lastMsgContent);
                }else{
                    // Any other type is looked up as an enum constant by its lower-cased name. An
                    // unknown name throws, and the catch below handles it.
                    helper.setText(R.id.tv_message, lastMsgFromLabelKey +"["+MsgTypeEnum.valueOf(item.msgType.toLowerCase()).getSendMessageTip()+"]");
                }
            } else {
                // With no type, the content is shown without the sender prefix.
                helper.setText(R.id.tv_message, item.lastMsgContent);
            }

        }catch (Exception e){
            // "PICTURE" is not an enum constant name, so it is mapped to the image tip here. Any
            // other unknown type shows its raw value in brackets.
            if("PICTURE".equalsIgnoreCase(item.msgType)){
                helper.setText(R.id.tv_message, lastMsgFromLabelKey +"["+MsgTypeEnum.image.getSendMessageTip()+"]");
            }else{
                helper.setText(R.id.tv_message, lastMsgFromLabelKey +"["+item.msgType+"]");
            }
        }

         /*
		 * 头像
		 */
        HeadImageView img_head = helper.getView(R.id.img_head);
        img_head.loadAvatar(item.thumbnail);

            /*
             * 未读数，
             */
        MsgView unreadNumberMsgView =helper.getView(R.id.unread_number_msgview);
        int unReadCunt=item.unReadMsgCount;
        // Both branches set visibility because the row view is reused; zero or negative counts
        // hide the badge.
        if(unReadCunt>0)
        {
            unreadNumberMsgView.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(unreadNumberMsgView, unReadCunt);


        }else{
            unreadNumberMsgView.setVisibility(View.GONE);

        }

        /*
        * 消息发送时间
        */
        long time = item.lastMsgTime;
        // A time of zero or less gives empty text, which clears a date left over from a reused
        // row.
        String lastTimeText = "";
        if(time>0){
            lastTimeText=TimeUtil.getTimeShowString(time, true);
        }
        helper.setText(R.id.tv_date_time,lastTimeText);

    }
}
