/*
 * Settings screen of the Me tab: each row opens another screen, and the last row logs the user out
 * after a confirmation dialog. Every click first checks for a current user; without one, the login
 * screen opens and this screen closes, so no row works while logged out. Logging out sends the
 * server request, drops the push alias, clears the local session and finishes the screen.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.personalpage.PersonalInfoSettingActivity;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.IntentAction;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 设置 ("我的"页的设置入口, 需登录): 账号与安全 (昵称、头像、用户名、手机号、邮箱、密码,
 * 即 SettingActivity)、个人资料、系统通知、用户协议, 以及退出登录: 确认后通知服务端登出,
 * 清除本地会话, 回到未登录的"我的"页.
 */
public class WyxSettingActivity extends BaseActionBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyx_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.wyx_setting_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.wyx_setting_account).setOnClickListener(this);
        findViewById(R.id.wyx_setting_personal).setOnClickListener(this);
        findViewById(R.id.wyx_setting_notices).setOnClickListener(this);
        findViewById(R.id.wyx_setting_agreements).setOnClickListener(this);
        findViewById(R.id.wyx_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The check runs on each click rather than once in onCreate, so a session that is gone by
        // the time of the tap leads to login instead of the chosen row.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            UIHelper.login(this);
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.wyx_setting_account:
                // Account and security is reached through an implicit action string, so the intent
                // resolves to whichever activity declares that action in its intent filter.
                startActivity(new Intent("action.com.cmi.jegotrip.SETTING"));
                break;
            case R.id.wyx_setting_personal:
                startActivity(new Intent(this, PersonalInfoSettingActivity.class));
                break;
            case R.id.wyx_setting_notices:
                startActivity(new Intent(IntentAction.ACTION_USER_MESSAGE_FLOW));
                break;
            case R.id.wyx_setting_agreements:
                // the agreement page shows the document the extra names
                startActivity(new Intent("action.com.cmi.jegotrip.SERVICE_CONTRACT")
                        .putExtra("webView_content", "service_contract_entry"));
                break;
            case R.id.wyx_setting_logout:
                // Only the OK listener is set, so logOut runs just when the user confirms.
                AlertDialog dialog = new AlertDialog(this, getString(R.string.dialog_logout));
                dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        logOut();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 服务端登出要带当前 token, 所以先发请求再清除本地会话.
     */
    final void logOut() {
        // Assumes a current user, which onClick checked before the dialog was shown.
        User user = SysApplication.getInstance().getCurrentUser();
        String url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/logout?token=" + user.getToken();
        // Both callbacks are empty, so the steps below run at once without waiting for the server,
        // and a failed logout request is never reported.
        AccoutLogic.logOut(this, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
        // Removes the account's push alias, keyed by the account id and the tag string passed
        // here, while the local user object is still at hand.
        SysApplication.getInstance().deleteAlias(user.getAccountid(), "JEGO_TRIP");
        SysApplication.getInstance().logOut(this);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
