/*
 * Binds call-log records to RecyclerView rows. Each row shows a direction icon, a repeat count, a
 * duration or outcome text, the start time, and a name or number. The list is replaced through
 * setCallLogData and shrunk through removeCallLog. During binding, displayName looks up stranger
 * marks through JegotripDao for entries without a display name. Taps and long presses go to
 * listeners that the host registers.
 */
package com.ellevan.jegotrip.callmodular.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.functionActivity.ContactsInfoActivity;
import com.ellevan.jegotrip.callmodular.functionUtil.DateShowFormatUtil;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.database.JegotripDao;
import com.ellevan.jegotrip.ui.UIHelper;

import com.google.gson.Gson;
import com.zenrimex.cloud.JCCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * recyleView/listview  自定义记录条 Adapter
 */
public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapterViewHodler> {

    private Context mContext;

    /**
     * The adapter owns this list; setCallLogData copies into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<CallLog> mContactCallLogs = new ArrayList<>();

    private ItemClick mItemClick;

    private onItemLongClickListener onItemLongClickListener;

    /**
     * Receives the pressed log and the position captured when the row was last bound.
     */
    public interface onItemLongClickListener {
        void onItemLongClickListener(CallLog mCallLog, int pos);

    }

    /**
     * Receives the log's user id, not a contact record id.
     */
    public interface ItemClick {
        void onItemClick(String contactId);
    }

    /**
     * Fills the name, avatar text and stranger-mark views for one row. A named entry hides the
     * mark; an unnamed one shows its number and consults the mark database.
     */
    private void displayName(CallLogAdapterViewHodler holder, final CallLog contactCallLog) {
        if (contactCallLog != null) {
            String userId = contactCallLog.getUserId();
            String displayName = contactCallLog.getDisplayName();
            UIHelper.info("cls num = " + userId);
            UIHelper.info("displayname = " + displayName);
            if (!TextUtils.isEmpty(displayName)) {
                holder.mContactName.setText(displayName);
                // The avatar shows the last two characters of the name, for example "Chen Li"
                // gives "Li"; shorter names are shown whole.
                if (displayName.length() >= 2) {
                    holder.mContactLastName.setText(displayName.substring(displayName.length() - 2, displayName.length()));
                } else {
                    holder.mContactLastName.setText(displayName);
                }
                holder.mRlStrangeType.setVisibility(View.GONE);
            } else {
                holder.mContactLastName.setText(mContext.getString(R.string.contact_name_unkown));
                // For ids containing "@", only the part before it is shown, for example
                // "12345@domain" gives "12345".
                if (!TextUtils.isEmpty(userId) && userId.contains("@")) {
                    String showPhone = userId.substring(0, contactCallLog.getUserId().indexOf("@"));
                    holder.mContactName.setText(showPhone);
                } else {
                    holder.mContactName.setText(userId);
                }

                JegotripDao dao = new JegotripDao(mContext);
                // Marks are keyed by the signed-in user's phone and the number just written to
                // mContactName, so the lookup must follow the text update above.
                Cursor cursor = dao.findMark(SysApplication.getInstance().getMobilePhone(), holder.mContactName.getText().toString());
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        holder.mRlStrangeType.setVisibility(View.VISIBLE);
                        String markname = cursor.getString(cursor
                                .getColumnIndex("mark_name"));
                        String marknum = cursor.getString(cursor
                                .getColumnIndex("mark_num"));
                        UIHelper.info("markname + " + markname);
                        UIHelper.info("marknum + " + marknum);

                        holder.mStrangerMark.setText(markname);
                    } else
                        holder.mRlStrangeType.setVisibility(View.GONE);
                } finally {
                    // Closing in finally releases the cursor even if reading a column throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return mContactCallLogs == null ? 0 : mContactCallLogs.size();
    }

    /**
     * The full notifyDataSetChanged after notifyItemRemoved rebinds every row. Without it, rows
     * below would keep the stale positions captured by their long-click listeners.
     */
    public void removeCallLog(int position) {
        mContactCallLogs.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current rows stay as they are; an empty list clears the
     * adapter.
     */
    public void setCallLogData(List<CallLog> callLogData) {
        if (callLogData != null) {
            mContactCallLogs.clear();
            mContactCallLogs.addAll(callLogData);
            notifyDataSetChanged();
        }
    }

    //item点击事件
    public void setOnItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    //长按事件
    public void setOnItemLongClickListener(onItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final CallLogAdapterViewHodler holder, final int position) {
        // A null entry returns early, leaving the recycled holder's old contents on screen.
        final CallLog contactCallLog = mContactCallLogs.get(position);
        if (contactCallLog == null) {
            return;
        }
        Gson serializer = new Gson();
        UIHelper.info(" contactCallLog " + serializer.toJson(contactCallLog, CallLog.class));
        // The duration becomes a string, and "0" marks a call with no talk time, which selects an
        // outcome message instead of a formatted duration.
        String callduration = contactCallLog.getDuration() + "";
        switch (contactCallLog.getDirection()) {
            case JCCall.DIRECTION_IN://来电

                // Missed incoming calls turn the name and count red and show getTotalMissing.
                if (contactCallLog.getState() == JCCall.STATE_MISSED) {
                    int missedCount = contactCallLog.getTotalMissing();
                    holder.mCallingType.setImageResource(R.drawable.icon_call_in_unconnected_type);//未接来电
                    holder.mContactName.setTextColor(ContextCompat.getColor(mContext, R.color.pink_red));
                    holder.mCallTimesNum.setTextColor(ContextCompat.getColor(mContext, R.color.pink_red));
                    // The count appears only for repeats, so 3 missed calls show the count and a
                    // single one hides it.
                    if (missedCount > 1) {
                        holder.mCallTimesNum.setVisibility(View.VISIBLE);
                        holder.mCallTimesNum.setText(String.format(Locale.US, mContext.getString(R.string.miss_call_count), missedCount + ""));
                    } else {
                        holder.mCallTimesNum.setVisibility(View.GONE);
                    }

                    if ("0".equals(callduration))
                        holder.mTaikTime.setText(mContext.getString(R.string.calling_did_not_answer));
                    else
                        holder.mTaikTime.setText(DateShowFormatUtil.getCallingDurationTime(callduration));

                } else {
                    holder.mCallingType.setImageResource(R.drawable.icon_call_in_type);//已接来电
                    // Colors are reset explicitly because recycled holders may still carry the red
                    // from a missed-call row.
                    holder.mContactName.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));

                    int totalIncoming = contactCallLog.getTotalIncoming();
                    if (totalIncoming > 1) {
                        holder.mCallTimesNum.setVisibility(View.VISIBLE);
                        holder.mCallTimesNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                        holder.mCallTimesNum.setText(String.format(Locale.US, mContext.getString(R.string.miss_call_count), totalIncoming + ""));
                    } else {
                        holder.mCallTimesNum.setVisibility(View.GONE);
                    }

                    if ("0".equals(callduration))
                        holder.mTaikTime.setText(mContext.getString(R.string.calling_did_not_answer));
                    else
                        holder.mTaikTime.setText(DateShowFormatUtil.getCallingDurationTime(callduration));

                }

                break;
            case JCCall.DIRECTION_OUT:
                holder.mCallingType.setImageResource(R.drawable.icon_call_out_type);//已拨电话
                holder.mContactName.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                int totalOutgoing = contactCallLog.getTotalOutgoing();
                if (totalOutgoing > 1) {
                    holder.mCallTimesNum.setVisibility(View.VISIBLE);
                    holder.mCallTimesNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                    holder.mCallTimesNum.setText(String.format(Locale.US, mContext.getString(R.string.miss_call_count), totalOutgoing + ""));
                } else {
                    holder.mCallTimesNum.setVisibility(View.GONE);
                }

                // Outgoing calls with zero duration are told apart by state: canceled, cancel, or
                // any other state.
                if ("0".equals(callduration)) {
                    // 拒绝接听
                    if (JCCall.STATE_CANCELED == contactCallLog.getState()) {
                        holder.mTaikTime.setText(mContext.getString(R.string.calling_refused));
                    } else if (JCCall.STATE_CANCEL == contactCallLog.getState()) { // 接听前取消
                        holder.mTaikTime.setText(mContext.getString(R.string.calling_cancel));
                    } else {// 未接通
                        holder.mTaikTime.setText(mContext.getString(R.string.callout_did_not_answer));
                    }
                } else
                    holder.mTaikTime.setText(DateShowFormatUtil.getCallingDurationTime(callduration));
                break;
        }
        // Runs after the switch, so name text and mark visibility are set for every direction.
        displayName(holder, contactCallLog);

        holder.mCallLogDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsInfoActivity.start(mContext, contactCallLog);
            }
        });

        // setOnItemClick must be called before rows are tapped, because mItemClick is called
        // without a null check; setOnItemLongClickListener is likewise needed before long presses.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClick.onItemClick(contactCallLog.getUserId());
            }
        });

        // Any exception while formatting the start time is swallowed, so the rest of the row still
        // binds.
        try {
            long beginTime = contactCallLog.getBeginTime();
            String currentTime = DateShowFormatUtil.callingTimeFormat(beginTime);
            holder.mCallCurrentTime.setText(currentTime);
        } catch (Exception ignored) {
        }

        // Returning true consumes the long press, so the row's normal click listener does not also
        // fire.
        holder.itemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClickListener(contactCallLog, position);
                return true;
            }
        });

    }

    @Override
    public CallLogAdapterViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here; onBindViewHolder and displayName depend on it
        // having been set by an earlier holder creation.
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_log_view_item, parent, false);
        return new CallLogAdapterViewHodler(v);
    }
}
