/*
 * Screen for changing the account user name, acting as the view half of a view–presenter pair. It
 * builds its layout through BaseActivity, creates an AlterUserNamePresenter with itself, and
 * forwards button clicks to it. The presenter calls back into the view methods here to lock the
 * field, show the confirm dialog, show toasts, or close the screen with RESULT_OK. onCreate must
 * finish before onResume, because onResume asks the presenter whether the name was already
 * changed. onDestroy clears the presenter's pending requests.
 */
package com.ellevan.jegotrip2.account.setting.username;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.BaseActivity;

public class AlterUserNameActivity1 extends BaseActivity implements AlterUserNameContract.View {
    private static final String TAG = "AlertUserNameActivity";
    private AlertDialog dialog;
    private EditText username;
    private TextView tipView;
    private Context mContext;
    private ImageView clear;

    private NetUtil mNetUtil;
    private User user;

    private AlterUserNameContract.Presenter mPresenter;
    /**
     * Shared by the finish button and the clear icon, with the view id choosing the branch. Each
     * click first logs a named event through RecordEventForMob and then acts.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.updateName_finish:
                    RecordEventForMob.recordNetworkEvent("setting_change_username_save", mNetUtil, mContext);
                    // Input is trimmed before validation, so "  ab " reaches the presenter as
                    // "ab". The presenter decides whether to show the confirm dialog or a toast.
                    mPresenter.onFinishClick(username.getText().toString().trim());
                    break;
                case R.id.alertClearView:
                    RecordEventForMob.recordNetworkEvent("setting_change_username_clear_input", mNetUtil, mContext);
                    // Clears only the text field; nothing is sent to the presenter.
                    username.setText("");
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_username1;
    }

    @Override
    public void setPresenter(AlterUserNameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Must run after super.onCreate, because BaseActivity looks up the toolbar title view while
     * setting the content view, and getToolbarTitle returns null before that. The back-arrow flag
     * set here is read later, in BaseActivity.onStart.
     */
    private void iniTitleBar() {
        this.isShowToolbarBacking(true);
        TextView title = this.getToolbarTitle();
        title.setText(getString(R.string.user_name_alert));
        // Context.getColor(int) exists from API 23 (M), so older versions go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            title.setTextColor(getColor(R.color.black));
        } else {
            title.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniTitleBar();
        // mNetUtil and the views must exist before the presenter calls isNetConnected or any
        // setter. The presenter is built last and reads the current user when it is constructed.
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        initView();
        mPresenter = new AlterUserNamePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes in-flight edit requests so their callbacks no longer reach this screen.
        mPresenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the field is locked whenever the cached user is marked as
        // already renamed.
        mPresenter.checkNameChange();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        username = (EditText) findViewById(R.id.alertUsernameView);
        tipView = (TextView) findViewById(R.id.tipView);
        clear = (ImageView) findViewById(R.id.alertClearView);
        clear.setOnClickListener(onClickListener);
        findViewById(R.id.updateName_finish).setOnClickListener(onClickListener);
    }

    @Override
    public boolean isNetConnected() {
        return mNetUtil.isNetworkAvailable();
    }

    @Override
    public Context getContext(boolean isApplicationContext) {
        // true gives the application context; false gives this activity, which the presenter
        // passes to reLogin.
        return isApplicationContext ? getApplicationContext() : this;
    }

    @Override
    public void setDisableChange(String name) {
        // Called when the name was already changed once. It shows the current name read-only,
        // hides the clear icon and the finish button, and replaces the tip text, so this screen
        // offers no further submit.
        username.setEnabled(false);
        username.setText(name);
        clear.setVisibility(View.GONE);
        tipView.setText(getResources().getString(R.string.no_updateName));
        findViewById(R.id.updateName_finish).setVisibility(View.GONE);
    }

    @Override
    public void setUsername(String name) {
        username.setText(name);
    }

    /**
     * 展示提交用户名弹窗
     */
    @Override
    public void showDialogCommit() {
        // The dialog title shows the name as typed. OK sends the field's text, read again at click
        // time, to the presenter.
        dialog = new AlertDialog(this, getString(R.string.toast_usename_change_onlyone));
        dialog.setTitle(username.getText().toString());
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                mPresenter.onDialogConfirm(username.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * 隐藏提交用户名弹窗
     */
    @Override
    public void dismissDialogCommit() {
        // The null check lets both the success and error paths call this even when no dialog is
        // open. Clearing the reference lets the next submit create a fresh dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void setResultSuc() {
        // Tells the caller the name was saved, then closes the screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 显示短时 toast
     *
     * @param msgRes 文字资源 id
     */
    @Override
    public void showToast(int msgRes) {
        // Uses the application context, so the toast can still appear after setResultSuc has
        // finished this activity.
        Toast.makeText(getApplicationContext(), getString(msgRes), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
