/*
 * Screen that lists forwarded SMS conversations in SmsListFragment under a toolbar with a back
 * arrow and an edit text. The fragment drives the toolbar through the two setTvMsgListEdit
 * methods, showing the edit text or changing its label, and a tap on the edit text goes back into
 * the fragment's onClickEdit. The page registers with EventBus in onCreate and unregisters in
 * onDestroy, so it can be closed from elsewhere while it is alive.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.im.fragment.SmsListFragment;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转接短信列表: 标题栏(返回, "编辑"), 下面是按号码归并的短信会话列表 SmsListFragment. 列表有内容时才显示
 * "编辑", 点按后列表进入多选删除状态, 文字变为"取消".
 */
public class MessageListActivity extends BaseActionBarActivity implements View.OnClickListener {

    private TextView tvMsgEdit;
    private SmsListFragment smsListFragment;

    /**
     * Builds an explicit intent from the given context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callmodular_message_list);
        // Registers with the app's activity list; onDestroy removes it again.
        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP
                | android.support.v7.app.ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        setTitle(R.string.sms_list_title);
        tvMsgEdit = (TextView) findViewById(R.id.tv_msg_edit);
        tvMsgEdit.setOnClickListener(this);
        // After recreation the restored fragment is found again, so a second list is not added on
        // top of it.
        smsListFragment = (SmsListFragment) getSupportFragmentManager().findFragmentById(R.id.sms_list_container);
        if (smsListFragment == null) {
            smsListFragment = new SmsListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.sms_list_container, smsListFragment).commit();
        }
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 列表有短信时显示"编辑"
     */
    public void setTvMsgListEdit(boolean visible) {
        // GONE rather than INVISIBLE, so the text takes no room in the toolbar while it is hidden.
        tvMsgEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * "编辑"或"取消"
     */
    public void setTvMsgListEdit(String text) {
        tvMsgEdit.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the fragment is missing.
        if (v.getId() == R.id.tv_msg_edit && smsListFragment != null) {
            smsListFragment.onClickEdit();
        }
    }

    /**
     * 列表中点了"去开通"等转到电话页时, 本页关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListActivity event) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the page the same way the system back key does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a page that is being destroyed.
        EventBus.getDefault().unregister(this);
        SysApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
