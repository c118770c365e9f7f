/*
 * Chat room member list adapter that builds rows through TAdapter and its delegate, then gives
 * each row's TViewHolder the member event listener if one has been set. TeamMemberItem holds one
 * row's room or team id, account and description string. Mode is readable through getMode; it
 * starts as NORMAL and nothing here changes it.
 */
package com.netease.nim.uikit.business.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;

import java.util.List;

public class ChatRoomMemberAdapter extends TAdapter {
    public static class TeamMemberItem {
	    private String tid;
        private String account;
        private String desc;

        public TeamMemberItem(String tid, String account, String desc) {
            this.tid = tid;
	        this.account = account;
            this.desc = desc;
        }

        public String getAccount() {
            return account;
        }

        public String getDesc() {
            return desc;
        }

	    public String getTid() {
		    return tid;
	    }
    }

    public enum Mode {
        NORMAL,
        DELETE,
    }

    private Mode mode = Mode.NORMAL;
    private TViewHolder.TeamMemberHolderEventListener teamMemberHolderEventListener;

    public ChatRoomMemberAdapter(Context context, List<?> items,
            TAdapterDelegate delegate) {
        super(context, items, delegate);
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The listener is reattached on every getView, recycled rows included, so a listener set
        // after rows exist reaches each row when it is next drawn. The cast assumes the base
        // adapter stored a TViewHolder as the view tag.
        View v = super.getView(position, convertView, parent);
        if (teamMemberHolderEventListener != null) {
            TViewHolder holder = (TViewHolder) v.getTag();
            holder.setEventListener(teamMemberHolderEventListener);
        }

        return v;
    }

    /**
     * Takes effect only for rows returned by getView after this call; passing null stops further
     * attaching.
     */
    public void setEventListener(TViewHolder.TeamMemberHolderEventListener teamMemberHolderEventListener) {
        this.teamMemberHolderEventListener = teamMemberHolderEventListener;
    }
}
