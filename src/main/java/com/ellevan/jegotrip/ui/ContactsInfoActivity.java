/*
 * Shows one phone number or one contact with its numbers, lets the user mark or unmark an unnamed
 * number, and passes a tapped number to QueryPhoneDialUtils. onCreate builds the views and reads
 * the contact_type extra into type, and onResume calls switchOperator, which rebuilds mObjects
 * from either a call-log record (type 1) or a contact id (type 3) and hands the list to the
 * adapter. The mark and clear actions read the first entry of mObjects, send a request through
 * CallLogic, and on success flip the markStrange label and update the local JegotripDao record.
 * The label text is itself the state that decides whether a click marks or clears. The call gates
 * run network, login, registration and limit checks in a fixed order before doCall launches
 * CallingActivity.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.ContactsInfoAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.contact.ContactUtils;
import com.ellevan.jegotrip.contact.ContactsCallLog;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.database.JegotripDao;
import com.ellevan.jegotrip.dialog.MarkOtherStrangeTypeDialog;
import com.ellevan.jegotrip.dialog.MarkStrangeNumDialog;
import com.ellevan.jegotrip.entity.StrangeNumTypeReq;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip.repository.UserAvaliableCountryCodeRepository;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.CallLimitDialog;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ToastManager;
import com.ellevan.jegotrip2.call.CallClient;
import com.ellevan.jegotrip2.call.data.CallPermissionRepository;
import com.ellevan.jegotrip2.call.data.jegobossbean.GetProfileResEntity;
import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.contact.Contact;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the two dialog listener interfaces, so MarkStrangeNumDialog and
 * MarkOtherStrangeTypeDialog call back into setMarkType, otherType, cancle and submit on this
 * activity.
 */
public class ContactsInfoActivity extends BaseActionBarActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, MarkOtherStrangeTypeDialog.MarkOtherListener, MarkStrangeNumDialog.MarkStrangeListener {
    private AlertDialog dialog;
    private Context mContext;
    private LinearLayout mLlStrange;
    private TextView mSaveContact;
    private TextView mName;
    private ListView mListView;
    private RelativeLayout mRlName;
    private ContactsInfoAdapter mAdapter;
    /**
     * Adapter rows in display order: JegoPhones entries first, then, for type 1, any call-log
     * entries that setAdapterByJegoPhones appends. Index 0 is cast to JegoPhones by the mark,
     * clear and save actions, which first check size() > 0.
     */
    private List<Object> mObjects;
    private int contacts_id;
    private ContactsCallLog callLogs;
    /**
     * Copied from the contact_type extra in onCreate. A value of 1 selects the call-log path and 3
     * the contact path in switchOperator and onItemClick, and the value is forwarded to
     * CallingActivity. It stays 0 when the intent has no extras, and then nothing is loaded.
     */
    private int type;
    private CallLimitDialog limitDialog;
    private static final String TAG = "ContactsInfoActivity";
    private NetUtil mNetUtil;
    /**
     * Injected by ButterKnife.bind in onCreate. Its text doubles as the mark state: it equals
     * R.string.mark when the number can be marked and R.string.mark_cancle after a successful
     * mark.
     */
    @Bind(R.id.tv_mark_strange)
    TextView markStrange;
    /**
     * Both dialogs are created only on the mark path. otherType, cancle and the success callbacks
     * dereference them, so they rely on the matching dialog having been created first.
     */
    private MarkOtherStrangeTypeDialog markOtherStrangeTypeDialog;
    private MarkStrangeNumDialog markStrangeNumDialog;
    private TextView mTitle;

