/*
 * Shows the user's conversations as a searchable list with swipe delete and an edit mode for bulk
 * mark-read or delete, plus banners that depend on the messaging service state. onCreate binds
 * views, then checkMsgInit either continues at once or logs in and waits two seconds. After that,
 * initMsgList loads conversations on an io thread and uiInitMsgList builds the screen. Later
 * reloads (resume, incoming-message broadcast, Message event, delete, mark-read) run hwLoadAllMsg
 * off the main thread and end in refreshList. msgList holds the listed conversations, msgListCopy
 * the full backup that search runs against, and shownConversations the adapter-order snapshot that
 * list positions index into.
 */
package com.ellevan.jegotrip.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.MessageListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.MultiInfoDialog;
import com.ellevan.jegotrip.dialog.OpenAcepteDialog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.util.Base64Utils;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NotificationUtils;
import com.ellevan.jegotrip.util.ScreenUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.SearchPhoneEditText;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenu;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuCreator;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuItem;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuListView;
import com.ellevan.jegotrip2.base.util.common.PermissionUtils;
import com.google.gson.Gson;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.message.MessagingApi;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the listener for two dialogs: getSure and getCancle answer the OpenAcepteDialog, and
 * sureOrder and cancelOrder answer the UmengPushDialog. This activity passes itself as the
 * listener whenever it builds either dialog.
 */
public class MessageListActivity extends BaseActionBarActivity implements OpenAcepteDialog.OpenAcepteDialogListener, UmengPushDialog.UpdateCheckListener {

