/*
 * Shows the SMS conversation list inside MessageListActivity, with keyword search, tap to open,
 * long-press delete and an edit mode for marking selected rows read or deleting them. hwLoadAllMsg
 * queries conversations on a private HandlerThread or on the Rx io scheduler. It hands each result
 * to handlerMain, which stores it in msgList and in the unfiltered backup msgListCopy, then
 * redraws through uiInitMsgList. Search rebuilds msgList from msgListCopy, while selMsgList holds
 * adapter positions that a reload drops. Reloads run on resume, on an incoming-message local
 * broadcast and on MessageLog events. The empty-state panels depend on isCMCC and on MessageUtil
 * flags.
 */
package com.ellevan.jegotrip.im.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.MessageListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.eventEntity.RefreshSms;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageDetailsActivity;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageListActivity;
import com.ellevan.jegotrip.callmodular.functionActivity.PhonePowerSettingActivity;
import com.ellevan.jegotrip.callmodular.functionUtil.MessageUtil;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.ConversationLog;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.Base64Utils;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NotificationUtils;
import com.ellevan.jegotrip.util.UnReadMessageManager;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.SearchPhoneEditText;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuListView;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;
import com.ellevan.jegotrip2.call.model.VoipStatus;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.schedulers.Schedulers;

public class SmsListFragment extends Fragment implements UmengPushDialog.UpdateCheckListener{

	/**
	 * Set to the hosting activity in onCreateView and used for dialogs, intents and resources.
	 */
	private Context mContext;
	/**
	 * The list on screen: replaced by handlerMain on each load and by the search filter; null
	 * until the first load arrives.
	 */
	private List<ConversationLog> msgList;
	/**
	 * The unfiltered result of the last load; search always filters from it, and an empty keyword
	 * copies it back into msgList.
	 */
	private List<ConversationLog> msgListCopy;
	/**
	 * Handler on mHandlerThread; loadSms is posted here so queries leave the main thread.
	 */
	private Handler mHandler;
	private HandlerThread mHandlerThread;

	@Bind(R.id.rl_msg_root)
	RelativeLayout rlMsgRoot;
	@Bind(R.id.imageView2)
	ImageView imageView2;
	@Bind(R.id.tv_no_msg_notice)
	TextView tvNoMsgNotice;
	@Bind(R.id.ly_no_open_msg_rec_fun)
	LinearLayout lyNoOpenMsgRecFun;
	@Bind(R.id.tv_no_roam_notice1)
	TextView tvNoRoamNotice1;
	@Bind(R.id.ly_no_msg_notice)
	RelativeLayout rlnoMessage1;
	@Bind(R.id.et_msg_list_search)
	SearchPhoneEditText searchView;
	@Bind(R.id.tv_no_roam_notice)
	TextView tvNoRoamNotice;
	@Bind(R.id.ll_no_roam_notice)
	LinearLayout llNoRoamNotice;
	@Bind(R.id.ll_no_roam_notice_nodata)
	LinearLayout llNoRoamNoticeNodata;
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
	@Bind(R.id.rl_dialog_progress)
	RelativeLayout mPbWait;
	@Bind(R.id.goto_open)
	TextView gotoOpen;
	@Bind(R.id.free_receive)
	LinearLayout freeReceive;
	@Bind(R.id.goto_buy)
	TextView gotoBuy;
	@Bind(R.id.abroad_subnum)
	LinearLayout abroadSubnum;
	@Bind(R.id.tv_abroad_subnum)
	TextView tvAbroadSubnum;
	@Bind(R.id.tv_no_subnum_notice)
	TextView tvNoSubnumNotice;
	@Bind(R.id.ll_no_subnum_notice)
	LinearLayout llNoSubnumNotice;

	Subscription mDelayCallback;

	/**
	 * Stays false until uiInitMsgList first runs; refreshList does nothing before then.
	 */
	boolean isMsgInit = false;


	/**
	 * Number and row of the conversation last opened from the list, so refreshList can swap in its
	 * updated state; -1 means none yet.
	 */
	private String mMsgDetailNumber;
	private int mReqCodeMsgDetailPosition = -1;
	private MessageListActivity messageListActivity;

	private MessageListAdapter mMsgListAdapter = null;
	/**
	 * Cached instance handed out by getInstance.
	 */
	private static SmsListFragment smsListFragment=null;

	public boolean isEditStatus = false;
	/**
	 * Adapter positions picked in edit mode; it holds Integers, so removal must go by index, not
	 * by value.
	 */
	private List<Integer> selMsgList = new LinkedList<>();
	public boolean isSelectedAllMsg = false;
	private BroadcastReceiver MsgIncomingReceiver;
	/**
	 * Defaults to true and changes only when getUserInformation finds a current user.
	 */
	private boolean isCMCC = true;

	
	/**
	 * Posted to mHandler so each query runs on the loadsms thread; onDestroy removes any post
	 * still queued.
	 */
	private Runnable loadSms = new Runnable(){
        @Override
        public void run() {
            hwLoadAllMsg();
        }
    };