    UMTimesUtil umTimesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_info);
        // Must run before markStrange is used below, because the field stays null until the binder
        // fills it.
        ButterKnife.bind(this);
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        limitDialog = new CallLimitDialog(mContext);

        Toolbar toolbar = (Toolbar) findViewById(R.id.contacts_toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        umTimesUtil = new UMTimesUtil(ContactsInfoActivity.this) ;
        mObjects = new ArrayList<Object>();
        mRlName = (RelativeLayout) findViewById(R.id.rl_contactsName);
        mName = (TextView) findViewById(R.id.contactsName);
        mListView = (ListView) findViewById(R.id.listView);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mLlStrange = (LinearLayout) findViewById(R.id.ll_strange);
        mSaveContact = (TextView) findViewById(R.id.tv_savecontact);
        mSaveContact.setOnClickListener(this);
        markStrange.setOnClickListener(this);
        mAdapter = new ContactsInfoAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Read only once here; onResume uses the value each time it rebuilds the list.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("contact_type");
        }
        mTitle.setText(getString(R.string.jego_contacts_info));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the reload happens here, the list and the mark label are rebuilt every time the
        // screen returns to the foreground, for example after the insert-contact screen started by
        // tv_savecontact closes.
        switchOperator();
    }


    /**
     * The toolbar up arrow behaves like Back; any other item goes to the superclass, and its
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = true;
        switch (id) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Handles two buttons. tv_savecontact opens the system insert-contact screen, and
     * tv_mark_strange either opens the mark dialog or clears an existing mark, depending on the
     * current label text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_savecontact:
                Intent intent = new Intent(Intent.ACTION_INSERT,
                        Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                intent.setType("vnd.android.cursor.dir/person");
                intent.setType("vnd.android.cursor.dir/contact");
                intent.setType("vnd.android.cursor.dir/raw_contact");
                // The insert screen is started even when mObjects is empty; in that case no phone
                // number is prefilled.
                if (mObjects.size() > 0) {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, ((JegoPhones) mObjects.get(0)).getPhoneNumber());
                }
                startActivity(intent);
                break;
            case R.id.tv_mark_strange:
                // The branch is chosen by comparing the label with the localized mark string. A
                // label still reading mark opens MarkStrangeNumDialog; any other text is treated
                // as already marked and sends the clear request.
                if (getString(R.string.mark).equals(markStrange.getText().toString())) {
                    markStrangeNumDialog = new MarkStrangeNumDialog(this, this);
                    markStrangeNumDialog.show();
                } else {
                    if (mObjects.size() > 0) {
                        showProgressDialog();
                        final String phone = ((JegoPhones) mObjects.get(0)).getPhoneNumber();//恢复
                        // The clear request sends action value "2" with an empty type, while
                        // setMarkType and submit send "1" with the chosen type. Each callback path
                        // starts by hiding the progress dialog shown above.
                        CallLogic.setStrangeNumType(new StrangeNumTypeReq(), phone, "2", "", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideProgressDialog();
                                ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_failed));
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                handleResponse(response, id);
                            }

                            public void handleResponse(String response, int id) {
                                hideProgressDialog();
                                // An empty body counts as failure. Otherwise only a JSON code
                                // field equal to "0" counts as success, and a body that does not
                                // parse as JSON leaves the label unchanged without a toast.
                                if (TextUtils.isEmpty(response)) {
                                    ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_failed));
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject != null) {
                                            if ("0".equals(jsonObject.optString("code"))) {
                                                ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_success));
                                                // On success the label returns to mark and the
                                                // adapter is refreshed with the same list. The local
                                                // row for this user and number is deleted, so
                                                // switchOperator shows the unmarked state next time.
                                                markStrange.setText(mContext.getString(R.string.mark));
                                                mAdapter.setOptions(mObjects);
                                                new JegotripDao(mContext).deleteMark(SysApplication.getInstance().getCurrentUser().getMobile(), phone);
                                            } else {
                                                ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_failed));
                                            }
                                        } else {
                                            ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_cancle_failed));
                                        }
                                    } catch (JSONException e) {

                                    }
                                }
                            }
                        });
                    }
                }
                break;

        }
    }

    /**
     * Called by MarkStrangeNumDialog with the chosen type. Does nothing when no number is loaded;
     * otherwise posts a mark request for the first number in mObjects.
     */
    @Override
    public void setMarkType(final String type) {
        if (mObjects.size() > 0) {
            showProgressDialog();
            final String phone = ((JegoPhones) mObjects.get(0)).getPhoneNumber();
            CallLogic.setStrangeNumType(new StrangeNumTypeReq(), phone, "1", type, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideProgressDialog();
                    ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                }

                @Override
                public void onResponse(String response, int id) {
                    handleResponse(response, id);
                }

                public void handleResponse(String response, int id) {
                    hideProgressDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject != null) {
                                if ("0".equals(jsonObject.optString("code"))) {
                                    ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_success));
                                    // On code "0" the label switches to mark_cancle and the preset
                                    // dialog is closed. The mark is then stored locally, keyed by
                                    // the current user's mobile and the number, which is the row
                                    // findMark reads in switchOperator.
                                    markStrange.setText(mContext.getString(R.string.mark_cancle));
                                    mAdapter.setOptions(mObjects);
                                    markStrangeNumDialog.dismiss();
                                    new JegotripDao(mContext).saveStrange(SysApplication.getInstance().getCurrentUser().getMobile(), phone, type, "");
                                } else {
                                    ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                                }
                            } else {
                                ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                            }
                        } catch (JSONException e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Swaps the preset-type dialog for the free-text one. It expects markStrangeNumDialog to have
     * been created by the mark click.
     */
    @Override
    public void otherType() {
        markStrangeNumDialog.dismiss();
        markOtherStrangeTypeDialog = new MarkOtherStrangeTypeDialog(this, this);
        markOtherStrangeTypeDialog.show();
    }

    /**
     * Closes the free-text dialog and shows the same preset dialog instance again, so the user
     * returns to the earlier choice.
     */
    @Override
    public void cancle() {
        markOtherStrangeTypeDialog.dismiss();
        markStrangeNumDialog.show();
    }

    /**
     * Handles a typed mark type. An invalid value keeps the dialog open and shows a mark_no_match
     * toast; a valid one closes the dialog and sends the same mark request as setMarkType with the
     * typed value.
     */
    @Override
    public void submit(final String markType) {
        if (!ValidationUtil.isValidMarkType(markType)) {
            ToastUtil.show(mContext, mContext.getString(R.string.mark_no_match));
        } else {
            markOtherStrangeTypeDialog.dismiss();
            if (mObjects.size() > 0) {
                showProgressDialog();
                final String phone = ((JegoPhones) mObjects.get(0)).getPhoneNumber();
                CallLogic.setStrangeNumType(new StrangeNumTypeReq(), phone, "1", markType, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressDialog();
                        ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        hideProgressDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject != null) {
                                    if ("0".equals(jsonObject.optString("code"))) {
                                        ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_success));
                                        markStrange.setText(mContext.getString(R.string.mark_cancle));
                                        mAdapter.setOptions(mObjects);
                                        markOtherStrangeTypeDialog.dismiss();
                                        new JegotripDao(mContext).saveStrange(SysApplication.getInstance().getCurrentUser().getMobile(), phone, markType, "");
                                    } else {
                                        ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                                    }
                                } else {
                                    ToastUtil.showToast(ContactsInfoActivity.this, mContext.getString(R.string.mark_failed));
                                }
                            } catch (JSONException e) {

                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Resolves the tapped row to a phone. A JegoPhones row is used as it is; any other row, such
     * as an appended call-log entry, falls back to the first entry in mObjects.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object clicked = parent.getAdapter().getItem(position);
        JegoPhones item = (JegoPhones) (clicked instanceof JegoPhones ? clicked : mObjects.get(0));

        item.getAreaCode();
        String phoneNumber = "";
        phoneNumber = item.getPhoneNumber();

        Log.d(TAG, "***phoneNumber= " + phoneNumber + "   code = null ");
        QueryPhoneDialUtils phoneDialUtils = new QueryPhoneDialUtils(this);
        // Types 1 and 3 both query the dial profile for the number with an empty second argument.
        // Any other type skips the query, but the reports below still fire.
        switch (type) {
            case 1: // TYPE_RECENT_ITEM
                Log.d(TAG, "TYPE_RECENT_ITEM");
                    phoneDialUtils.queryDialProFile(this, phoneNumber , "");
                break;
            case 3: // TYPE_CONTACT_ITEM
                Log.d(TAG, "TYPE_CONTACT_ITEM");
                phoneDialUtils.queryDialProFile(this, phoneNumber, "");
                break;

        }
                //onEvent 友盟统计_最近通话拨打电话
                umTimesUtil.onEvent(mContext, "PV_最近通话拨打电话");
                // These reports run on every tap, whichever branch ran above.
                HWXUtil.reportHwxEvent(mContext,"Call","E_VOIP","PV-Voip-Records") ;
                umTimesUtil.onCategoryEvent(mContext,"E_VOIP","UV_最近通话拨打电话");

    }

    /**
     * Rebuilds mObjects from the intent extras according to type. Clearing first keeps repeated
     * onResume calls from appending duplicate rows.
     */
    private void switchOperator() {
        Log.d(TAG, "TYPE = " + type);

        mObjects.clear();
        switch (type) {
            case 1: // TYPE_RECENT_ITEM

                // Type 1 requires a ContactsCallLog parcelable under the contacts extra.
                callLogs = getIntent().getExtras().getParcelable("contacts");
                Log.d(TAG, "callLogs = " + callLogs);
                Contact contact = ContactApi.getContact(callLogs.getPhoneNumber());
                // The name lookup first tries the full number. If no contact with a display name
                // matches, it retries with one to five leading characters removed. For +8612345 it
                // tries 8612345, 612345, 12345, 2345 and 345, stopping at the first named match.
                if (contact == null || TextUtils.isEmpty(contact.getDisplayName())) {
                    // 逐位去掉号码前缀后重新查找联系人
                    for (int i = 1; i < 6; i++) {
                        // Keeps the shortened number non-empty; for example, a three-character
                        // number is tried only as substring(1) and substring(2).
                        if (i < callLogs.getPhoneNumber().length()) {
                            String shorterNumber = callLogs.getPhoneNumber().substring(i);
                            contact = ContactApi.getContact(shorterNumber);
                            if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
                                break;
                            }
                        }
                    }
                    // If no shortened number matched, contact is reset to the full-number result,
                    // so the last failed suffix lookup does not carry into the name check below.
                    if (contact == null || TextUtils.isEmpty(contact.getDisplayName())) {
                        contact = ContactApi.getContact(callLogs.getPhoneNumber());
                    }

                }

                final String name = contact == null ? null : contact.getDisplayName();
                Log.d(TAG, "name = " + name);
                // A named number hides the mark controls and shows the name row. An unnamed one
                // shows the mark controls and reads the saved mark to pick the label.
                if (!TextUtils.isEmpty(name)) {
                    mRlName.setVisibility(View.VISIBLE);
                    markStrange.setVisibility(View.GONE);
                    mName.setText(name);
                    mLlStrange.setVisibility(View.GONE);

                } else {
                    mLlStrange.setVisibility(View.VISIBLE);
                    mRlName.setVisibility(View.GONE);
                    markStrange.setVisibility(View.VISIBLE);

                    Cursor cursor = null;
                    try {
                        // Looks up the mark saved for this user and number. Only the first row
                        // decides the label, and the cursor is closed in finally whether or not
                        // the read succeeds.
                        cursor = new JegotripDao(mContext).findMark(SysApplication.getInstance().getCurrentUser().getMobile(), callLogs.getPhoneNumber());
                        if (cursor != null && cursor.moveToFirst()) {
                            String usernum = cursor.getString(cursor.getColumnIndex("user_num"));
                            String markname = cursor.getString(cursor.getColumnIndex("mark_name"));
                            String marknum = cursor.getString(cursor.getColumnIndex("mark_num"));

                            UIHelper.info("markname + " + markname);
                            UIHelper.info("marknum + " + marknum);
                            // No row or an empty mark_name gives mark, and a row whose user_num is
                            // "jegotrip" also gives mark. Any other saved mark gives mark_cancle,
                            // so the next click clears it.
                            if (TextUtils.isEmpty(markname)) {
                                markStrange.setText(mContext.getString(R.string.mark));

                            } else {
                                if ("jegotrip".equals(usernum)) {
                                    markStrange.setText(mContext.getString(R.string.mark));

                                } else {
                                    markStrange.setText(mContext.getString(R.string.mark_cancle));

                                }
                            }

                        } else {
                            markStrange.setText(mContext.getString(R.string.mark));
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                }
                // The single list entry is built from the call-log number with contact id -1,
                // independent of the suffix match above. Its display name comes only from a
                // full-number lookup and falls back to the unknown string.
                List<JegoPhones> callLogPhones = new ArrayList<JegoPhones>();
                JegoPhones callLogPhone = new JegoPhones();
                callLogPhone.setContactId(-1L);
                callLogPhone.setPhoneNumber(callLogs.getPhoneNumber());
                Contact fullNumberContact = ContactApi.getContact(callLogs.getPhoneNumber());
                if (fullNumberContact != null) {
                    String phoneName = !TextUtils.isEmpty(fullNumberContact.getDisplayName()) ? fullNumberContact.getDisplayName()
                            : getString(R.string.unknow);
                    callLogPhone.setDisplayName(phoneName);
                } else {
                    callLogPhone.setDisplayName(getString(R.string.unknow));
                }
                callLogPhones.add(callLogPhone);
                mObjects.addAll(callLogPhones);
                // setAdapterByJegoPhones is evaluated as the argument to Observable.just, so the
                // call-log rows are appended to mObjects on the calling thread before subscribing.
                // Only the adapter update is delivered on the main thread.
                Observable.just(setAdapterByJegoPhones(callLogPhones))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(loaded -> {
                            // loaded is true here because the phone entry was added to mObjects
                            // above, so the adapter is always refreshed on this path.
                            if (loaded) {
                                mAdapter.setOptions(mObjects);
                            }
                        });
                break;
            case 3: // TYPE_CONTACT_ITEM
                // Type 3 carries the contact id as a string under the same contacts key; parseInt
                // throws NumberFormatException for a non-numeric value.
                contacts_id = Integer.parseInt(getIntent().getExtras().getString("contacts"));
                getContactsFromRcs(contacts_id);
                break;

        }
    }

    /**
     * Loads a contact by id and shows its display name, or the unknown string when it has none. It
     * then converts each stored phone with ContactUtils, adds the results to mObjects and
     * refreshes the adapter.
     */
    private void getContactsFromRcs(Integer contactsId) {
        Contact contact = ContactApi.getContact(contactsId.intValue());
        String name = "";
        if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
            name = contact.getDisplayName();
        } else {
            name = getString(R.string.unknow);
        }
        Log.d(TAG, "getContactsFromRcs name = " + name);
        if (!TextUtils.isEmpty(name)) {
            mRlName.setVisibility(View.VISIBLE);
            mName.setText(name);
            mLlStrange.setVisibility(View.GONE);

        } else {
            mLlStrange.setVisibility(View.VISIBLE);
            mRlName.setVisibility(View.GONE);

        }
        List<Phone> phoneList = contact.getPhones();
        List<JegoPhones> mJegoPhonesList = new ArrayList<JegoPhones>();
        // A null phone list adds no number rows, leaving only the name header.
        if (phoneList != null) {
            for (int i = 0; i < phoneList.size(); i++) {
                JegoPhones recentCallLogPhone = ContactUtils.toJegoPhones(phoneList.get(i));
                mJegoPhonesList.add(recentCallLogPhone);
            }
        }
        mObjects.addAll(mJegoPhonesList);
        mAdapter.setOptions(mObjects);
    }


    /**
     * Replaces limitDialog with a new dialog that shows the duration text. Both choices end in
     * doCall: try-call closes the dialog first, and request-check first asks SysApplication to
     * fetch the limit status from the platform.
     */
    private void showLimitDialog(final JegoPhones phones,String strDuration) {
        limitDialog = new CallLimitDialog(mContext);
        limitDialog.setDuration(strDuration);
        limitDialog.setListener(new CallLimitDialog.MsgDialogListener() {
            @Override
            public void onTryCall() {
                if (limitDialog != null) {
                    limitDialog.dismiss();
                }
                doCall(phones);
            }

            @Override
            public void onRequestCheck() {
                SysApplication.getInstance().getDurLimitStausFromPlatform();
                doCall(phones);
            }
        });
        limitDialog.show();
    }

    /**
     * Uploads the MQUtil task when it is due, then starts CallingActivity as an outgoing voice
     * call carrying type and the JegoPhones as the phone profile. Finally it closes any limit
     * dialog that is still showing.
     */
    private void doCall(final JegoPhones phones) {

            MQUtil.uploadIfDue(MQUtil.TASK_JT0014, this);
            Intent callingIntent = new Intent(mContext, CallingActivity.class);
            callingIntent.putExtra("is_outgoing_call", true);//true
            callingIntent.putExtra("contact_type", type);
            callingIntent.putExtra("contact_phone_profile", phones);
            callingIntent.putExtra("is_video_call", false);
            mContext.startActivity(callingIntent);
        if(limitDialog != null){
            limitDialog.dismiss();
        }
    }

    /**
     * Gate before dialing. With the new JegoBoss API flag set, the work goes to
     * validationBeforeCallNew3. Otherwise the checks run in order and the first failure shows its
     * dialog and stops: an empty number does nothing, then airplane mode without network, no
     * network, not logged in, IP limit, and no registered voice account.
     */
    private void validationBeforeCall(final JegoPhones phones) {
        if (GlobalVariable.useNewHttpApiForJegoBoss) {
            validationBeforeCallNew3(phones);
        } else {

            String mTelNumber = phones.getPhoneNumber();
            if (!TextUtils.isEmpty(mTelNumber)) {

                mNetUtil = new NetUtil(mContext);
                if (mNetUtil.isAirplaneModeOn() && !mNetUtil.isNetworkAvailable()) {
                    showErrorIsAirplaneMode();
                } else if (!mNetUtil.isNetworkAvailable()) {
                    showErrorNoNet();
                } else if (!SysApplication.getInstance().isLogin()) {
                    showErrorLogInFirst();
                } else {
                    // 用于判断是否为国内ip限制用户
                    boolean ipLimit = SysApplication.getInstance().isIpLimit();
                    if (ipLimit) {
                        showErrorInMainland();
                    }
                    // 判断用户是否已注册
                    else if (SysApplication.getInstance().getCurrentUser().getUsrBossVoice() == null) {
                        showErrorNotRegToJego();
                    } else {
                        String telNumber = mTelNumber;
                        // A number starting with 00 but not 000 has that prefix turned into +, so
                        // 0044123 becomes +44123 while 000123 is left as is. The rewritten number
                        // is used only for the country check; doCall still receives the original
                        // phones.
                        if (telNumber.startsWith("00")) {
                            // 当拨打号码由00开头时，进行判断，如果不是000开头则把00转成+
                            if (!telNumber.startsWith("000")) {
                                telNumber = "+" + telNumber.substring(2);
                                Log.i(TAG, "" + telNumber);
                            }
                        }

                        // The country check passes +86 as its second argument. On refusal, the
                        // mainland-only dialog appears when the repository reports mainland-only
                        // access, and the area-limited dialog appears otherwise.
                        if (!UserAvaliableCountryCodeRepository.instance().isAllowCall(telNumber, "+86")) {
                            if (UserAvaliableCountryCodeRepository.instance().isOnlyMainland()) {
                                showErrorMainlandOnly();
                            } else {
                                showErrorCurrentAreaIsLimited();
                            }
                        } else {
                            boolean outgoingLimit = SysApplication.getInstance().isDurationTimeLimit();
                            // The limit duration is parsed from a string, so a non-numeric value
                            // throws NumberFormatException before any call. With a limit active, 0
                            // dials directly and any other value, such as 30, is shown in the
                            // limit dialog as "30".
                            int mOutgoingLimitDuration = Integer.parseInt(SysApplication.getInstance().getOutGoingLimitDuration());
                            if (ipLimit) {
                                showErrorInMainland();
                            } else if (outgoingLimit) {
                                if (mOutgoingLimitDuration == 0) {
                                    //去拨打
                                    doCall(phones);
                                } else {
                                    showLimitDialog(phones,mOutgoingLimitDuration+"");
                                }
                            } else {
                                doCall(phones);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Each error dialog below replaces the shared dialog field, and its OK handler dismisses
     * through that field, so it closes whichever dialog was stored last.
     */
    private void showErrorInMainland() {
        dialog = new AlertDialog(this, getString(R.string.error_cannot_use_in_mainland), true);
        dialog.setBtnOkText(getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactsInfoActivity.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unlike the other error dialogs, this one has two buttons, and its OK handler hands off to
     * UIHelper.login instead of dismissing.
     */
    private void showErrorLogInFirst() {
        dialog = new AlertDialog(this, getString(R.string.error_cannot_use_without_login), getString(R.string.login_now), getString(R.string.later));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.login(mContext);
            }
        });
        dialog.show();
    }

    private void showErrorNotRegToJego() {
        dialog = new AlertDialog(this, getString(R.string.not_registered_to_jego), true);
        dialog.setBtnOkText(getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactsInfoActivity.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorNoNet() {
        dialog = new AlertDialog(this, getString(R.string.cannot_connect_network), true);
        dialog.setBtnOkText(getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactsInfoActivity.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorMainlandOnly() {
        dialog = new AlertDialog(this, getString(R.string.error_mainlan_only), true);
        dialog.setBtnOkText(getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactsInfoActivity.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorCurrentAreaIsLimited() {
        dialog = new AlertDialog(mContext, mContext.getString(R.string.error_current_area_is_limited), true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactsInfoActivity.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorIsAirplaneMode() {
        dialog = new AlertDialog(this, getString(R.string.error_is_airplane_mode),true);
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactsInfoActivity.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Appends every call-log entry found for each phone to mObjects and reports whether mObjects
     * holds anything. It reads and changes the shared list, not the argument, so a null or empty
     * argument still returns true when earlier rows exist.
     */
    private boolean setAdapterByJegoPhones(List<JegoPhones> result) {
        if (result != null && result.size() > 0) {
            JegoPhones item;
            for (Iterator<JegoPhones> iterator = result.iterator(); iterator.hasNext(); ) {
                item = iterator.next();
                List list = CallLogApi.getCallLogListByNumber(item.getPhoneNumber());
                Log.d(TAG, "item = " + list);
                if (list != null && list.size() > 0) {
                    mObjects.addAll(list);
                }
            }
        }
        return mObjects.size() > 0;
    }


    /**
     * Same gate as the legacy path, plus an RCS client login check, with the permission checks
     * done remotely. The local checks stop at the first failure. canDial then fetches the caller
     * profile, isTelNumberAllow checks the rewritten number, and the duration-limit step picks
     * doCall or the limit dialog.
     */
    private void validationBeforeCallNew3(final JegoPhones phones) {

        String mTelNumber = phones.getPhoneNumber();

        // An empty number returns without any message.
        if (TextUtils.isEmpty(mTelNumber))
            return;

        mNetUtil = new NetUtil(mContext);
        if (mNetUtil.isAirplaneModeOn() && !mNetUtil.isNetworkAvailable()) {
            showErrorIsAirplaneMode();
        } else if (!mNetUtil.isNetworkAvailable()) {
            showErrorNoNet();
        } else if (!CallClient.getInstance().isLogin()) {
            ToastManager.showToastShort(R.string.disconnect_rcs_try_after);
            // When the RCS client is not logged in, only a short toast is shown, and the account
            // login check never runs.
            return;
        } else if (!SysApplication.getInstance().isLogin()) {
            showErrorLogInFirst();
        } else if (SysApplication.getInstance().getCurrentUser() != null && SysApplication.getInstance().getCurrentUser().getUsrBossVoice() == null) {
            // This check applies only when a current user exists; with no current user the flow
            // continues to the remote checks.
            showErrorNotRegToJego();
        } else {
            // 0.校验通过

            // 将 telNumber 改造成 phoneNumerForCheckAvail;
            String telNumber = mTelNumber;
            if (telNumber.startsWith("00")) {
                // 当拨打号码由00开头时，进行判断，如果不是000开头则把00转成+
                if (!telNumber.startsWith("000")) {
                    telNumber = "+" + telNumber.substring(2);
                    Log.i(TAG, "" + telNumber);
                }
            }

            // Final copy so the nested subscribers can read the rewritten number.
            final String phoneNumerForCheckAvail = telNumber;

            // 1. 判断身份
            CallPermissionRepository.instance().canDial(null, new HttpOnErrorSubscribe() {
                // Holds the profile delivered to onNext. It stays null when canDial emits nothing,
                // and checkPermission treats null as area-limited.
                private GetProfileResEntity.ListBean info;

                @Override
                public void onNext(Object object) {
                    setProfile((GetProfileResEntity.ListBean) object);
                }

                public void setProfile(GetProfileResEntity.ListBean profile) {
                    this.info = profile;
                }

                // Both completion and error run checkPermission, so a failed request still
                // proceeds; it ends in the area-limited dialog unless onNext stored a profile
                // first.
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    checkPermission();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    checkPermission();
                }

                private void checkPermission() {

                    if (info == null) {
                        showErrorCurrentAreaIsLimited();
                        return;
                    }

                    // 2. 判断号码是否被允许
                    final boolean hasLimit = info.getMo_voice_limit() != GetProfileResEntity.UN_LIMIT_CALL_ANSWER_PHONE;
                    // hasLimit compares the limit against the unlimited constant, and the same
                    // limit value is reused as the duration shown in the dialog.
                    final int mobileLimitCount = info.getMo_voice_limit();
                    CallPermissionRepository.instance().isTelNumberAllow(null, phoneNumerForCheckAvail, new HttpOnErrorSubscribe() {
                        // 若有响应，判断响应结果
                        @Override
                        public void onNext(Object isPhoneAvailable) {
                            handleAllowed((Boolean) isPhoneAvailable);
                        }

                        public void handleAllowed(Boolean isPhoneAvailable) {
                            // A true result shows the telnumber_not_allow toast and stops; false
                            // continues to the duration-limit step.
                            if (isPhoneAvailable) {
                                ToastManager.showToastShort(R.string.telnumber_not_allow);
                                return;
                            }

                            // 判断呼出时长限制
                            if (hasLimit) {
                                // With a limit, a value of 0 or below dials directly, and a
                                // positive value such as 15 opens the limit dialog showing "15".
                                // With no limit the call goes straight through.
                                if (mobileLimitCount <= 0) {
                                    doCall(phones);
                                } else {
                                    showLimitDialog(phones,mobileLimitCount+"");
                                }

                            } else {
                                doCall(phones);
                            }
                        }
                    });;

                }
            });
        }
    }


}
