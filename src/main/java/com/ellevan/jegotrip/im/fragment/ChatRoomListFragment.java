/*
 * Lists the chat rooms of the signed-in IM account and opens or joins them. onActivityCreated runs
 * initView, which wires the swipe layout, recycler view and adapter, then initData(true), which
 * fetches the list and rebuilds mItems in the network callback. Reloads come from a
 * pull-to-refresh, routed through mRefreshHandler, and from EventBus events. A ChatRoomChange
 * event reloads the list, and an ItemModel event sends a join request, then reloads and opens the
 * room. initView must run before any reload, since the callbacks use the swipe layout, adapter and
 * empty view it sets up.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.NIMInitManager;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天室列表
 */
public class ChatRoomListFragment extends AbstractFragment {
    public static final String TAG = "ChatRoomListFragment";
    /**
     * Message codes handled by mRefreshHandler: REFRESH_START turns the spinner on and reloads,
     * and REFRESH_STOP turns it off.
     */
    private static final int REFRESH_STOP = 0;
    private static final int REFRESH_STOP_WITH_UPDATE = 1;
    private static final int REFRESH_START = 2;
    /**
     * Maps a destination id to the first destination name seen in the current response. It is
     * cleared on every successful load.
     */
    private HashMap<String, String> destinationNameMap = new HashMap<>();
    private GroupListAdapter mAdapter;
    /**
     * Backing list given to the adapter in initView. Each successful load clears it, refills it in
     * place and passes it to updateDataSet.
     */
    private List<AbstractFlexibleItem> mItems = new ArrayList<>();
    private View emptyView;
    /**
     * Created lazily by showProgressDialog and then reused, so repeated loads never stack dialogs.
     */
    protected WaitingDialog waitingDialog;
    public static ChatRoomListFragment newInstance() {
        ChatRoomListFragment fragment = new ChatRoomListFragment();
        return fragment;
    }

    public ChatRoomListFragment() {
    }

