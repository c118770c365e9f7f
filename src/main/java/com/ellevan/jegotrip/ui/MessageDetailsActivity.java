/*
 * Shows the messages of one conversation, chosen by the number in the "ContactNumber" extra,
 * loading them off the main thread through RxJava and listing them through MessageDetailAdapter. A
 * long press opens a menu to copy, delete or start multi-select. In edit mode, taps toggle row
 * positions in selMsgList, and the batch delete maps those positions back to msgList. Three local
 * broadcasts (incoming message, status change and progress change) reload the list. Tapping
 * mIvDail places a call once the phone-audio permissions are held, requesting them through
 * EasyPermissions and trying again when the settings screen returns.
 */
package com.ellevan.jegotrip.ui;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.MessageDetailAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.NotificationUtils;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.PhoneLoginUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.huawei.rcs.contact.Contact;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.message.MessagingApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseActionBarActivity implements MessageDetailAdapter.ClickListon {



    @Bind(R.id.tv_msg_detail_number)
    TextView tvMsgDetailNumber;
    @Bind(R.id.lv_msg_detail_list)
    ListView mMsgDetailList;
    @Bind(R.id.message_detail_list_toolbar)
    Toolbar messageDetailListToolbar;
    @Bind(R.id.sms_black)
    LinearLayout smsBlack;
    @Bind(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @Bind(R.id.btn_all_sms_delete)
    Button btnAllSmsDelete;
    @Bind(R.id.tv_all_msg_selected)
    TextView tvAllMsgSelected;
    @Bind(R.id.ig_back)
    ImageView igBack;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.iv_dial)
    ImageView mIvDail;
    @Bind(R.id.ig_sms_eidt)
    ImageView igSmsEdit;
    /**
     * Set on the io thread during a load that has a number, and reused by later loads that pass
     * null; while it is null, a load emits nothing and the list shows empty.
     */
    private MessageConversation mConversation;//根据联系人标识获取会话实例,然后进行操作

    //ContextMenu 菜单项id
    final int menuCopyId = 1;  //拷贝
    /**
     * These final ints with constant initializers are compile-time constants, which is what lets
     * onContextItemSelected use them as case labels.
     */
    final int menuDeleteId = 2;//删除
    final int menuSelectId = 3;//多选
    /**
     * Replaced as a whole on the io thread by each load and still null before the first load
     * finishes. Row positions from the adapter and the indexes in selMsgList are used directly as
     * indexes into it.
     */
    private List<Message> msgList;
    private MessageDetailAdapter mMsgDetailAdapter = null;
    /**
     * Holds every load. Once it is unsubscribed in onPause while finishing, RxJava 1 unsubscribes
     * anything added later straight away, so a late broadcast cannot start a new load.
     */
    private CompositeSubscription mSubscriptionLoadAll = new CompositeSubscription();
    private SimpleProgressDialog mDialogProgress;
    /**
     * Toggled by onClickEdit; clickItem, selectedAllMsg and the context menu all check it.
     */
    private boolean isEditStatus;//默认是点击编辑之前
    private boolean isSelectedAllMsg;//默认未全选
    /**
     * Positions into msgList with no duplicates, because clickItem toggles each position in or out
     * instead of adding it twice.
     */
    private List<Integer> selMsgList = new LinkedList<>();
    /**
     * Scratch list that each batch delete clears and refills.
     */
    private List<Message> deleteMsgList = new ArrayList<>();

    /**
     * Kept so the call can still be placed after a permission grant or a return from the settings
     * screen.
     */
    private String callNumber;//外呼送过来的联系人号码
    private String permissionCode;//权限码
    /**
     * Set by the back key so that onDestroy does not start the message list a second time.
     */
    private boolean listStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before ButterKnife.bind, and bind must run before initViews, which
        // writes the title and sets the dial listener on the bound views.
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        initViews();

        Log.debug("**********ROAM**********", "MessagingApi.setAllowSendDisplayStatus(true)");
        MessagingApi.setAllowSendDisplayStatus(true);
        //注册消息事件广播
        LocalBroadcastManager.getInstance(this).registerReceiver(msgIncomingReceiver, new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
        LocalBroadcastManager.getInstance(this).registerReceiver(msgStatusChangedReceiver, new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(msgProgressReceiver, new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_PROGRESS_CHANGED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Loads are cut off only when the screen is really closing; a plain pause keeps them
        // running, so results still arrive after a brief interruption.
        if (isFinishing()) {
            mSubscriptionLoadAll.unsubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back starts the message list, marks it as started and finishes; returning true stops the
        // default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(MessageDetailsActivity.this, MessageListActivity.class));
            listStarted = true;
            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Started from here too, so a screen finished any other way, such as through ig_back, also
        // ends on the message list; the back key has already started it.
        if (isFinishing() && !listStarted) {
            startActivity(new Intent(MessageDetailsActivity.this, MessageListActivity.class));
        }
        //销毁广播
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(msgIncomingReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(msgStatusChangedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(msgProgressReceiver);
    }

    public void initViews() {
        final String number = getIntent().getStringExtra("ContactNumber");
        Log.debug("**********ROAM**********", "MessagingApi.getConversation " + number);
        // The contact is looked up only with the contacts permission. Otherwise, or when no
        // contact is found, the title is the raw number and the dial icon gets an empty name. A
        // contact with an empty display name also shows the number, but its empty name is still
        // passed on.
        if (PermissionGroupUtil.hasContactsPermissions(this)) {
            Contact contact = ContactApi.getContact(number);//根据号码获取联系人实例
            //设置拨号图标,设置呼叫功能
            if (contact != null) {
                if (TextUtils.isEmpty(contact.getDisplayName())) {
                    tvMsgDetailNumber.setText(number);//设置标题显示为号码
                } else {
                    tvMsgDetailNumber.setText(contact.getDisplayName());//设置标题显示为联系人
                }
                uiShowDailIcon(contact.getDisplayName(), number);
            } else {
                tvMsgDetailNumber.setText(number);//设置标题显示为号码
                uiShowDailIcon("", number);//设置点击图标拨打电话操作
            }
        } else {
            tvMsgDetailNumber.setText(number);//设置标题显示为号码
            uiShowDailIcon("", number);//设置点击图标拨打电话操作
        }
        //根据联系人标识获取会话实例,然后进行操作
        asyncLoadAllMessages(number, null);
    }

    @Override
    public void deletAllItem() {
        // The adapter reports an emptied list: the conversation goes, and so does the screen.
        if (mConversation != null && (msgList == null || msgList.isEmpty())) {
            // Both conditions must hold, so a conversation whose list still holds messages is
            // never cleared through this path.
            mConversation.removeAllMessage();
            finish();
        }
    }

    @Override
    public void clickItem(int position) {
        // Row taps outside edit mode change nothing here.
        if (isEditStatus) {
            if (!selMsgList.contains(position)) {
                selMsgList.add(position);
            } else {
                // indexOf followed by remove(int) removes the element whose value equals position.
                // For example, with [5, 2] and a tap on row 2, indexOf gives 1 and the list
                // becomes [5]. remove(position) would instead choose the remove-by-index overload.
                selMsgList.remove(selMsgList.indexOf(position));
            }
            if (mMsgDetailAdapter != null) {
                mMsgDetailAdapter.setSelList(selMsgList);
                mMsgDetailAdapter.notifyDataSetChanged();
                // Dims or restores the delete button to match the new selection size.
                setBtnStatus();
            }

        }
    }

    //更新消息列表
    private void refreshList() {
        // The adapter is created on the first refresh, even when the load found no conversation,
        // so later calls on it can assume it exists after any completed load.
        if (mMsgDetailAdapter == null) {
            mMsgDetailAdapter = new MessageDetailAdapter(MessageDetailsActivity.this, new ArrayList<com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog>(), this);
            mMsgDetailList.setAdapter(mMsgDetailAdapter);
        }
        if (this.msgList == null) {
            this.msgList = new ArrayList<>();
        }
        // Converts the whole current msgList on every refresh instead of patching rows.
        mMsgDetailAdapter.setData(RcsMessageLogs.toMessageLogs(msgList));
        mMsgDetailAdapter.notifyDataSetChanged();
        // Moves the list to its end, where the newest rows are.
        mMsgDetailList.setSelection(msgList.size());
        //设置未读消息总数
        int total = MessagingApi.getTotalUnreadMessageCount(0);
        // The badge shows only a positive count, for example 3 as "3"; zero hides it with GONE so
        // it takes no space.
        if (total > 0) {
            tvUnreadCount.setText(total + "");
            tvUnreadCount.setVisibility(View.VISIBLE);
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }
    }

    private String formatDate(long dateTime) {
        // Formats epoch milliseconds as two-digit year, month and day plus 24-hour time. For
        // example, 0 in a UTC zone gives 70/01/01 00:00:00. Locale.US keeps the digits ASCII
        // whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.US);
        return sdf.format(new Date(dateTime));
    }


    /**
     * 设置点击拨号图标拨打电话
     */
    private void uiShowDailIcon(final String displayName, final String number) {
        // Each call replaces any earlier listener, so the icon always dials the number from the
        // latest call.
        mIvDail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCall(displayName, number);

            }
        });
    }

    private void doCall(String displayName, String number) {
        // Stored before the permission check so the grant and settings callbacks can dial the same
        // number.
        callNumber = number;
        if (hasPhoneAudioPermission()) {
            toCall(number);
        } else {
            requestPhoneAudioPermissions();
        }
    }

    // 消息内容长按
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // In edit mode no items are added, so a long press offers no copy, delete or multi-select.
        if (!isEditStatus) {
            menu.add(0, menuCopyId, 0, getString(R.string.copy_message_string));
            menu.add(0, menuDeleteId, 0, getString(R.string.delete_message_string));
            menu.add(0, menuSelectId, 0, getString(R.string.string_multi_selection));
        }
    }

    //选中菜单项后的回调函数
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        //根据不同的ID来进行不同的操作
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        switch (item.getItemId()) {
            case menuCopyId:
                // Copies the text the row shows in tv_msg_detail_content, not a field read from
                // the message object.
                TextView textView = (TextView) info.targetView.findViewById(R.id.tv_msg_detail_content);//拷贝内容
                Toast.makeText(MessageDetailsActivity.this, getString(R.string.copy_sucess), Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries no label, only the plain text.
                cmb.setPrimaryClip(ClipData.newPlainText(null, ((textView.getText()).toString())));
                break;
            case menuDeleteId:
                final AlertDialog dialog = new AlertDialog(this, "提示", "确定删除", "确定", "取消");
                dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message is fetched by info.position only when OK is pressed, and the
                        // same index is then removed from msgList and the list is redrawn.
                        Message msg = msgList.get(info.position);
                        MessagingApi.deleteMessageByMsgId(msg.getMessageId(), msg.getChatType());//删除该条数据
                        msgList.remove(info.position);//从List集合中删除
                        mMsgDetailAdapter.setData(RcsMessageLogs.toMessageLogs(msgList));
                        mMsgDetailAdapter.notifyDataSetChanged();//更新UI
                    }
                });
                dialog.show();

                break;
            case menuSelectId:
                // The menu only appears outside edit mode, so the toggle in onClickEdit always
                // enters edit mode here, and the label starts as select-all.
                tvAllMsgSelected.setText(getString(R.string.all_selected));
                onClickEdit();

                break;
            default:
                // Ids this switch does not handle go to the superclass, whose result is returned.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * 显示等待对话框
     */
    private void showWaitDialog() {
        // Each call replaces the stored dialog, so dismissWaitDialog cancels only the most recent
        // one.
        mDialogProgress = SimpleProgressDialog.show(MessageDetailsActivity.this);
    }

    private void dismissWaitDialog() {
        if (mDialogProgress != null)
            mDialogProgress.cancel();
    }

    /**
     * 异步加载所有消息列表
     */
    private void asyncLoadAllMessages(final String contactNumber, final Action0 callback) {
        // The body runs on the io scheduler and results are delivered on the main thread. A null
        // contactNumber reuses the existing mConversation, which is how the broadcast receivers
        // reload. When no conversation exists, nothing is emitted and only onCompleted runs, so
        // refreshList shows an empty list.
        mSubscriptionLoadAll.add(Observable.create(new Observable.OnSubscribe<MessageConversation>() {
            @Override
            public void call(Subscriber<? super MessageConversation> subscriber) {
                if (contactNumber != null) {
                    mConversation = MessagingApi.getConversation(contactNumber);//根据联系人标识获取会话实例,然后进行操作
                }
                UIHelper.info("mConversation : " + String.valueOf(mConversation));
                if (mConversation != null) {
                    // The conversation is marked read before its messages are fetched, which
                    // affects the unread total that refreshList reads afterwards.
                    mConversation.read();
                    UIHelper.info("mConversation read : " + String.valueOf(mConversation));
                    msgList = mConversation.getAllMessageList();
                    subscriber.onNext(mConversation);
                }
                // Completion is signalled whether or not a conversation was found, so the screen
                // always refreshes and any callback always runs.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageConversation>() {

                    @Override
                    public void onNext(MessageConversation conversation) {
                        onConversationLoaded(conversation);
                    }

                    @Override
                    public void onCompleted() {
                        // Only the first load, the one with a number, registers the long-press
                        // menu and closes the dialog it opened.
                        if (contactNumber != null) {
                            registerForContextMenu(mMsgDetailList);
                            dismissWaitDialog();
                        }

                        refreshList();

                        if (callback != null) {
                            // Runs after refreshList, so a callback sees the adapter already
                            // holding the new data.
                            callback.call();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed, but the list is not refreshed and the
                        // callback does not run.
                        if (contactNumber != null) {
                            dismissWaitDialog();
                        }
                    }

                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing thread, which is the main thread here,
                        // before the io work begins, so the dialog appears before loading.
                        if (contactNumber != null) {
                            showWaitDialog();
                        }
                    }

                    public void onConversationLoaded(MessageConversation conversation) {
                    }
                }));
    }

    /**
     * 界面点击事件
     */
    @butterknife.OnClick({R.id.ig_back, R.id.ig_sms_eidt, R.id.tv_all_msg_selected, R.id.tv_cancel, R.id.btn_all_sms_delete})
    public void onViewClicked(View view) {
        // The ids match the ones the binder wires to this method; unlisted ids fall through with
        // no action.
        switch (view.getId()) {
            case R.id.ig_back:
                finish();
                break;
            case R.id.ig_sms_eidt:
                PhoneLoginUtil.getInstance().startAuth(this);

                break;
            case R.id.tv_all_msg_selected:
                selectedAllMsg();
                break;
            case R.id.tv_cancel:
                // Cancel clears the select-all flag and the selection, and then onClickEdit
                // toggles edit mode off.
                isSelectedAllMsg = false;
                selMsgList.clear();
                onClickEdit();
                break;
            case R.id.btn_all_sms_delete:
                // A confirmation dialog appears only when at least one row is selected; otherwise
                // a toast asks the user to select one.
                if (selMsgList.size() > 0) {
                    confirmDelelteMsg();
                } else {
                    ToastUtil.show(this, getString(R.string.please_select_msg));
                }
                break;
        }
    }

    private void confirmDelelteMsg() {
        final AlertDialog dialog = new AlertDialog(this, "提示", "确定删除", "确定", "取消");
        // Deletion runs only from the OK button; the other button leaves the selection and edit
        // mode as they are.
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBatchMsg();
            }
        });
        dialog.show();
    }

    /**
     * 权限申请
     */
    private void requestPhoneAudioPermissions() {
        // 10006 is the request code that onPermissionsGranted and showRationaleAfterDenied compare
        // against.
        EasyPermissions.requestPermissions(this, 10006, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    private boolean hasPhoneAudioPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取权限成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 10006) {
            // EasyPermissions reports granted permissions even when only some of the group were
            // granted, so the whole group is checked again before dialling.
            if (hasPhoneAudioPermission()) {
                toCall(callNumber);
            } else {
                showRationaleAfterDenied(requestCode, perms);
            }
        }
    }

    /**
     * 获取权限失败
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Reached for any denial, including one where the rest of the group was granted.
        showRationaleAfterDenied(requestCode, perms);
    }

    /**
     * 弹窗提示获取权限
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        String message = null;
        // Only this request code sets a message; any other code leaves it null.
        if (requestCode == 10006) {
            message = getString(R.string.not_have_phone_permission);
            permissionCode = "PHONE";
        }
        // The settings dialog appears only if a permission was permanently denied; after an
        // ordinary denial nothing is shown, and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(message)
                    .build()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从系统设置页返回
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasPhoneAudioPermission()) {
                toCall(callNumber);
            }
        }
    }

    private void toCall(String number) {
        MQUtil.uploadIfDue(MQUtil.TASK_JT0014, this);
        // A new helper is made for each call and given only the number, with an empty string as
        // its third argument.
        QueryPhoneDialUtils util = new QueryPhoneDialUtils(this);
        util.queryDialProFile(this, number, "");
    }

    public void onClickEdit() {
        // Entering and leaving edit mode both start with an empty selection.
        isEditStatus = !isEditStatus;
        selMsgList.clear();
        mMsgDetailAdapter.setSelList(selMsgList);
        if (isEditStatus) {
            mMsgDetailAdapter.setEditStatus(true);
        } else {
            mMsgDetailAdapter.setEditStatus(false);
        }
        mMsgDetailAdapter.notifyDataSetChanged();
        // The views are switched to match the new mode after the adapter has been redrawn.
        setEditStatusDisplay(isEditStatus);
    }

    /**
     * 设置是否为编辑状态，展示相关view
     */
    public void setEditStatusDisplay(boolean isEditStatus) {
        // Edit mode swaps back and dial for cancel and select-all, and shows the delete button.
        if (isEditStatus) {
            this.tvAllMsgSelected.setVisibility(View.VISIBLE);
            this.igBack.setVisibility(View.GONE);
            this.tvCancel.setVisibility(View.VISIBLE);
            this.mIvDail.setVisibility(View.GONE);
            this.btnAllSmsDelete.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode resets the adapter here too, because deleteBatchMsg calls this
            // method directly without going through onClickEdit.
            mMsgDetailAdapter.setEditStatus(false);
            mMsgDetailAdapter.notifyDataSetChanged();
            this.btnAllSmsDelete.setVisibility(View.GONE);
            this.tvAllMsgSelected.setVisibility(View.GONE);
            this.igBack.setVisibility(View.VISIBLE);
            this.tvCancel.setVisibility(View.GONE);
            this.mIvDail.setVisibility(View.VISIBLE);
        }
    }

    private void selectedAllMsg() {
        // Outside edit mode the button does nothing.
        if (isEditStatus) {
            isSelectedAllMsg = !isSelectedAllMsg;
            if (isSelectedAllMsg) {
                selMsgList.clear();
                // Adds every index from 0 to size minus 1, so three messages give [0, 1, 2].
                for (int i = 0; i < msgList.size(); i++) {
                    selMsgList.add(i);
                }
                tvAllMsgSelected.setText(getString(R.string.all_selected_cancel));
                mMsgDetailAdapter.setSelList(selMsgList);
                mMsgDetailAdapter.notifyDataSetChanged();
            } else {
                tvAllMsgSelected.setText(getString(R.string.all_selected));
                selMsgList.clear();
                mMsgDetailAdapter.setSelList(selMsgList);
                mMsgDetailAdapter.notifyDataSetChanged();
            }
            setBtnStatus();
        }
    }

    private void deleteBatchMsg() {
        deleteMsgList.clear();
        // Every selected index is read before any removal, so the indexes still point at the right
        // messages during the loop. For example, with [2, 0] on three messages, the messages at 2
        // and 0 are deleted and the former message 1 remains.
        for (int i = 0; i < selMsgList.size(); i++) {
            Message msg = msgList.get(selMsgList.get(i));
            MessagingApi.deleteMessageByMsgId(msg.getMessageId(), msg.getChatType());//删除该条数据
            deleteMsgList.add(msgList.get(selMsgList.get(i)));

        }
        // Removal happens by object after the loop, so the order of selMsgList does not affect
        // which messages go.
        msgList.removeAll(deleteMsgList);
        mMsgDetailAdapter.setData(RcsMessageLogs.toMessageLogs(msgList));
        mMsgDetailAdapter.notifyDataSetChanged();
        selMsgList.clear();
        // Edit mode is left without onClickEdit, which would toggle the flag back; the flag is set
        // directly and the views are updated from it.
        isEditStatus = false;
        setEditStatusDisplay(isEditStatus);
        isSelectedAllMsg = false;
    }

    /**
     * 消息删除按钮   可用和不可用
     */
    private void setBtnStatus() {
        // Only the alpha changes; the button stays clickable, and onViewClicked handles an empty
        // selection with a toast.
        if (selMsgList.size() > 0) {
            btnAllSmsDelete.setAlpha(1.0f);
        } else {
            btnAllSmsDelete.setAlpha(0.7f);
        }
    }

    /**
     * 监听收到一条新消息
     */
    private BroadcastReceiver msgIncomingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message mess = (Message) intent.getSerializableExtra("message");
            // Messages of type 4 get no notification and no reload.
            if (mess != null && mess.getType() != 4) {
                NotificationUtils.showMessageNotification(MessageDetailsActivity.this, RcsMessageLogs.toMessageLog(mess));
                UIHelper.info("MESSAGEDETAIL");
                // A null number reloads the current conversation without showing the wait dialog.
                asyncLoadAllMessages(null, null);
            }

        }
    };


    /**
     * 监听消息状态发生改变
     */
    private BroadcastReceiver msgStatusChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = (Message) intent.getSerializableExtra("message");
            if (message != null) {
                // A status change with no message extra is ignored.
                asyncLoadAllMessages(null, null);
            }
        }
    };

    /**
     * 监听消息传输进度发生改变
     */
    private BroadcastReceiver msgProgressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = (Message) intent.getSerializableExtra("message");
            // Reloads the same way as the other receivers, with a callback that has an empty body.
            if (message != null) {
                asyncLoadAllMessages(null, new Action0() {
                    @Override
                    public void call() {
                    }
                });
            }
        }
    };

}
