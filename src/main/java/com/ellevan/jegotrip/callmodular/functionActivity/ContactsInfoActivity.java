/*
 * Shows the details of one phone number taken from a call log entry: the saved contact name or a
 * stranger mark, the call history stored for that number in Realm, and actions to call, send mail,
 * save to contacts, mark or unmark as a stranger, recommend the app, or delete the history. start
 * packs the CallLog into the launching intent, and onCreate binds views, builds the list adapter
 * and reads the number back. onResume re-reads the contact name, mark row and call list each time
 * the screen returns. Stranger marks go to the server first and are mirrored into the local
 * JegotripDao table only when the server answers with code "0".
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.adapter.CallLogDetailAdapter;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryPhoneNumIsUser;
import com.ellevan.jegotrip.callmodular.functionUtil.SaveTellNumToContacts;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.database.JegotripDao;
import com.ellevan.jegotrip.dialog.DeleteCallLogDialog;
import com.ellevan.jegotrip.dialog.MarkOtherStrangeTypeDialog;
import com.ellevan.jegotrip.dialog.MarkStrangeNumDialog;
import com.ellevan.jegotrip.email139.Email139Util;
import com.ellevan.jegotrip.email139.EmailLogic;
import com.ellevan.jegotrip.email139.entity.Email139LoginEntity;
import com.ellevan.jegotrip.entity.StrangeNumTypeReq;
import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactsInfoActivity extends BaseActionBarActivity implements MarkStrangeNumDialog.MarkStrangeListener, MarkOtherStrangeTypeDialog.MarkOtherListener, DeleteCallLogDialog.DeleteCalllogListener {
    private static final String TAG = "ContactsInfoActivity";
    /**
     * Request code used when asking for the phone-call audio permissions; showRationaleAfterDenied
     * acts only on callbacks that carry this code.
     */
    private static final int REQUEST_CODE_RECORD_PERMISSION = 10010;
    @Bind(R.id.contact_last_name)
    TextView mContactLastName;

    @Bind(R.id.contactsName)
    TextView mContactsName;

    @Bind(R.id.tell_phone)
    TextView mTellPhone;

    @Bind(R.id.strange_type)
    TextView mStrangeType;

    @Bind(R.id.call_log_message)
    ImageView mWriteMessage;

    @Bind(R.id.call_log_tel)
    ImageView mCallLogTel;

    @Bind(R.id.call_log_detail_recycleview)
    RecyclerView mCallLogDetailRecycleview;

    @Bind(R.id.join_existing_contacts)
    LinearLayout mJoinExistingContacts;

    @Bind(R.id.ll_strange)
    LinearLayout mLlStrange;

    @Bind(R.id.new_build_contact)
    LinearLayout mNewBuildContact;

    @Bind(R.id.marking_stranger)
    LinearLayout mMarkingStranger;

    @Bind(R.id.tv_recommendation_to_friends)
    TextView mTvRecommendationToFriends;

    @Bind(R.id.ll_recommendation_to_friends)
    LinearLayout mLlRecommendationToFriends;

    @Bind(R.id.tv_mark_strange)
    TextView tvMarkStrange;

    /**
     * Created in initView before the first onResume, because refreshView hands it the call list on
     * every resume.
     */
    private CallLogDetailAdapter mCallLogDetailAdapter;

    @Bind(R.id.contacts_toolbar)
    Toolbar mContactsToolbar;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.contactsSrc)
    CircleImageView mContactsSrc;
    private Context mContext;

    /**
     * The entry passed through start; only its user id and display name are read, once, in
     * initData.
     */
    private CallLog mContactsCallLog;

    private UserCallAssetsEntity mUserCallAssetsEntity;


    /**
     * One list instance is reused for the whole screen: setAdapterByJegoPhones clears it and
     * refills it, and the adapter is then given the same reference again.
     */
    private List<CallLog> mCallLogList;
    private String mTellName;
    /**
     * The number every action works on (calling, mail, marks, contacts, deletion); it is set once
     * from the call log's user id.
     */
    private String mTellNumber;
    UMTimesUtil mUMTimesUtil;

    /**
     * Created only when the user chooses to mark the number, so setMarkType and cancle rely on it
     * already existing.
     */
    private MarkStrangeNumDialog markStrangeNumDialog;
    /**
     * Created only in otherType, so cancle and submit can run only after that dialog was opened.
     */
    private MarkOtherStrangeTypeDialog markOtherStrangeTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_info);
        // ButterKnife must bind before any field use, and initView and initData must run before
        // onResume's refreshView, which needs both the adapter and the call list.
        ButterKnife.bind(this);
        mContext = this;
        setSupportActionBar(mContactsToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        initView();
        initData();
        // Created last, but still before any click can reach callingTell, which uses it for event
        // reporting.
        mUMTimesUtil = new UMTimesUtil(mContext);
    }

    public static void start(Context context, CallLog contactsCallLog) {
        // Logs the entry as JSON, then stores it as a Serializable under "contacts", the key
        // initData reads; CallLog must therefore be Serializable.
        UIHelper.info(" fromRcsContactCallLog  " + new Gson().toJson(contactsCallLog, CallLog.class));
        Intent intent = new Intent(context, ContactsInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contacts", contactsCallLog);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Runs on every resume, so changes made elsewhere, such as a contact saved through the system
     * screens, show up when the user comes back.
     */
    private void refreshView() {
        // The address-book name replaces the display name from the call log; an empty result
        // switches the header to the stranger view.
        mTellName = ContactsHelper.getInstance().getNameByNumber(mTellNumber);
        mTellPhone.setText(mTellNumber);
        if (!TextUtils.isEmpty(mTellName)) {
            showContactInfoView(mTellName);
        } else {
            showStrangeMark();
        }
        // Reloads the history from Realm; the boolean result is ignored, so an empty history
        // simply shows an empty list.
        setAdapterByJegoPhones(mTellNumber);
        mCallLogDetailAdapter.setCallLogList(mCallLogList);
        mUserCallAssetsEntity = new UserCallAssetsEntity(this);

        if (EmailLogic.canUseEmail()) {//如果邮件能用，显示邮件
            mWriteMessage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mail icon's space, so the call icon does not
            // shift when mail is unavailable.
            mWriteMessage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Switches the header to contact mode by hiding the stranger label, the mark section and the
     * type text that showStrangeMark may have shown earlier.
     */
    private void showContactInfoView(String tellName) {
        mContactsName.setVisibility(View.VISIBLE);
        tvMarkStrange.setVisibility(View.GONE);
        mContactsName.setText(tellName);
        // The avatar text uses the last two characters of the name, for example "abc" gives "bc",
        // and a one-character name is shown whole.
        if (tellName.length() >= 2) {
            mContactLastName.setText(tellName.substring(tellName.length() - 2, tellName.length()));
        } else {
            mContactLastName.setText(tellName);
        }
        mLlStrange.setVisibility(View.GONE);
        mStrangeType.setVisibility(View.GONE);
    }


    /**
     * Fills mCallLogList with the Realm records for this number; a null or empty query leaves the
     * list cleared, and the result is true only when at least one record was found.
     */
    private boolean setAdapterByJegoPhones(String tellNumber) {
        List<CallLog> jegoCallLogs = RealmManager.queryCallsWithUserId(tellNumber);
        mCallLogList.clear();
        if (jegoCallLogs != null && jegoCallLogs.size() > 0) {
            UIHelper.info("setAdapterByJegoPhones  " + jegoCallLogs.size());
            mCallLogList.addAll(jegoCallLogs);
        }
        return mCallLogList.size() > 0;
    }


    private void initView() {
        mCallLogDetailRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCallLogDetailAdapter = new CallLogDetailAdapter(this);
        mCallLogDetailRecycleview.setAdapter(mCallLogDetailAdapter);
        mToolbarTitle.setText(getString(R.string.jego_contacts_info));

    }

    /**
     * The extra must be present; without it getExtras() or the cast result is null and the next
     * steps fail.
     */
    private void initData() {
        mContactsCallLog = (CallLog) getIntent().getExtras().getSerializable("contacts");
        mCallLogList = new ArrayList<>();
        UIHelper.info(" fromRcsContactCallLog  " + new Gson().toJson(mContactsCallLog));
        mTellNumber = mContactsCallLog.getUserId();
        mTellName = mContactsCallLog.getDisplayName();
        // The membership lookup runs only when the call log has no display name, so for a named
        // entry the recommendation banner keeps its layout state.
        if (TextUtils.isEmpty(mTellName)) {
            queryUserInfo(mTellNumber);
        }
    }

    /**
     * Decides whether to show the banner that recommends the app: an empty number hides it, and so
     * does a "+86" number whose lookup reports isUser "1". Any other number, a failed request or
     * an empty response shows it.
     */
    private void queryUserInfo(String tellNumber) {
        if (TextUtils.isEmpty(tellNumber)) {
            showRecommendtionToFriends(false);
            return;
        }
        //只有国内的号才有检查用户的功能
        if (tellNumber.startsWith("+86")) {
            // Strips the "+86" prefix and sends the country code separately, for example "+86123"
            // becomes "86" and "123".
            QueryPhoneNumIsUser.getUserInfoByPhoneNum("86", tellNumber.substring(3), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showRecommendtionToFriends(true);
                }

                @Override
                public void onResponse(String response, int id) {
                    UIHelper.info("getUserInfoByPhoneNum " + response);
                    if (TextUtils.isEmpty(response)) {
                        showRecommendtionToFriends(true);
                        return;
                    }
                    try {
                        JSONObject result = new JSONObject(response);
                        String code = result.optString("code");
                        JSONObject body = result.optJSONObject("body");
                        String msg = result.optString("msg");
                        // If the response has no "body" object the call throws, the exception is
                        // caught, and the banner keeps whatever state it had.
                        if ("1".equals(body.optString("isUser"))) {
                            showRecommendtionToFriends(false);
                        } else {
                            showRecommendtionToFriends(true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showRecommendtionToFriends(true);
        }

    }

    private void showRecommendtionToFriends(boolean show) {
        if (show) {
            mLlRecommendationToFriends.setVisibility(View.VISIBLE);
            // The banner text comes from the global configuration loaded elsewhere and is set each
            // time the banner is shown.
            mTvRecommendationToFriends.setText(GlobalVariable.CONFIGURL.voipRecommendTips);
        } else {
            mLlRecommendationToFriends.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.toolbar_title, R.id.contacts_toolbar, R.id.menu_more, R.id.contactsSrc, R.id.contact_last_name, R.id.tell_phone, R.id.call_log_message,
            R.id.call_log_tel, R.id.join_existing_contacts, R.id.new_build_contact, R.id.marking_stranger, R.id.ll_recommendation_to_friends})
    public void onViewClicked(View view) {
        // Ids listed in the annotation but absent from this switch, such as the toolbar, fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.ll_recommendation_to_friends:
                checkAppShare();
                break;
            case R.id.menu_more:
                DeleteCallLogDialog deleteCallLogDialog = new DeleteCallLogDialog(this, this);
                deleteCallLogDialog.show();
                break;
            case R.id.marking_stranger:
                // The current label decides the action: showStrangeMark sets it to the "mark"
                // string when no mark is saved, so that text opens the mark dialog and any other
                // text cancels the existing mark.
                if (mContext.getString(R.string.mark).equals(tvMarkStrange.getText().toString())) {
//                标记陌生号
                    markStrangeNumDialog = new MarkStrangeNumDialog(this, this);
                    markStrangeNumDialog.show();
                } else {//取消标记陌生号
                    showProgressDialog();
                    // Sends an empty reason with the cancel request; the local record is changed
                    // only after the server confirms.
                    CallLogic.setStrangeNumType(new StrangeNumTypeReq(), mTellNumber, "2", "", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideProgressDialog();
                            ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_failed));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            hideProgressDialog();
                            if (TextUtils.isEmpty(response)) {
                                ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_failed));
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(response);
                                if ("0".equals(json.optString("code"))) {
                                    ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_success));
                                    tvMarkStrange.setText(mContext.getString(R.string.mark));
                                    // Hiding the label is temporary, because showStrangeMark below
                                    // makes it visible again and reloads it from the now-deleted
                                    // row, so it ends up showing the "mark" text.
                                    tvMarkStrange.setVisibility(View.GONE);
                                    //取消标记时 删除数据库中的标记
                                    new JegotripDao(mContext).deleteMark(SysApplication.getInstance().getCurrentUser().getMobile(), mTellNumber);
                                    showStrangeMark();
                                } else {
                                    ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_failed));
                                }
                            } catch (JSONException e) {
                                ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_failed));
                            }
                        }
                    });
                }
                break;
            case R.id.new_build_contact:
                SaveTellNumToContacts.newBuildContact(this, mTellNumber);
                break;
            case R.id.join_existing_contacts:
                SaveTellNumToContacts.joinExistingContacts(this, mTellNumber);
                break;
            case R.id.call_log_tel:
                callingTell();
                break;
            case R.id.call_log_message:
                // Mail needs a login: the current user's country code and phone are registered
                // first, and a successful result with a non-null entity opens the mail client
                // addressed to this number using the returned session id.
                EmailLogic.register(SysApplication.getInstance().getmCountryCode(), SysApplication.getInstance().getMobilePhone(), new EmailLogic.RegiestListen() {
                    @Override
                    public void regiestFailed() {
                        ToastUtil.showToast(ContactsInfoActivity.this, getString(R.string.register_fail));
                    }

                    @Override
                    public void regiestSuccessed(Email139LoginEntity loginEntity) {
                        if (loginEntity != null) {
                            Email139Util.launchSsoMail(ContactsInfoActivity.this, SysApplication.getInstance().getMobilePhone(), mTellNumber, loginEntity.getSid());
                        }
                    }
                });
                break;
            case R.id.toolbar_title:
            case R.id.contactsSrc:
            case R.id.contact_last_name:
            case R.id.tell_phone:
                break;
        }
    }

    /**
     * Shows the stranger section and loads the label and type from the local mark row for the
     * current user and this number. With no row, an empty mark name, or user_num "jegotrip", the
     * label offers to mark and the type is hidden. Otherwise the label offers to cancel and the
     * saved name is shown.
     */
    private void showStrangeMark() {
        mLlStrange.setVisibility(View.VISIBLE);
        mContactsName.setVisibility(View.GONE);
        tvMarkStrange.setVisibility(View.VISIBLE);
        Cursor cursor = new JegotripDao(mContext).findMark(SysApplication.getInstance().getCurrentUser().getMobile(), mTellNumber);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String userNum = cursor.getString(cursor.getColumnIndex("user_num"));
                String markname = cursor.getString(cursor.getColumnIndex("mark_name"));
                String marknum = cursor.getString(cursor.getColumnIndex("mark_num"));
                UIHelper.info("markname + " + markname);
                UIHelper.info("marknum + " + marknum);
                if (TextUtils.isEmpty(markname)) {
                    tvMarkStrange.setText(mContext.getString(R.string.mark));
                    mStrangeType.setVisibility(View.GONE);
                } else {
                    if ("jegotrip".equals(userNum)) {
                        tvMarkStrange.setText(mContext.getString(R.string.mark));
                        mStrangeType.setVisibility(View.GONE);
                    } else {
                        tvMarkStrange.setText(mContext.getString(R.string.mark_cancle));
                        mStrangeType.setText(markname);
                        mStrangeType.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mStrangeType.setVisibility(View.GONE);
                tvMarkStrange.setText(mContext.getString(R.string.mark));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (!hasPhoneAudioPermission()) {
            showRationaleAfterDenied(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);
    }

    private boolean hasPhoneAudioPermission() {
        return EasyPermissions.hasPermissions(mContext, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    private void requestPhoneAudioPermissions() {
        EasyPermissions.requestPermissions(this,
                REQUEST_CODE_RECORD_PERMISSION, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    /**
     * Only callbacks for this screen's request code are handled, and the settings dialog appears
     * only when some permission is permanently denied, since a fresh request would no longer show
     * the system prompt.
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE_RECORD_PERMISSION) {
            String rationale = getString(R.string.not_have_phone_audio_permission);
            if (EasyPermissions.somePermissionPermanentlyDenied(this,
                    perms)) {
                new AppSettingsDialog
                        .Builder(this).setRationale(rationale)
                        .build()
                        .show();
            }
        }
    }


    /**
     * Without the full permission set it only starts the request and returns. With it, the dial
     * lookup runs for this number with an empty second value, and two analytics events are sent.
     */
    public void callingTell() {
        if (!PermissionGroupUtil.hasPhoneCallAudioPermissions(this)) {
            requestPhoneAudioPermissions();
            return;
        }
        QueryPhoneDialUtils queryPhoneDialUtils = new QueryPhoneDialUtils(this);
        queryPhoneDialUtils.queryDialProFile(this, mTellNumber, "");
        mUMTimesUtil.sendVoipEvent(mContext, "PV_最近通话拨打电话");
        mUMTimesUtil.sendNonBannerUvEvent(mContext, "E_VOIP", "UV_最近通话拨打电话");
    }

    /**
     * Called by the mark dialog with a chosen type. The dialog is dismissed only on success, so
     * after a failure it stays open for another try.
     */
    @Override
    public void setMarkType(final String markingName) {
        showProgressDialog();
        CallLogic.setStrangeNumType(new StrangeNumTypeReq(), mTellNumber, "1", markingName, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if ("0".equals(json.optString("code"))) {
                        ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_success));
                        tvMarkStrange.setText(mContext.getString(R.string.mark_cancle));
                        mStrangeType.setText(markingName);
                        markStrangeNumDialog.dismiss();
                        // The row saved here is what showStrangeMark reads back to set the label
                        // and type text.
                        new JegotripDao(mContext).saveStrange(SysApplication.getInstance().getCurrentUser().getMobile(), mTellNumber, markingName, "");
                        showStrangeMark();
                    } else {
                        ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                    }
                } catch (JSONException e) {
                    ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                }
            }
        });
    }

    @Override
    public void cancle() {
        markOtherStrangeTypeDialog.dismiss();
        markStrangeNumDialog.show();
    }

    @Override
    public void otherType() {
        markStrangeNumDialog.dismiss();
        markOtherStrangeTypeDialog = new MarkOtherStrangeTypeDialog(this, this);
        markOtherStrangeTypeDialog.show();
    }

    @Override
    public void submit(final String name) {
        // Invalid input keeps the dialog open with a hint; valid input closes it before the
        // request, so a failed request leaves no dialog open.
        if (!ValidationUtil.isValidMarkName(name)) {
            ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_no_match));
        } else {
            markOtherStrangeTypeDialog.dismiss();
            showProgressDialog();
            CallLogic.setStrangeNumType(new StrangeNumTypeReq(), mTellNumber, "1", name, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideProgressDialog();
                    ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                }

                @Override
                public void onResponse(String response, int id) {
                    hideProgressDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("0".equals(json.optString("code"))) {
                            ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_success));
                            tvMarkStrange.setText(mContext.getString(R.string.mark_cancle));
                            markOtherStrangeTypeDialog.dismiss();
                            new JegotripDao(mContext).saveStrange(SysApplication.getInstance().getCurrentUser().getMobile(), mTellNumber, name, "");
                            // Unlike setMarkType, the type text is not set directly here;
                            // showStrangeMark fills it from the row just saved.
                            showStrangeMark();
                        } else {
                            ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showMessage(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                    }
                }
            });
        }
    }

    @Override
    public void deleteCallLog() {
        RealmManager.removeCallByUserId(mTellNumber);
        finish();
    }


    /**
     * Fetches the share settings for this screen's key. Only a response with code 0 and a body
     * opens the share dialog; request errors and parse errors are just logged.
     */
    private void checkAppShare() {
        CmiLogic.getAppShare("shareJegotripFromTelDetailMsg", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("~~~~~ onError=" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("~~~~~ response=" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only fields present in the body are copied, so absent ones keep the bean's
                    // defaults; activityId and id use opt getters.
                    if (json.has("code") && json.getInt("code") == 0) {
                        if (json.has("body")) {
                            JSONObject body = json.getJSONObject("body");
                            UrlShareBean urlShareBean = new UrlShareBean();
                            if (body.has("entranceText")) {
                                urlShareBean.setEntranceText(body.getString("entranceText"));
                            }
                            if (body.has("shareType")) {
                                urlShareBean.setShareType(body.getString("shareType"));
                            }
                            if (body.has("shareTitle")) {
                                urlShareBean.setShareTitle(body.getString("shareTitle"));
                            }
                            if (body.has("shareText")) {
                                urlShareBean.setShareText(body.getString("shareText"));
                            }
                            if (body.has("shareUrl")) {
                                urlShareBean.setShareUrl(body.getString("shareUrl"));
                            }
                            if (body.has("shareImg")) {
                                urlShareBean.setShareImg(body.getString("shareImg"));
                            }
                            if (body.has("activityId")) {
                                urlShareBean.setActivityId(body.optString("activityId"));
                            }
                            if (body.has("id")) {
                                urlShareBean.setId(body.optInt("id"));
                            }
                            setShareVisiable(urlShareBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Share type "0" shares a web link and type "1" an image; for any other type the dialog shows,
     * but picking a target only closes it.
     */
    private void setShareVisiable(final UrlShareBean urlShareBean) {
        final ShareDialog shareDialog = new ShareDialog(this, "3", urlShareBean);
        if ("0".equals(urlShareBean.getShareType())) {
            String shareurl = urlShareBean.getShareUrl();
            if (!URLUtil.isValidUrl(shareurl)) {
                shareurl = "http://" + urlShareBean.getShareUrl();
            }
            // The link details are also written into shared static fields of Constants, so they
            // outlive this screen and are overwritten by the next share.
            Constants.shareExtraThree = urlShareBean.getShareTitle();
            Constants.shareExtraFour = urlShareBean.getShareText();
            Constants.shareExtraFive = urlShareBean.getShareImg();
            Constants.shareExtraTwo = shareurl;
        } else if ("1".equals(urlShareBean.getShareType())) {
            shareDialog.shareUrl = urlShareBean.getShareImg();
        }
        shareDialog.setItemClickCall(new ShareDialog.ItemClickCall() {

            @Override
            public void onClick(SHARE_MEDIA shareMedia) {
                if ("0".equals(urlShareBean.getShareType())) {
                    // The URL is normalised again here from the bean rather than reusing the local
                    // above, giving the same result for the same bean.
                    String shareurl = urlShareBean.getShareUrl();
                    if (!URLUtil.isValidUrl(shareurl)) {
                        shareurl = "http://" + urlShareBean.getShareUrl();
                    }
                    ShareUtils.shareWeblink(ContactsInfoActivity.this, shareMedia, shareurl, urlShareBean.getShareTitle(),
                            urlShareBean.getShareText(), urlShareBean.getShareImg());
                } else if ("1".equals(urlShareBean.getShareType())) {
                    ShareUtils.shareImage(ContactsInfoActivity.this, shareMedia, urlShareBean.getShareImg());
                }
                shareDialog.dismiss();
            }
        });
        shareDialog.show();

    }
}
