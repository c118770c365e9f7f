/*
 * Hosts a GroupListFragment for a list of account ids passed in the Intent, with a status bar that
 * follows the IM connection state. onCreate refuses to open when the app is not logged in.
 * Otherwise it sets the optional title, registers userStatusObserver with AuthServiceObserver and
 * installs the fragment, and onDestroy unregisters the observer. The start overloads funnel into
 * one that packs the ids into an ArrayList extra with NEW_TASK; start(Context) is the exception
 * and passes no extras.
 */
package com.ellevan.jegotrip.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.im.fragment.GroupListFragment;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组列表Activity
 */
public class GroupsListActivity extends UI {



    // extras
    public static String EXTRA_DESTINATION_ID = "destinationId";//DESTINATION 目标
    /**
     * Toolbar title extra; an empty or missing value keeps the default title.
     */
    public static String EXTRA_TITLE = "title";

    private View notifyBar;
    private TextView notifyBarText;
    /**
     * 监听用户在线状态
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Statuses for which wontAutoLogin is true are ignored, so the bar keeps its previous
            // state.
            if (!code.wontAutoLogin()) {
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
                    // Any status not listed above, a logged-in one included, hides the bar.
                    notifyBar.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 注册监听
     */
    private void registerObservers(boolean register) {
        // Passing true adds the observer and false removes it, so onCreate and onDestroy pair up
        // through this method.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * 启动群组列表页面
     * @param context
     */
    public static void start(Context context) {
        // Passes no extras, so the fragment gets a null id list and no title is set; unlike the
        // overloads below, it adds no NEW_TASK flag.
        context.startActivity(new Intent(context,GroupsListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_group_list);
        // Without a login the page shows a toast and closes before any observer is registered or
        // any fragment is added.
        if (!SysApplication.getInstance().isLogin()) {
            Toast.makeText(this, R.string.force_off, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ArrayList<String> contacts = getIntent().getStringArrayListExtra(EXTRA_DESTINATION_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setToolBar(R.id.toolbar_message, new NimToolBarOptions());
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        registerObservers(true);
        notifyBar = findViewById(R.id.status_notify_bar);
        notifyBarText = (TextView) findViewById(R.id.status_desc_label);
        FragmentManager fm = getSupportFragmentManager();
        GroupListFragment groupListFragment = GroupListFragment.newInstance(contacts);
        fm.beginTransaction().replace(R.id.recycler_view_container, groupListFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    public static void start(Context context, String destinationId){
        // An empty title makes onCreate skip setTitle; for example, start(ctx, "a1") sends the
        // list ["a1"] with the title "".
        start(context, destinationId, "");
    }

    public static void start(Context context, String destinationId, String title) {
        List<String> accountList = new ArrayList<String>();
        accountList.add(destinationId);
        start(context, accountList, title);
    }
    public static void start(Context context, List<String> accountList, String title) {
        Intent intent = new Intent(context, GroupsListActivity.class);
        // The cast requires the caller's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra(EXTRA_DESTINATION_ID, (ArrayList<String>) accountList);
        intent.putExtra(EXTRA_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