	private TextWatcher filterTextWatcher = new TextWatcher() {
		// An empty keyword restores the full list. Any other keyword keeps conversations whose
		// user id, or whose adapter-mapped string, contains it, then adds store matches, newest
		// first.
		public void afterTextChanged(Editable s) {

			String keyWord = s.toString();
			UIHelper.info("MessagingApi.getAllConversations");
			// Before the first load msgList is null, so the setText("") in initView passes through
			// here harmlessly.
			if (msgList == null) {
				return;
			}
			if (keyWord.equals("")) {
				msgList.clear();
				msgList.addAll(msgListCopy);
				mMsgListAdapter.setData(msgList);
				mMsgListAdapter.notifyDataSetChanged();
			} else {
				// A Set, so a conversation object added by both passes appears once.
				Set<ConversationLog> arrResultSet = new HashSet<>();
				// The adapter's map gives a second string per user id that the keyword is also
				// matched against.
				HashMap stringStringHashMap=mMsgListAdapter.getCorrespondingMap();
				UIHelper.info("MessagingApi.searchConversations" + keyWord);

				for (ConversationLog conversationLog : msgListCopy) {
					UIHelper.info("conversationLog = " + new Gson().toJson(conversationLog));
					// If the map has no entry for an id, the cast yields null and contains throws;
					// the entry is logged and skipped unless its user id already matched, since ||
					// short-circuits.
					try {
						UIHelper.info("conversationLog = " + stringStringHashMap.get(conversationLog.getUserId()));
						if (conversationLog != null&&(conversationLog.getUserId().contains(keyWord)
								|| ((String)stringStringHashMap.get(conversationLog.getUserId())).contains(keyWord))) {
							arrResultSet.add(conversationLog);
						}
					} catch (Exception e) {
						UIHelper.info("conversationLog e = " + e);
					}
				}

				// The store query runs only when some conversations failed the local match; with
				// 10 of 10 matched it is skipped.
				if (arrResultSet.size()<msgListCopy.size()) {
					arrResultSet.addAll( RealmManager.queryBykey(keyWord));
				}
				ArrayList<ConversationLog> resultlist = new ArrayList<ConversationLog>();
				resultlist.addAll(arrResultSet);
				if (resultlist.size()>0) {
					Collections.sort(resultlist, new Comparator<ConversationLog>() {
						@Override
						public int compare(ConversationLog conversationLog, ConversationLog t1) {
							// Compares the second argument to the first, giving descending order:
							// times 5 and 9 sort as 9, 5.
							return Long.valueOf(t1.getLastUpdateTime()).compareTo(conversationLog.getLastUpdateTime());
						}
					});
				}
				// msgList becomes a new list, so msgListCopy keeps the full set for the next
				// keyword.
				msgList = resultlist;
				mMsgListAdapter.setData(msgList);
				mMsgListAdapter.notifyDataSetChanged();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

	};


	private AdapterView.OnItemClickListener msgListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView,View view,final int position,long id){

			// In edit mode a tap toggles the row's selection; otherwise it opens the conversation.
			if(isEditStatus){

				if (!selMsgList.contains(position)) {
					selMsgList.add(position);
				}else{
					// remove(int) removes by index, so indexOf turns the position into its slot.
					// With [5,2] and a tap on row 2, indexOf gives 1 and [5] remains.
					selMsgList.remove(selMsgList.indexOf(position));
				}

				if(mMsgListAdapter != null){

					mMsgListAdapter.setSelList(selMsgList);
					mMsgListAdapter.notifyDataSetChanged();
					// Delete is highlighted whenever at least one row is selected.
					if (selMsgList.size() > 0) {
						tvMsgDelete.setTextColor(getResources().getColor(R.color.pink_red));
					} else {
						tvMsgDelete.setTextColor(getResources().getColor(R.color.content_string));
					}

					// Mark-read is enabled only if some selected conversation still has unread
					// messages.
					boolean checkMarkedMsgStatus = false;

					for (int j = 0; j < selMsgList.size() && j <= mMsgListAdapter.getCount(); j++) {
						ConversationLog conversation = mMsgListAdapter.getData().get((selMsgList.get(j)));
						if (conversation != null && conversation.getUnread() >0) {
							checkMarkedMsgStatus = true;
						}
					}
					if(checkMarkedMsgStatus){


						tvMsgReaded.setTextColor(getResources().getColor(R.color.pink_red));
						tvMsgReaded.setEnabled(true);

					}else{

						tvMsgReaded.setTextColor(getResources().getColor(R.color.content_string));
						tvMsgReaded.setEnabled(false);

					}

				}

			}else{



				AliDatasTatisticsUtil.sendClickEvent("info",  AliDatasTatisticsUtil.doType,"info#seenote",AliDatasTatisticsUtil.defaultPara);

				ConversationLog conversation = msgList.get(position);

				// Marked read before the detail screen opens.
				conversation.read();
				String number = conversation.getLastMessageLog().getUserId();
				UIHelper.info("number:" + number);
				Intent intent = new Intent();
				intent.setClass(mContext, MessageDetailsActivity.class);
				intent.putExtra("ContactNumber", number);
				mContext.startActivity(intent);
				// Remembered so the refreshList after a reload can replace this row with the
				// conversation's new state.
				mReqCodeMsgDetailPosition = position;
				mMsgDetailNumber = number;

			}

		}

	};


