/*
 * Lets the user pick a chat room and send it a custom card message that carries a MsgAttachment.
 * The attachment arrives as a serializable Intent extra, and the rows come from
 * NIMInitManager.serverChatRoomSessionCache. A row click hands the room id to sendCustomerMessage,
 * which sends through ChatRoomService. On success both this page and the ChatSelectActivity it is
 * opened from are closed; on failure a toast is shown and the page stays open so another room can
 * be tried.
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
import com.ellevan.jegotrip.im.entity.ChatRoomSession;
import com.ellevan.jegotrip.im.view.holders.ChatSelectItemHolder;
import com.ellevan.jegotrip.im.view.items.FlexibleItemDecorationExt;
import com.ellevan.jegotrip.im.view.models.ChatSelectItemModel;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomSelectActivity extends UI{
    /**
     * Intent extra key under which start(Context, MsgAttachment) stores the attachment and
     * onCreate reads it back with getSerializableExtra.
     */
    public static final String KEY_EXTRA = "extra";
    /**
     * Attachment sent by every row click; it is null when the page was opened through
     * start(Context), which puts no extra.
     */
    private MsgAttachment msgAttachment;
    private RecyclerView recyclerView;
    private ChatSelectAdapter adapter;
    /**
     * Backing list shared with the adapter: initView hands it to ChatSelectAdapter, and initData
     * appends to it and passes it back through updateDataSet.
     */
    private List<AbstractFlexibleItem> mItems = new ArrayList<>();

    /**
     * 初始化数据
     */
    private void initData(){
        UIHelper.info("ChatSelectActivity initData...");
        // With an empty cache no rows are added and the list stays empty; the cache is read only
        // once, from onCreate, so rooms cached later do not appear until the page is reopened.
        if(NIMInitManager.serverChatRoomSessionCache.size() > 0){
            for (ChatRoomSession session : NIMInitManager.serverChatRoomSessionCache){
                // Each session becomes one row whose id and chat id are both the room id, so the
                // click handler can send to getChatId directly; the session type is always
                // ChatRoom here.
                ChatSelectItemModel itemModel = new ChatSelectItemModel(session.getRoomId());
                itemModel.setChatId(session.getRoomId());
                itemModel.setChatName(session.getName());
                itemModel.setSessionTypeEnum(SessionTypeEnum.ChatRoom);
                itemModel.setIcon(session.thumbnail);
                ChatSelectItemHolder itemHolder = new ChatSelectItemHolder(itemModel,null);
                mItems.add(itemHolder);
                // The adapter is updated inside the loop, so with three cached rooms it is
                // refreshed three times and ends with all three rows.
                adapter.updateDataSet(mItems);
                adapter.notifyDataSetChanged();
            }
        }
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
                // Only ChatSelectItemHolder rows send a message; any other item type at the
                // clicked position is ignored.
                IFlexible item = adapter.getItem(position);
                if(item instanceof ChatSelectItemHolder){
                    ChatSelectItemModel itemModel = ((ChatSelectItemHolder)item).getModel();
                    sendCustomerMessage(itemModel.getChatId());
                }
                // Returning false leaves the adapter's selection state unchanged, so a click only
                // triggers the send.
                return false;
            }
        });
    }

    /**
     * 发送卡片消息
     */
    private void sendCustomerMessage(final String chatId){
        // The try covers building and submitting the message; errors that the SDK reports later
        // come back through onFailed or onException instead.
        try{
            UIHelper.info("ChatSelectActivity sendCustomerMessage...");
            // The card is a chat-room custom message addressed by room id, with msgAttachment as
            // its payload.
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(chatId, msgAttachment);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    UIHelper.info("sendCustomerMessage onSuccess");
                    Toast.makeText(ChatRoomSelectActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    // Closes the ChatSelectActivity left underneath through ScreenActivityManager
                    // and then this page, so a successful send takes the user back past both
                    // pickers.
                    ScreenActivityManager.getInstance().finishActivityOfClass(ChatSelectActivity.class);
                    finish();
                }

                @Override
                public void onFailed(int code) {
                    // Failure keeps the page open and the list intact, so the user can tap the
                    // same room or another one again.
                    UIHelper.info("sendCustomerMessage onFailed code="+code);
                    Toast.makeText(ChatRoomSelectActivity.this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable throwable) {
                    UIHelper.info("sendCustomerMessage onException exception="+throwable.getLocalizedMessage());
                    Toast.makeText(ChatRoomSelectActivity.this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            UIHelper.info("sendCustomerMessage exception="+e.getLocalizedMessage());
            Toast.makeText(ChatRoomSelectActivity.this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatRoomSelectActivity.class);
        // NEW_TASK lets the page be started from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Overload used by the chat-room row of ChatSelectActivity to forward the attachment being
     * shared.
     */
    public static void start(Context context, MsgAttachment msgAttachment) {
        Intent intent = new Intent(context, ChatRoomSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_EXTRA, msgAttachment);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_select);
        setToolBar(R.id.toolbar_message, new NimToolBarOptions());
        setTitle("发送到聊天室");
        // The attachment must be read before initView, because the click listener set up there
        // sends it.
        msgAttachment = (MsgAttachment)getIntent().getSerializableExtra(KEY_EXTRA);
        // initView must run before initData, since initData fills the adapter created here.
        initView();
        initData();
    }
}
