package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.ConversationLog;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.DateUtils;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Conversation list. Each row shows the last message, its time and an unread mark, and a contact
 * name when lookup is allowed.
 */
public class MessageListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private List<ConversationLog> mData;

    private WoXingQueryViews queryContact;

    private boolean isEditStatus = false;

    private Drawable selectedImg;

    private Drawable noSelectedImg;

    private List<Integer> selList;

    /**
     * Set to false while scrolling, so rows skip contact lookup and show the raw user id and
     * default icon until they are bound again.
     */
    boolean isScrollIdle = true;

    /**
     * Maps userId to contact name for rows resolved so far. Entries are only ever added, and are
     * read through getCorrespondingMap.
     */
    private HashMap<String, String> correspondingMap;

    public MessageListAdapter(Context context, List<ConversationLog> data) {
        super();
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedImg = mContext.getResources().getDrawable(
                R.drawable.done_2x);
        noSelectedImg = mContext.getResources().getDrawable(
                R.drawable.item_no_selected);
        queryContact = new WoXingQueryViews(mContext);

        correspondingMap = new HashMap<>();
    }

    public HashMap<String, String> getCorrespondingMap() {
        return correspondingMap;
    }

    class ViewHolder {
        public ImageView ivUnreadFlag;// 未读标记

        public ImageView ivSelectStatus;

        public TextView tvName;// 会话名字

        public TextView tvTime;// 时间

        public TextView tvLastMsg;// 内容

        public TextView tvLastName; //未头像显示的名字

        public CircleImageView ivPhoto;//头像显示
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;

        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_msg_list_style, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivUnreadFlag = (ImageView) view.findViewById(R.id.iv_unread_msg_flag);
            viewHolder.ivSelectStatus = (ImageView) view.findViewById(R.id.iv_select_status);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_msg_name);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_last_time);
            viewHolder.tvLastMsg = (TextView) view.findViewById(R.id.tv_last_msg);
            viewHolder.ivPhoto = (CircleImageView) view.findViewById(R.id.iv_contact_img);
            viewHolder.tvLastName = (TextView) view.findViewById(R.id.tv_last_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ConversationLog conversationLog = mData.get(position);

        // A null conversation returns the row without binding it.
        if (conversationLog == null){
            return view;
        }

        MessageLog messageLog = conversationLog.getLastMessageLog();
        UIHelper.info("getPhoneInfoByNumber messageLog " + new Gson().toJson(messageLog));
        // With no last message, name, time and text are left as they were.
        if (messageLog != null){
            viewHolder.tvTime.setText(DateUtils.getFriendlyTime(mContext, messageLog.getTime()));
            viewHolder.tvLastMsg.setText(messageLog.getText());

            String userId = messageLog.getUserId();

            // Contacts are looked up only while scrolling is idle and contacts permission is
            // granted.
            if (isScrollIdle && PermissionGroupUtil.hasContactsPermissions(mContext)) {
                ContactsHelper contactsHelper = ContactsHelper.getInstance();
                String contactsName = contactsHelper.getNameByNumber(userId);
                UIHelper.info("getPhoneInfoByNumber contactsName " + contactsName);
                if (TextUtils.isEmpty(contactsName)) {
                    viewHolder.tvName.setText(userId);
                } else {
                    viewHolder.tvName.setText(contactsName);
                    correspondingMap.put(userId, contactsName);
                }
                viewHolder.ivPhoto.setBackground(null);
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_bg);
                viewHolder.ivPhoto.setImageBitmap(bitmap);
                if (TextUtils.isEmpty(contactsName)) {
                    // Shown in the avatar when no contact name is found.
                    viewHolder.tvLastName.setText("未知");
                } else {
                    // The avatar shows the last two characters of the name, e.g. "ABCDE" gives
                    // "DE".
                    if (contactsName.length() > 2) {
                        viewHolder.tvLastName.setText(contactsName.substring(contactsName.length() - 2, contactsName.length()));
                    } else {
                        viewHolder.tvLastName.setText(contactsName);
                    }
                    correspondingMap.put(userId, contactsName);
                }
            } else {
                viewHolder.tvName.setText(userId);
                viewHolder.tvLastName.setVisibility(View.GONE);
                viewHolder.ivPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.message_icon1));
                viewHolder.ivPhoto.setBackground(null);
            }

        }

        if (isEditStatus) {
            viewHolder.ivSelectStatus.setVisibility(View.VISIBLE);
            // selList must be set before edit mode is turned on.
            viewHolder.ivSelectStatus.setImageDrawable(selList.contains(position) ? selectedImg : noSelectedImg);
            // The unread mark is hidden in edit mode so it does not sit beside the selection mark.
            viewHolder.ivUnreadFlag.setVisibility(View.GONE);
        } else {
            viewHolder.ivSelectStatus.setVisibility(View.GONE);
            UIHelper.info("未读数量 "+(conversationLog.getUnread()));
            viewHolder.ivUnreadFlag.setVisibility(conversationLog.getUnread() > 0 ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    public void setData(List<ConversationLog> conversationLogs) {
        // Does not refresh the list. The caller must call notifyDataSetChanged.
        this.mData = conversationLogs;
    }

    public List<ConversationLog> getData() {
        return mData;
    }

    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
    }

    public void setSelList(List<Integer> selList) {
        this.selList = selList;
    }

    /**
     * Rows bound while not idle get a contact name only when they are bound again.
     */
    public void setScrollIdle(boolean scrollIdle) {
        isScrollIdle = scrollIdle;
    }
}
