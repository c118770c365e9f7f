/*
 * Shows the user's joined chat rooms from the shared list
 * NIMInitManager.serverChatRoomSessionCache, which it sorts in place and hands to the adapter. On
 * each resume or pull-to-refresh it fetches the joined rooms from the server. It then drops cached
 * rooms the server no longer lists, updates or adds the rest, and re-sorts, redisplays and saves
 * the list per account. EventBus events re-sort the list or clear one room's unread count, and
 * when no unread messages remain it posts a ChatRoomMessageArrivedEvent carrying null. The adapter
 * and views exist only after onCreateView, and the fetch callbacks and event handlers rely on
 * them.
 */
package com.ellevan.jegotrip.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.adapter.ChatRoomListAdapter;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomActivity;
import com.ellevan.jegotrip.im.entity.CMUnReadMessageChangedEvent;
import com.ellevan.jegotrip.im.entity.ChatRoomMessageArrivedEvent;
import com.ellevan.jegotrip.im.entity.ChatRoomSession;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentChatRoomsFragment extends Fragment {

	/**
	 * Bit mask tested against ChatRoomSession.tag; a session whose tag has this bit set sorts
	 * ahead of the rest.
	 */
	public static final long RECENT_TAG_STICKY = 1; // 置顶tag
	private RecyclerView recyclerView;

	// adapter
	private ChatRoomListAdapter chatRoomListAdapter;
	private static RecentChatRoomsFragment instance = null;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private View emptyBg;
	private static final int REFRESH_START = 2;
	private static final int REFRESH_STOP_WITH_UPDATE = 1;
	private static final int REFRESH_STOP = 0;

	// comparator: sticky sessions first, then newest message first
	private static Comparator<ChatRoomSession> comp = (o1, o2) -> {

		// Each side masks to 0 or 1, so the difference is -1, 0 or 1; e.g. pinned o1 (1) against
		// unpinned o2 (0) gives 1, and returning -1 puts o1 first.
		long tagCompare = (o1.tag & RECENT_TAG_STICKY) - (o2.tag & RECENT_TAG_STICKY);

		if (tagCompare != 0) {
			return tagCompare > 0 ? -1 : 1;
		} else {
			// Same pin state: the later lastMsgTime sorts first; e.g. 2000 against 1000 gives 1000
			// > 0, so -1 and o1 comes first. Returning only the sign avoids casting a large long
			// difference to int.
			long time = o1.lastMsgTime - o2.lastMsgTime;
			return time == 0 ? 0 : time > 0 ? -1 : 1;
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		doCache();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Serializes the shared session cache and stores it under a key built from the current account
	 * id, so each user has their own saved list. Nothing is written when serialization yields an
	 * empty string or no user is signed in.
	 */
	private void doCache() {

		String session = UIHelper.serializeToLocal(NIMInitManager.serverChatRoomSessionCache);
		if (TextUtils.isEmpty(session)){
			return;
		}
		User user = SysApplication.getInstance().getCurrentUser();
		if (user == null){
			return;
		}
		UIHelper.setProperty(getContext(),"chatroom_session_list_"+user.getAccountid(),session);
	}

	@Override
	public void onResume() {
		super.onResume();
		fetchFromServer();
	}

	/**
	 * Returns without a request when no user is signed in.
	 */
	private void fetchFromServer(){
		UIHelper.info( "fetch chatRoomList...");
		User user = SysApplication.getInstance().getCurrentUser();

		if (user == null){
			return;
		}
		CmiLogic.fetchJoinedRooms(user.getAccountid(), new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// The spinner stops on failure too; the empty background shows only if nothing is
				// listed already.
				mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
				UIHelper.info( "fetchJoinedRooms onError e="+e.getLocalizedMessage());
				if (chatRoomListAdapter.getData() == null || chatRoomListAdapter.getData().isEmpty()){
					showEmpty();
				}
			}

			@Override
			public void onResponse(String response, int id) {
				UIHelper.info( "fetchJoinedRooms response="+response);
				mRefreshHandler.sendEmptyMessage(REFRESH_STOP);

				// The two passes below make the shared cache match the returned rooms by room id.
				// They keep the existing cached objects, so fields not copied here, such as
				// unReadMsgCount, survive.
				List<ChatRoomSession> roomSessions = ChatRoomSession.parseJson(response);

				// Removals are collected first and applied after the loop, because removing from
				// the cache while iterating it would break the iteration.
				List<ChatRoomSession> removeList = new ArrayList<>();

				for (ChatRoomSession session : NIMInitManager.serverChatRoomSessionCache){
					boolean found = false;
					for (ChatRoomSession item : roomSessions){
						if (item.getRoomId().equals(session.getRoomId())){
							found=true;
						}
					}
					if (found == false){
						removeList.add(session);
					}
				}

				for (ChatRoomSession session : removeList){
					NIMInitManager.serverChatRoomSessionCache.remove(session);
				}

				// Example: cache {A, B}, server returns {B, C}: A was removed above, B's display
				// fields are overwritten in place, and C is appended, giving {B, C}.
				for (ChatRoomSession session:roomSessions) {
					boolean found = false;
					for (ChatRoomSession cachedSession :NIMInitManager.serverChatRoomSessionCache) {
						if (session.getRoomId().equals(cachedSession.getRoomId())) {
							cachedSession.lastMsgFrom = session.lastMsgFrom;
							cachedSession.lastMsgContent = session.lastMsgContent;
							cachedSession.lastMsgTime = session.lastMsgTime;
							cachedSession.msgType = session.msgType;
							cachedSession.setName(session.getName());
							cachedSession.thumbnail = session.thumbnail;
							cachedSession.intro = session.intro;
							found = true;
							break;
						}
					}
					if (found == false){
						NIMInitManager.serverChatRoomSessionCache.add(session);
					}
				}
				// With no rooms left, the adapter is cleared and the empty background shown.
				// Otherwise the list is sorted, shown, saved via doCache, and the unread total
				// checked.
				if (NIMInitManager.serverChatRoomSessionCache.isEmpty()){
					EventBus.getDefault().post(new ChatRoomMessageArrivedEvent(null));
					chatRoomListAdapter.setNewData(null);
					showEmpty();
				}else{
					sortChatRoomSession(NIMInitManager.serverChatRoomSessionCache);
					chatRoomListAdapter.setNewData(NIMInitManager.serverChatRoomSessionCache);
					emptyBg.setVisibility(View.GONE);
					doCache();
					onChatRoomMessageArrived();
				}
			}
		});
	}
	/**
	 * 底层数据改变 （缓存变化）  刷新 UI
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChatRoomMessageReceived(final ChatRoomMessageArrivedEvent event) {
		UIHelper.info("RecentChatRoomFragment onChatRoomMessageReceived");
		refreshMessages();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCRMUnReadMessageChangedEvent(CMUnReadMessageChangedEvent event) {
		// Ignores events without a room id. For the first cached session with that id it zeroes
		// the unread count, redraws, and re-checks whether any unread messages remain.
		if (!TextUtils.isEmpty(event.roomId)){
			if (NIMInitManager.serverChatRoomSessionCache!=null){
				for (ChatRoomSession session : NIMInitManager.serverChatRoomSessionCache){
					if (event.roomId.equals(session.getRoomId())){
						session.unReadMsgCount = 0;
						chatRoomListAdapter.notifyDataSetChanged();
						onChatRoomMessageArrived();
						break;
					}
				}
			}
		}
	}

	public static RecentChatRoomsFragment getInstance() {
		return new RecentChatRoomsFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initView must run before initData, which uses the adapter and emptyBg it creates.
		View view = inflater.inflate(R.layout.fragment_chatroom_list, container, false);
		initView(view);
		initData();
		return view;
	}

	private void initData() {

		// Shows whatever the shared cache already holds until the fetch started in onResume
		// completes.
		List<ChatRoomSession> cachedChatRoom = NIMInitManager.serverChatRoomSessionCache;
		if (cachedChatRoom != null){
			sortChatRoomSession(cachedChatRoom);
			chatRoomListAdapter.setNewData(NIMInitManager.serverChatRoomSessionCache);
			emptyBg.setVisibility(View.GONE);
		}
	}

	private void initView(View view) {

		emptyBg = view.findViewById(R.id.emptyBg);
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		// Drag distance in pixels needed to trigger a refresh.
		mSwipeRefreshLayout.setDistanceToTriggerSync(390);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh goes through the handler, which shows the spinner and starts the fetch.
				mRefreshHandler.sendEmptyMessage(REFRESH_START);
			}
		});

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		chatRoomListAdapter = new ChatRoomListAdapter(recyclerView);
		recyclerView.setAdapter(chatRoomListAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addOnItemTouchListener(touchListener);
	}

	/**
	 * 刷新消息列表
	 */

	private void refreshMessages() {
		sortChatRoomSession(NIMInitManager.serverChatRoomSessionCache);
		chatRoomListAdapter.notifyDataSetChanged();
	}

	/**
	 * Posts only when the unread total is zero. This fragment also subscribes to that event, so it
	 * re-sorts itself through onChatRoomMessageReceived.
	 */
	private void onChatRoomMessageArrived() {


		if (getUnReadMsgCount() == 0){
			EventBus.getDefault().post(new ChatRoomMessageArrivedEvent(null));
		}
	}

	/**
	 * Sums unReadMsgCount over the adapter's items; e.g. counts 2, 0 and 3 give 5.
	 */
	private int getUnReadMsgCount() {
		int count = 0;
		for (ChatRoomSession session : chatRoomListAdapter.getData()){
			count += session.unReadMsgCount;
		}
		return count;
	}

	/**
	 * Bound to the looper of the thread that creates the fragment, so the fetch callbacks stop the
	 * spinner on that thread.
	 */
	private Handler mRefreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_START:
					mSwipeRefreshLayout.setRefreshing(true);
					fetchFromServer();
					break;
				case REFRESH_STOP_WITH_UPDATE:
					break;
				case REFRESH_STOP:
					mSwipeRefreshLayout.setRefreshing(false);
					break;
				default:
					break;
			}
		}
	};
	private void showEmpty(){
		emptyBg.setVisibility(View.VISIBLE);
	}

	/**
	 * A tap opens ChatRoomActivity with the tapped room's id and name; the other gestures do
	 * nothing.
	 */
	private SimpleClickListener<ChatRoomListAdapter> touchListener = new SimpleClickListener<ChatRoomListAdapter>() {

		// 单击
		@Override
		public void onItemClick(ChatRoomListAdapter adapter, View view, int position) {
			ChatRoomSession recent = adapter.getItem(position);
			UIHelper.info("onItemClick roomId=" + recent.getRoomId());
			ChatRoomActivity.start(getContext(), recent.getRoomId(), recent.getName(),false);
		}

		@Override
		public void onItemLongClick(ChatRoomListAdapter adapter, View view, int position) {
			  // nothing
		}

		@Override
		public void onItemChildClick(ChatRoomListAdapter adapter, View view, int position) {
			// nothing
		}

		@Override
		public void onItemChildLongClick(ChatRoomListAdapter adapter, View view, int position) {
			// nothing
		}
	};

	/**
	 * Sorts the given list in place with comp; null or empty lists are left untouched.
	 */
	private void sortChatRoomSession(List<ChatRoomSession> cachedList) {
		if (cachedList == null || cachedList.size() == 0) {
			return;
		}

		Collections.sort(cachedList, comp);
	}






}
