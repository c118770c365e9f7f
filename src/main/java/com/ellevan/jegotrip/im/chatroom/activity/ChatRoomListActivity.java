/*
 * Shows a list of chat rooms with a search mode overlaid on it. onCreate places
 * ChatRoomListByDestination or ChatRoomListFragment into recycler_view_container, depending on
 * whether a destination id was passed. The search panel's results are fetched by searchByKeyword
 * into mItems, which GroupListAdapter displays. The trigger view, the cancel view and the back key
 * switch search mode through onSearchMode, and leaving search mode clears the results.
 * userStatusObserver drives the status bar; it is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.ellevan.jegotrip.im.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.im.adapter.GroupListAdapter;
import com.ellevan.jegotrip.im.config.IMCache;
import com.ellevan.jegotrip.im.fragment.ChatRoomListByDestination;
import com.ellevan.jegotrip.im.fragment.ChatRoomListFragment;
import com.ellevan.jegotrip.im.view.holders.ItemHolder;
import com.ellevan.jegotrip.im.view.items.FlexibleItemDecorationExt;
import com.ellevan.jegotrip.im.view.models.ItemModel;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.zhy.http.okhttp.callback.StringCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.helpers.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomListActivity extends UI {
	// 聊天室列表界面
	public static String EXTRA_DESTINATION_ID = "destinationId";
	public static String EXTRA_TITLE = "title";
	/**
	 * 在线状态提示栏
	 */
	private View notifyBar;
	private TextView notifyBarText;
	private GroupListAdapter mAdapter;
	private LinearLayout chatroomSearchHubLayout;
	private LinearLayout chatroomSearchLayout;
	private EditText searchContentEdittextView;
	private TextView searchCancelView;
	private FrameLayout searchResultContainerLayout;
	/**
	 * Search results shared with mAdapter. They are cleared when search mode is left and replaced
	 * on each successful search response.
	 */
	private List<AbstractFlexibleItem> mItems = new ArrayList<AbstractFlexibleItem>();
	protected RecyclerView mRecyclerView;
	private View emptyView;

	/**
	 * Must run after setContentView, because every view here is looked up in that layout. It wires
	 * search input, cancel and trigger, sets up the results list and its empty view, and binds
	 * item clicks.
	 */
	private void initView(String destinationId) {
		notifyBar = findViewById(R.id.status_notify_bar);
		notifyBarText = (TextView) findViewById(R.id.status_desc_label);
		chatroomSearchHubLayout = (LinearLayout) findView(R.id.chatroom_search_layout_hub);
		chatroomSearchLayout = (LinearLayout) findView(R.id.chatroom_search_layout);
		// Setting any click listener makes the panel clickable, so taps on its blank areas land on
		// it rather than on the views behind it.
		chatroomSearchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		searchContentEdittextView = (EditText) findView(R.id.view_search_content_edittext);
		searchContentEdittextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action is consumed by returning true, but only the search action
				// starts a query. An empty keyword shows a toast and leaves the keyboard open.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keyword = searchContentEdittextView.getText().toString();
					if (TextUtils.isEmpty(keyword)) {
						Toast.makeText(ChatRoomListActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
						return true;
					}
					showKeyboard(false);
					searchByKeyword(keyword);
				}
				return true;
			}
		});
		searchCancelView = (TextView) findView(R.id.view_search_cancel);
		searchCancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSearchMode(false);
			}
		});

		// The search entry is made visible only for the general list, when no destination id was
		// given.
		if (TextUtils.isEmpty(destinationId)) {
			chatroomSearchHubLayout.setVisibility(View.VISIBLE);
		}

		
		findView(R.id.chatroom_search_trigger_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSearchMode(true);
			}
		});

		
		searchResultContainerLayout = (FrameLayout) findView(R.id.search_result_container);
		// The adapter is built on mItems, which is still empty here, so the list starts with no
		// rows until a search succeeds.
		mAdapter = new GroupListAdapter(mItems, this);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(createNewLinearLayoutManager());
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setHasFixedSize(true);// Size of RV will not change

		// Item Decorator
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.addItemDecoration(new FlexibleItemDecorationExt(this).withDivider(R.drawable.divider, R.layout.recycler_holder_item).withDrawOver(true));
		// Headers are switched off and only the first appearance of items is animated.
		mAdapter.setDisplayHeadersAtStartUp(false).setStickyHeaders(false).setHeadersShown(false).setOnlyEntryAnimation(true);

		emptyView = findViewById(R.id.group_list_empty_view);
		TextView emptyTxt = (TextView) findViewById(R.id.empty_text);
		emptyTxt.setText(R.string.chatroom_list_empty);
		// The helper ties emptyView to the adapter's item count. The view is hidden right after so
		// the empty message is not shown before any search; later code sets it explicitly.
		new EmptyViewHelper(mAdapter, emptyView);
		emptyView.setVisibility(View.GONE);

		mAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {

			@Override
			public boolean onItemClick(View view, int position) {
				// Clears the model's mention flag before opening the room. The last argument is
				// true when the user has not joined the room yet.
				IFlexible item = mAdapter.getItem(position);
				if (item instanceof ItemHolder) {
					ItemModel model = ((ItemHolder) item).getModel();
					model.setHasAitMsg(false);
					ChatRoomActivity.start(ChatRoomListActivity.this, model.getTeamId(), model.getTname(), !model.joined);
				}
				return false;
			}
		});
	}

	/**
	 * Leaving search mode clears the text, the results and the empty view before hiding the panel,
	 * so the next entry starts blank. Panel and results are visible only in search mode, the hub
	 * only outside it, and the keyboard follows the mode.
	 */
	private void onSearchMode(boolean isSearchMode) {
		if (!isSearchMode) {
			searchContentEdittextView.setText("");
			mItems.clear();
			mAdapter.updateDataSet(mItems);
			mAdapter.notifyDataSetChanged();
			emptyView.setVisibility(View.GONE);
		} else {
			searchContentEdittextView.requestFocus();
		}
		chatroomSearchLayout.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
		chatroomSearchHubLayout.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
		searchResultContainerLayout.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
		showKeyboard(isSearchMode);
	}

	/**
	 * 网络状态变化观察者
	 */
	private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
		@Override
		public void onEvent(StatusCode code) {
			// Status codes after which no automatic login follows change nothing here. For the
			// others, the four connection states each show their own message and any remaining
			// code hides the bar.
			if (code.wontAutoLogin()) {
			} else {
				if (code == StatusCode.NET_BROKEN) {
					notifyBar.setVisibility(View.VISIBLE);
					notifyBarText.setText(R.string.net_broken);
				} else if (code == StatusCode.UNLOGIN) {
					notifyBar.setVisibility(View.VISIBLE);
					notifyBarText.setText(R.string.nim_status_unlogin);
				} else if (code == StatusCode.CONNECTING) {
					notifyBar.setVisibility(View.VISIBLE);
					notifyBarText.setText(R.string.nim_status_connecting);
				} else if (code == StatusCode.LOGINING) {
					notifyBar.setVisibility(View.VISIBLE);
					notifyBarText.setText(R.string.nim_status_logining);
				} else {
					notifyBar.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * true subscribes userStatusObserver to online status changes and false removes it; onCreate
	 * and onDestroy pair the two calls.
	 */
	private void registerObservers(boolean register) {
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
	}

	private void searchByKeyword(String keyword) {
		UIHelper.info("searchByKeyword keyword=" + keyword);
		showProgressDialog();
		// Requests page 1 with a size of 100, so at most that many results are asked for and no
		// further pages are fetched.
		CmiLogic.searchChatRooms(IMCache.getAccount(), 1, 100, keyword, new StringCallback() {

			// On network failure the dialog is closed and the error is logged; the earlier results
			// stay on screen.
			@Override
			public void onError(Call call, Exception e, int id) {
				hideProgressDialog();
				UIHelper.info("searchByKeyword onError e=" + e.getLocalizedMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				hideProgressDialog();
				UIHelper.info("searchByKeyword response=" + response);
				try {
					JSONObject json = new JSONObject(response);
					String code = json.optString("code");
					// Results are cleared only once code "0" arrives, so a rejected response keeps
					// the previous list. Each entry gets a 1-based position string, so the third
					// item is parsed with "3".
					if ("0".equals(code)) {
						mItems.clear();
						JSONObject body = json.optJSONObject("body");
						if (body != null) {
							JSONArray jarray = body.optJSONArray("items");
							if (jarray != null) {
								for (int i = 0; i < jarray.length(); i++) {
									JSONObject entry = jarray.getJSONObject(i);
									if (entry != null) {
										ItemModel model = ItemModel.parseEntry(String.valueOf(i + 1), entry);
										mItems.add(new ItemHolder(model, null));
									}
								}
							}
						}

						if (mItems.size() > 0) {
							emptyView.setVisibility(View.GONE);
						} else {
							// With zero parsed items the empty message is shown, even when body or
							// items were missing.
							emptyView.setVisibility(View.VISIBLE);
						}
						mAdapter.updateDataSet(mItems);
						mAdapter.notifyDataSetChanged();
					} else {
						// A rejected response shows the server's msg, or the generic request error
						// text when msg is empty.
						String msg = json.optString("msg");
						if (TextUtils.isEmpty(msg)) {
							msg = getResources().getString(R.string.request_error_msg);
						}
						Toast.makeText(ChatRoomListActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ChatRoomListActivity.this, R.string.request_error_msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity context. With no extras the
	 * general list and its search entry are shown.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ChatRoomListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void start(Context context, String destinationId, String title) {
		Intent intent = new Intent(context, ChatRoomListActivity.class);
		intent.putExtra(EXTRA_DESTINATION_ID, destinationId);
		intent.putExtra(EXTRA_TITLE, title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Create new LayoutManager
	 */
	protected LinearLayoutManager createNewLinearLayoutManager() {
		return new SmoothScrollLinearLayoutManager(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_chatroom_list);
		// Without a current user the screen closes at once, before observers, views or fragments
		// are set up.
		if (SysApplication.getInstance().getCurrentUser() == null) {
			Toast.makeText(this, R.string.force_off, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String destinationId = getIntent().getStringExtra(EXTRA_DESTINATION_ID);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		setToolBar(R.id.toolbar_message, new NimToolBarOptions());
		// An empty or missing title extra falls back to the fixed Chinese title.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		} else {
			setTitle("加入聊天室");
		}
		// initView must run before the fragment is added and before any status event can reach
		// notifyBar, so the order here matters.
		registerObservers(true);
		initView(destinationId);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// replace rather than add means only one list fragment occupies the container.
		if (!TextUtils.isEmpty(destinationId)) {
			ChatRoomListByDestination fragment = ChatRoomListByDestination.newInstance(destinationId);
			fragmentManager.beginTransaction().replace(R.id.recycler_view_container, fragment).commit();
		} else {
			ChatRoomListFragment fragment = ChatRoomListFragment.newInstance();
			fragmentManager.beginTransaction().replace(R.id.recycler_view_container, fragment).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		registerObservers(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK && chatroomSearchLayout.getVisibility() == View.VISIBLE) {
			onSearchMode(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
