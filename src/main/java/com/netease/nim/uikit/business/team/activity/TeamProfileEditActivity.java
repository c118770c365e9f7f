/*
 * Edits one text field of a team or chat room and saves it through the app's service provider. The
 * caller launches it with startActivityForResult and REQUEST_CODE, passing the field key, id,
 * owner and current value. save maps the field onto exactly one of the name, intro and
 * announcement arguments, leaving the others null. It shows the progress dialog until the server
 * answers, then returns RESULT_OK on success.
 */
package com.netease.nim.uikit.business.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.JICallback;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.chatroom.model.ChatRoomChange;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;

import org.greenrobot.eventbus.EventBus;

/**
 * 改群或聊天室的一项资料: 名称("nickname"), 介绍("desc") 或公告("announcement"); 保存成功后返回 RESULT_OK
 */
public class TeamProfileEditActivity extends UI {

    /**
     * Callers match this code in onActivityResult to know that a save succeeded.
     */
    public static final int REQUEST_CODE = 20;

    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_OWNER = "EXTRA_OWNER";
    private static final String EXTRA_FIELD = "EXTRA_FIELD";
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String EXTRA_CHAT_ROOM = "EXTRA_CHAT_ROOM";

    private EditText editText;

    /**
     * The context must be an Activity, because the result is requested through a cast to Activity.
     */
    public static void start(Context context, String id, String owner, String field, String initialValue,
            boolean isChatRoom) {
        Intent intent = new Intent(context, TeamProfileEditActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_OWNER, owner);
        intent.putExtra(EXTRA_FIELD, field);
        intent.putExtra(EXTRA_DATA, initialValue);
        intent.putExtra(EXTRA_CHAT_ROOM, isChatRoom);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_team_profile_edit_activity);
        ToolBarOptions options = new NimToolBarOptions();
        // The title depends on the field key, so a missing key still gets a title.
        options.titleString = getString(titleOf(getIntent().getStringExtra(EXTRA_FIELD)));
        setToolBar(R.id.toolbar, options);
        editText = findView(R.id.edit_text);
        editText.setText(getIntent().getStringExtra(EXTRA_DATA));
        findView(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * announcement and desc get their own titles; any other key, including nickname or null, gets
     * the name title.
     */
    private static int titleOf(String field) {
        if ("announcement".equals(field)) {
            return R.string.team_edit_announcement;
        } else if ("desc".equals(field)) {
            return R.string.team_edit_intro;
        }
        return R.string.team_edit_name;
    }

    private void save() {
        // Trimmed, so input made only of spaces counts as empty.
        String value = editText.getText().toString().trim();
        String field = getIntent().getStringExtra(EXTRA_FIELD);
        // Only the name must be non-empty; the intro and announcement can be cleared to "".
        if ("nickname".equals(field) && TextUtils.isEmpty(value)) {
            Toast.makeText(this, R.string.team_edit_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: for field desc and input " hi ", this gives name null, intro "hi" and
        // announcement null. An unknown field sends all three as null.
        String name = "nickname".equals(field) ? value : null;
        String intro = "desc".equals(field) ? value : null;
        String announcement = "announcement".equals(field) ? value : null;
        String id = getIntent().getStringExtra(EXTRA_ID);
        String owner = getIntent().getStringExtra(EXTRA_OWNER);
        final boolean chatRoom = getIntent().getBooleanExtra(EXTRA_CHAT_ROOM, false);
        JICallback<String> callback = new JICallback<String>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onResult(boolean success, String result, int code) {
                // Hidden before either branch, so the dialog never outlives the reply.
                hideProgressDialog();
                if (success) {
                    if (chatRoom) {
                        // Chat room edits also post ChatRoomChange on EventBus, while team edits
                        // rely on the caller seeing RESULT_OK.
                        EventBus.getDefault().post(new ChatRoomChange());
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The server's message is shown if there is one, else a default failure
                    // string.
                    Toast.makeText(TeamProfileEditActivity.this,
                            TextUtils.isEmpty(result) ? getString(R.string.team_edit_failed) : result,
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Shown just before the request; the callback's hideProgressDialog closes it.
        showProgressDialog();
        if (chatRoom) {
            // Both calls share one argument order: id, owner, name, null, announcement, intro,
            // callback.
            NimUIKit.getJegotripServiceProvider().updateChatRoomInfo(id, owner, name, null, announcement, intro, callback);
        } else {
            NimUIKit.getJegotripServiceProvider().modifyGroupProfile(id, owner, name, null, announcement, intro, callback);
        }
    }
}
