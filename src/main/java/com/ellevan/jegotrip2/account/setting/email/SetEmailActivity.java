/*
 * Binds an email address to the signed-in account: the user types an address, asks for a code,
 * types the code and saves. The activity only draws the screen. Its shared click listener passes
 * the trimmed field text to the presenter. The presenter calls back through the View methods to
 * show or hide dialogs, run the resend countdown on the code button, show toasts, and leave the
 * screen. onCreate builds the title bar, network helper and views before it creates the presenter.
 * onDestroy calls unsubscribe on the presenter, which cancels its pending requests and the
 * countdown.
 */
package com.ellevan.jegotrip2.account.setting.email;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.SetPasswordOnSettActivity;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip2.base.BaseActivity;
import com.ellevan.jegotrip2.base.util.widget.FlippingLoadingDialog;

/**
 * 设置邮箱界面
 */
public class SetEmailActivity extends BaseActivity implements SetEmailContract.View {
    private EditText validCodeEditText;
    private EditText mailEditText;
    private TextView save;
    private TextView getValidCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_email;
    }

    /**
     * Assigned in onCreate. setPresenter can also replace it, and onDestroy relies on it not being
     * null.
     */
    private SetEmailContract.Presenter mPresenter;

    @Override
    public void setPresenter(SetEmailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void iniTitleBar() {
        isShowToolbarBacking(true);
        TextView toolbarTitle = getToolbarTitle();
        toolbarTitle.setText(getString(R.string.bind_email));
        // Context.getColor(int) exists only from API 23 (M), so older devices read the color
        // through Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbarTitle.setTextColor(getColor(R.color.black));
        } else {
            toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniTitleBar();
        // Both isNetConnected and the click listener's event recording read this helper, so it
        // must exist before any click.
        mNetUtil = new NetUtil(SetEmailActivity.this);
        initView();
        // Created last, after the views exist; the constructor reads the current user at this
        // point.
        mPresenter = new SetEmailPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter clears its request subscriptions and cancels the countdown, so no dialog
        // or button update reaches the destroyed screen.
        mPresenter.unsubscribe();
    }
    private NetUtil mNetUtil;
    private void initView() {
        save = (TextView) findViewById(R.id.bind_email_save);
        getValidCode = (TextView) findViewById(R.id.bind_emial_get_Validcode);
        mailEditText = (EditText) findViewById(R.id.bind_mailEdit);
        validCodeEditText = (EditText) findViewById(R.id.bind_mail_ValidcodeEdit);
        getValidCode.setOnClickListener(onClickListener);
        save.setOnClickListener(onClickListener);
    }

    @Override
    public boolean isNetConnected() {
        return mNetUtil.isNetworkAvailable();
    }

    @Override
    public Context getContext(boolean application) {
        // true gives the application context and false gives this activity; the presenter passes
        // false when it starts a re-login.
        return application ? getApplicationContext() : this;
    }

    @Override
    public void setResultSuc() {
        // The caller gets RESULT_OK and this screen closes. gotoSetPassword closes without setting
        // a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(int msg) {
        Toast.makeText(getApplicationContext(), getString(msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private ProgressDialog progressDialog;

    @Override
    public void showDialogGetSmsCode() {
        // Each call builds a new dialog and overwrites the reference, so only the latest one can
        // be dismissed here.
        progressDialog = new ProgressDialog(SetEmailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.tip_wating));
        progressDialog.show();
    }

    @Override
    public void dismissDialogGetSmsCode() {
        // The null check and reset make repeat calls harmless; the second call does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void getVerificationCodeFinish() {
        // Runs when the countdown ends, so the button is clickable again with its normal
        // background and label.
        getValidCode.setEnabled(true);
        getValidCode.setBackgroundResource(R.drawable.finish_shape);
        getValidCode.setText(getString(R.string.get_verification_code));
    }


    @Override
    public void getVerificationCodeTick(long millisUntilFinished) {
        getValidCode.setEnabled(false);
        getValidCode.setBackgroundResource(R.drawable.get_code_bg);
        // Integer division drops the fraction: 59999 ms shows 59 and 999 ms shows 0. The button
        // stays disabled on every tick.
        getValidCode.setText((millisUntilFinished / 1000) + "秒后可重发");
    }

    private Dialog dialog;

    @Override
    public void showDialogBindEmail() {
        dialog = SimpleProgressDialog.show(this);
    }

    @Override
    public void dismissDialogBindEmail() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void gotoSetPassword() {
        startActivity(new Intent(this, SetPasswordOnSettActivity.class));
        finish();
    }

    @Override
    public void showCustomToast(String errorMessage) {
        FlippingLoadingDialog loadingDialog = new FlippingLoadingDialog(this, errorMessage, 3000);
        loadingDialog.show();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bind_emial_get_Validcode:
                    RecordEventForMob.recordNetworkEvent("bind_email_get_verification_code", mNetUtil, SetEmailActivity.this);
                    mPresenter.onGetVerificationCodeClick(mailEditText.getText().toString().trim());
                    break;
                case R.id.bind_email_save:
                    RecordEventForMob.recordNetworkEvent("bind_email_save", mNetUtil, SetEmailActivity.this);
                    // The presenter checks mail and code; this listener does no validation of its
                    // own.
                    mPresenter.onFinishClick(mailEditText.getText().toString().trim(), validCodeEditText.getText().toString().trim());
                    break;
                default:
                    break;
            }
        }

    };
}
