/*
 * Lets the signed-in user edit their user name. onCreate fills the field with the current user's
 * name. onResume reloads the user from SysApplication and locks the form when isUpdateName reports
 * that the name can no longer be changed. save checks the trimmed input (not empty, 6 to 20
 * characters, ValidationUtil format, network available) and only then opens a confirmation dialog
 * whose OK listener receives the entered name. cancelOrder and sureOrder are UpdateCheckListener
 * callbacks that close the given dialog and then log out or open login.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.view.AlertDialog;

public class AlertUserNameActivity extends BaseActionBarActivity implements UmengPushDialog.UpdateCheckListener {

    private static final String TAG = "AlertUserNameActivity";

    Context mContext;

    NetUtil mNetUtil;

    private ImageView clear;

    EditText username;

    User user;

    private TextView tipView;

    AlertDialog dialog;

    Handler handler = new AlertUserNameHandler(this);

    /**
     * The clear button and the finish button share this one listener, so it has to tell the two
     * apart by view.
     */
    private View.OnClickListener onClickListener = new AlertUserNameClickListener(this);

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.alertusername_toolbar);
        setSupportActionBar(toolbar);
        // Shows only the back arrow set on the next line.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        username = (EditText) findViewById(R.id.alertUsernameView);

        username.setText(SysApplication.getInstance().getCurrentUser().getUsername());
        // Puts the cursor after the last character, so typing continues the existing name instead
        // of inserting before it.
        username.setSelection(SysApplication.getInstance().getCurrentUser().getUsername().length());

        tipView = (TextView) findViewById(R.id.tipView);

        clear = (ImageView) findViewById(R.id.alertClearView);
        clear.setOnClickListener(onClickListener);
        findViewById(R.id.updateName_finish).setOnClickListener(onClickListener);

    }

    // true unless the user's name is still marked as changeable ("0")
    private boolean isUpdateName() {
        if (user == null) {
            return true;
        } else {
            String isUpdateName = user.getIs_update_name();
            // A null or empty flag counts as locked. For example, "1" gives true and "0" gives
            // false.
            if (TextUtils.isEmpty(isUpdateName) || !isUpdateName.equals("0")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast. Only input
     * that passes all four reaches the confirmation dialog.
     */
    final void save() {
        String userNameStr = username.getText().toString().trim();
        if (TextUtils.isEmpty(userNameStr)) {
            Toast.makeText(getApplicationContext(), getString(R.string.text_username_null_id),
                Toast.LENGTH_SHORT).show();
        } else if (userNameStr.length() < 6 || userNameStr.length() > 20) {
            Toast.makeText(this, "请输入6-20位的无忧行ID", Toast.LENGTH_SHORT).show();
        } else {
            if (!ValidationUtil.isValidUsername(userNameStr)) {
                Toast.makeText(getApplicationContext(), getString(R.string.username_id_format_mismatch),
                    Toast.LENGTH_SHORT).show();
            } else {
                // Uses the application-wide NetUtil; the mNetUtil field built in onCreate is not
                // read here.
                if (!SysApplication.getNetUtil().isNetworkAvailable()) {
                    Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
                } else {
                    showDialog();
                }
            }
        }

    }

    private void showDialog() {
        // Stored in the dialog field so the shown instance stays reachable after this method
        // returns.
        dialog = new AlertDialog(this, getString(R.string.toast_usename_change_onlyone));
        final String uname = username.getText().toString();
        dialog.setTitle("更改后将无法再改");
        // The name is read from the field when the dialog opens. Later edits to the field do not
        // reach this listener.
        dialog.setBtnOkLinstener(new AlertUserNameConfirmListener(this, uname));
        dialog.show();
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_username);
        mContext = this;
        // mContext must be assigned before any toast or page-tracking call, because those use it.
        mNetUtil = new NetUtil(mContext);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext,"E_JTID", getString(R.string.E_JTID));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEndWithPause in onPause under the same "E_JTID" key, so each visible
        // period is tracked once.
        UMPagesUtil.onPageStartWithResume(mContext,"E_JTID", getString(R.string.E_JTID));
        // Reloaded on every resume, so a name change made while paused is picked up before the
        // lock check runs.
        user = SysApplication.getInstance().getCurrentUser();
        if (isUpdateName()) {
            // A missing user also locks the form, because isUpdateName returns true for null.
            // INVISIBLE keeps the finish button's layout space, whereas the clear button is
            // removed with GONE.
            username.setEnabled(false);
            if (user != null) {
                username.setText(user.getUsername());
            }
            clear.setVisibility(View.GONE);
            tipView.setText(getResources().getString(R.string.no_updateName));
            findViewById(R.id.updateName_finish).setVisibility(View.INVISIBLE);
        }
    }

    @Override public void sureOrder(Dialog dialog) {
        // Closes the dialog and then opens the login screen.
        dialog.dismiss();
        UIHelper.login(mContext);
    }
}
