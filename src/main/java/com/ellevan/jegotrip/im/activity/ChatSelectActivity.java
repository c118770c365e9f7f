/*
 * Shows a picker of recent conversations that a custom card message carrying a MsgAttachment can
 * be sent to. initData queries the recent contacts asynchronously and drops the system contacts.
 * When chat-room sessions are cached, it also puts a "-1" entry first that leads to
 * ChatRoomSelectActivity. A click on an ordinary row calls sendCustomerMessage with that row's
 * chat id and session type, sending through MsgService; success closes the page and failure only
 * shows a toast. The attachment read in onCreate is used by both paths and is forwarded to
 * ChatRoomSelectActivity, which also closes this page after a successful chat-room send.
 */
package com.ellevan.jegotrip.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.adapter.ChatSelectAdapter;
import com.ellevan.jegotrip.im.view.holders.ChatSelectItemHolder;
import com.ellevan.jegotrip.im.view.items.FlexibleItemDecorationExt;
import com.ellevan.jegotrip.im.view.models.ChatSelectItemModel;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.extension.JegotripContactId;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天选择页
 */
public class ChatSelectActivity extends UI {
    /**
     * Key of the serializable attachment extra, written by start(Context, MsgAttachment) and read
     * in onCreate.
     */
    public static final String KEY_EXTRA = "extra";
    /**
     * Attachment for every send from this page; it is null when the page was opened through
     * start(Context), which sets no extra.
     */
    private MsgAttachment msgAttachment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_select);
        setToolBar(R.id.toolbar_message, new NimToolBarOptions());
        msgAttachment = (MsgAttachment)getIntent().getSerializableExtra(KEY_EXTRA);
        // initView must come first, because the initData callback fills the adapter created
        // there.
        initView();
        initData();
    }
    private RecyclerView recyclerView;
    private ChatSelectAdapter adapter;
    /**
     * Backing list shared with the adapter; the query callback clears and refills it, then hands
     * it back through updateDataSet.
     */
    private List<AbstractFlexibleItem> mItems = new ArrayList<>();

    /**
     * 初始化数据
     */
    private void initData(){
        UIHelper.info("ChatSelectActivity initData...");
        // The query is asynchronous, so the list shows empty until the callback runs with its
        // result.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        UIHelper.info("~~~~~~requestMessages queryRecentContacts code="+code);
                        // On a non-success code or a null list the callback returns before
                        // touching mItems, so the page keeps whatever rows it already had, which
                        // on first load is none.
                        if (code != ResponseCode.RES_SUCCESS || recents == null) {
                            return;
                        }
                        UIHelper.info("~~~~~~requestMessages queryRecentContacts recents.size="+recents.size());
                        // Clearing first keeps a repeated callback from duplicating rows.
                        mItems.clear();
                        // The chat-room entry is offered only while NIMInitManager holds cached
                        // server chat-room sessions, and it is added before any contact so it sits
                        // in row 0.
                        if(NIMInitManager.serverChatRoomSessionCache.size() > 0){//加入"发送到聊天室"项
                            // "-1" is the id the click handler checks for; this model gets no chat
                            // id, name or session type, and it is never passed to
                            // sendCustomerMessage.
                            ChatSelectItemModel itemModel = new ChatSelectItemModel("-1");
                            ChatSelectItemHolder itemHolder = new ChatSelectItemHolder(itemModel,null);
                            mItems.add(itemHolder);
                        }
                        // 过滤系统联系人(JegotripContactId)的会话
                        for (RecentContact contact : recents) {
                            // Filtering uses getContactId, the same id each item is keyed by.
                            if (!JegotripContactId.getJegotripSysContactId().equals(contact
                                    .getContactId()) && !JegotripContactId.getJegotripEventContactId().equals(contact
                                    .getContactId()) && !JegotripContactId.getJegotripMallOrderContactId().equals(contact
                                    .getContactId()) && !JegotripContactId.getJegotripMessageContactId().equals(contact
                                    .getContactId()) && !JegotripContactId.getJegotripOrderContactId().equals(contact
                                    .getContactId())){
                                // Each remaining contact becomes a row that is keyed by, and sent
                                // to, its contact id; for example, five recents of which one is
                                // the order system contact, with cached rooms, give six rows: the
                                // chat-room entry plus four contacts.
                                ChatSelectItemModel itemModel = new ChatSelectItemModel(contact.getContactId());
                                itemModel.setChatId(contact.getContactId());
                                // The display name is resolved through UserInfoHelper from the
                                // contact id and the session type.
                                itemModel.setChatName(UserInfoHelper.getUserTitleName(contact.getContactId(),
                                        contact.getSessionType()));
                                // Keeping the contact's own session type lets sendCustomerMessage
                                // address the message to the same kind of session.
                                itemModel.setSessionTypeEnum(contact.getSessionType());
                                ChatSelectItemHolder itemHolder = new ChatSelectItemHolder(itemModel,null);
                                mItems.add(itemHolder);
                            }
                        }
                        // The adapter is refreshed once, after the whole list has been rebuilt.
                        adapter.updateDataSet(mItems);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 初始化控件，事件
     */
    private void initView(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new ChatSelectAdapter(mItems,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new FlexibleItemDecorationExt(this)
                .withDivider(R.drawable.divider, R.layout.recycler_chat_select_item)
                .withDrawOver(false));
        adapter.setDisplayHeadersAtStartUp(false).setStickyHeaders(false).setHeadersShown(false)
                .setOnlyEntryAnimation(true);
        adapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                IFlexible item = adapter.getItem(position);
                if(item instanceof ChatSelectItemHolder){
                    ChatSelectItemModel itemModel = ((ChatSelectItemHolder)item).getModel();
                    // The "-1" row opens ChatRoomSelectActivity with the same attachment and
                    // leaves this page open; that page finishes this one after its own successful
                    // send.
                    if("-1".equals(itemModel.getId())){
                        ChatRoomSelectActivity.start(ChatSelectActivity.this,msgAttachment);
                    }else
                        sendCustomerMessage(itemModel.getChatId(),itemModel.getSessionTypeEnum());
                }
                // Returning false leaves the adapter's selection state unchanged.
                return false;
            }
        });
    }

    /**
     * 发送卡片消息
     */
    private void sendCustomerMessage(String chatId,SessionTypeEnum sessionTypeEnum){
        // The try covers only building and submitting the message; asynchronous errors arrive
        // through onFailed or onException.
        try{
            UIHelper.info("ChatSelectActivity sendCustomerMessage...");
            // A custom message with empty text content; the card itself is carried by
            // msgAttachment.
            IMMessage message = MessageBuilder.createCustomMessage(chatId, sessionTypeEnum, "", msgAttachment);
            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    UIHelper.info("sendCustomerMessage onSuccess");
                    Toast.makeText(ChatSelectActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    // Only a successful send closes the picker; both failure paths keep it open so
                    // the user can retry.
                    finish();
                }

                @Override
                public void onFailed(int code) {
                    UIHelper.info("sendCustomerMessage onFailed code="+code);
                    Toast.makeText(ChatSelectActivity.this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable throwable) {
                    UIHelper.info("sendCustomerMessage onException exception="+throwable.getLocalizedMessage());
                    Toast.makeText(ChatSelectActivity.this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            UIHelper.info("sendCustomerMessage exception="+e.getLocalizedMessage());
            Toast.makeText(ChatSelectActivity.this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Called with the attachment to share; NEW_TASK allows starting from a non-Activity context.
     */
    public static void start(Context context, MsgAttachment msgAttachment) {
        Intent intent = new Intent(context, ChatSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_EXTRA, msgAttachment);
        context.startActivity(intent);
    }
}
