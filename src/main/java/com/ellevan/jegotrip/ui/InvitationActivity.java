/*
 * Lets the user enter an invitation code and checks it with the server before returning it to the
 * calling activity. A text watcher enables the confirm button only while the field holds text, and
 * a click sends the trimmed code in a Volley request. A "0" reply puts the code into the launching
 * intent as the result and finishes the screen. Other replies and errors show a message and leave
 * the screen open. The home button records an event and closes the screen.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.ValidateInvitationCodeRequest;
import com.ellevan.jegotrip.entity.ValidateInvitationCodeResponse;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class InvitationActivity extends BaseActionBarActivity {

    private static final String TAG = "InvitationActivity";

    private Context mContext;
    /**
     * The intent that started this activity; it is reused as the result intent that carries the
     * accepted code.
     */
    private Intent mIntent;
    private Gson mGson;

    @Bind(R.id.invitation_main_toolbar)
    Toolbar mainToolbar;
    @Bind(R.id.invitation_code)
    EditText invitationCodeInput;
    @Bind(R.id.experience_now)
    TextView experienceNowButton;

    /**
     * Called by the button through the generated binder. It builds the request from the trimmed
     * input, shows a loading dialog and queues the request; an exception while building is only
     * printed.
     */
    @OnClick(R.id.experience_now)
    void validateInvitationCode() {
        try {
            mGson = new GsonBuilder().create();
            ValidateInvitationCodeRequest validateInvitationCodeRequest = new ValidateInvitationCodeRequest();
            validateInvitationCodeRequest.setMsgid("10012019");
            // The input is trimmed here and again on success, so the returned code matches the one
            // sent as long as the field has not changed in between.
            validateInvitationCodeRequest.setInvitation_code(invitationCodeInput.getText().toString().trim());
            // 请求URL
            String url = JegoTripApi.validateInvitationCodeUrl;
            Log.debug(TAG, "= volley =  - validateInvitationCode -  mValidateRequest = " + mGson.toJson(validateInvitationCodeRequest) + "; url = " + url);

            getLoadingDialog("正在验证").show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    new JSONObject(mGson.toJson(validateInvitationCodeRequest)), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.debug(TAG, "" + jsonObject);
                    if (jsonObject == null) {
                        Log.e(TAG, "sorry,validateInvitationCode return null");
                    } else {
                        ValidateInvitationCodeResponse mResponseEntity = mGson.fromJson(jsonObject.toString(), ValidateInvitationCodeResponse.class);
                        getLoadingDialog("正在验证").dismiss();
                        switch (mResponseEntity.getRetcode()) {
                            case "0":
                                // The accepted code is read from the field again, trimmed, and
                                // returned under the key "invitation_code" with RESULT_OK.
                                mIntent.putExtra("invitation_code",invitationCodeInput.getText().toString().trim());
                                setResult(RESULT_OK, mIntent);
                                finish();
                                break;
                            default:
                                // An empty server message falls back to the generic error text;
                                // otherwise the server's own message is shown.
                                if (StringUtils.isEmpty(mResponseEntity.getRetmsg())) {
                                    getCustomToast(getString(R.string.unpredefined_error)).show();
                                    Log.e(TAG, "sorry,validateInvitationCode return Error Code " + mResponseEntity.getRetcode() + "." + getString(R.string.unpredefined_error));
                                } else {
                                    getCustomToast(mResponseEntity.getRetmsg()).show();
                                    Log.e(TAG, "sorry,validateInvitationCode return Error Code " + mResponseEntity.getRetcode() + "." + mResponseEntity.getRetmsg());
                                }
                                break;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    getLoadingDialog("正在验证").dismiss();
                    // Only NoConnectionError gets the network message; any other failure gets the
                    // generic retry toast.
                    if (volleyError != null && volleyError instanceof NoConnectionError) {
                        Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
                    } else {
                        getCustomToast("验证出错，请重试").show();
                    }
                    Log.e(TAG, "sorry,Error" + volleyError);
                }
            });
            // Adding the request to the shared queue sends it; the listeners above run when it
            // completes.
            SysApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NetUtil mNetUtil;

    /**
     * Ties the button to the field: it is enabled with the on background while the text is
     * non-empty. Deleting the last character turns it off and disables it again.
     */
    private TextWatcher invitationTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s.toString())) {
                experienceNowButton.setBackgroundResource(R.drawable.button_on);
                experienceNowButton.setEnabled(true);
            } else {
                experienceNowButton.setBackgroundResource(R.drawable.button_off);
                experienceNowButton.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        // The toolbar becomes the action bar that the next lines configure.
        setSupportActionBar(mainToolbar);
        // Get the ActionBar here to configure the way it behaves.
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        ab.setHomeAsUpIndicator(R.drawable.back_black);
        // Get context
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        // The watcher runs only on edits, so the button keeps its layout state until the first
        // change.
        invitationCodeInput.addTextChangedListener(invitationTextWatcher);
        // Kept so the success reply can put the code into it and pass it back through setResult.
        mIntent = getIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow records its event and finishes without setting a result; other items go
            // to the superclass.
            case android.R.id.home:
                RecordEventForMob.recordEvent("btn_invitation_back",mNetUtil,mContext);
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