    /**
     * Created in a field initializer without a Looper argument, so it is bound to the looper of
     * the thread that constructs the fragment.
     */
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STOP:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case REFRESH_STOP_WITH_UPDATE:
                    break;
                case REFRESH_START:
                    mSwipeRefreshLayout.setRefreshing(true);
                    // Uses initData(false), so a pull-to-refresh shows only the swipe spinner and
                    // never the waiting dialog.
                    initData();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment and removed in onDestroy, so both
        // refreshView subscribers get events even while the list is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UIHelper.info("ChatRoomListFragment onActivityCreated");
        initView();
        // first=true also shows the waiting dialog for the initial load.
        initData(true);
    }

    private void initData(){
        initData(false);
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        // Pull distance, in pixels, the user must drag before onRefresh fires.
        mSwipeRefreshLayout.setDistanceToTriggerSync(390);
        //设置下拉按钮颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Sends the refresh to the handler, so the spinner state and the reload are
                // handled in one place.
                mRefreshHandler.sendEmptyMessage(REFRESH_START);
            }
        });

        //2 init the adapter
        mAdapter = new GroupListAdapter(mItems, getActivity());
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(super.createNewLinearLayoutManager());
        //Bind the Adapter to the RecyclerView
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Draws the divider only for the item and header layouts, over the rows rather than
        // beneath them.
        mRecyclerView.addItemDecoration(new FlexibleItemDecorationExt(getActivity())
                .withDivider(R.drawable.divider, Integer.valueOf(R.layout.recycler_holder_item), Integer.valueOf(R.layout.recycler_holder_header))
                .withDrawOver(true));
        // Headers are not shown at start-up, are not sticky, and rows animate only on their first
        // appearance.
        mAdapter.setDisplayHeadersAtStartUp(false)
                .setStickyHeaders(false)
                .setOnlyEntryAnimation(true);

        emptyView = getView().findViewById(R.id.group_list_empty_view);
        ((TextView) getView().findViewById(R.id.empty_text)).setText(R.string.chatroom_list_empty);
        // shows emptyView while the adapter has no items
        new EmptyViewHelper(mAdapter, emptyView);
        mAdapter.addListener(new FlexibleAdapter.OnItemClickListener(){
            @Override
            public boolean onItemClick(View view, int position) {
                //Get the holder for the selected position
                IFlexible abstractItem = mAdapter.getItem(position);
                // Tips, footer and header rows take no action on click.
                if (abstractItem instanceof ScrollableTipsItem) {
                    return false;
                }
                if (abstractItem instanceof ScrollableFooterItem) {
                    return false;
                }
                if (abstractItem instanceof HeaderHolder) {
                    return false;

                }else if (abstractItem instanceof ItemHolder) {
                    ItemHolder itemHolder = (ItemHolder) abstractItem;
                    ItemModel model = itemHolder.getModel();
                    // Clears the model's hasAitMsg flag before opening the room, and passes
                    // !model.joined as the last argument, so a room not yet joined opens with that
                    // flag true.
                    model.setHasAitMsg(false);
                    ChatRoomActivity.start(getContext(), model.getTeamId(), model.getTname(), !model.joined);
                }
                // The listener returns false for every row.
                return false;
            }
        });


    }

    protected void hideProgressDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    protected void showProgressDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
            waitingDialog.setCanceledOnTouchOutside(false);
        }
        waitingDialog.show();
    }

    /**
     * Stops early when IMCache has no account, hiding the dialog and spinner without sending a
     * request. Otherwise it asks for one page and only the success path replaces the list.
     */
    private void initData(boolean first){
        if(first) {
            showProgressDialog();
        }
        if(TextUtils.isEmpty(IMCache.getAccount())){
            hideProgressDialog();
            mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
            return;
        }
        // Requests page 1 with size 100, so at most the first 100 rooms are loaded and no further
        // pages are fetched here.
        CmiLogic.fetchChatRoomPage(IMCache.getAccount(),1,100, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Once the user has left the screen there is nothing to update.
                if (getActivity() == null) {
                    return;
                }
                // Dialog and spinner are cleared before the error toast, so a failed load never
                // leaves either one running.
                hideProgressDialog();
                mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
                UIHelper.info("~~~~~onError e="+e.getLocalizedMessage());
                Toast.makeText(getActivity(), R.string.request_error_msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("fetchChatRoomList response="+response);
                if (getActivity() == null) {
                    return;
                }
                hideProgressDialog();
                // Both indicators stop before parsing starts, so they also clear when parsing
                // throws.
                mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String msg="";
                    // Only code "0" touches mItems, so any other code or an error leaves the list
                    // shown before.
                    if("0".equals(code)){
                        mItems.clear();
                        destinationNameMap.clear();
                        JSONObject body = json.optJSONObject("body");
                        if(body != null) {
                            JSONArray items = body.optJSONArray("items");
                            if(items != null){
                                JSONObject entry;
                                for(int i=0;i< items.length();i++){
                                    entry = items.getJSONObject(i);
                                    if(entry != null){
                                        // Each model gets its 1-based position in the response as
                                        // a string, for example "3" for the third entry.
                                        ItemModel model = ItemModel.parseEntry(String.valueOf(i+1),entry);
                                        // The header title is the first name seen for that
                                        // destination id. For example, if entries with the same id
                                        // carry names "X" then "Y", both get the title "X".
                                        if(!destinationNameMap.containsKey(model.getDestinationId())) {
                                            destinationNameMap.put(model.getDestinationId(), model.getDestinationName());
                                        }
                                        HeaderModel headerModel = new HeaderModel(model.getDestinationId());
                                        headerModel.setTitle(destinationNameMap.get(model.getDestinationId()));
                                        HeaderHolder headerHolder = new HeaderHolder(headerModel);
                                        mItems.add(new ItemHolder(model,headerHolder));
                                    }
                                }
                            }
                        }
                        // Old scrollable headers and footers are removed first so that repeated
                        // reloads do not stack them. The tips header is added only while its
                        // preference is not closed, and the footer is always added.
                        if(mItems.size()>0) {
                            //0 kill any old header and footer
                            mAdapter.removeAllScrollableHeaders();
                            mAdapter.removeAllScrollableFooters();
                            //1 Add scrollableHeader to the adapter
                            if (!Preferences.isGroupListTipsClose()) {
                                mAdapter.addScrollableHeader(new ScrollableTipsItem());
                            }
                            //2 Add scrollableFooter to the adapter
                            mAdapter.addScrollableFooter(new ScrollableFooterItem());
                            // Visibility is set here as well as by EmptyViewHelper, matching the
                            // result of this load.
                            emptyView.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // The refilled list is pushed to the adapter, then a full redraw is
                        // requested.
                        mAdapter.updateDataSet(mItems);
                        mAdapter.notifyDataSetChanged();
                    } else if ("429".equals(code)){
                        UIHelper.login(getContext());
                        getActivity().finish();
                    }else {
                        // Any other code shows the server's msg, or the generic error string when
                        // msg is empty.
                        msg = json.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = getResources().getString(R.string.request_error_msg);
                        }
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while parsing or building items falls back to the
                    // generic error toast.
                    Toast.makeText(getActivity(), R.string.request_error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        UIHelper.info("ChatRoomListFragment onDestroy");
    }

    /**
     * Runs on the main thread and reloads with the swipe spinner showing, but without the waiting
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(ChatRoomChange event) {
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(final ItemModel itemModel) {
        UIHelper.info("join chatRoom");
        // An ItemModel event sends a join request for its team id using the current account.
        CmiLogic.joinChatRoom(IMCache.getAccount(), itemModel.getTeamId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("join chatRoom onError="+e.getLocalizedMessage());
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "出现错误，请稍后再试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("join chatRoom response="+response);

                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String msg="";
                    // On success it reloads the list and calls batchJoinChatRoom(false), then
                    // opens the room with false as the last argument because the join has just
                    // completed.
                    if("0".equals(code)){
                        initData();
                        NIMInitManager.getInstance().batchJoinChatRoom(false);
                        // The room opens, and failures show, only while the list is on screen.
                        if (getActivity() != null) {
                            ChatRoomActivity.start(getContext(), itemModel.getTeamId(), itemModel.getTname(), false);
                        }
                    }else if (getActivity() != null) {
                        msg = json.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "加入失败，请稍后再试!";
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getContext(), "出现错误，请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