    /**
     * Filled by MessageListActivity$$ViewBinder when onCreate calls ButterKnife.bind. Every
     * binding is required, so each of these fields is non-null once that call returns.
     */
    @Bind(R.id.tv_all_msg_count)
    TextView tvAllMsgCount;
    @Bind(R.id.tv_msg_list_edit)
    TextView tvEdit;
    @Bind(R.id.et_msg_list_search)
    SearchPhoneEditText searchView;
    @Bind(R.id.lv_msg_list)
    SwipeMenuListView msgListView;
    @Bind(R.id.tv_choose_all_msg)
    TextView tvChooseAll;
    @Bind(R.id.tv_msg_readed)
    TextView tvMsgReaded;
    @Bind(R.id.tv_msg_delete)
    TextView tvMsgDelete;
    @Bind(R.id.ly_delete_menu)
    LinearLayout lyDeleteMenu;
    @Bind(R.id.ly_msg_list)
    LinearLayout lyMsgList;
    @Bind(R.id.tv_no_roam_notice)
    TextView tvNoRoamNotice;
    @Bind(R.id.iv_no_roam_notice)
    ImageView ivNoRoamNotice;
    @Bind(R.id.ll_no_roam_notice)
    LinearLayout llNoRoamNotice;
    @Bind(R.id.tv_no_roam_notice1)
    TextView tvNoRoamNotice1;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.tv_no_msg_notice)
    TextView tvNoMsgNotice;
    @Bind(R.id.ly_no_open_msg_rec_fun)
    LinearLayout lyNoOpenMsgRecFun;
    @Bind(R.id.message_list_toolbar)
    Toolbar messageListToolbar;
    @Bind(R.id.rl_dialog_progress)
    RelativeLayout mPbWait;
    @Bind(R.id.ll_system_message)
    RelativeLayout llSystemMessage;
    @Bind(R.id.ll_system_message1)
    RelativeLayout llSystemMessage1;
    @Bind(R.id.ly_no_msg_notice)
    RelativeLayout rlnoMessage1;

    /**
     * Read from the current user's voice record in uiInitMsgList, with null turned into "". Only
     * the value "2" leads into the branches for a switched-on service there.
     */
    private String callForwardingStatus;
    /**
     * The number of the conversation last opened from the list. refreshList uses it once and sets
     * it back to null.
     */
    private String mMsgDetailNumber;
    private Context mContext;
    private BroadcastReceiver msgIncomingReceiver;
    /**
     * The conversations currently listed. hwLoadAllMsg assigns it on an io thread and the search
     * watcher replaces it with a search result, so its identity changes over time. Code must read
     * the field each time instead of holding on to an earlier reference.
     */
    private List<Conversation> msgList;
    // 备份消息列表用于匹配查询消息
    private volatile List<Conversation> msgListCopy;

    /**
     * Subscription of the most recent asyncLoadAllConversations call. Each call overwrites it, and
     * onPause cancels only this one, and only when the activity is finishing.
     */
    private Subscription mSubscriptionLoadAll;
    /**
     * The two-second timer started by loginToRcs. onDestroy cancels it so the ready callback
     * cannot start a load after the screen is gone.
     */
    Subscription mLoginTimer;
    /**
     * Set when the first load's onCompleted has run uiInitMsgList. Until then refreshList returns
     * at once, so early broadcasts and reloads do not redraw a list that has not been set up.
     */
    boolean isMsgListLoaded = false;
    /**
     * True once this screen has run loginToRcs itself, and onDestroy then logs out. checkMsgInit
     * sets it to false when isOpenVoice is true.
     */
    boolean needsRcsLogout = false;

    private MessageListAdapter mMsgListAdapter = null;
    private boolean isEditStatus = false;
    /**
     * Holds positions into shownConversations, in adapter order, not into msgList. Because it is a
     * list of Integer, removal has to go through the element's index, as onItemClick does.
     */
    private List<Integer> selMsgList = new LinkedList<Integer>();
    /**
     * Flipped by the choose-all button. setEditStatusDisplay resets it to false whenever edit mode
     * is entered or left.
     */
    private boolean isSelectedAllMsg = false;
    /**
     * Stays true until the first onPause, so the first onResume skips the reload that onCreate has
     * already started.
     */
    private boolean isCreate = true;
    /**
     * 搜索号码的文本输入监听
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // With an empty keyword, msgList is refilled in place from msgListCopy, which undoes any
        // filter. Otherwise msgList is replaced by MessagingApi.searchConversations over the
        // backup, which also matches through the adapter's number-to-name map. Either way the
        // adapter is redrawn through showConversations. Nothing happens before the first load has
        // set msgList.
        @Override
        public void afterTextChanged(Editable s) {
            String keyword = "";
            keyword = s.toString();
            Log.d("**********ROAM**********", "MessagingApi.getAllConversations");
            if (null != msgList) {
                if (keyword.equals("")) {
                    msgList.clear();
                    msgList.addAll(msgListCopy);
                    showConversations(msgList);
                    mMsgListAdapter.notifyDataSetChanged();
                } else {
                    HashMap<String, String> searchNameMap = mMsgListAdapter.getCorrespondingMap();
                    Log.d("**********ROAM**********", "MessagingApi.searchConversations" + keyword);
                    msgList = MessagingApi.searchConversations(keyword, msgListCopy, searchNameMap);
                    showConversations(msgList);
                    mMsgListAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * 消息列表项点击事件
     */
    private AdapterView.OnItemClickListener msgListItemClickListener = new AdapterView.OnItemClickListener() {

        // In edit mode a tap toggles that position in selMsgList and recolors the buttons;
        // otherwise it opens the conversation's detail screen. For example, tapping position 2
        // twice adds 2 and then removes it. If nothing else is selected, the delete button goes
        // back to the plain color.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isEditStatus) {
                if (!selMsgList.contains(position)) {
                    selMsgList.add(position);
                } else {
                    // remove(indexOf(position)) removes the element equal to position. Calling
                    // remove(position) would pick the int overload and drop whatever entry sits at
                    // that index instead.
                    selMsgList.remove(selMsgList.indexOf(position));
                }
                if (mMsgListAdapter != null) {
                    mMsgListAdapter.setSelList(selMsgList);
                    mMsgListAdapter.notifyDataSetChanged();

                    if (selMsgList.size() > 0) {
                        tvMsgDelete.setTextColor(getResources().getColor(R.color.pink_red));
                    } else {
                        tvMsgDelete.setTextColor(getResources().getColor(R.color.content_string));
                    }
                    // The mark-read button is enabled only if at least one selected conversation
                    // has unread messages. For example, selecting two fully read conversations
                    // leaves it disabled.
                    boolean isMsgUnread = false;
                    for (int i = 0; i < selMsgList.size() && i <= mMsgListAdapter.getCount(); i++) {
                        Conversation conversation = shownConversations.get(selMsgList.get(i));
                        if (conversation != null) {
                            if (conversation.getUnreadMessageCount() > 0) {
                                isMsgUnread = true;
                            }
                        }
                    }

                    if (isMsgUnread) {
                        tvMsgReaded.setTextColor(getResources().getColor(R.color.pink_red));
                        tvMsgReaded.setEnabled(true);
                    } else {
                        tvMsgReaded.setTextColor(getResources().getColor(R.color.content_string));
                        tvMsgReaded.setEnabled(false);
                    }

                }

            } else {
                // Outside edit mode the position indexes msgList directly. Group conversations are
                // skipped, so tapping one opens nothing.
                Conversation msgConversation = msgList.get(position);
                if (!msgConversation.isGroup()) {
                    final Conversation conversation = msgList.get(position);
                    // The conversation is marked read before its screen opens, so its unread count
                    // is already lower when refreshList runs on return.
                    conversation.read();
                    String number = conversation.getLastMsg().getPeer().getNumber();

                    Intent intent = new Intent();
                    intent.setClass(MessageListActivity.this, MessageDetailsActivity.class);
                    intent.putExtra("ContactNumber", number);
                    startActivity(intent);

                    // Recorded so refreshList can update just this conversation's row on return.
                    mMsgDetailNumber = number;
                }

            }
        }
    };
    /**
     * 侧边滑动删除功能
     */
    private SwipeMenuListView.OnMenuItemClickListener mSwipeListener = new SwipeMenuListView.OnMenuItemClickListener() {

        // The position indexes shownConversations. A conversation is deleted only when its last
        // message has chat type 1; any other kind stays in place. The method returns true for
        // every non-null entry, deleted or not, and false only for a null one.
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            Conversation conversation = shownConversations.get(position);
            if (conversation != null) {
                int removeMsgType = conversation.getLastMsg().getChatType();
                if (1 == removeMsgType) {
                    // The same position is then used on msgList, which relies on msgList and
                    // shownConversations being in the same order. showConversations sets up that
                    // order on every redraw.
                    msgList.get(position).removeAllMessage();
                    msgList.remove(position);
                    // 删除备份中的号码
                    // 获取搜索后的消息列表，位置顺序不能保证
                    // 通过号码去处理中间状态的删除
                    if (null != msgListCopy && null != conversation.getNumber()) {
                        int nbCopyMsgs = msgListCopy.size();
                        // Only the first backup entry with a matching number is removed. For
                        // example, a number held once at index 4 of msgListCopy is removed there
                        // and the loop stops.
                        for (int l = 0; l < nbCopyMsgs; l++) {
                            if (conversation.getNumber().equals(msgListCopy.get(l).getNumber())) {
                                msgListCopy.remove(l);
                                break;
                            }
                        }
                    }
                    // mMsgDetailNumber is normally null here, so refreshList only redraws the list
                    // and recounts unread messages.
                    refreshList();
                }
                return true;
            }
            return false;
        }
    };
    /**
     * Built in uiInitMsgList and kept in a field so that edit mode can detach it (with a null
     * creator) and put it back on exit.
     */
    private SwipeMenuCreator mSwipeMenuCreator;

    /**
     * Signals that the login step has finished. checkMsgInit calls onReady either at once or
     * through loginToRcs's timer.
     */
    interface MsgReadyCallback {
        void onReady();
    }

    /**
     * ButterKnife.bind has to come before any use of the view fields. The wait indicator is shown
     * before checkMsgInit because initMsgList may start up to two seconds later when a login is
     * needed. registerSms runs last and sets up its receiver only when the voice feature is open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        mContext = this;
        SysApplication.getInstance().addActivity(this);
        // Pairs with the unregister in onDestroy. From here on, the three @Subscribe methods
        // receive events for as long as the activity lives.
        EventBus.getDefault().register(this);
        //  用toolbar与actionbar绑定
        setSupportActionBar(messageListToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        initOpenSms();
        PermissionUtils.selfPermissionGranted(this, Manifest.permission.READ_SMS);
        showWaitDialog();
        checkMsgInit(new MsgReadyCallback() {
            @Override
            public void onReady() {
                initMsgList();
            }
        });
        registerSms();
    }

    /**
     * 未开通彩信业务界面
     */
    private void initOpenSms() {
        SysApplication.getInstance().getCurrentUser();
        // Builds the banner shown while the service is not switched on. The last four characters
        // of the string become a colored link; for a 20-character text the spans cover indices 16
        // to 20. The string must therefore be at least four characters long.
        String text = getString(R.string.no_roam_notice);
        llNoRoamNotice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.back_smg_open));
        ivNoRoamNotice.setVisibility(View.VISIBLE);
        SpannableString sp = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.choise_translation));
        sp.setSpan(colorSpan, text.length() - 4, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Setting the highlight color to transparent stops the link text from showing a
                // tinted background when tapped.
                tvNoRoamNotice.setHighlightColor(getResources().getColor(android.R.color.transparent));
                textView3.setHighlightColor(getResources().getColor(android.R.color.transparent));

                // The dialog text includes the current user's mobile, or "" when there is no user.
                // This activity is passed as the listener, so confirming leads to getSure and
                // cancelling to getCancle.
                User user = SysApplication.getInstance().getCurrentUser();
                String phone = "";
                if (user != null) {
                    phone = user.getMobile();
                }
                // 弹出电子协议弹窗
                new OpenAcepteDialog(MessageListActivity.this, mContext.getString(R.string.open_worn), String.format(Locale.US, mContext.getString(R.string.open_acepte_phone_message), phone), mContext.getString(R.string.open_cancle), mContext.getString(R.string.open_sure), MessageListActivity.this).show();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除ClickableSpan默认的下划线样式。
            }
        }, text.length() - 4, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both text views receive the same spannable. LinkMovementMethod is what lets the
        // ClickableSpan respond to taps.
        tvNoRoamNotice.setText(sp);
        tvNoRoamNotice.setGravity(Gravity.CENTER | Gravity.LEFT);
        tvNoRoamNotice.setMovementMethod(LinkMovementMethod.getInstance());
        textView3.setText(sp);
        textView3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * empty_view 错误点击事件
     *
     * @param isEmpty
     */
    private void initError(final boolean isEmpty) {
        // isEmpty chooses where the text goes: true writes to tvNoRoamNotice1 in the empty-list
        // layout, false to tvNoRoamNotice above the list. The last four characters get the title
        // color and the link, and the rest gets the detail color.
        String tipInfo;
        if (!isEmpty) {
            tipInfo = getString(R.string.cannt_receive_msg);
        } else {
            tipInfo = getString(R.string.cannt_receive_msg);
        }
        SpannableString sp = new SpannableString(tipInfo);
        // Changes the banner background and hides the icon, undoing what initOpenSms set, because
        // both banners share llNoRoamNotice.
        llNoRoamNotice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.drawing_up_color));
        ivNoRoamNotice.setVisibility(View.GONE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_flow_title));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_flow_details));
        sp.setSpan(colorSpan1, tipInfo.length() - 4, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan2, 0, tipInfo.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tvNoRoamNotice.setHighlightColor(getResources().getColor(android.R.color.transparent));
                tvNoRoamNotice1.setHighlightColor(getResources().getColor(android.R.color.transparent));
                // Each tap on the link retries the login with the stored credentials and also
                // opens the web screen with start type 1017.
                loginRcs();
                Intent intent = new Intent(mContext, TransWebViewActivity.class);
                intent.putExtra("webview_starttype", 1017);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除ClickableSpan默认的下划线样式。
            }
        }, tipInfo.length() - 4, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!isEmpty) {
            tvNoRoamNotice.setText(sp);
            tvNoRoamNotice.setGravity(Gravity.CENTER);
            tvNoRoamNotice.setMovementMethod(LinkMovementMethod.getInstance());
            tvNoRoamNotice.setVisibility(View.VISIBLE);
        } else {
            tvNoRoamNotice1.setText(sp);
            tvNoRoamNotice1.setGravity(Gravity.CENTER);
            tvNoRoamNotice1.setMovementMethod(LinkMovementMethod.getInstance());
            tvNoRoamNotice1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * rcs登录
     */
    public void loginRcs() {
        // Logs in only when the current user has a non-empty stored SIP password; otherwise it
        // does nothing. Unlike loginToRcs, it turns on auto-login and password remembering. It
        // does not set needsRcsLogout, so onDestroy will not log out after this login.
        LoginCfg loginCfg = new LoginCfg();
        loginCfg.isAutoLogin = true;
        loginCfg.isRememberPassword = true;
        User user = SysApplication.getInstance().getCurrentUser();
        Log.d("*****", "user : " + user);
        if (null != user && null != user.getUsrBossVoice() && !TextUtils.isEmpty(user.getUsrBossVoice().getSipPassword())) {

            UserInfo userInfo = new UserInfo();
            userInfo.countryCode = SysApplication.getInstance().getPhoneCountryCode();
            userInfo.username = user.getMobile();
            try {
                // If decrypt throws, the stack trace is printed and the login still goes ahead
                // with the password left unset.
                userInfo.password = Base64Utils.decrypt(user.getUsrBossVoice().getSipPassword());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginApi.login(userInfo, loginCfg);
        }

    }

    @Subscribe
    public void onEventBackground(MessageListActivity event) {
        UIHelper.info("MessageListActivity onEventBackground");
        uiInitMsgList();
    }

    @Subscribe
    public void onEventBackground(MessageDetailsActivity event) {
        UIHelper.info("MessageListActivity onEventBackground");
        uiInitMsgList();
    }

    /**
     * A Message event reloads every conversation first and then calls refreshList on the main
     * thread. The emitted list is ignored, because hwLoadAllMsg has already stored it in msgList.
     */
    @Subscribe
    public void onEventBackground(Message event) {
        UIHelper.info("MessageBroadcast onEventBackground");
        asyncLoadAllConversations(new Subscriber<List<Conversation>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<Conversation> conversations) {
                refreshList();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and back do the same three things: broadcast a switch to the account tab, finish,
        // and report the event as handled.
        switch (item.getItemId()) {
            case android.R.id.home:

                UIHelper.info("MessageListActivity home()");
                Intent intent = new Intent("android.intent.action.TAB_SELECT");
                intent.putExtra("tab_index", BottomTabsActivity.TAB_ACCOUNT);
                sendBroadcast(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches the default handling; other keys go on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.info("MessageListActivity KEYCODE_BACK()");
            Intent intent = new Intent("android.intent.action.TAB_SELECT");
            intent.putExtra("tab_index", BottomTabsActivity.TAB_ACCOUNT);
            sendBroadcast(intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /** The conversations the list shows, in the adapter's order. */
    private List<Conversation> shownConversations = new ArrayList<Conversation>();

    /**
     * Takes a copy, so later changes to msgList, such as a reload replacing it or a swipe removal,
     * cannot shift the rows the adapter shows until the next call. A null list shows as empty.
     * mMsgListAdapter must already exist, and it receives the conversations converted by
     * RcsMessageLogs.toConversationLogs.
     */
    private void showConversations(List<Conversation> conversations) {
        shownConversations = conversations == null ? new ArrayList<Conversation>() : new ArrayList<Conversation>(conversations);
        mMsgListAdapter.setData(RcsMessageLogs.toConversationLogs(shownConversations));
    }

    /**
     * The adapter starts empty and is attached to the list only in uiInitMsgList. onCompleted, not
     * onNext, builds the screen and sets isMsgListLoaded. onError only hides the wait indicator,
     * leaving the screen unbuilt. onStart runs on the calling thread before the load begins.
     */
    private void initMsgList() {
        // 建立adapter，将数据注入到adapter中
        mMsgListAdapter = new MessageListAdapter(this, new ArrayList<com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.ConversationLog>());
        asyncLoadAllConversations(new Subscriber<List<Conversation>>() {
            @Override
            public void onCompleted() {
                UIHelper.info("onCompleted()");
                dismissWaitDialog();
                uiInitMsgList();
                isMsgListLoaded = true;
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
            }

            @Override
            public void onNext(List<Conversation> conversationList) {
                UIHelper.info("onNext()");
            }

            @Override
            public void onStart() {
                showWaitDialog();
            }
        });
    }

    /**
     * hwLoadAllMsg and the emission run on an io thread, while the subscriber's callbacks arrive
     * on the main thread. The emitted value is whatever msgList holds at that moment.
     */
    private void asyncLoadAllConversations(Subscriber<List<Conversation>> subscriber) {
        mSubscriptionLoadAll = Observable.create(new Observable.OnSubscribe<List<Conversation>>() {
            @Override
            public void call(Subscriber<? super List<Conversation>> subscriber) {
                hwLoadAllMsg();
                subscriber.onNext(msgList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Attaches the adapter, refreshes the unread count and chooses the banners. With
     * conversations: a status other than "2" shows the initOpenSms banner, "2" while not logged in
     * shows initError(false), and otherwise the banner is hidden. With no conversations: a status
     * other than "2" shows lyNoOpenMsgRecFun, while "2" shows the no-message notice, plus
     * initError(true) when not logged in. It runs again from events and from getSure, not only
     * after the first load.
     */
    private void uiInitMsgList() {
        // 建立adapter，将数据注入到adapter中
        showConversations(msgList);
        msgListView.setAdapter(mMsgListAdapter);
        setTvAllMsgCount(msgList);
        // 未开通彩信业务界面
        callForwardingStatus = null;
        final User user = SysApplication.getInstance().getCurrentUser();
        if (user != null && user.getUsrBossVoice() != null) {
            callForwardingStatus = user.getUsrBossVoice().getActive_bindingnum_status();
        }
        UIHelper.info("cs_state : " + callForwardingStatus);
        UIHelper.info("msgList : " + (msgList != null ? msgList.size() : null));
        if (TextUtils.isEmpty(callForwardingStatus)) {
            callForwardingStatus = "";
        }
        // msgList must be non-null here, because its size is read with no check.
        if (msgList.size() > 0) {

            rlnoMessage1.setVisibility(View.GONE);
            lyMsgList.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            if (!callForwardingStatus.equals("2")) {
                //不开启彩信状态
                initOpenSms();
                tvNoRoamNotice.setVisibility(View.VISIBLE);
                llNoRoamNotice.setVisibility(View.VISIBLE);//没有开启彩信
            } else if (!SysApplication.isLoginRCS) {
                //开启彩信
                //有消息时的错误情况
                initError(false);
                llNoRoamNotice.setVisibility(View.VISIBLE);
            } else {
                llNoRoamNotice.setVisibility(View.GONE);
                tvNoRoamNotice.setVisibility(View.GONE);
            }
        } else {
            rlnoMessage1.setVisibility(View.VISIBLE);
            lyMsgList.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            if (!callForwardingStatus.equals("2")) {
                //没开启彩信
                tvNoMsgNotice.setVisibility(View.GONE);
                lyNoOpenMsgRecFun.setVisibility(View.VISIBLE);
            } else {
                //有开启彩信，但是消息列表为空，，，需要判断是否联网
                if (!SysApplication.isLoginRCS) {//未登录，登录异常状态下
                    initError(true);
                } else {
                    tvNoRoamNotice1.setVisibility(View.GONE);
                }
                tvNoMsgNotice.setVisibility(View.VISIBLE);
                lyNoOpenMsgRecFun.setVisibility(View.GONE);
            }

        }

        // 搜索栏文本变换监听
        searchView.addTextChangedListener(filterTextWatcher);
        // Calling setText on the field fires the watcher's afterTextChanged. With an empty
        // keyword, that refills msgList from msgListCopy and redraws it, clearing any earlier
        // search.
        searchView.setText("");
        // 列表项点击监听
        msgListView.setOnItemClickListener(msgListItemClickListener);
        // 列表项侧滑删除监听
        msgListView.setOnMenuItemClickListener(mSwipeListener);
        // 设置列表项侧滑菜单项
        mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                // 建立侧滑菜单项
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MessageListActivity.this);
                // 背景颜色
                deleteItem.setBackground(R.color.pink_red);
                // 菜单项显示icon
                deleteItem.setIcon(R.drawable.delete);
                // 菜单项宽度
                deleteItem.setWidth(ScreenUtil.dpToPx(MessageListActivity.this, 60.0F));
                // 加入到菜单中
                menu.addMenuItem(deleteItem);
            }
        };

        msgListView.setMenuCreator(mSwipeMenuCreator);
        //滑动暂停加载头像
        msgListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mMsgListAdapter != null) {
                    // The adapter is told when scrolling stops and is redrawn at that point, so
                    // its avatar work happens only while the list is idle.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        mMsgListAdapter.setScrollIdle(true);
                        mMsgListAdapter.notifyDataSetChanged();
                    } else {
                        mMsgListAdapter.setScrollIdle(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //去除列表拉到边缘时阴影的颜色
        msgListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 获取华为的消息会话
     */
    private void hwLoadAllMsg() {
        // Runs on an io thread, and getAllConversations must not return null here. Each load
        // fills a new backup list and then replaces msgListCopy with it, so loads never share
        // one list.
        List<Conversation> loaded = MessagingApi.getAllConversations();
        msgList = loaded;
        UIHelper.info("msgListCopy :" + (msgListCopy == null));
        List<Conversation> copy = new ArrayList<Conversation>();
        UIHelper.info("msgList.size():" + loaded.size());
        UIHelper.info("msgListCopy.size():" + copy.size());
        copy.addAll(loaded);
        // The filled list is assigned to the volatile field last, which publishes it whole to the
        // main thread, where the search watcher and the swipe listener read it.
        msgListCopy = copy;
        UIHelper.info("msgListCopy.size():" + copy.size());
    }

    @OnClick({R.id.tv_choose_all_msg, R.id.tv_msg_delete, R.id.tv_msg_readed, R.id.tv_msg_list_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_msg_list_edit:
                // The edit toggle is ignored while the wait indicator is showing, so edit mode
                // cannot change during a load, a delete or a mark-read.
                if (mPbWait.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Entering or leaving edit mode always starts from an empty selection. While edit
                // mode is on, the swipe menu is removed so a swipe cannot delete rows that are
                // being picked.
                isEditStatus = !isEditStatus;
                selMsgList.clear();

                mMsgListAdapter.setSelList(selMsgList);

                if (isEditStatus) {
                    mMsgListAdapter.setEditStatus(true);
                    msgListView.setMenuCreator(null);
                } else {
                    mMsgListAdapter.setEditStatus(false);
                    msgListView.setMenuCreator(mSwipeMenuCreator);
                }
                mMsgListAdapter.notifyDataSetChanged();
                setEditStatusDisplay(isEditStatus);
                break;
            case R.id.tv_choose_all_msg:
                if (isEditStatus) {
                    // Choose-all selects every index of msgList; for example, three conversations
                    // give [0, 1, 2]. A second press clears the selection. The mark-read button is
                    // then enabled or disabled by the same unread check as in onItemClick.
                    isSelectedAllMsg = !isSelectedAllMsg;
                    if (isSelectedAllMsg) {
                        selMsgList.clear();
                        for (int i = 0; i < msgList.size(); i++) {
                            selMsgList.add(i);
                        }
                        mMsgListAdapter.setSelList(selMsgList);
                        mMsgListAdapter.notifyDataSetChanged();
                        tvMsgDelete.setTextColor(getResources().getColor(R.color.pink_red));
                    } else {
                        selMsgList.clear();
                        mMsgListAdapter.setSelList(selMsgList);
                        mMsgListAdapter.notifyDataSetChanged();
                        tvMsgDelete.setTextColor(getResources().getColor(R.color.content_string));
                    }
                    boolean isMsgUnread = false;
                    for (int i = 0; i < selMsgList.size() && i <= mMsgListAdapter.getCount(); i++) {
                        Conversation conversation = shownConversations.get(selMsgList.get(i));
                        if (conversation != null) {
                            if (conversation.getUnreadMessageCount() > 0) {
                                isMsgUnread = true;
                            }
                        }
                    }
                    if (isMsgUnread) {
                        tvMsgReaded.setTextColor(getResources().getColor(R.color.pink_red));
                        tvMsgReaded.setEnabled(true);
                    } else {
                        tvMsgReaded.setTextColor(getResources().getColor(R.color.content_string));
                        tvMsgReaded.setEnabled(false);
                    }
                }

                break;
            case R.id.tv_msg_readed:
                // Mark-read does nothing without a selection, while delete shows a toast asking
                // the user to pick something.
                if (selMsgList.size() > 0) {
                    setMsgreaded();
                }
                break;
            case R.id.tv_msg_delete:
                if (selMsgList.size() > 0) {
                    delSelectMsg();
                } else {
                    Toast.makeText(MessageListActivity.this, getString(R.string.please_select_msg), Toast.LENGTH_LONG).show();
                }
                break;

            default:

                break;
        }
    }

    /**
     * 删除所选项消息列表
     */
    private void delSelectMsg() {

        // On an io thread, each selected conversation whose last message has chat type 1 has all
        // its messages removed, and the others are left alone. The list is then reloaded, and on
        // the main thread edit mode ends and refreshList redraws. onStart shows the wait indicator
        // before the work starts, and both onNext and onError hide it.
        Observable.create(new Observable.OnSubscribe<List<Conversation>>() {
            @Override
            public void call(Subscriber<? super List<Conversation>> subscriber) {
                for (int i = 0; i < selMsgList.size() && i <= mMsgListAdapter.getCount(); i++) {
                    Conversation conversation = shownConversations.get(selMsgList.get(i));
                    if (conversation != null) {
                        int delMsgType = conversation.getLastMsg().getChatType();
                        if (1 == delMsgType) {
                            conversation.removeAllMessage();
                        }
                    }
                }
                hwLoadAllMsg();
                subscriber.onNext(msgList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Conversation>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
            }

            @Override
            public void onNext(List<Conversation> conversations) {
                dismissWaitDialog();
                isEditStatus = false;
                selMsgList.clear();
                setEditStatusDisplay(isEditStatus);
                refreshList();
            }

            @Override
            public void onStart() {
                showWaitDialog();
            }
        });

    }

    private void setMsgreaded() {
        // Follows the same flow as delSelectMsg, but each selected conversation with unread
        // messages is marked read instead. Edit mode ends only in onNext; onError just hides the
        // indicator and keeps the selection.
        Observable.create(new Observable.OnSubscribe<List<Conversation>>() {
            @Override
            public void call(Subscriber<? super List<Conversation>> subscriber) {
                for (int i = 0; i < selMsgList.size() && i <= mMsgListAdapter.getCount(); i++) {
                    Conversation conversation = shownConversations.get(selMsgList.get(i));
                    if (conversation != null) {
                        UIHelper.info("conversation.getUnreadMessageCount() : " + conversation.getUnreadMessageCount());
                        UIHelper.info("conversation: " + conversation);
                        if (conversation.getUnreadMessageCount() > 0) {
                            conversation.read();
                        }
                    }
                }
                hwLoadAllMsg();
                subscriber.onNext(msgList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Conversation>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
            }

            @Override
            public void onNext(List<Conversation> conversations) {
                dismissWaitDialog();
                isEditStatus = false;
                selMsgList.clear();
                setEditStatusDisplay(isEditStatus);
                refreshList();
            }

            @Override
            public void onStart() {
                showWaitDialog();
            }
        });
    }

    /**
     * 编辑状态调整
     *
     * @param isEditStatus
     */
    private void setEditStatusDisplay(boolean isEditStatus) {
        // Resets choose-all so the next press selects everything. Leaving edit mode also restores
        // the adapter's normal mode and the swipe menu. delSelectMsg and setMsgreaded rely on
        // this, since they do not reset those themselves.
        isSelectedAllMsg = false;
        if (isEditStatus) {
            tvEdit.setText(getString(R.string.cancel_delete_msg));
            tvEdit.setTextColor(getResources().getColor(R.color.pink_red));
            lyDeleteMenu.setVisibility(View.VISIBLE);
            tvChooseAll.setTextColor(getResources().getColor(R.color.pink_red));
            tvMsgReaded.setTextColor(getResources().getColor(R.color.content_string));
            tvMsgDelete.setTextColor(getResources().getColor(R.color.content_string));
            // Clearing the text fires the search watcher, which brings back the full list.
            // Selected positions then refer to unfiltered rows.
            searchView.setText("");
            searchView.setFocusable(false);
        } else {
            tvEdit.setText(getString(R.string.edit_msg));
            tvEdit.setTextColor(getResources().getColor(R.color.pink_red));
            lyDeleteMenu.setVisibility(View.GONE);
            tvChooseAll.setTextColor(getResources().getColor(R.color.content_string));
            tvMsgDelete.setTextColor(getResources().getColor(R.color.content_string));
            searchView.setText("");
            searchView.setFocusableInTouchMode(true);
            mMsgListAdapter.setEditStatus(false);
            msgListView.setMenuCreator(mSwipeMenuCreator);
            mMsgListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // The first resume is skipped because isCreate is still true. Every later resume reloads
        // and refreshes, which also applies changes to the conversation opened from the list.
        if (!isCreate) {
            UIHelper.info("onResume isCreate : " + isCreate);
            asyncLoadAllConversations(new Subscriber<List<Conversation>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<Conversation> conversations) {

                    refreshList();
                }
            });

        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCreate = false;
        // Only the newest load is cancelled, and only when the activity is finishing. A pause
        // caused by another screen lets the load run to the end.
        if (isFinishing() && mSubscriptionLoadAll != null) {
            mSubscriptionLoadAll.unsubscribe();
        }
    }

    /**
     * 更新我的消息中的数
     *
     * @param msgList
     * @return
     */
    private boolean setTvAllMsgCount(List<Conversation> msgList) {
        Conversation messageConversation = MessagingApi.getConversation(mMsgDetailNumber);
        // The count is the messaging library's total unread count for argument 0, not a sum over
        // the parameter. For example, 5 shows the my_message text followed by "(5)", and 0 shows
        // the text alone. The method returns whether anything is unread.
        int totalCount = MessagingApi.getTotalUnreadMessageCount(0);
        boolean hasUnreadMsg = false;
        if (totalCount > 0) {
            //更新我的消息中的数目
            tvAllMsgCount.setText(getString(R.string.my_message) + "(" + totalCount + ")");
            hasUnreadMsg = true;
        } else {
            tvAllMsgCount.setText(getString(R.string.my_message));
        }
        return hasUnreadMsg;
    }

    /**
     * 刷新消息列表
     */
    private void refreshList() {
        // Does nothing until the first load has built the screen.
        if (!isMsgListLoaded) {
            return;
        }
        // This is set only by a tap that opened MessageDetailsActivity. The row holding that
        // number in the current list is replaced by the current conversation for that number, or
        // removed if none is left. The number is then cleared, so this runs once per visit.
        if (mMsgDetailNumber != null) {
            MessageConversation msgConversation = MessagingApi.getConversation(mMsgDetailNumber);
            int detailPosition = -1;
            for (int i = 0; i < msgList.size(); i++) {
                if (mMsgDetailNumber.equals(msgList.get(i).getNumber())) {
                    detailPosition = i;
                    break;
                }
            }
            // Whether the conversation still exists is tested with getConversationByNumber, but
            // the replacement row comes from getConversation. If the number is not in msgList, the
            // list is left unchanged.
            if (MessageConversation.getConversationByNumber(mMsgDetailNumber) != null) {
                if (detailPosition >= 0) {
                    msgList.set(detailPosition, msgConversation);
                }
                UIHelper.info("mMsgDetailNumber : " + msgConversation.getUnreadMessageCount());
            } else if (detailPosition >= 0) {
                msgList.remove(detailPosition);
            }
            Gson gson = new Gson();
            UIHelper.info("msgConversation : " + gson.toJson(msgConversation));
            mMsgDetailNumber = null;
        }
        Log.d("**********ROAM**********", "MessagingApi.getAllConversations");
        // Only shows or hides the list, the edit button and the empty layout. The banners chosen
        // by uiInitMsgList stay as they were.
        if (msgList.size() > 0) {
            lyMsgList.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            rlnoMessage1.setVisibility(View.GONE);
        } else {
            rlnoMessage1.setVisibility(View.VISIBLE);
            lyMsgList.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            if (searchView.length() <= 0) {
                // 初始无消息
                lyMsgList.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
            }
        }
        // Redraws from msgList through showConversations, which also resets the positions that
        // onItemClick and the swipe listener index into.
        if (mMsgListAdapter != null) {
            showConversations(msgList);
            mMsgListAdapter.notifyDataSetChanged();
        }
        setTvAllMsgCount(msgList);
    }
    @Override
    public void onDestroy() {
        // Undoes what onCreate set up. The receiver and the EventBus registration are removed, the
        // logout happens only if loginToRcs ran on this screen, and a pending login timer is
        // cancelled so onReady cannot start a load afterwards.
        super.onDestroy();
        UIHelper.info("MessageListActivity onDestroy()");
        unregisterSms();
        EventBus.getDefault().unregister(this);
        // 退出界面 如果不是会话界面登录,注销
        if (needsRcsLogout) {
            LoginApi.logout();
        }
        if (mLoginTimer != null) {
            mLoginTimer.unsubscribe();
        }
    }

    /**
     * 注册接收消息广播
     */
    private void registerSms() {
        // The receiver exists only when VoiceCallActivateCtrl.getInstance().isOpenVoice() is true, so unregisterSms
        // must handle a null receiver.
        if (VoiceCallActivateCtrl.getInstance().isOpenVoice()) {
            // Only intents with a non-null "message" extra cause a notification and a reload;
            // others are ignored.
            msgIncomingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Message msg = (Message) intent.getSerializableExtra("message");
                    if (msg != null) {
                        NotificationUtils.showMessageNotification(MessageListActivity.this, RcsMessageLogs.toMessageLog(msg));
                        UIHelper.info("MESSAGELIST");
                        asyncLoadAllConversations(new Subscriber<List<Conversation>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<Conversation> conversations) {
                                refreshList();
                            }
                        });
                    }
                }
            };

            // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
            LocalBroadcastManager.getInstance(this).registerReceiver(msgIncomingReceiver,
                    new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
        }
    }

    /**
     * 解注册接收消息广播
     */
    private void unregisterSms() {
        // LocalBroadcastManager keeps one instance per application, so unregistering through the
        // application context reaches the receiver registered from this activity. Clearing the
        // field makes a second call do nothing.
        if (msgIncomingReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .unregisterReceiver(msgIncomingReceiver);
            msgIncomingReceiver = null;
        }
    }

    /**
     * 显示进度条,隐藏无消息提示
     */
    private void showWaitDialog() {
        // mPbWait's visibility also serves as the busy flag that the edit toggle in onClick
        // checks.
        mPbWait.setVisibility(View.VISIBLE);
        tvNoMsgNotice.setVisibility(View.GONE);
    }

    /**
     * 隐藏进度条,显示无消息提示
     */
    private void dismissWaitDialog() {
        // Hiding the wait indicator always makes tvNoMsgNotice visible again, undoing
        // showWaitDialog.
        mPbWait.setVisibility(View.GONE);
        tvNoMsgNotice.setVisibility(View.VISIBLE);
    }

    /**
     * When isOpenVoice is true, the callback runs at once and no logout is arranged. Otherwise
     * country code, mobile and SIP password come from the current user, and the voice record is
     * fetched over the network when it is missing. Every such path ends in loginToRcs, with nulls
     * when there is no user, no country code or mobile, or the query fails. The callback then runs
     * from loginToRcs's timer.
     */
    private void checkMsgInit(final MsgReadyCallback callback) {
        if (VoiceCallActivateCtrl.getInstance().isOpenVoice()) {
            if (callback != null) {
                callback.onReady();
            }
            needsRcsLogout = false;
        } else {
            final User user = SysApplication.getInstance().getCurrentUser();
            if (null != user && null != user.getCountry_code() && null != user.getMobile()) {
                GetUserInfoResponse.UsrBossVoice responseData = user.getUsrBossVoice();
                if (responseData == null) {
                    VolleyUtils.queryUserInfo(new VolleyUtils.VolleyListener() {
                        @Override
                        public void onSuccess(Object responseObject) {
                            GetUserInfoResponse.UsrBossVoice responseData = (GetUserInfoResponse.UsrBossVoice) responseObject;
                            // This runs when the network answer arrives, so the login and the
                            // ready callback are delayed by the request time on top of the two
                            // seconds.
                            loginToRcs(user.getCountry_code(), user.getMobile(), responseData.getSipPassword(), callback);
                        }

                        @Override
                        public void onFailed(Object error) {
                            loginToRcs(null, null, null, callback);
                        }
                    });
                } else {
                    loginToRcs(user.getCountry_code(), user.getMobile(), responseData.getSipPassword(), callback);
                }
            } else {
                loginToRcs(null, null, null, callback);
            }
        }
    }

    /**
     * RCS 登录
     *
     * @param countryCode
     * @param mobile
     * @param sipPwd
     * @param callback
     */
    private void loginToRcs(String countryCode, String mobile, String sipPwd, final MsgReadyCallback callback) {
        // Null or empty inputs become empty strings, so a login is attempted even without
        // credentials. A non-empty sipPwd is decrypted, and if decrypt throws, pwd keeps the
        // undecoded value. userInfo.countryCode is taken from
        // SysApplication.getPhoneCountryCode(), not from the countryCode argument.
        needsRcsLogout = true;
        String phoneNum = "";
        if (!TextUtils.isEmpty(countryCode)) {
            phoneNum = phoneNum + "+";
            phoneNum = phoneNum + countryCode;
        }
        if (TextUtils.isEmpty(mobile)) {
            mobile = "";
        }
        String pwd = sipPwd;
        if (!TextUtils.isEmpty(sipPwd)) {
            try {
                pwd = Base64Utils.decrypt(sipPwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            pwd = "";
        }

        UserInfo userInfo = new UserInfo();
        userInfo.countryCode = SysApplication.getInstance().getPhoneCountryCode();
        userInfo.username = mobile;
        userInfo.password = pwd;
        LoginCfg loginCfg = new LoginCfg();
        LoginApi.login(userInfo, loginCfg);
        // onReady runs on the main thread two seconds after the login request, whether or not the
        // login has succeeded; nothing here waits for a login result.
        mLoginTimer = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (callback != null) {
                    callback.onReady();
                }
            }
        });
    }

    @Override
    public void getSure(Dialog dialog) {
        dialog.dismiss();
        showProgressDialog();
        CmiLogic.setCsForward("2", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                showFailDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(response);
                hideProgressDialog();
                if (TextUtils.isEmpty(response)) {
                    showFailDialog();
                } else {
                    try {
                        // A JSONException shows the failure dialog. The progress dialog is already
                        // hidden.
                        JSONObject json = new JSONObject(response);
                        String state = "";
                        if (json != null) {
                            state = json.optString("code");
                        }
                        if ("0".equals(state)) {
                            User user = SysApplication.getInstance().getCurrentUser();
                            if (user != null) {
                                if (user.getUsrBossVoice() != null) {
                                    user.getUsrBossVoice().setActive_bindingnum_status("2");
                                    if (null != user.getProfileResEntity()) {
                                        user.getProfileResEntity().setCs_forward("2");
                                    }
                                }
                            }
                            ToastUtil.showLong(mContext, mContext.getString(R.string.open_success));
                            uiInitMsgList();
                        } else if ("429".equals(state)) {
                            // web端强制下线
                            new UmengPushDialog(mContext, MessageListActivity.this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                        } else {
                            showFailDialog();
                        }
                    } catch (JSONException e) {
                        showFailDialog();
                    }
                }
            }
        });
    }

    /**
     * 弹出错误提示框
     */
    private void showFailDialog() {
        new MultiInfoDialog(MessageListActivity.this, getString(R.string.open_faile_reason), getString(R.string.open_faile), "num").show();
    }

    @Override
    public void getCancle(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Both answers to the forced-offline dialog close it first. Confirming opens the login flow
     * through UIHelper.login, and cancelOrder logs the user out of the app.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }

    @OnClick({R.id.ll_system_message, R.id.ll_system_message1})
    public void onViewClicked(View view) {
        // Both system message rows open the same screen by intent action alone, with no explicit
        // class. The action must be declared by an activity, or startActivity throws
        // ActivityNotFoundException.
        switch (view.getId()) {
            case R.id.ll_system_message:
            case R.id.ll_system_message1:
                Intent messageIntent = new Intent("action.com.cmi.jegotrip.USER_MESSAGE_FLOW");
                startActivity(messageIntent);
                break;
        }
    }


}
