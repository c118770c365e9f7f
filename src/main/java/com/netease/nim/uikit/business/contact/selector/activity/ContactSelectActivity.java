/*
 * Screen for picking teams. The caller passes an Option in the intent, and when its type is TEAM
 * the list shows every team from TeamDataProvider; any other type leaves the list empty and shows
 * the empty view. Taps add or remove team ids in the selected list. On confirm, if the Option
 * carries a file path or text, one image or text message goes to each selected team, and the ids
 * are then returned as the result.
 */
package com.netease.nim.uikit.business.contact.selector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.item.TeamItem;
import com.netease.nim.uikit.business.contact.core.provider.TeamDataProvider;
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsSelectHolder;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选群(或联系人). 带着附加内容(如一张图片)打开时, 确定后把它发到选中的每个群; 结果里是选中的 id.
 */
public class ContactSelectActivity extends UI {

    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    public enum ContactSelectType {
        BUDDY,
        TEAM_MEMBER,
        TEAM
    }

    public enum ExtraType {
        NONE,
        FILE,
        TEXT
    }

    /**
     * Serializable so it can travel as an intent extra; extraContentObj must be Serializable as
     * well. The defaults are the buddy type, multi-select and up to 2000 picks.
     */
    public static class Option implements Serializable {
        public ContactSelectType type = ContactSelectType.BUDDY;
        public String title = "";
        public boolean multi = true;
        /**
         * Only checked in multi-select mode.
         */
        public int maxSelectNum = 2000;
        public boolean searchVisible = true;
        public ExtraType extraType = ExtraType.NONE;
        /**
         * Its toString is read as a file path for FILE and as the message text for TEXT.
         */
        public Serializable extraContentObj;
    }

    private Option option;
    /**
     * Filled only when the type is TEAM.
     */
    private final List<TeamItem> items = new ArrayList<TeamItem>();
    /**
     * Team ids in tap order; messages are sent and results are listed in this order.
     */
    private final List<String> selected = new ArrayList<String>();
    private BaseAdapter adapter;

    public static void startActivityForResult(Context context, Option option, int requestCode) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(EXTRA_DATA, option);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_contacts_select);
        option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        if (option == null) {
            // With no extra the defaults apply, and their BUDDY type leaves the list empty.
            option = new Option();
        }
        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = option.title;
        setToolBar(R.id.toolbar, options);

        if (option.type == ContactSelectType.TEAM) {
            // A null query returns every team.
            for (AbsContactItem item : TeamDataProvider.provide(null, ItemTypes.TEAM)) {
                items.add((TeamItem) item);
            }
        }
        ListView listView = findView(R.id.contact_list_view);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ContactsSelectHolder holder;
                if (convertView == null) {
                    // Passing multi and its negation makes exactly one flag true, so the holder
                    // always shows the check box.
                    holder = new ContactsSelectHolder(option.multi, !option.multi);
                    convertView = holder.inflate(LayoutInflater.from(ContactSelectActivity.this));
                } else {
                    // The tag was set by ContactsSelectHolder.inflate.
                    holder = (ContactsSelectHolder) convertView.getTag();
                }
                TeamItem item = items.get(position);
                // The checked state is worked out from selected on every bind, so a reused row
                // never keeps the previous row's check.
                holder.refresh(item, selected.contains(item.getTeam().getId()));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String teamId = items.get(position).getTeam().getId();
                // Tapping a selected id removes it. In single mode, selecting [a] then tapping b
                // leaves [b], and tapping b again leaves []. In multi mode with maxSelectNum 2 and
                // [a, b] selected, tapping c is ignored without notice.
                if (selected.contains(teamId)) {
                    selected.remove(teamId);
                } else if (!option.multi) {
                    selected.clear();
                    selected.add(teamId);
                } else if (selected.size() < option.maxSelectNum) {
                    selected.add(teamId);
                }
                // Redraws every row so the check boxes follow the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        // Evaluated once, because the items are loaded only in onCreate.
        findView(R.id.empty_view).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        Button confirm = findView(R.id.btnAlSelected);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    private void onConfirm() {
        // An empty selection shows a toast and leaves the screen open.
        if (selected.isEmpty()) {
            Toast.makeText(this, R.string.contact_select_nothing, Toast.LENGTH_SHORT).show();
            return;
        }
        if (option.extraType == ExtraType.FILE && option.extraContentObj != null) {
            File file = new File(option.extraContentObj.toString());
            for (String teamId : selected) {
                // One image message per selected team, with the file name as the last argument.
                IMMessage message = MessageBuilder.createImageMessage(teamId, SessionTypeEnum.Team, file, file.getName());
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        } else if (option.extraType == ExtraType.TEXT && option.extraContentObj != null) {
            for (String teamId : selected) {
                NIMClient.getService(MsgService.class).sendMessage(
                        MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, option.extraContentObj.toString()), false);
            }
        }
        Intent result = new Intent();
        // The result holds a copy of the selected ids.
        result.putStringArrayListExtra(RESULT_DATA, new ArrayList<String>(selected));
        // The activity finishes right after the send calls; no callback on the sends is attached
        // here.
        setResult(RESULT_OK, result);
        finish();
    }
}
