/*
 * Lets the signed-in user bind a phone number. The screen collects a country code, a phone number
 * and an SMS code, and hands the clicks to a SetPhonePresenter created in onCreate. The presenter
 * calls back through the SetPhoneContract.View methods here to show toasts, waiting dialogs and
 * the resend countdown. It also ends the screen, either by returning RESULT_OK or by moving to the
 * password screen. The country picker is started for result under COUNTRY, and its reply fills the
 * code and name fields. onDestroy must reach the presenter's unsubscribe so pending requests and
 * the countdown stop calling into a finished activity.
 */
package com.ellevan.jegotrip2.account.setting.phone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.SetPasswordOnSettActivity;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip2.base.BaseActivity;
import com.ellevan.jegotrip2.base.util.widget.FlippingLoadingDialog;

public class SetPhoneActivity extends BaseActivity implements SetPhoneContract.View {
    /**
     * Request code that ties the country picker's reply in onActivityResult back to the launch in
     * the click listener.
     */
    private static final int COUNTRY = 1001;
    private TextView countryCodeView;
    private TextView countryView;
    private EditText phoneEdit;
    private EditText validEdit;
    private TextView validView;
    private TextView saveView;
    /**
     * Waiting dialog for the SMS-code request; it is set to null once dismissed, so a repeated
     * dismiss does nothing.
     */
    private ProgressDialog progressDialog;
    /**
     * Waiting dialog for the bind request, kept so dismissDialogBindEmail closes the same one that
     * showDialogBindEmail opened.
     */
    private Dialog dialog;
    /**
     * Created in onCreate; both isNetConnected for the presenter and the click event recording
     * read it.
     */
    private NetUtil mNetUtil;

    /**
     * Built in onCreate, and setPresenter can replace it; onDestroy and every click expect it to
     * be non-null.
     */
    private SetPhoneContract.Presenter mPresenter;

    /**
     * The country code is read again on every click, so a country picked after an earlier click is
     * still used. Only the get-code and finish ids reach the presenter; the country name opens the
     * country picker.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SetPhoneActivity activity = SetPhoneActivity.this;
            String countryCode;
            // An empty code field falls back to "+86", so the presenter always receives a
            // non-empty country code.
            if (TextUtils.isEmpty(countryCodeView.getText().toString())) {
                countryCode = "+86";
            } else {
                countryCode = countryCodeView.getText().toString();
            }
            switch (v.getId()) {
                case R.id.bind_country_sel:
                    // The picked country comes back through onActivityResult, matched by COUNTRY.
                    startActivityForResult(new Intent(activity, CountryActivity.class), COUNTRY);
                    break;
                case R.id.bind_phone_get_Validcode:
                    // The event is recorded before the presenter validates the input, so clicks
                    // that are later rejected are counted too.
                    RecordEventForMob.recordNetworkEvent("bind_phone_get_verification_code", mNetUtil, activity);
                    mPresenter.onGetVerificationCodeClick(phoneEdit.getText().toString().trim(), countryCode);
                    break;
                case R.id.bing_phone_finish:
                    RecordEventForMob.recordNetworkEvent("bind_phone_save", mNetUtil, activity);
                    // Phone and code are trimmed here, and the presenter then rejects empty or
                    // badly formed values before any request is sent.
                    mPresenter.onFinishClick(phoneEdit.getText().toString().trim(), validEdit.getText().toString().trim(), countryCode);
                    break;

            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_phone;
    }

    @Override
    public void setPresenter(SetPhoneContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void iniTitleBar() {
        isShowToolbarBacking(true);
        TextView title = getToolbarTitle();
        title.setText(getString(R.string.bind_phone));
        // Context.getColor exists only from API 23; older devices read the color through Resources
        // instead.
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
        mNetUtil = new NetUtil(this);
        initView();
        // Created last; the listener reads mPresenter only when a click arrives, which happens
        // after onCreate returns.
        mPresenter = new SetPhonePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending requests and cancels the countdown so their callbacks stop touching this
        // activity after it is gone.
        mPresenter.unsubscribe();
    }

    @Override
    public boolean isNetConnected() {
        return mNetUtil.isNetworkAvailable();
    }

    @Override
    public Context getContext(boolean isApplicationContext) {
        // Passing false returns the activity itself, which the presenter uses when it starts a
        // re-login.
        return isApplicationContext ? getApplicationContext() : this;
    }

    @Override
    public void setResultSuc() {
        // The caller gets RESULT_OK only after a bind for a user who already has a stored
        // password.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(int stringId) {
        Toast.makeText(getApplicationContext(), getString(stringId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialogGetSmsCode() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.tip_wating));
        progressDialog.show();
    }

    @Override
    public void dismissDialogGetSmsCode() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void getVerificationCodeFinish() {
        // Runs when the 60-second countdown ends: the button becomes clickable again and shows its
        // normal label.
        validView.setEnabled(true);
        validView.setBackgroundResource(R.drawable.finish_shape);
        validView.setText(getString(R.string.get_verification_code));
    }

    @Override
    public void getVerificationCodeTick(long millisUntilFinished) {
        // While disabled, the button ignores clicks, which blocks another code request until the
        // countdown ends. The label shows whole seconds: for example, 42,700 ms left gives 42
        // followed by the resend text.
        validView.setEnabled(false);
        validView.setBackgroundResource(R.drawable.get_code_bg);
        validView.setText(millisUntilFinished / 1000 + getString(R.string.text_resend));
    }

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
        Intent intent = new Intent(SetPhoneActivity.this, SetPasswordOnSettActivity.class);
        startActivity(intent);
        // Finishing here sends no RESULT_OK to the caller; the password screen takes over instead.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. The picker returns the area code under "code" and
        // the country's Chinese name under "countryCName"; a missing code leaves both fields
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COUNTRY:
                    String pickedCode = data.getStringExtra("code");
                    if (pickedCode != null) {
                        countryView.setText(data.getStringExtra("countryCName"));
                        countryCodeView.setText(pickedCode);
                    }
                    break;
            }
        }
    }

    private void initView() {
        saveView = (TextView) findViewById(R.id.bing_phone_finish);
        countryView = (TextView) this.findViewById(R.id.bind_country_sel);
        countryCodeView = (TextView) this.findViewById(R.id.country_code);
        phoneEdit = (EditText) this.findViewById(R.id.bind_phone);
        validEdit = (EditText) this.findViewById(R.id.bind_phone_Validcode);
        validView = (TextView) this.findViewById(R.id.bind_phone_get_Validcode);
        saveView.setOnClickListener(onClickListener);
        validView.setOnClickListener(onClickListener);
        validEdit.setOnClickListener(onClickListener);
        countryView.setOnClickListener(onClickListener);

    }

	@Override
	public void showCustomToast(String str) {
		new FlippingLoadingDialog(this, str, 3000).show();
		
	}
}