	private AdapterView.OnItemLongClickListener msgListItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			// Asks for confirmation; only OK deletes the long-pressed conversation.
			AlertDialog dialogs = new AlertDialog(mContext, "提示", "确定删除", "确定", "取消");
			dialogs.setBtnOkLinstener(new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					ConversationLog conversation = mMsgListAdapter.getData().get((position));
					if (conversation == null)
						return;
					// Clears the conversation's messages and drops the row from the visible list.
					ConversationLog conversationLog = msgList.get(position);
					conversationLog.removeAllMessage();
					msgList.remove(position);
					mMsgDetailNumber = null;
					if (msgListCopy != null && conversation.getUserId() != null) {
						// Also removed from the backup so clearing the search does not bring it
						// back.
						msgListCopy.remove(conversation);
					}

					refreshList();
					// A new SmsListFragment object posted as an event carries no data and acts
					// only as a signal to subscribers of that type.
					EventBus.getDefault().post(new SmsListFragment());
				}
			});
			dialogs.setBtnNgLinstener(new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			dialogs.show();
			// Returning true consumes the long-press, so no item click follows it.
			return true;
		}
	};

	/**
	 * Clears the messages of every selected conversation on the io scheduler, reloads, and then,
	 * on the main thread, leaves edit mode and redraws.
	 */
	private void delSelectMsg() {

		Observable.create(new Observable.OnSubscribe<List<ConversationLog>>() {
			@Override
			public void call(Subscriber<? super List<ConversationLog>> subscriber) {

				for (int j = 0; j < selMsgList.size() && j <= mMsgListAdapter.getCount(); j++) {
					ConversationLog conversation = mMsgListAdapter.getData().get((selMsgList.get(j)));
					if (conversation != null) {
						conversation.removeAllMessage();
						mMsgDetailNumber = null;
					}
				}

				// The reloaded list reaches the screen through handlerMain, not through the value
				// emitted below.
				hwLoadAllMsg();

				subscriber.onNext(msgList);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<ConversationLog>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						dismissWaitDialog();
					}

					// onStart runs on the subscribing thread before the work starts; here that is
					// the click's thread, so the spinner shows at once.
					@Override
					public void onStart() {

						showWaitDialog();
					}

					@Override
					public void onNext(List<ConversationLog> value) {
						// A null mPbWait means onDestroyView has unbound the views, so no UI work
						// is done.
						if (mPbWait == null) {
							return;
						}

						dismissWaitDialog();
						// Leaving edit mode and clearing the selection here matters because the
						// positions are stale after the reload.
						isEditStatus = false;
						selMsgList.clear();
						setEditStatusDisplay(isEditStatus);
						refreshList();
						EventBus.getDefault().post(new SmsListFragment());
					}
				});

	}



	/**
	 * Creates the instance on first call and returns that same object on later calls.
	 */
	public static SmsListFragment getInstance(){
		if (smsListFragment == null) {
			smsListFragment = new SmsListFragment();
		}
		return smsListFragment;
	}
	/**
	 * Same flow as delSelectMsg, except each selected conversation with unread messages is marked
	 * read instead of emptied.
	 */
	private void setMsgreaded() {
		Observable.create(new Observable.OnSubscribe<List<ConversationLog>>() {
			@Override
			public void call(Subscriber<? super List<ConversationLog>> subscriber) {

				for (int j = 0; j < selMsgList.size() && j <= mMsgListAdapter.getCount(); j++) {
					ConversationLog conversation = mMsgListAdapter.getData().get((selMsgList.get(j)));
					if (conversation != null) {
						UIHelper.info("conversation.getUnreadMessageCount() : " + conversation.getUnread());
						UIHelper.info("conversation: " + conversation);
						if (conversation.getUnread() > 0) {
							conversation.read();
						}
					}
				}

				hwLoadAllMsg();
				subscriber.onNext(msgList);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ConversationLog>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

						dismissWaitDialog();
					}

					@Override
					public void onStart() {

						showWaitDialog();
					}

					@Override
					public void onNext(List<ConversationLog> value) {
						if (mPbWait == null) {
							return;
						}

						dismissWaitDialog();
						isEditStatus = false;
						selMsgList.clear();
						setEditStatusDisplay(isEditStatus);
						refreshList();
						EventBus.getDefault().post(new SmsListFragment());
					}
				});

	}


	/**
	 * Uses the looper of the thread that constructs the fragment; hwLoadAllMsg sends each loaded
	 * list here as msg.obj.
	 */
	private Handler handlerMain = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// The lists are swapped here, on the main thread, so no other thread sees them half
			// rebuilt.
			List<ConversationLog> loaded = (List<ConversationLog>) msg.obj;
			msgList = loaded;
			// Refilled as a list separate from msgList, so filtering msgList never changes the
			// backup.
			if (msgListCopy == null) {
				msgListCopy = new ArrayList<>();
			} else {
				msgListCopy.clear();
			}
			msgListCopy.addAll(loaded);

			// With the views unbound the data is still stored, but drawing stops here.
			if (mPbWait == null) {
				return;
			}

			// Selected positions refer to the old order, so the selection is dropped.
			if (mPbWait.getVisibility() != View.VISIBLE && !selMsgList.isEmpty()) {
				selMsgList.clear();
				isSelectedAllMsg = false;
				mMsgListAdapter.setSelList(selMsgList);
				tvMsgDelete.setTextColor(getResources().getColor(R.color.content_string));
				tvMsgReaded.setTextColor(getResources().getColor(R.color.content_string));
				tvMsgReaded.setEnabled(false);
			}

			dismissWaitDialog();
			uiInitMsgList();
		}


	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UIHelper.info("SmsListFragment onCreateView");
		// With no host activity the base Fragment's view, null, is returned, and no thread,
		// binding or registration is set up.
		if (getActivity() == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		mContext = getActivity();
		// The thread must be started before its looper is taken; getLooper waits until the looper
		// exists.
		mHandlerThread = new HandlerThread("loadsms");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
		// The host must be a MessageListActivity, because its edit label is updated from here; any
		// other host makes this cast throw.
		messageListActivity = (MessageListActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_sms_list, null);
		// Binding must come before initView, which uses searchView and msgListView.
		ButterKnife.bind(this, view);
		EventBus.getDefault().register(this);
		// Read before the first draw so isCMCC decides the first panels.
		getUserInformation();
		initView();
		initData();
		return view;
	}

	private void registerSms() {

		// With voice off, no receiver is created, MsgIncomingReceiver stays null and unregisterSms
		// has nothing to undo.
		if (!VoiceCallActivateCtrl.getInstance().isOpenVoice())
			return;

		MsgIncomingReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				MessageLog messageLog = (MessageLog) intent.getSerializableExtra("message");


				// Broadcasts without a message extra are ignored.
				if (messageLog==null){
					return;
				}

				NotificationUtils.showMessageNotification(mContext,messageLog);

				UIHelper.info("MESSAGELIST");

				// A notification is shown first, then the list reloads and handlerMain redraws it.
				asyncLoadAllConversations(new Subscriber<List<ConversationLog>>() {
					@Override
					public void onNext(List<ConversationLog> value) {
						refreshList();
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}
				});


			}
		};

		// Listens only to local broadcasts with this action.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(MsgIncomingReceiver, new IntentFilter("EVENT_MESSAGE_INCOMING"));
	}


	/**
	 * The spinner's visibility doubles as the busy flag read by onClickEdit and handlerMain.
	 */
	private void showWaitDialog() {
		mPbWait.setVisibility(View.VISIBLE);
	}

	private void dismissWaitDialog() {

		// May run after onDestroyView, when mPbWait is null.
		if (mPbWait != null) {
			mPbWait.setVisibility(View.GONE);
		}

	}
	
	 /**
	  * Runs off the main thread, either on mHandlerThread or the io scheduler. It runs a new query
	  * and hands the result to handlerMain, which replaces msgList, refills msgListCopy and
	  * redraws. Any exception is only printed, so the screen keeps its previous contents.
	  */
	 private void hwLoadAllMsg() {
			 
	        try {

				List<ConversationLog> loaded = RealmManager.queryConversations();
				UIHelper.info("msgList.size():" + loaded.size());
				// The list travels as obj; the what value 0 is not read by handlerMain.
				handlerMain.obtainMessage(0, loaded).sendToTarget();

			} catch (Exception e) {
				e.printStackTrace();
			}
	     }

	interface ICallback {
		void startLoadMsg();
	}

	/**
	 * Runs the callback at once when it is non-null; null does nothing.
	 */
	private void checkMsgInit(ICallback callback) {
		if (callback != null) {
			callback.startLoadMsg();
		}
	}

	/**
	 * Starts the first load, then registers for incoming messages.
	 */
	private void initData() {

		checkMsgInit(new ICallback() {
			@Override
			public void startLoadMsg() {
				initMsgList();
			}
		});

		registerSms();

	}

	/**
	 * useSecondNotice chooses which of the two notice views receives the text. The link opens a
	 * help page in a web view after calling loginRcs.
	 */
	private void initError(boolean useSecondNotice) {
		String notice = getString(R.string.cannt_receive_msg);
		SpannableString spannableNotice = new SpannableString(notice);
		llNoRoamNotice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.drawing_up_color));
		ForegroundColorSpan titleSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_flow_title));
		ForegroundColorSpan detailsSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_flow_details));
		// the last four characters are the clickable link text
		spannableNotice.setSpan(titleSpan, notice.length() - 4, spannableNotice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableNotice.setSpan(detailsSpan, 0, notice.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableNotice.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Makes the tap highlight transparent on both notice views.
				tvNoRoamNotice.setHighlightColor(getResources().getColor(android.R.color.transparent));
				tvNoRoamNotice1.setHighlightColor(getResources().getColor(android.R.color.transparent));
				loginRcs();
				String url = DeepLinkUtil.getH5Url("pages/csc/wap/answer.html?type=4&id=130");
				DeepLinkUtil.openWebView(mContext, "", url);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		}, notice.length() - 4, spannableNotice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (!useSecondNotice) {
			tvNoRoamNotice.setText(spannableNotice);
			tvNoRoamNotice.setGravity(Gravity.CENTER);
			tvNoRoamNotice.setMovementMethod(LinkMovementMethod.getInstance());
			tvNoRoamNotice.setVisibility(View.VISIBLE);
		} else {
			tvNoRoamNotice1.setText(spannableNotice);
			tvNoRoamNotice1.setGravity(Gravity.CENTER);
			tvNoRoamNotice1.setMovementMethod(LinkMovementMethod.getInstance());
			tvNoRoamNotice1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The list is drawn when handlerMain receives the result, not in these callbacks.
	 */
	private void initMsgList() {
		UIHelper.info("initMsgList() asyncLoadAllConversations()");
		asyncLoadAllConversations(new Subscriber<List<ConversationLog>>() {
			@Override
			public void onCompleted() {
				UIHelper.info("onCompleted()");
			}

			@Override
			public void onError(Throwable e) {
				dismissWaitDialog();
			}

			@Override
			public void onStart() {
				showWaitDialog();
			}

			@Override
			public void onNext(List<ConversationLog> value) {
				UIHelper.info("onNext()");
			}
		});
	}

	private void initView() {
		// The adapter starts empty and gets data from uiInitMsgList.
		mMsgListAdapter = new MessageListAdapter(mContext, new ArrayList<ConversationLog>());

		searchView.addTextChangedListener(filterTextWatcher);
		// Setting empty text fires the watcher, which returns early because msgList is still null.
		searchView.setText("");
		msgListView.setAdapter(mMsgListAdapter);
		msgListView.setOnItemClickListener(msgListItemClickListener);
		msgListView.setOnItemLongClickListener(msgListItemLongClickListener);
		msgListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (null == mMsgListAdapter) {
					return;
				}

				// The adapter learns whether scrolling has stopped, and the rows are redrawn only
				// when it has.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mMsgListAdapter.setScrollIdle(true);
					mMsgListAdapter.notifyDataSetChanged();
				} else {
					mMsgListAdapter.setScrollIdle(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		msgListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}


	/**
	 * Posts loadSms to the single loadsms thread, so loads run one at a time in post order;
	 * handlerMain draws each result.
	 */
	private void asyncLoadAllConversations(Subscriber<List<ConversationLog>> cb) {
		UIHelper.info("asyncLoadAllConversations()");
		mHandler.post(loadSms);
	}

	private void refreshList() {

		// Does nothing until uiInitMsgList has run once.
		if (isMsgInit == false){
			return;
		}

		// The row is looked up by number, since a reload may have moved it; a missing row is skipped.
		if (mMsgDetailNumber != null) {
			mReqCodeMsgDetailPosition = indexOfConversation(mMsgDetailNumber);
		}
		// Both checks are needed: the number must be set and the looked-up row must exist in
		// msgList.
		if (mMsgDetailNumber != null && mReqCodeMsgDetailPosition >= 0 && mReqCodeMsgDetailPosition < msgList.size()) {

			// A fresh copy from the store replaces the row; a null result means the conversation
			// is gone, so the row is removed.
			ConversationLog msgConversation = RealmManager.getConversationByNumber(mMsgDetailNumber);
			if (msgConversation != null) {
				msgList.set(mReqCodeMsgDetailPosition, msgConversation);
				UIHelper.info("mMsgDetailNumber : " + msgConversation.getUnread());
			} else {
				msgList.remove(mReqCodeMsgDetailPosition);
			}
			UIHelper.info("msgConversation : " + new Gson().toJson(msgConversation));
			// Cleared so the row is patched only once per opening.
			mMsgDetailNumber = null;
		}




		// With rows shown and the message function off, isCMCC picks which of the two notice
		// panels appears.
		if(msgList.size() > 0){
			lyMsgList.setVisibility(View.VISIBLE);
			messageListActivity.setTvMsgListEdit(true);
			rlnoMessage1.setVisibility(View.GONE);
			if (!MessageUtil.isUserMessageFunction()){
				tvNoRoamNotice.setVisibility(View.VISIBLE);
				if(isCMCC){
					llNoSubnumNotice.setVisibility(View.GONE);
					llNoRoamNotice.setVisibility(View.VISIBLE);
				}else {
					llNoSubnumNotice.setVisibility(View.VISIBLE);
					llNoRoamNotice.setVisibility(View.GONE);
				}
			}else{
				llNoRoamNotice.setVisibility(View.GONE);
				tvNoRoamNotice.setVisibility(View.GONE);
				llNoSubnumNotice.setVisibility(View.GONE);
			}
		}else {
			lyMsgList.setVisibility(View.GONE);
			messageListActivity.setTvMsgListEdit(false);
			if(searchView.length()<=0){
				lyMsgList.setVisibility(View.GONE);
				messageListActivity.setTvMsgListEdit(false);
			}
			// With no rows, the function flag chooses between the open-receiving panel and the
			// plain no-messages notice.
			if (!MessageUtil.isUserMessageFunction()){
				rlnoMessage1.setVisibility(View.GONE);
				tvNoMsgNotice.setVisibility(View.GONE);
				lyNoOpenMsgRecFun.setVisibility(View.VISIBLE);
				showOpenReceiveNodataView();
			}else {
				rlnoMessage1.setVisibility(View.VISIBLE);
				tvNoMsgNotice.setVisibility(View.VISIBLE);
				lyNoOpenMsgRecFun.setVisibility(View.GONE);
			}
		}

		if (mMsgListAdapter != null) {
			mMsgListAdapter.setData(msgList);
			mMsgListAdapter.notifyDataSetChanged();
		}

		// Updates the unread badge, then uiInitMsgList sets the adapter data again and reapplies
		// the search text.
		setTvAllMsgCount();
		uiInitMsgList();
	}

	/**
	 * Linear scan by user id that returns the first match, or -1 when none matches; callers pass a
	 * non-null number.
	 */
	private int indexOfConversation(String number) {
		for (int i = 0; i < msgList.size(); i++) {
			if (number.equals(msgList.get(i).getUserId())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onPause() {
		super.onPause();

	}



	private void showOpenReceiveNodataView() {
		Context context=mContext;

		// The sub-number panel depends on a global configuration flag.
		if (GlobalVariable.CONFIGURL.voipSecondSmsOpen){
			abroadSubnum.setVisibility(View.VISIBLE);
		}else {
			abroadSubnum.setVisibility(View.GONE);
		}

		// When a sub-number is in use, its text changes and the buy button is hidden.
		if(MessageUtil.isUsingSubNum()){
			tvAbroadSubnum.setText(context.getString(R.string.message_dissubnum));
			gotoBuy.setVisibility(View.GONE);
		}else{
			tvAbroadSubnum.setText(context.getString(R.string.message_nosubnum));
			gotoBuy.setVisibility(View.VISIBLE);
		}

		if (isCMCC){
			freeReceive.setVisibility(View.VISIBLE);
		}else{
			freeReceive.setVisibility(View.GONE);
		}

	}

	private void uiInitMsgList() {

		// From now on refreshList is allowed to run.
		isMsgInit = true;

		mMsgListAdapter.setData(msgList);
		mMsgListAdapter.notifyDataSetChanged();
		setTvAllMsgCount();
		// Setting the same text fires the watcher again, so the freshly loaded msgList is filtered
		// by the current keyword.
		if (!TextUtils.isEmpty(searchView.getText())) {
			searchView.setText(searchView.getText());
		}
		if (msgList != null && msgList.size() > 0) {
			rlnoMessage1.setVisibility(View.GONE);
			lyMsgList.setVisibility(View.VISIBLE);
			messageListActivity.setTvMsgListEdit(true);
			if (!MessageUtil.isUserMessageFunction()){
				if (isCMCC){
					llNoSubnumNotice.setVisibility(View.GONE);
					llNoRoamNotice.setVisibility(View.VISIBLE);
				}else{
					llNoSubnumNotice.setVisibility(View.VISIBLE);
					llNoRoamNotice.setVisibility(View.GONE);
				}

			}else{
				llNoSubnumNotice.setVisibility(View.GONE);
				// The roam notice is hidden when transfer is open or the user is not CMCC.
				if (MessageUtil.isOpenTransferFunction()||!isCMCC){
					llNoRoamNotice.setVisibility(View.GONE);
				}else{
					llNoRoamNotice.setVisibility(View.VISIBLE);

				}
			}

		} else {
			lyMsgList.setVisibility(View.GONE);
			messageListActivity.setTvMsgListEdit(false);
			if (!MessageUtil.isUserMessageFunction()){
				rlnoMessage1.setVisibility(View.GONE);
				tvNoMsgNotice.setVisibility(View.GONE);
				lyNoOpenMsgRecFun.setVisibility(View.VISIBLE);
				showOpenReceiveNodataView();
			}else {
				// The same rule, applied to the empty-list version of the notice.
				if (MessageUtil.isOpenTransferFunction()||!isCMCC){
					llNoRoamNoticeNodata.setVisibility(View.GONE);
				}else{
					llNoRoamNoticeNodata.setVisibility(View.VISIBLE);
				}
				lyNoOpenMsgRecFun.setVisibility(View.GONE);
				rlnoMessage1.setVisibility(View.VISIBLE);
				tvNoMsgNotice.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		UIHelper.info("MessageListActivity onDestroy()");
		// Undoes registerSms and the EventBus registration from onCreateView, and drops any queued
		// load.
		unregisterSms();

		EventBus.getDefault().unregister(this);

		mHandler.removeCallbacks(loadSms);
	}

	@Override
	public void cancelOrder(Dialog dialog) {
		// Closing the dialog through this button logs the user out.
		dialog.dismiss();
		SysApplication.getInstance().logOut(mContext);
	}

	/**
	 * With the default thread mode this runs on the posting thread and redraws from the current
	 * msgList without reloading.
	 */
	@Subscribe
	public void onEventBackground(CallTimeVoiceBaseInfo callTimeVoiceBaseInfo){
		UIHelper.info("CallTimeVoiceBaseInfo onEventBackground");
		uiInitMsgList();
	}

	@Override
	public void onResume() {
		super.onResume();
		UIHelper.info("Smslistfregment  onResume");
		// Operator is read again because the user may have changed while paused.
		getUserInformation();

		asyncLoadAllConversations(new Subscriber<List<ConversationLog>>() {
			@Override
			public void onNext(List<ConversationLog> value) {
				refreshList();
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UIHelper.info("SmsListFragment onActivityCreated");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIHelper.info("SmsListFragment onCreate");
	}


	private void unregisterSms() {
		// Null when voice was off at registration or the receiver was already removed.
		if (MsgIncomingReceiver == null) {
			return;
		}
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(MsgIncomingReceiver);
		MsgIncomingReceiver = null;
	}

	/**
	 * Queries the store's total unread count; above zero it marks key 8 unread, otherwise it
	 * clears key 8 and posts an UnReadMessageManager event. Returns true only when unread messages
	 * exist.
	 */
	private boolean setTvAllMsgCount() {
		boolean haveReadMsg = false;
		long unReadTotalMessageCount = RealmManager.getUnReadCount();
		if (unReadTotalMessageCount > 0) {
			haveReadMsg = true;
			UnReadMessageManager.markUnread(getContext(), 8);
		} else {
			UnReadMessageManager.clearUnread(getContext(), 8);
			EventBus.getDefault().post(new UnReadMessageManager());
		}
		return haveReadMsg;
	}

	@OnClick({R.id.tv_choose_all_msg,R.id.tv_msg_readed, R.id.tv_msg_delete, R.id.goto_open,R.id.goto_open1,R.id.goto_open1_nodata,R.id.goto_buy,R.id.goto_buy1})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Outside edit mode this button does nothing.
			case R.id.tv_choose_all_msg:
				if(isEditStatus){
					isSelectedAllMsg = !isSelectedAllMsg;
					if (isSelectedAllMsg) {
						selMsgList.clear();

						// Selects every index of msgList: with 3 rows the selection becomes
						// [0,1,2].
						for (int i = 0;i < msgList.size();i ++) {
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

					boolean checkMarkedMsgStatus = false;
					// Recomputes whether mark-read applies, exactly as a single tap does.
					for (int j = 0; j < selMsgList.size() && j <= mMsgListAdapter.getCount(); j++) {
						ConversationLog conversation = mMsgListAdapter.getData().get((selMsgList.get(j)));
						if (conversation != null && conversation.getUnread() > 0) {
							checkMarkedMsgStatus = true;
						}
					}
					if(checkMarkedMsgStatus){
						tvMsgReaded.setTextColor(getResources().getColor(R.color.pink_red));
						tvMsgReaded.setEnabled(true);
					}else{

						tvMsgReaded.setTextColor(getResources().getColor(R.color.content_string));
						tvMsgReaded.setEnabled(false);
					}

				}

				break;

			case R.id.tv_msg_readed:
				// With nothing selected, mark-read does nothing, while delete shows a toast.
				if (selMsgList.size() > 0) {
					setMsgreaded();
				}
				break;
			case R.id.tv_msg_delete:
				if (selMsgList.size() > 0) {
					delSelectMsg();
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.please_select_msg), Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.goto_open:
			case R.id.goto_open1:
			case R.id.goto_open1_nodata:
				// Both setup and buy actions send a logged-out user to login first.
				if (!SysApplication.getInstance().isLogin() ) {
					UIHelper.login(getContext());
				} else {
					PhonePowerSettingActivity.start(mContext);
				}

				break;

			case R.id.goto_buy:
			case R.id.goto_buy1:
				if (!SysApplication.getInstance().isLogin() ) {
					UIHelper.login(getContext());
				} else {
					OpenRnActivity.OpenRn(getContext(),"international");
				}

				break;
		}
	}

	/**
	 * Setting the search text to empty fires the watcher, which restores the full list so edit
	 * positions match all rows.
	 */
	public void setEditStatusDisplay(boolean isEditStatusMsg) {

		if(isEditStatusMsg){

			messageListActivity.setTvMsgListEdit(getString(R.string.cancel_delete_msg));
			lyDeleteMenu.setVisibility(View.VISIBLE);
			tvChooseAll.setTextColor(getResources().getColor(R.color.pink_red));
			tvMsgReaded.setTextColor(getResources().getColor(R.color.content_string));
			tvMsgDelete.setTextColor(getResources().getColor(R.color.content_string));
			searchView.setText("");
			// The search box cannot take focus while editing.
			searchView.setFocusable(false);

		}else{

			messageListActivity.setTvMsgListEdit(getString(R.string.edit_msg));
			lyDeleteMenu.setVisibility(View.GONE);
			tvChooseAll.setTextColor(getResources().getColor(R.color.content_string));
			tvMsgDelete.setTextColor(getResources().getColor(R.color.content_string));
			searchView.setText("");
			searchView.setFocusableInTouchMode(true);

			mMsgListAdapter.setEditStatus(isEditStatusMsg);
			mMsgListAdapter.notifyDataSetChanged();

		}

	}

	/**
	 * Ignored while the spinner shows, since a running delete or mark-read still uses the
	 * selection.
	 */
	public void onClickEdit() {

		if (mPbWait.getVisibility() == View.VISIBLE) {
			return;
		}

		isEditStatus = !isEditStatus;
		selMsgList.clear();
		mMsgListAdapter.setSelList(selMsgList);
		if(isEditStatus){
			mMsgListAdapter.setEditStatus(true);
		}else{
			mMsgListAdapter.setEditStatus(false);
		}
		mMsgListAdapter.notifyDataSetChanged();
		setEditStatusDisplay(isEditStatus);
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the view fields, which is why late callbacks check mPbWait. Quitting the
		// thread drops any later posts to mHandler.
		ButterKnife.unbind(this);
		if (mHandlerThread != null) {
			mHandlerThread.quit();
		}
	}



	@Override
	public void sureOrder(Dialog dialog) {
		// Closing the dialog through this button opens login.
		dialog.dismiss();
		UIHelper.login(mContext);
	}

	/**
	 * Redraws from the current msgList without querying the store.
	 */
	@Subscribe
	public void onEventBackground(RefreshSms refreshSms){
		UIHelper.info("RefreshSms onEventBackground");
		uiInitMsgList();
	}

	//mesaagebroadcast
	@Subscribe
	public void onEventBackground(MessageLog messageLog){
		UIHelper.info("MessageBroadcast onEventBackground");
		asyncLoadAllConversations(new Subscriber<List<ConversationLog>>() {
			@Override
			public void onNext(List<ConversationLog> value) {
				refreshList();
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}
		});
	}

	/**
	 * Returns quietly without a user, a stored VoIP status or a password. If decryption fails,
	 * password stays empty and login is still attempted. The login name is the country code
	 * followed by the user's mobile number.
	 */
	public   void loginRcs(){
		User user = SysApplication.getInstance().getCurrentUser();
		VoipStatus voipStatus = LocalSharedPrefsUtil.getVoipStatus(mContext);
		if (user == null || voipStatus == null) {
			return;
		}

		String sip_password = voipStatus.sip_password;

		if (TextUtils.isEmpty(sip_password)) {
			return;
		}
		String password =  "";

		try {
			password = Base64Utils.decrypt(sip_password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The login name is built by plain string concatenation, with no separator.
		String mobileNumber = SysApplication.getInstance().getPhoneCountryCode() + user.getMobile();

		CyvabexManager.getInstance().client.login(mobileNumber, password);

	}

	/**
	 * Sends an explicit broadcast that asks the named receiver to select the phone tab, then posts
	 * a MessageListActivity object as an EventBus signal.
	 */
	private void startJegoPhone() {
		Intent broadcast = new Intent("android.intent.action.TAB_SELECT");
		broadcast.putExtra("tab_change_source", MessageListActivity.class.getName());
		broadcast.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
		broadcast.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
		mContext.sendBroadcast(broadcast);
		EventBus.getDefault().post(new MessageListActivity());
	}

	private void getUserInformation() {
		User user = SysApplication.getInstance().getCurrentUser();
		// Without a current user, isCMCC keeps its previous value.
		if (user == null) {
			return;
		}
		String operator = user.getOperator();
		if ("46000".equals(operator)) {//中国移动用户
			isCMCC = true;
		} else {
			isCMCC = false;
		}
	}

}
