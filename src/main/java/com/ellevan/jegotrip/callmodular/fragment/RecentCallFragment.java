/*
 * Shows the signed-in user's recent calls and switches among three views: a login prompt, an empty
 * placeholder and the list. On each resume, and on each posted GetCallLog event, it reloads the
 * data. If the user is signed out it shows the prompt. Otherwise it re-reads call logs through
 * ContactsHelper, fills in contact names when contacts permission is granted, and then sends a
 * Handler message that hands the list to the adapter and shows it. A tap dials through
 * QueryPhoneDialUtils or asks for phone and audio permissions, and a long press confirms and then
 * deletes the entry.
 */
package com.ellevan.jegotrip.callmodular.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.adapter.CallLogAdapter;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.eventEntity.GetCallLog;
import com.ellevan.jegotrip.callmodular.eventEntity.RefreshCallLog;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.dialog.ExchangePhoneDialog;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class RecentCallFragment extends Fragment implements CallLogAdapter.ItemClick, CallLogAdapter.onItemLongClickListener ,ExchangePhoneDialog.ExchangeListener{

	// 最近通话记录
	private static String TAG = "RecentCallFragment";
	/**
	 * Kept across view recreation so that inflation, view setup and the packet query run only once
	 * per fragment instance.
	 */
	private View mRootView;
	private RecyclerView mCallLogRecyclerView;
	private CallLogAdapter mCallLogAdapter;
	private LinearLayout mCallLogNoneView;
	private LinearLayout mUnLoginView;
	private UserCallAssetsEntity mUserCallAssetsEntity;
	/**
	 * The message code sent to mHandler; handleMessage does not check msg.what, so any message
	 * triggers the list update.
	 */
	private final int SUCCESS_LOAD = 1;

	/**
	 * The list being shown. loadContacts replaces it, queryDisplayName rewrites it in place, and
	 * goToSure removes rows from it.
	 */
	private List<CallLog> mRecentsCallLog = new ArrayList<>();
	private List<CallLog> mRecentsCallLogCopy = new ArrayList<>();
	/**
	 * Set by a long press and read when the delete is confirmed; deletePosition is the adapter
	 * position of the same row.
	 */
	private CallLog deleteContactCallLog = null;
	private int deletePosition ;

	public static RecentCallFragment getInstance() {
		return new RecentCallFragment();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		UIHelper.info(TAG + "  onCreateView  ");
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_call, container, false);
			initCallLogNoneView(mRootView);//处理没有数据
			initCallLogView(mRootView);//处理列表数据
			initUnloginView(mRootView);//处理用户没有登录
			if (getContext() != null) {
				//查询通话套餐
				QueryCallAssets.queryOutgoingVoicePacket();
			}
		}
		// onCreateView can run again for the same instance while it is still registered, because
		// it only unregisters in onDestroy, and EventBus rejects a second registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return mRootView;
	}


	private void initCallLogNoneView(View view) {
		mCallLogNoneView = (LinearLayout) view.findViewById(R.id.call_log_recent_none);
	}

	private void initCallLogView(View view) {
		mCallLogRecyclerView = (RecyclerView) view.findViewById(R.id.call_log_recycleview);
		// With nested scrolling off, the list does not pass its scroll deltas to a
		// nested-scrolling parent.
		mCallLogRecyclerView.setNestedScrollingEnabled(false);
		mCallLogAdapter = new CallLogAdapter();
		mCallLogRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		mCallLogRecyclerView.setAdapter(mCallLogAdapter);
		mCallLogAdapter.setOnItemClick(this);
		mCallLogAdapter.setOnItemLongClickListener(this);
	}

	private void initUnloginView(View view) {
		mUnLoginView = (LinearLayout) view.findViewById(R.id.unlogin);
		TextView tologin = (TextView) mUnLoginView.findViewById(R.id.tv_to_login);
		String contentTv = getString(R.string.callphone_tologin);
		SpannableString ss = new SpannableString(contentTv);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_flow_title));
		ForegroundColorSpan colorSpanBlue = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.choise_translation));
		// The last four characters get the second color and the rest get the first. For a
		// 10-character string, 0–6 gets color_flow_title and 6–10 gets choise_translation. A
		// string shorter than four characters gives a negative index and setSpan throws.
		ss.setSpan(colorSpan, 0, contentTv.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(colorSpanBlue, contentTv.length() - 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tologin.setText(ss);
		tologin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.login(getContext());
			}
		});
	}

	/**
	 * Delivered on the main thread because refreshing changes view visibility.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshCallLog(final GetCallLog getCallLog) {
		refreshCallLogData();
	}

	@Override
	public void onResume() {
		super.onResume();
		UIHelper.info(TAG + "  onResume  ");
		// Each resume also posts RefreshCallLog for other subscribers before this tab reloads its
		// own list.
		EventBus.getDefault().post(new RefreshCallLog());
		refreshCallLogData();
	}

	private void refreshCallLogData() {
		// The login check comes first, so a signed-out user never triggers a call-log read.
		if (!SysApplication.getInstance().isLogin()) {
			showUnloginView();
			return;
		}
		loadContacts();
	}

	private void showDataView() {
		mUnLoginView.setVisibility(View.GONE);
		mCallLogNoneView.setVisibility(View.GONE);
		mCallLogRecyclerView.setVisibility(View.VISIBLE);
	}

	private void showUnloginView() {
		mUnLoginView.setVisibility(View.VISIBLE);
		mCallLogNoneView.setVisibility(View.GONE);
		mCallLogRecyclerView.setVisibility(View.GONE);
	}


	private void showNoDataView() {
		mUnLoginView.setVisibility(View.GONE);
		mCallLogNoneView.setVisibility(View.VISIBLE);
		mCallLogRecyclerView.setVisibility(View.GONE);
	}


	/**
	 * The Handler is built without a Looper argument, so it is bound to the thread that creates
	 * the fragment. It pushes the current list to the adapter and then reveals the RecyclerView.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mCallLogAdapter.setCallLogData(mRecentsCallLog);
			showDataView();
		}
	};

	/*********
	 *
	 * 获取最近通话列表
	 *
	 */
	private void loadContacts() {
		UIHelper.info(TAG + " loadContacts");
		try {
			// If this throws, the field keeps its previous list, which starts out empty, so the
			// size check below still works.
			// the call log is read again each time (the engine adds calls while the tab is away)
			ContactsHelper.getInstance().refreshCallLogs();
			mRecentsCallLog = ContactsHelper.getInstance().getRecentCallLogs();
		} catch (Exception e) {
			UIHelper.info(TAG+" loadContacts()  e"+e);
		}
		UIHelper.info(TAG + " mRecentsCallLog.size() = " + mRecentsCallLog.size());
		// An empty result shows only the placeholder and never reaches the handler, so the adapter
		// keeps its previous rows while hidden.
		if (mRecentsCallLog.size() <= 0) {
			showNoDataView();
		} else {
			queryDisplayName();
		}
	}

	/***
	 * 查询最近通话显示名
	 */
	private void queryDisplayName() {

		List<CallLog> logs = new ArrayList<>();
		// Contact names are looked up one entry at a time only when contacts permission is
		// granted. Otherwise every name is blanked so stale names do not remain.
		if(PermissionGroupUtil.hasContactsPermissions(SysApplication.getContextObject())){
			for (int i = 0; i < mRecentsCallLog.size(); i++) {
				CallLog callLog = mRecentsCallLog.get(i);
				// Null entries are kept in their positions so indexes stay aligned with the
				// adapter, but they get no name.
				if (callLog != null) {
					String userId = callLog.getUserId();
					UIHelper.info("contacttime start " + System.currentTimeMillis());
					String displayname = ContactsHelper.getInstance().getContactName(userId);
					UIHelper.info("contacttime end " + System.currentTimeMillis());

					callLog.setDisplayName(displayname);
					UIHelper.info("cls num = " + userId);
					UIHelper.info("displayname = " + displayname);
				}
				logs.add(callLog);

			}
			UIHelper.info("contacttime over " + System.currentTimeMillis());
			// Clearing and refilling keeps mRecentsCallLog as the same list object, with the same
			// elements in the same order.
			mRecentsCallLog.clear();
			mRecentsCallLog.addAll(logs);
		}else{
			UIHelper.info("contact not Permission , set displayname is \"\"");
			for (int i = 0; i < mRecentsCallLog.size(); i++) {
				CallLog callLog = mRecentsCallLog.get(i);

				if (callLog != null) {
					// An empty display name is set when contacts cannot be read.
					callLog.setDisplayName("");
				}
				logs.add(callLog);
			}
			mRecentsCallLog.clear();
			mRecentsCallLog.addAll(logs);
		}
		// The adapter update and view switch run when the handler processes this message, not
		// inside this call.
		mHandler.sendEmptyMessage(SUCCESS_LOAD);

	}


	@Override
	public void onItemClick(String userId) {
		AliDatasTatisticsUtil.trackEvent("电话消息", AliDatasTatisticsUtil.EVENT_TYPE, "电话消息最近通话最近通话列表点击",
				AliDatasTatisticsUtil.buildParams("最近通话"));
		// Dialing needs phone and audio permissions; without them the tap only starts a permission
		// request and does not dial.
		if (PermissionGroupUtil.hasPhoneCallAudioPermissions(getContext())) {
			new QueryPhoneDialUtils(getActivity()).queryDialProFile(getActivity(), userId, "");
		} else {
			requestAudioPhonePermissions();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UIHelper.info(TAG + " onDestroyView ");
	}


	/**
	 * 权限注册,通话权限
	 */
	private void requestAudioPhonePermissions() {
		//电话管理权限
		EasyPermissions.requestPermissions(this, 10010, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
	}


	@Override
	public void onItemLongClickListener(CallLog callLog, int position) {
		// Stored for goToSure, because the dialog callback only receives the dialog itself.
		deleteContactCallLog = callLog;
		deletePosition = position;
		ExchangePhoneDialog exchangePhoneDialog = new ExchangePhoneDialog(getContext(), this, getContext().getString(R.string.delete_call_Log_title),
				getString(R.string.delete_call_Log_content), getContext().getString(R.string.delete_call_Log_sure), getContext().getString(R.string.delete_call_Log_cancel));
		exchangePhoneDialog.show();
	}

	//删除通话记录
	@Override
	public void goToSure(ExchangePhoneDialog exchangePhoneDialog) {
		exchangePhoneDialog.dismiss();
		if(deleteContactCallLog != null){
			// The stored records for this user id are removed only when a call log was captured.
			// The row below is removed either way.
			RealmManager.removeCallByUserId(deleteContactCallLog.getUserId());
		}
		// The adapter and mRecentsCallLog are both trimmed at the same position so that later
		// long-press positions still match list indexes.
		mCallLogAdapter.removeCallLog(deletePosition);
		mRecentsCallLog.remove(deletePosition);
		// Removing the last row switches to the placeholder instead of leaving an empty list
		// visible.
		if(mRecentsCallLog.size() <= 0){
			showNoDataView();
		}
	}

	@Override
	public void goToFali(ExchangePhoneDialog exchangePhoneDialog) {
		exchangePhoneDialog.dismiss();
	}

	@Override
	public void onDestroy() {
		UIHelper.info(TAG + " onDestroy ");
		// This is paired with the guarded register in onCreateView. Unregistering here rather than
		// in onDestroyView keeps events arriving while the cached root view is detached.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


}
