/*
 * Shows the chat rooms for one destination as a list with two sections: the rooms the account has
 * joined, then recommended rooms. newInstance puts the destination id into the arguments, and
 * onCreate reads it back. onActivityCreated builds the views and runs the first fetch behind a
 * waiting dialog; pull-to-refresh and EventBus events run the fetch again without the dialog. When
 * the server answers with code "0", the JSON is parsed into ItemHolder rows in mItems and handed
 * to the adapter, along with optional tips and footer rows. Tapping a room opens ChatRoomActivity,
 * and an ItemModel posted on the bus joins that room on the server and then opens it.
 */
package com.ellevan.jegotrip.im.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.activity.GroupsListActivity;
import com.ellevan.jegotrip.im.adapter.GroupListAdapter;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomActivity;
import com.ellevan.jegotrip.im.config.IMCache;
import com.ellevan.jegotrip.im.config.Preferences;
import com.ellevan.jegotrip.im.view.holders.HeaderHolder;
import com.ellevan.jegotrip.im.view.holders.ItemHolder;
import com.ellevan.jegotrip.im.view.items.FlexibleItemDecorationExt;
import com.ellevan.jegotrip.im.view.items.ScrollableFooterItem;
import com.ellevan.jegotrip.im.view.items.ScrollableTipsItem;
import com.ellevan.jegotrip.im.view.models.HeaderModel;
import com.ellevan.jegotrip.im.view.models.ItemModel;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.business.chatroom.model.ChatRoomChange;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.helpers.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomListByDestination extends AbstractFragment {

    public static final String TAG = ChatRoomListFragment.class.getSimpleName();

    /**
     * Holds only the room rows (ItemHolder). The tips and footer rows go to the adapter separately
     * as scrollable header and footer. The same list is given to the adapter at construction. It
     * is cleared and refilled on each response with code "0", then passed to updateDataSet.
     */
    private List<AbstractFlexibleItem> mItems = new ArrayList<>();
    private View emptyView;
    /**
     * Created on first use by showProgressDialog and reused afterwards, so at most one dialog
     * instance exists per fragment.
     */
    protected WaitingDialog waitingDialog;
    private GroupListAdapter mAdapter;

    /**
     * Message codes for mRefreshHandler. They are sent with sendEmptyMessage, so only msg.what
     * carries meaning.
     */
    private static final int REFRESH_STOP = 0;
    private static final int REFRESH_STOP_WITH_UPDATE = 1;
    private static final int REFRESH_START = 2;
    // Drives the swipe-refresh indicator; REFRESH_STOP_WITH_UPDATE is ignored
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // REFRESH_START both shows the spinner and starts a fetch. REFRESH_STOP is sent by
            // initData when a request ends, or when it is skipped for lack of an account.
            switch (msg.what) {
                case REFRESH_STOP_WITH_UPDATE:
                    break;
                case REFRESH_STOP:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case REFRESH_START:
                    mSwipeRefreshLayout.setRefreshing(true);
                    initData();
                    break;
            }
        }
    };

    /**
     * Reload without the waiting dialog. It is used by pull-to-refresh, by the ChatRoomChange
     * event and after a successful join.
     */
    private void initData() {
        initData(false);
    }

    /**
     * Needs getView() to be non-null, which is why it runs from onActivityCreated. It must run
     * before the first initData, because the response callback writes to mAdapter and emptyView.
     */
    private void initView() {
        /** Initialize SwipeRefreshLayout */
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        // The pull distance, in pixels, that must be reached before onRefresh fires.
        mSwipeRefreshLayout.setDistanceToTriggerSync(390);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh goes through the handler, so turning the spinner on and starting the
                // fetch happen in one REFRESH_START step.
                mRefreshHandler.sendEmptyMessage(REFRESH_START);
            }
        });

        /** Initialize Adapter and RecyclerView */
        mAdapter = new GroupListAdapter(mItems, getActivity());
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createNewLinearLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        /** Create the ItemDecoration for RecyclerView */
        mRecyclerView.addItemDecoration(new FlexibleItemDecorationExt(getActivity())
                .withDivider(R.drawable.divider,
                        Integer.valueOf(R.layout.recycler_holder_item),
                        Integer.valueOf(R.layout.recycler_holder_header))
                .withDrawOver(true));

        /** Configure Adapter properties */
        mAdapter.setDisplayHeadersAtStartUp(false)
                .setStickyHeaders(false)
                .setOnlyEntryAnimation(true);

        // EmptyViewHelper toggles emptyView from the adapter's item count. The response callback
        // also sets its visibility directly, depending on whether any rooms were parsed.
        emptyView = getView().findViewById(R.id.group_list_empty_view);
        new EmptyViewHelper(mAdapter, emptyView);

        // Tips, footer and section-header rows ignore taps. A room row clears its @-message flag
        // and opens the room, passing the negation of joined, which is true for recommended rooms.
        // The listener returns false on every path.
        mAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                IFlexible item = mAdapter.getItem(position);
                if (item instanceof ScrollableTipsItem) {
                    return false;
                }
                if (item instanceof ScrollableFooterItem) {
                    return false;
                }
                if (item instanceof HeaderHolder) {
                    return false;
                }
                if (item instanceof ItemHolder) {
                    ItemModel itemModel = ((ItemHolder) item).getModel();
                    itemModel.setHasAitMsg(false);//设置为打开列表时，红圈为灰色
                    ChatRoomActivity.start(getContext(), itemModel.getTeamId(), itemModel.getTname(), !itemModel.joined);
                }
                return false;
            }
        });
    }

    /**
     * Read from the arguments in onCreate and sent unchanged to the fetch. It stays null if the
     * fragment was built without arguments.
     */
    private String destinationId;

    /**
     * Stores the id under GroupsListActivity.EXTRA_DESTINATION_ID, the same key onCreate reads it
     * back from.
     */
    public static ChatRoomListByDestination newInstance(String destinationId) {
        Bundle bundle = new Bundle();
        bundle.putString(GroupsListActivity.EXTRA_DESTINATION_ID, destinationId);
        ChatRoomListByDestination fragment = new ChatRoomListByDestination();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so both @Subscribe methods receive events for the
        // whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            destinationId = arguments.getString(GroupsListActivity.EXTRA_DESTINATION_ID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UIHelper.info("ChatRoomListByDestination onDestroy");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UIHelper.info("ChatRoomListByDestination onActivityCreated");
        initView();
        // The first load passes true, so the waiting dialog covers the list until the first
        // response arrives.
        initData(true);
    }

    /**
     * Any ChatRoomChange on the bus reloads the list on the main thread with the spinner shown.
     * The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(ChatRoomChange chatRoomChange) {
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
    }

    /**
     * The dialog cannot be dismissed by touching outside it. It stays up until hideProgressDialog
     * runs from one of initData's exit paths.
     */
    protected void showProgressDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());

            waitingDialog.setCanceledOnTouchOutside(false);
        }

        waitingDialog.show();
    }

    protected void hideProgressDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * isShowDialog is true only for the first load from onActivityCreated. Without an account no
     * request is made: the dialog and spinner are stopped and the method returns. Otherwise the
     * callbacks parse the reply, rebuild mItems and the adapter, send the user to login on code
     * "429", or toast an error.
     */
    private void initData(boolean isShowDialog) {
        if (isShowDialog) {
            showProgressDialog();
        }

        // TextUtils.isEmpty treats a null account the same as an empty one.
        if (TextUtils.isEmpty(IMCache.getAccount())) {
            hideProgressDialog();
            mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
            return;
        }

        UIHelper.info("ChatRoomListFragment fetch chatroom list");
        CmiLogic.fetchChatRoomListByDestination(destinationId,IMCache.getAccount(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Once the user has left the screen there is nothing to update. Otherwise both
                // callbacks stop the dialog and the indicator first, so neither is left showing
                // whatever the outcome.
                if (getActivity() == null) {
                    return;
                }
                hideProgressDialog();
                mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
                UIHelper.info("~~~~~onError e=" + e.getLocalizedMessage());
                Toast.makeText(getActivity(), R.string.request_error_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (getActivity() == null) {
                    return;
                }
                hideProgressDialog();
                mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
                UIHelper.info("~~~~~~response=" + response);

                try {
                    JSONObject jobj = new JSONObject(response);
                    String code = jobj.optString("code");
                    // Code "0" rebuilds the list. Code "429" opens the login screen and finishes
                    // the host activity. Any other code shows the server's msg, or the generic
                    // error string when msg is empty.
                    if ("0".equals(code)) {
                        mItems.clear();
                        JSONObject bodyobj = jobj.optJSONObject("body");
                        // With no body object, nothing below runs, so the adapter and the empty
                        // view keep their previous state.
                        if (bodyobj != null) {
                            //加入的聊天室
                            JSONArray joinArray = bodyobj.optJSONArray("joinedRoomList");
                            if (joinArray != null) {
                                // Each section's rows share a single HeaderHolder: id "1" for
                                // joined and id "2" for recommended. Row ids restart per section,
                                // so the first joined room and the first recommended room both get
                                // id "1".
                                HeaderModel headerModel = new HeaderModel(String.valueOf(1));
                                headerModel.setTitle("加入的聊天室");
                                HeaderHolder header = new HeaderHolder(headerModel);

                                // An empty or absent array adds no rows, and nothing references
                                // its header.
                                for (int i = 0; i < joinArray.length(); i++) {
                                    // getJSONObject throws if an element is not an object. That
                                    // jumps to the outer catch, which shows the generic error and
                                    // skips the adapter update below.
                                    JSONObject obj = joinArray.getJSONObject(i);
                                    if (obj != null) {
                                        ItemModel itemModel = parseEntry(String.valueOf(i + 1), obj);
                                        itemModel.setJoined(true);
                                        mItems.add(new ItemHolder(itemModel, header));
                                    }
                                }
                            }
                            //推荐的聊天室
                            JSONArray commendArray = bodyobj.optJSONArray("recommendRoomList");
                            if (commendArray != null) {
                                HeaderModel headerModel = new HeaderModel(String.valueOf(2));
                                headerModel.setTitle("推荐的聊天室");
                                HeaderHolder header = new HeaderHolder(headerModel);

                                for (int i = 0; i < commendArray.length(); i++) {
                                    JSONObject obj = commendArray.getJSONObject(i);
                                    if (obj != null) {
                                        ItemModel itemModel = parseEntry(String.valueOf(i + 1), obj);
                                        // parseEntry returns null when building the model throws,
                                        // and such entries are dropped here.
                                        if (itemModel != null) {
                                            itemModel.setJoined(false);
                                            mItems.add(new ItemHolder(itemModel, header));
                                        }
                                    }
                                }
                            }

                            // The scrollable header and footer are removed before being added
                            // again, so repeated refreshes do not stack duplicates. The tips row
                            // is shown only while Preferences reports it as not closed.
                            if (mItems.size() > 0) {
                                mAdapter.removeAllScrollableHeaders();
                                mAdapter.removeAllScrollableFooters();
                                if (!Preferences.isGroupListTipsClose()) {
                                    mAdapter.addScrollableHeader(new ScrollableTipsItem());
                                }

                                mAdapter.addScrollableFooter(new ScrollableFooterItem());

                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            //使用新数据更新列表并通知所做的更改
                            mAdapter.updateDataSet(mItems);
                            // Called after updateDataSet so every row is rebound, including the
                            // scrollable header and footer just added.
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if ("429".equals(code)) {
                        // The login screen is opened before the activity is finished, using the
                        // fragment's context while it is still attached.
                        UIHelper.login(getContext());
                        getActivity().finish();
                    } else {
                        String msg = jobj.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            // The generic message is loaded from resources here, which requires
                            // the fragment to be attached. That holds after the getActivity check
                            // at the top of onResponse.
                            msg = getResources().getString(R.string.request_error_msg);
                        }

                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.request_error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Joins the room named by model.getTeamId() for the current account. On code "0" it reloads
     * the list, calls batchJoinChatRoom(false) and opens the room. initData here does not turn the
     * spinner on, though its callbacks still send REFRESH_STOP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(final ItemModel model) {
        UIHelper.info("join chatRoom");

        CmiLogic.joinChatRoom(IMCache.getAccount(), model.getTeamId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("join chatRoom onError=" + e.getLocalizedMessage());
                // The error is logged even when the fragment is detached. Only the toast needs an
                // attached context.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "出现错误，请稍后再试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("join chatRoom response=" + response);

                try {
                    JSONObject jobj = new JSONObject(response);
                    String code = jobj.optString("code");
                    if ("0".equals(code)) {
                        initData();
                        NIMInitManager.getInstance().batchJoinChatRoom(false);
                        // The room opens, and failures show, only while the list is on screen.
                        if (getActivity() != null) {
                            ChatRoomActivity.start(getContext(), model.getTeamId());
                        }
                    } else if (getActivity() != null) {
                        String msg = jobj.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            // Fallback text for a failed join when the server sends no msg.
                            msg = "加入失败，请稍后再试!";
                        }

                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getContext(), "出现错误，请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Maps one JSON room entry to an ItemModel with the given row id: roomId becomes teamId, name
     * becomes tname and memberCnt becomes number. Missing keys yield "" from optString and 0 from
     * optInt. The result is null only if building the model throws.
     */
    private ItemModel parseEntry(String id, JSONObject entry) {
        try {
            // This local shadows the field, so the model gets the entry's own destinationId, not
            // the fragment's.
            String destinationId = entry.optString("destinationId");
            String roomId = entry.optString("roomId");
            String owner = entry.optString("owner");
            String createTime = entry.optString("createTime");
            String name = entry.optString("name");
            String announcement = entry.optString("announcement");
            String intro = entry.optString("intro");
            String icon = entry.optString("icon");
            int memberMax = entry.optInt("memberMax");
            String msg = entry.optString("msg");
            int memberCnt = entry.optInt("memberCnt");
            String roomIcons = entry.optString("roomIcons");

            ItemModel item = new ItemModel(id);
            item.setDestinationId(destinationId);
            item.setTeamId(roomId);
            item.setOwner(owner);
            item.setCreateTime(createTime);
            item.setTname(name);
            item.setAnnouncement(announcement);
            item.setIntro(intro);
            item.setIcon(icon);
            item.setMemberMax(memberMax);
            item.setMsg(msg);
            item.setNumber(memberCnt);
            item.setRoomIcons(roomIcons);

            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
