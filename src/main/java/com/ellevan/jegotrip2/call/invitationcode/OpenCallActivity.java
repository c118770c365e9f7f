/*
 * Runs the screen where a user types an activation code. The open button is enabled only while the
 * field holds six or more characters, and clicks are passed to the presenter. The presenter is
 * built in onCreate and registers itself through setPresenter, so mPresenter is set once that
 * constructor returns. From then on the presenter drives this view through the contract methods: a
 * waiting dialog while the code is checked, a toast or error dialog on bad input or failure,
 * finishing on success, or opening the apply web page. Page statistics start in onResume and end
 * in onPause under the same page key.
 */
package com.ellevan.jegotrip2.call.invitationcode;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.luckmoney.InputManagerUtil;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip2.base.customview.AlertDialogIcon;

/**
 * 开通呼叫页面
 */
public class OpenCallActivity extends BaseActionBarActivity implements View.OnClickListener, OpenCallContract.View {

    /** 激活国际电话的输入编号 */
    EditText mEtInputCode;
    /** 开通国际电话号码按钮 */
    Button mBtnOpenCall;
    /** 申请开通国际电话 */
    TextView mTvOpenCallApply;

    /**
     * Assigned only by the presenter's constructor through setPresenter, and null until onCreate
     * has created that presenter.
     */
    OpenCallContract.Presenter mPresenter;
    /** 服务器返回持有编号错误提示对话框 */
    AlertDialogIcon mDialogMsg;
    /** 正在通用提示对话框 */
    Dialog mDialogWaiting;

    @Override
    protected void onResume() {
        super.onResume();
        //页面统计
        UMPagesUtil.onPageStartWithResume(this,"E_PHONE_CODE",getString(R.string.E_PHONE_CODE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page key that onResume opened, so each pair brackets the time the screen is
        // in front.
        UMPagesUtil.onPageEndWithPause(this,"E_PHONE_CODE",getString(R.string.E_PHONE_CODE));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opencall_activationkey);
        SysApplication.getInstance().addGoBackActivity(this);

        // Views and listeners are set up before the presenter exists. Clicks cannot arrive before
        // onCreate returns, so mPresenter is already set when onClick first runs.
        initToolbar();
        initView();
        initListener();

        // The new instance is not stored here. Its constructor calls setPresenter, which keeps it
        // in mPresenter.
        new OpenCallPresenter(this, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any dialog still showing so it does not outlive the activity's window.
        if (mDialogMsg != null) {
            mDialogMsg.cancel();
        }
        if (mDialogWaiting != null) {
            mDialogWaiting.cancel();
        }
    }

    private void initView() {
        mEtInputCode = (EditText) findViewById(R.id.edt_input_activation_key);
        // Focuses the field and asks for the soft keyboard at once, so the user can type the code
        // without tapping.
        mEtInputCode.setFocusable(true);
        mEtInputCode.requestFocus();
        //弹出键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtInputCode, 0);
        mBtnOpenCall = (Button) findViewById(R.id.btn_open_call);
        mTvOpenCallApply = (TextView) findViewById(R.id.btn_open_call_apply);

        // Starts disabled because the field starts empty. The watcher in initListener switches it
        // on and off as the length changes.
        mBtnOpenCall.setEnabled(false);
    }

    private void initListener() {
        mBtnOpenCall.setOnClickListener(this);
        mTvOpenCallApply.setOnClickListener(this);
        mEtInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only length is checked here, not content. For example, "abc12" (5 characters)
                // keeps the button off, "abc123" (6) turns it on, and deleting back to five turns
                // it off again.
                if (s.length() >= 6) {
                    mBtnOpenCall.setEnabled(true);
                } else {
                    mBtnOpenCall.setEnabled(false);
                }
            }

        });
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard that initView opened for the input field before the screen
                // closes.
                InputManagerUtil.hideKeyboard(OpenCallActivity.this, mEtInputCode);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_open_call://输入提交持有编号 -> 提交验证
                // Passes the raw text. The presenter rejects an empty string or anything that is
                // not letters and digits.
                mPresenter.clickOpenCall(mEtInputCode.getText().toString());
                break;
            case R.id.btn_open_call_apply://点击申请开通
                mPresenter.clickApplyOpenCall();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(OpenCallContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialogOpenError(String msg) {
        // Cancels the previous error dialog first, so only the newest one is showing and
        // referenced.
        if(mDialogMsg != null){
            mDialogMsg.cancel();
        }
        mDialogMsg = new AlertDialogIcon(this, msg, true);
        mDialogMsg.show();
    }

    @Override
    public void showActivateCodeSuc() {
        // Called after a successful activation. Closing the screen is the whole success response.
        finish();
    }

    @Override
    public void showDialogWaiting() {
        if(mDialogWaiting != null){
            mDialogWaiting.cancel();
        }
        // Replaces any earlier waiting dialog, so mDialogWaiting always refers to the latest one.
        mDialogWaiting = SimpleProgressDialog.show(this);
    }

    @Override
    public void dismissDialogWaiting() {
        if(mDialogWaiting != null){
            mDialogWaiting.cancel();
        }
    }

    @Override
    public void gotoApplyWeb(String urlForApply) {
        // Starts the web page through an implicit action string. The start type and the URL travel
        // as extras for whichever activity handles that action.
        Intent intent = new Intent("action.com.cmi.jegotrip.INSTRUCTION_TRANS_WEBVIEW");
        intent.putExtra("webview_starttype", 1013);
        intent.putExtra("url", urlForApply);
        startActivity(intent);
    }
}
