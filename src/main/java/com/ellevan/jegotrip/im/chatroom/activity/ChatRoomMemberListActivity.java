/*
 * Shows the members of one chat room, one page at a time. initData asks the service provider for
 * page currentPageNum of PAGE_SIZE members and appends the result through onLoadMoreComplete. The
 * adapter's endless-scroll listener calls loadMore, which moves to the next page and calls
 * initData again; onCreate loads page 1 directly. Tapping a member opens that member's personal
 * home page.
 */
package com.ellevan.jegotrip.im.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.adapter.ChatRoomMemberListAdapter;
import com.ellevan.jegotrip.im.entity.ChatRoomMemberItem;
import com.ellevan.jegotrip.im.view.items.FlexibleItemDecorationExt;
import com.ellevan.jegotrip.im.view.items.ProgressItem;
import com.ellevan.jegotrip.im.view.items.ScrollableFooterItem;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.JICallback;
import com.netease.nim.uikit.business.chatroom.adapter.ChatRoomMemberAdapter;
import com.netease.nim.uikit.business.chatroom.model.ChatRoomMemberWrap;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMemberListActivity extends BaseActionBarActivity {
	// 显示聊天室成员列表
	public static final String EXTRA_ROOM_ID = "roomId";
	/**
	 * Sent with the page number in each member query, so every request asks for up to 20 members.
	 */
	public static final int PAGE_SIZE = 20;
	// 当前页
	private int currentPageNum = 1;
	// adapter
	private ChatRoomMemberListAdapter mAdapter;
	private RecyclerView mRecyclerView;

	public List<AbstractFlexibleItem> members;

	private String roomId;

	/**
	 * Needs roomId set and mAdapter built, because both the request and the result handling use
	 * them.
	 */
	private void initData() {
		UIHelper.info("queryChatRoomMembers....");
		NimUIKit.getJegotripServiceProvider().queryChatRoomMembers(roomId, currentPageNum, PAGE_SIZE, new JICallback<String>() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onResult(boolean success, String result, int code) {
				UIHelper.info("queryChatRoomMembers onResult result=" + result);
				// Only code 0 counts as success; the success flag is not read.
				if (code == 0) {
					// 解析到聊天室数据
					ChatRoomMemberWrap memberWrap = ChatRoomMemberWrap.parseJson(result);
					List items = new ArrayList<>();
					// Each member is keyed by its account, which also becomes its accId, and its
					// tid is used as the room id.
					for (ChatRoomMemberAdapter.TeamMemberItem teamMemberItem : memberWrap.members) {
						ChatRoomMemberItem memberItem = new ChatRoomMemberItem(teamMemberItem.getAccount());
						memberItem.setAccId(teamMemberItem.getAccount());
						memberItem.setRoomId(teamMemberItem.getTid());
						items.add(memberItem);
					}
					// onLoadMoreComplete appends the page and ends the pending load; a scrollable
					// footer is then added after each successful page.
					mAdapter.onLoadMoreComplete(items);
					ScrollableFooterItem scrollFooter = new ScrollableFooterItem();
					mAdapter.addScrollableFooter(scrollFooter);
				} else {
					// An empty result falls back to the generic failure text; otherwise the
					// returned string itself is shown.
					String errorMsg = TextUtils.isEmpty(result) ? getResources().getString(R.string.query_chatroom_members_failed): result;
					// Undo the page raise so the same page is asked for again, and end this load.
					currentPageNum--;
					mAdapter.onLoadMoreComplete(null);
					Toast.makeText(ChatRoomMemberListActivity.this, errorMsg, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	private void initToolbar() {
		Toolbar  toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	
		// Setting the options to HOME_AS_UP alone clears the other flags, so the bar shows the
		// custom back arrow and no title.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
	}

	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// Starts with no items; even page 1 arrives through onLoadMoreComplete.
		mAdapter = new ChatRoomMemberListAdapter(null, this);
		mRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setHasFixedSize(true);// Size of RV will not change

		// Item Decorator
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.addItemDecoration(new FlexibleItemDecorationExt(this).withDivider(R.drawable.divider, R.layout.nim_team_member_list_item).withDrawOver(true));

		mAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {

			@Override
			public boolean onItemClick(View view, int position) {
				IFlexible item = mAdapter.getItem(position);
				if (item instanceof ChatRoomMemberItem) {
					ChatRoomMemberItem tagItem = (ChatRoomMemberItem) item;
					PersonalHomePageActivity.start(ChatRoomMemberListActivity.this, tagItem.getAccId());
				}
				return false;
			}
		});

		// Loadmore
		mAdapter.setEndlessScrollListener(new FlexibleAdapter.EndlessScrollListener() {

			@Override
			public void onLoadMore(int lastPosition, int currentPage) {
				UIHelper.info("onLoadMore callback lastPosition=" + lastPosition + ", currentPage=" + currentPage);
				loadMore();
			}

			@Override
			public void noMoreLoad(int newItemsSize) {
				UIHelper.info("noMoreLoad newItemsSize=" + newItemsSize);
			}

		}, new ProgressItem()).setEndlessScrollThreshold(1);
	}

	private void loadMore() {
		// The page number is raised before the request; initData lowers it again if the request fails.
		currentPageNum++;
		initData();
	}

	/**
	 * No NEW_TASK flag is added, so context must be an Activity for startActivity to succeed.
	 */
	public static void start(Context context, String roomId) {
		Intent intent = new Intent(context, ChatRoomMemberListActivity.class);
		intent.putExtra(EXTRA_ROOM_ID, roomId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatroom_member_list);
		initToolbar();
		// roomId is read before initView and initData, since the first query sends it.
		roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
		initView();
		initData();
	}
}
