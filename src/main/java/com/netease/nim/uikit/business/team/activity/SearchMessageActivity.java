/*
 * Lists the search hits for a keyword inside one session and opens a hit's session when it is
 * tapped. onCreate reads the session id, type and keyword from the intent. It then runs the SDK
 * search, which returns the records directly during onCreate. Each record becomes one "sender:
 * text" line in a simple ArrayAdapter.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话里搜到的聊天记录, 点一条打开它所在的会话
 */
public class SearchMessageActivity extends UI {

    private static final String EXTRA_SESSION_ID = "session_id";
    private static final String EXTRA_SESSION_TYPE = "session_type";
    private static final String EXTRA_KEYWORD = "keyword";

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType, String keyword) {
        Intent intent = new Intent(context, SearchMessageActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        // The enum goes in as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_search_message_activity);
        String sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        SessionTypeEnum sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        ToolBarOptions options = new NimToolBarOptions();
        // The title is the peer's name or the team's name, resolved by UserInfoHelper.
        options.titleString = UserInfoHelper.getUserTitleName(sessionId, sessionType);
        setToolBar(R.id.toolbar, options);

        // Declared final so the click listener can index into it.
        final List<MsgIndexRecord> records = NIMClient.getService(MsgService.class)
                .searchSessionBlock(getIntent().getStringExtra(EXTRA_KEYWORD), sessionType, sessionId);
        List<String> texts = new ArrayList<String>();
        for (MsgIndexRecord record : records) {
            // texts is filled in the same order as records, so a list position maps straight to
            // its record.
            texts.add(UserInfoHelper.getUserName(record.getMessage().getFromAccount()) + ": " + record.getText());
        }
        ListView listView = findView(R.id.searchResultList);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped record's message goes to DisplayMessageActivity, which opens the
                // whole session rather than scrolling to the hit.
                DisplayMessageActivity.start(SearchMessageActivity.this, records.get(position).getMessage());
            }
        });
    }
}
