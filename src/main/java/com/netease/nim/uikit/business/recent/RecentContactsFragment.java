/*
 * Keeps an in-memory list of recent sessions in step with the SDK and shows it through
 * RecentContactAdapter. A full query runs once the activity is created and again on each login or
 * logout. SDK change events replace a session with the same contact id and type, or append it.
 * Every change goes through refresh, which re-sorts pinned sessions first and then newest first,
 * shows or hides the empty view, and reports the total unread count. Observers are registered in
 * onActivityCreated and removed in onDestroy.
 */
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最近联系人(单聊和群聊会话)列表: 置顶的在前, 其余按最后一条消息的时间倒序; 会话变化时刷新,
 * 未读总数交给回调; 点一个会话打开它.
 */
public class RecentContactsFragment extends TFragment {

    /**
     * A session counts as pinned when this bit is set in its tag; only the lowest bit is tested.
     */
    public static final long RECENT_TAG_STICKY = 1;

    private RecyclerView recyclerView;
    private View emptyView;
    private RecentContactAdapter adapter;
    /**
     * The same list the adapter draws; it is changed only in this class and must be re-sorted
     * before notifying.
     */
    private final List<RecentContact> items = new ArrayList<RecentContact>();
    private RecentContactsCallback callback;

    private static final Comparator<RecentContact> COMPARATOR = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact a, RecentContact b) {
            // b's bit minus a's: if b is pinned and a is not, this is 1 - 0 = 1, so b sorts before
            // a.
            long sticky = (b.getTag() & RECENT_TAG_STICKY) - (a.getTag() & RECENT_TAG_STICKY);
            if (sticky != 0) {
                return sticky > 0 ? 1 : -1;
            }
            // Maps the sign to ±1 instead of casting the long gap to int, since a cast could flip
            // the sign for gaps beyond int range. The later time sorts first.
            long time = b.getTime() - a.getTime();
            return time == 0 ? 0 : (time > 0 ? 1 : -1);
        }
    };

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact recent : changed) {
                // Sessions are matched on contact id together with session type, so a person and a
                // team with the same id stay separate rows.
                int index = indexOf(recent.getContactId(), recent.getSessionType());
                if (index >= 0) {
                    items.set(index, recent);
                } else {
                    // A new session is appended, and the sort in refresh puts it in place.
                    items.add(recent);
                }
            }
            refresh();
        }
    };

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            // Reloads only on LOGINED or UNLOGIN; other statuses are ignored.
            if (status == StatusCode.LOGINED || status == StatusCode.UNLOGIN) {
                loadRecentContacts();
            }
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_recent_contacts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = findView(R.id.recycler_view);
        emptyView = findView(R.id.emptyBg);
        adapter = new RecentContactAdapter(recyclerView, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SimpleClickListener<RecentContactAdapter>() {
            @Override
            public void onItemClick(RecentContactAdapter a, View view, int position) {
                // openSession ignores a null item.
                openSession(a.getItem(position));
            }

            @Override
            public void onItemLongClick(RecentContactAdapter a, View view, int position) {
            }

            @Override
            public void onItemChildClick(RecentContactAdapter a, View view, int position) {
            }

            @Override
            public void onItemChildLongClick(RecentContactAdapter a, View view, int position) {
            }
        });
        // Observers are attached before the first query runs.
        registerObservers(true);
        loadRecentContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer instances that were registered, which is why they are held
        // in fields.
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        // The result code is not examined; a null list simply leaves the list
                        // empty.
                        items.clear();
                        if (recents != null) {
                            items.addAll(recents);
                        }
                        refresh();
                        if (callback != null) {
                            callback.onRecentContactsLoaded();
                        }
                    }
                });
    }

    /**
     * Linear scan; returns -1 when no session has this id and type.
     */
    private int indexOf(String contactId, SessionTypeEnum type) {
        for (int i = 0; i < items.size(); i++) {
            RecentContact r = items.get(i);
            if (r.getContactId().equals(contactId) && r.getSessionType() == type) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        // Before the views exist refresh does nothing, though the caller has already updated
        // items.
        if (adapter == null) {
            return;
        }
        // Sorted in place before notifying, because the adapter reads this same list.
        Collections.sort(items, COMPARATOR);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        int unread = 0;
        for (RecentContact r : items) {
            unread += r.getUnreadCount();
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    /**
     * 打开会话: 单聊或群聊
     */
    void openSession(RecentContact recent) {
        if (recent == null) {
            return;
        }
        // The provider hook runs first, then the callback, then the session opens. Session types
        // other than P2P and Team trigger both notifications but open nothing.
        if (NimUIKit.getJegotripServiceProvider() != null) {
            NimUIKit.getJegotripServiceProvider().onRecentContactsItemClick(recent.getSessionType());
        }
        if (callback != null) {
            callback.onItemClick(recent);
        }
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            NimUIKit.startP2PSession(getActivity(), recent.getContactId());
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            NimUIKit.startTeamSession(getActivity(), recent.getContactId());
        }
    }
}
