/*
 * Lets the signed-in user change their nickname. initView pre-fills the field from the current
 * user held by SysApplication, and routes taps on the clear icon and the finish button to one
 * shared NicknameClickListener. ensure reads the trimmed text and rejects a blank one with a
 * toast. Otherwise it shows a progress dialog and hands the name to AccoutLogic.updateNickName,
 * along with a NicknameUpdateCallback that is given this activity and the name. Page start and end
 * are reported in onResume and onPause, and a tap on the back arrow is reported before default
 * handling runs.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;

/**
 * Title: UpdateNicknameActivity
 * Description:修改用户昵称
 */

public class UpdateNicknameActivity extends BaseActionBarActivity {
    private ImageView clear;
    EditText nicknameView;
    private User mUser;
    /**
     * One listener instance serves both clickable views wired in initView, and it is built with a
     * reference to this activity.
     */
    private View.OnClickListener onClickListener = new NicknameClickListener(this);

    /**
     * 保存修改的用户昵称
     */
    final void ensure() {
        // The OK tap is reported before validation, so it is counted even when the input turns out
        // to be blank.
        UMTimesUtil.sendKeyedEvent(UpdateNicknameActivity.this, getString(R.string.E_ACCOUNT), getString(R.string.PV_NicknameModification_OK_zh), getString(R.string.PV_NicknameModification_OK), getString(R.string.E_ACCOUNT_MODULE));
        UMTimesUtil.sendUvEvent(UpdateNicknameActivity.this, getString(R.string.E_ACCOUNT), getString(R.string.PV_NicknameModification_OK), getString(R.string.E_ACCOUNT_MODULE));
        String nickname = nicknameView.getText().toString().trim();
        // trim runs first, so input made only of spaces counts as empty, and returning here means
        // the progress dialog is never shown for it.
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, R.string.set_nickname_input, Toast.LENGTH_SHORT).show();
            return;
        }
        UIHelper.info("ensure updateNickname nickname=" + nickname);
        showProgressDialog();
        // showProgressDialog runs before the request starts, and both the request and the callback
        // receive the trimmed name, not the raw field text.
        AccoutLogic.updateNickName(nickname, new NicknameUpdateCallback(this, nickname));
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.alertusername_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        nicknameView = (EditText) findViewById(R.id.alertUsernameView);
        // Pre-fill order is nick name, then username, then mobile number, and the first non-empty
        // one wins; if all three are empty the field stays blank.
        mUser = SysApplication.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(mUser.getNick_Name())) {
            nicknameView.setText(mUser.getNick_Name());
        } else if (!TextUtils.isEmpty(mUser.getUsername())) {
            nicknameView.setText(mUser.getUsername());
        } else if (!TextUtils.isEmpty(mUser.getMobile())) {
            nicknameView.setText(mUser.getMobile());
        }
        // Puts the cursor after the last character of the pre-filled text, e.g. offset 5 for a
        // five-character name, so typing appends to it.
        nicknameView.setSelection(nicknameView.getText().length());
        clear = (ImageView) findViewById(R.id.alertClearView);
        clear.setOnClickListener(onClickListener);
        findViewById(R.id.updateName_finish).setOnClickListener(onClickListener);

    }

    /**
     * No extras are passed because the screen reads everything it needs from the current user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateNicknameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://action bar回退按钮监听处理
                // The back tap is reported, then the switch breaks out to super, so normal
                // up-navigation still runs and its result is returned.
                UMTimesUtil.sendKeyedEvent(UpdateNicknameActivity.this, getString(R.string.E_ACCOUNT), getString(R.string.PV_NicknameModification_Back_zh), getString(R.string.PV_NicknameModification_Back), getString(R.string.E_ACCOUNT_MODULE));
                UMTimesUtil.sendUvEvent(UpdateNicknameActivity.this, getString(R.string.E_ACCOUNT), getString(R.string.PV_NicknameModification_Back), getString(R.string.E_ACCOUNT_MODULE));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume under the same key.
        UMPagesUtil.onPageEnd(this, "E_Nickname_Modification", getString(R.string.E_Nickname_Modification));
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPagesUtil.onPageStart(this, "E_Nickname_Modification", getString(R.string.E_Nickname_Modification));
    }
}
