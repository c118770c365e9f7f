/*
 * Shows one conversation's messages in a list and lets the user copy, delete or multi-select them,
 * and call the other party. onCreate binds the views, and initViews resolves the contact and loads
 * the conversation from RealmManager. refreshList reloads msgList and pushes it to the adapter; it
 * runs on resume, on an "EVENT_MESSAGE_INCOMING" local broadcast and on any MessageLog EventBus
 * post. Edit mode is driven by isEditStatus and selMsgList, and selMsgList holds positions into
 * msgList as it stood when they were picked. Calls go through doCall, which stores callNumber for
 * the permission callbacks to reuse.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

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

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.MessageDetailAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.ConversationLog;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.PhoneLoginUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MessageDetailsActivity extends BaseActionBarActivity implements MessageDetailAdapter.ClickListon {
    /**
     * Request code passed to EasyPermissions by requestPhoneAudioPermissions and matched again in
     * onPermissionsGranted and showRationaleAfterDenied.
     */
    private static final int PERMISSIONS_CALL_PHONE_PERMISSION_REQ = 10006;
    private String TAG = "MessageDetailsActivity  ";
    /**
     * Item ids for the long-press menu built in onCreateContextMenu; onContextItemSelected
     * switches on them, so the three values must stay distinct.
     */
    final int Menu_1 = 1;
    final int Menu_2 = 2;
    final int Menu_3 = 3;
    @Bind(R.id.tv_msg_detail_number) TextView tvMsgDetailNumber;
    @Bind(R.id.lv_msg_detail_list) ListView mMsgDetailList;
    private MessageDetailAdapter mMsgDetailAdapter = null;
    @Bind(R.id.message_detail_list_toolbar) Toolbar messageDetailListToolbar;
    @Bind(R.id.sms_black) LinearLayout smsBlack;
    @Bind(R.id.tv_unread_count) TextView tvUnreadCount;
    @Bind(R.id.btn_all_sms_delete) Button btnAllSmsDelete;
    @Bind(R.id.tv_all_msg_selected) TextView tvAllMsgSelected;
    @Bind(R.id.ig_back) ImageView igBack;
    @Bind(R.id.tv_cancel) TextView tvCancel;
    @Bind(R.id.iv_dial) ImageView mIvDail;
    @Bind(R.id.ig_sms_eidt) ImageView igSmsEdit;
    /**
     * True while multi-select is active; toggled by onClickEdit and set back to false by
     * deleteBatchMsg.
     */
    private boolean isEditStatus;
    private List<MessageLog> msgList = new ArrayList<>();
    /**
     * Selected positions into msgList, in tap order and without duplicates: clickItem toggles
     * membership and selectedAllMsg fills 0 to size-1.
     */
    private List<Integer> selMsgList = new LinkedList<>();
    /**
     * Whether the select-all label currently offers cancelling; flipped by selectedAllMsg and
     * reset after a batch delete or cancel.
     */
    private boolean isSelectedAllMsg;
    private List<MessageLog> deleteMsgList = new ArrayList<>();
    private SimpleProgressDialog mDialogProgress;
    private Subscription mSubscriptionLoadAll;
    /**
     * Number from the last doCall, kept so that onPermissionsGranted and onActivityResult can dial
     * it once permission arrives.
     */
    private String callNumber;
    private String permissionCode;
    /**
     * Set by the back key just before it starts MessageListActivity, so that onDestroy doesn't
     * start it a second time.
     */
    private boolean listStarted;

    private BroadcastReceiver MsgIncomingReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents carrying a "message" extra cause a reload; the message itself goes
            // unused, since refreshList rereads the whole conversation.
            MessageLog msg = (MessageLog) intent.getSerializableExtra("message");
            if (msg == null)
                return;
            UIHelper.info("MESSAGEDETAIL");
            refreshList();
        }
    };
    private ConversationLog mConversation;

    /**
     * 确认删除
     */
    private void confirmDelelteMsg() {
        final AlertDialog mAlertDialog = new AlertDialog(MessageDetailsActivity.this, "提示", "确定删除", "确定", "取消");
        // Only the OK listener is set, so deleteBatchMsg runs from OK alone.
        mAlertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBatchMsg();
            }
        });
        mAlertDialog.show();
    }

    /**
     * 批量删除
     */
    private void deleteBatchMsg() {
        deleteMsgList.clear();
        // Every selected message is removed from storage and collected while msgList keeps its
        // original order, because selMsgList's positions point into that order; removing from
        // msgList inside the loop would shift later positions. Example: selecting [0, 2] out of
        // three messages deletes the first and third and leaves the second.
        for (int i = 0; i < selMsgList.size(); i++) {
            RealmManager.removeMessage(msgList.get(selMsgList.get(i)).get_id());
            deleteMsgList.add(msgList.get(selMsgList.get(i)));
        }
        msgList.removeAll(deleteMsgList);
        mMsgDetailAdapter.notifyDataSetChanged();
        selMsgList.clear();
        // Leaves edit mode directly rather than through onClickEdit, so it is
        // setEditStatusDisplay(false) that clears the adapter's edit flag.
        isEditStatus = false;
        setEditStatusDisplay(isEditStatus);
        isSelectedAllMsg = false;
    }


    private void dismissWaitDialog() {
        if (mDialogProgress != null) {
            mDialogProgress.cancel();
        }
    }

    private void doCall(String name, String number) {
        this.callNumber = number;

        // Dials at once when the permissions are held; otherwise it asks for them, and the number
        // waits in callNumber until onPermissionsGranted or onActivityResult.
        if (hasPhoneAudioPermission()) {
            toCall(number);
        } else {
            requestPhoneAudioPermissions();
        }
    }

    private String formatDate(long date) {
        // Two-digit year with 24-hour time, in the device's default time zone; Locale.US keeps the
        // digits ASCII.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.US);
        return simpleDateFormat.format(new Date(date));
    }

    private boolean hasPhoneAudioPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    private void refreshList() {
        long unread;

        // Marks the conversation read and fetches its message list afresh; with no conversation,
        // the current msgList, empty at start, is shown.
        if (mConversation != null) {
            mConversation.read();
            UIHelper.info("mConversation read : " + mConversation);
            msgList = mConversation.getAllMessageList();
        }

        // The adapter is created on the first refresh only, after ButterKnife has bound
        // mMsgDetailList; later calls just hand it the new list.
        if (mMsgDetailAdapter == null) {
            mMsgDetailAdapter = new MessageDetailAdapter(this, msgList, this);
            mMsgDetailList.setAdapter(mMsgDetailAdapter);
        }
        mMsgDetailAdapter.setData(msgList);
        mMsgDetailAdapter.notifyDataSetChanged();
        // Selecting position size, one past the last index, scrolls the list to its end.
        mMsgDetailList.setSelection(msgList.size());

        unread = RealmManager.getUnReadCount();
        // The unread count from RealmManager is shown only when positive; zero hides the badge.
        if (unread > 0) {
            tvUnreadCount.setText("" + unread);
            tvUnreadCount.setVisibility(View.VISIBLE);
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }
    }

    private void requestPhoneAudioPermissions() {
        EasyPermissions.requestPermissions(this, PERMISSIONS_CALL_PHONE_PERMISSION_REQ, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    /**
     * 全选所有短信
     */
    private void selectedAllMsg() {
        // Ignored outside edit mode. Each tap flips between selecting every position and clearing
        // the selection; with three messages, the first tap makes selMsgList [0, 1, 2] and the
        // label offers cancelling.
        if (isEditStatus) {
            isSelectedAllMsg = !isSelectedAllMsg;
            if (isSelectedAllMsg) {
                selMsgList.clear();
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

    private void setBtnStatus() {
        // The button is only dimmed to 0.7 alpha when nothing is selected; it stays clickable, and
        // onViewClicked shows a toast instead of deleting.
        if (selMsgList.size() > 0) {
            btnAllSmsDelete.setAlpha((float) 1);
        } else {
            btnAllSmsDelete.setAlpha((float) 0.7);
        }
    }

    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        String string = null;
        // The rationale text is set only for the call request code and stays null otherwise.
        if (requestCode == PERMISSIONS_CALL_PHONE_PERMISSION_REQ) {
            string = getString(R.string.not_have_phone_permission);
            permissionCode = "PHONE";
        }
        // Only a permanent denial brings up the app settings dialog; a plain denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(string).build().show();
        }
    }

    private void showWaitDialog() {
        mDialogProgress = SimpleProgressDialog.show(this);
    }

    private void toCall(String number) {
        // Logs an event through MQUtil, then passes the number with an empty third argument to
        // QueryPhoneDialUtils.queryDialProFile.
        MQUtil.uploadIfDue("JT0014", this);
        new QueryPhoneDialUtils(MessageDetailsActivity.this).queryDialProFile(MessageDetailsActivity.this, number, "");
    }

    private void uiShowDailIcon(final String displayName, final String phone) {
        // The listener captures the name and number given here, so every tap on the dial icon uses
        // the contact resolved in initViews.
        mIvDail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                doCall(displayName, phone);
            }
        });
    }

    @Override public void clickItem(int index) {
        // Adapter callback for a tapped row; outside edit mode it does nothing.
        if (isEditStatus) {
            if (!selMsgList.contains(index)) {
                selMsgList.add(index);
            } else {
                // indexOf turns the value into its position because remove(int) on a List<Integer>
                // removes by position; with selMsgList [5, 2], tapping row 2 finds position 1 and
                // removes the 2.
                int i = selMsgList.indexOf(index);
                selMsgList.remove(i);
            }
            if (mMsgDetailAdapter == null)
                return;
            mMsgDetailAdapter.setSelList(selMsgList);
            mMsgDetailAdapter.notifyDataSetChanged();
            setBtnStatus();
        }
    }

    @Override public void deletAllItem() {
        UIHelper.info(TAG + "deletAllItem mConversation " + new Gson().toJson(mConversation, ConversationLog.class));
        if (mConversation != null) {
            // Deletes the stored conversation and closes the screen only when it has no messages
            // left, treating a null list as empty.
            if (mConversation.getAllMessageList() == null || mConversation.getAllMessageList().size() == 0) {
                mConversation.removeAllMessage();
                finish();
            }
        }
    }

    public void initViews() {

        //get messaging conversation
        String contactNumber = getIntent().getStringExtra("ContactNumber");

        UIHelper.info(TAG + "MessagingApi.getConversation " + contactNumber);

        // Names are looked up only with contacts permission; an empty or missing name falls back
        // to the raw number, which is also what the dial icon uses.
        if (PermissionGroupUtil.hasContactsPermissions(this)) {
            String displayName = ContactsHelper.getInstance().getDisplayName(contactNumber);
            if (TextUtils.isEmpty(displayName)) {
                tvMsgDetailNumber.setText(contactNumber);
            } else {
                tvMsgDetailNumber.setText(displayName);
            }
            uiShowDailIcon(displayName, contactNumber);
        } else {
            tvMsgDetailNumber.setText(contactNumber);
            uiShowDailIcon("", contactNumber);
        }

        // Lets a long press on a row open the menu built in onCreateContextMenu.
        registerForContextMenu(mMsgDetailList);

        // Without a number, mConversation stays null and refreshList shows an empty list.
        if(contactNumber != null)
            mConversation = RealmManager.getConversationByNumber(contactNumber);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings screen re-checks the permissions and dials the saved
        // callNumber if they are now granted.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasPhoneAudioPermission()) {
                toCall(callNumber);
            }
        }
    }

    public void onClickEdit() {
        // Whether entering or leaving edit mode, the selection starts empty, and the adapter gets
        // both the cleared selection and the new mode before a single redraw.
        isEditStatus = !isEditStatus;
        selMsgList.clear();
        mMsgDetailAdapter.setSelList(selMsgList);
        if (isEditStatus) {
            mMsgDetailAdapter.setEditStatus(true);
        } else {
            mMsgDetailAdapter.setEditStatus(false);
        }
        mMsgDetailAdapter.notifyDataSetChanged();
        setEditStatusDisplay(isEditStatus);
    }

    @Override public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case Menu_1:
                // Copies the text shown in the row's content view to the clipboard as plain text.
                TextView contentView = (TextView) menuInfo.targetView.findViewById(R.id.tv_msg_detail_content);
                Toast.makeText(this, getString(R.string.copy_sucess), Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, contentView.getText().toString());
                cmb.setPrimaryClip(clipData);
                break;
            case Menu_2:
               final AlertDialog mAlertDialog = new AlertDialog(MessageDetailsActivity.this, "提示", "确定删除", "确定", "取消");
                mAlertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // menuInfo.position is the pressed row, which matches its index in msgList
                        // because the adapter is given msgList; the stored message is removed
                        // before the list entry.
                        RealmManager.removeMessage(msgList.get(menuInfo.position).get_id());
                        msgList.remove(menuInfo.position);
                        mMsgDetailAdapter.setData(msgList);
                        mMsgDetailAdapter.notifyDataSetChanged();
                    }
                });
                mAlertDialog.show();
                break;
            case Menu_3:
                // Resets the select-all label before entering edit mode, since onClickEdit leaves
                // it untouched.
                tvAllMsgSelected.setText(getString(R.string.all_selected));
                onClickEdit();
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be inflated before ButterKnife.bind, and bind must run before initViews,
        // which writes to the bound views.
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);

        SysApplication.getInstance().addActivity(this);
        // Registered here and unregistered in onDestroy, pairing with the MessageLog subscriber.
        EventBus.getDefault().register(this);

        UIHelper.info(TAG + "onCreate intentUri:" + getIntent().getDataString());

        // A push launch only logs its extras; initViews reads the same "ContactNumber" extra
        // either way.
        if (getIntent().getBooleanExtra("isFromPush", false))
        {
            String body = getIntent().getStringExtra("content");
            String contactNumber = getIntent().getStringExtra("ContactNumber");
            UIHelper.info(TAG + "from push message:" + contactNumber + "  " + body);
        }

        initViews();

        LocalBroadcastManager.getInstance(this).registerReceiver(MsgIncomingReceiver, new IntentFilter("EVENT_MESSAGE_INCOMING"));

    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, Menu_1, 0, getString(R.string.copy_message_string));
        menu.add(0, Menu_2, 0, getString(R.string.delete_message_string));
        menu.add(0, Menu_3, 0, getString(R.string.string_multi_selection));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Finishing this screen, including finish() from ig_back, opens MessageListActivity unless the back key already did.
        if (isFinishing() && !listStarted) {
            startActivity(new Intent(this, MessageListActivity.class));
        }
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(MsgIncomingReceiver);
    }

    /**
     * Any MessageLog posted to the default EventBus reloads the whole list, just like the incoming
     * broadcast.
     */
    @Subscribe public void onEventBackground(MessageLog message) {
        UIHelper.info("MessageDetailsActivity Message onEventBackground");
        refreshList();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens MessageListActivity, finishes this screen and consumes the key;
        // listStarted keeps onDestroy from opening the list again.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(this, MessageListActivity.class));
            listStarted = true;
            finish();

            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override protected void onPause() {
        super.onPause();
        if (isFinishing() && mSubscriptionLoadAll != null) {
            mSubscriptionLoadAll.unsubscribe();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        showRationaleAfterDenied(requestCode, list);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        if (requestCode == PERMISSIONS_CALL_PHONE_PERMISSION_REQ) {
            // Re-checks the whole permission group before dialling, so a grant covering only part
            // of it leads to the rationale path instead.
            if (hasPhoneAudioPermission()) {
                toCall(callNumber);
            } else {
                showRationaleAfterDenied(requestCode, list);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override public void onResume() {
        super.onResume();

        // Reloading on every resume also marks the conversation read each time the screen comes
        // back.
        refreshList();
    }

    /**
     * Shared by the five views that the view binder wires to this method; the dial icon is handled
     * in uiShowDailIcon instead.
     */
    @OnClick({ R.id.btn_all_sms_delete, R.id.tv_all_msg_selected, R.id.ig_back, R.id.tv_cancel, R.id.ig_sms_eidt }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_all_sms_delete:
                if (selMsgList.size() > 0) {
                    confirmDelelteMsg();
                } else {
                    ToastUtil.showToast(this, getString(R.string.please_select_msg));
                }
                break;
            case R.id.tv_all_msg_selected:
                selectedAllMsg();
                break;
            case R.id.ig_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Resets select-all so that the next edit session starts unselected; cancel is
                // visible only in edit mode, so onClickEdit's toggle leaves it.
                isSelectedAllMsg = false;
                selMsgList.clear();
                onClickEdit();
                break;
            case R.id.ig_sms_eidt:
                PhoneLoginUtil.getInstance().startAuth(MessageDetailsActivity.this);
                break;
        }
    }

    public void setEditStatusDisplay(boolean isEdit) {
        // Edit mode swaps the back and dial icons for cancel, select-all and delete; leaving it
        // also clears the adapter's edit flag, which deleteBatchMsg relies on.
        if (isEdit) {
            tvAllMsgSelected.setVisibility(View.VISIBLE);
            igBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            mIvDail.setVisibility(View.GONE);
            btnAllSmsDelete.setVisibility(View.VISIBLE);
        } else {
            mMsgDetailAdapter.setEditStatus(false);
            mMsgDetailAdapter.notifyDataSetChanged();
            btnAllSmsDelete.setVisibility(View.GONE);
            tvAllMsgSelected.setVisibility(View.GONE);
            igBack.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            mIvDail.setVisibility(View.VISIBLE);
        }
    }
}
