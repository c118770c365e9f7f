/*
 * Shows the device contact list next to a server-provided list of practical phone entries, and
 * filters the contacts as the user types. onCreate binds the views, registers this activity as the
 * ContactsHelper listener and sends the practical-phones request; its JSON reply is turned into
 * YellowPagePracticalPhones objects, each holding a YpsPhone list, and passed to
 * ContactsOperationView.notifyView. Each edit of the search box runs ContactsHelper.searchContacts
 * on a new thread, then refreshes the list on the main thread unless onDestroy has cleared
 * viewAlive. Every onResume rechecks READ_CONTACTS to choose between the content layout and the
 * permission-guide layout, and refreshes the list on every resume except the first one.
 */
package com.ellevan.jegotrip.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.entity.YpsPhone;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip.luckmoney.InputManagerUtil;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.view.ContactsIndexHelper;
import com.ellevan.jegotrip.view.ContactsOperationView;
import com.ellevan.jegotrip.view.PhoneDialog;
import com.ellevan.jegotrip.view.SearchPhoneEditText;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.SysSettingUtils;
import com.ellevan.jegotrip2.base.util.common.PermissionUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拨号联系人
 */
public class ContactsActivity extends BaseActionBarActivity implements ContactsHelper.OnContactsLoad,
        ContactsOperationView.OnContactsOperationView, PhoneDialog.DialogSelectedListener {

    private static final String TAG = "ContactsActivity";
    /**
     * Set to true by initContactsLoader so that the first onResume after creation skips
     * refreshContactsLv; onResume then clears it, so each later resume refreshes the list.
     */
    private boolean mFirstRefreshView = true;
    private Context mContext;
    private ContactsOperationView mContactsOperationView;
    CircleImageView  guideOneIcon;
    TextView  guideOneText;
    LinearLayout  guideOneLayout;
    CircleImageView  guideTwoIcon;
    TextView  guideTwoText;
    LinearLayout  guideTwoLayout;
    CircleImageView  guideThreeIcon;
    TextView  guideThreeText;
    LinearLayout  guideThreeLayout;
    TextView  guideFourText;
    LinearLayout  guideFourLayout;
    TextView  step3Text;
    LinearLayout  contentLayout;
    /**
     * Shown in place of contentLayout while READ_CONTACTS is not granted; the two are always
     * toggled together in checkPermission.
     */
    LinearLayout  permissionLayout;
    private Toolbar mToolbar;
    private SearchPhoneEditText mSearch;
    private TextView mCancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        mContext = this;
        SysApplication.getInstance().addActivity(this);
        mToolbar = findViewById(R.id.contacts_toolbar);
        setSupportActionBar(mToolbar);
        // setDisplayOptions with a single flag replaces the whole option set, so only the up arrow
        // stays enabled and the default title is not shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        // initView must run before initRequest, because the request callback calls
        // mContactsOperationView and initView is what assigns it.
        initView();
        initContactsLoader();
        initRequest();
    }

    @Override
    protected void onResume() {
        // Paired with onPageEndWithPause in onPause using the same page id, so each visible period
        // is recorded as one page view.
        UMPagesUtil.onPageStartWithResume(mContext, "E_CONTACTS", getString(R.string.E_CONTACTS));
        // Checked on every resume rather than once, so a permission granted in system settings
        // (reached through step3Text) takes effect as soon as the user comes back.
        checkPermission();
        viewAlive = true;
        if (!isFirstRefreshView()) {
            mContactsOperationView.refreshContactsLv();
        } else {
            setFirstRefreshView(false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext, "E_CONTACTS", getString(R.string.E_CONTACTS));
    }

    @Override
    protected void onDestroy() {
        // Once this is false, any search still running from filertTask finishes without touching
        // the view.
        viewAlive = false;
        ContactsHelper.getInstance().release(null);
        // The view's selection is cleared before unregistering from SysApplication.
        mContactsOperationView.clearSelectedContacts();
        SysApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // A gained focus hides the toolbar and shows the cancel button. A lost focus does nothing
        // here, so only the cancel click brings the toolbar back.
        mSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mCancle.setVisibility(View.VISIBLE);
                    mToolbar.setVisibility(View.GONE);
                }
            }
        });
        mSearch.addTextChangedListener(filertTextWatcher);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Each edit hides the toolbar and passes the full current text to filertTask. Every keystroke
     * therefore starts its own background search.
     */
    private TextWatcher filertTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            mCancle.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String key = editable.toString();
            filertTask(key);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like the back key, and the event is reported as
            // handled.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void initRequest() {
        Log.d(TAG, "initRequest ()");
        User user = SysApplication.getInstance().getCurrentUser();
        // With no logged-in user, the shared GlobalVariable.HTTP.nToken is used instead, so the
        // request is still sent.
        String token = user != null ? user.getToken() : GlobalVariable.HTTP.nToken;
        // The result has the form baseUrl +
        // "api/service/ypage/v1/getPracticalPhones?token=<token>&lang=zh_cn"; the token is
        // appended as is.
        String url = GlobalVariable.HTTP.baseUrl + "api/service/ypage/v1/getPracticalPhones" + "?token=" + token + "&lang=zh_cn";
        // the token is kept out of the log
        Log.d(TAG, "url ()" + GlobalVariable.HTTP.baseUrl + "api/service/ypage/v1/getPracticalPhones");
        CallLogic.queryPracticalPhones(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the callback only logs. merchantSearchList keeps its previous
                // contents and the view is not notified.
                Log.e(TAG, "Exception : " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                parseResponse(response, id);
            }

            public void parseResponse(String response, int id) {
                Log.d(TAG, "onResponse ()" + response);
                // The list is emptied before parsing. An empty body or malformed JSON therefore
                // leaves it empty, and because notifyView is skipped in those cases, the view
                // keeps showing the old entries.
                merchantSearchList.clear();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Log.d(TAG, "OnlinePhonesResponse is null");
                    } else {
                        // Malformed text makes this constructor throw JSONException. The empty
                        // catch block below swallows it, so the parse simply stops.
                        JSONObject mOnlinePhoneObject = new JSONObject(response);
                        if (mOnlinePhoneObject != null) {
                            JSONObject bodyObject = mOnlinePhoneObject.optJSONObject("body");
                            if (bodyObject != null) {
                                // notifyView runs only when "body" has a "practicalPhones" array.
                                // An array of length 0 still reaches it, with an empty list.
                                if (bodyObject.optJSONArray("practicalPhones") != null) {
                                    JSONArray selectPhoneArray = bodyObject.optJSONArray("practicalPhones");
                                    if (selectPhoneArray != null && selectPhoneArray.length() > 0) {
                                        for (int i = 0; i < selectPhoneArray.length(); i++) {
                                            // A null array element is skipped. org.json's
                                            // optString returns "" for a missing key, so an absent
                                            // field becomes an empty string rather than null.
                                            YellowPagePracticalPhones mSelectPhone = new YellowPagePracticalPhones();
                                            JSONObject item = selectPhoneArray.optJSONObject(i);
                                            com.ellevan.jegotrip.util.Log.d(TAG, "selectPhoneArray : " + item);
                                            if (item != null) {
                                                mSelectPhone.setMerchantId(item.optString("merchantId"));
                                                mSelectPhone.setLogo(item.optString("logo"));
                                                mSelectPhone.setName(item.optString("name"));
                                                mSelectPhone.setType(item.optString("type"));
                                                mSelectPhone.setWebsiteUrl(item.optString("websiteUrl"));
                                                mSelectPhone.setWebsiteDesc(item.optString("websiteDesc"));
                                                mSelectPhone.setCountryId(item.optString("countryId"));
                                                mSelectPhone.setCountryName(item.optString("countryName"));
                                                mSelectPhone.setProvinceId(item.optString("provinceId"));
                                                mSelectPhone.setPrivinceName(item.optString("provinceName"));
                                                mSelectPhone.setCityId(item.optString("cityId"));
                                                mSelectPhone.setCityName(item.optString("cityName"));
                                                mSelectPhone.setAreaId(item.optString("areaId"));
                                                mSelectPhone.setAreaName(item.optString("areaName"));
                                                mSelectPhone.setLat(item.optString("lat"));
                                                mSelectPhone.setLon(item.optString("lon"));
                                                mSelectPhone.setKeys(item.optString("keys"));
                                                mSelectPhone.setDisplay_nearby_entrance(item.optString("display_nearby_entrance"));
                                                mSelectPhone.setDisplay_address_book(item.optString("display_address_book"));
                                                mSelectPhone.setIs_online(item.optString("is_online"));

                                                // An entry with no or empty "phones" still gets an
                                                // empty list, never null, so consumers can iterate
                                                // without a null check.
                                                JSONArray phones = item.optJSONArray("phones");
                                                List<YpsPhone> ypsPhoneList = new ArrayList<>();
                                                if (phones != null && phones.length() > 0) {
                                                    for (int l = 0; l < phones.length(); l++) {
                                                        YpsPhone ypsPhone = new YpsPhone();
                                                        JSONObject ypsPhoneItem = phones.optJSONObject(l);
                                                        if (ypsPhoneItem != null) {
                                                            ypsPhone.setPhoneId(ypsPhoneItem.optString("phoneId"));
                                                            ypsPhone.setMerchantId(ypsPhoneItem.optString("merchantId"));
                                                            ypsPhone.setNumber(ypsPhoneItem.optString("number"));
                                                            ypsPhone.setCountryCode(ypsPhoneItem.optString("countryCode"));
                                                            ypsPhone.setNeedLocalCode(ypsPhoneItem.optString("needLocalCode"));
                                                            ypsPhone.setDescribe(ypsPhoneItem.optString("describe"));
                                                            ypsPhone.setIsOverseasNumber(ypsPhoneItem.optString("isOverseasNumber"));
                                                            ypsPhone.setIsFree(ypsPhoneItem.optString("isFree"));
                                                            ypsPhoneList.add(ypsPhone);
                                                        }
                                                    }
                                                }
                                                mSelectPhone.setYpsPhoneList(ypsPhoneList);
                                                Log.d(TAG, "practicalPhones : " + mSelectPhone);
                                                merchantSearchList.add(mSelectPhone);
                                            }
                                        }
                                    }
                                    // The whole rebuilt list is handed over in one call once every
                                    // entry has been parsed.
                                    mContactsOperationView.notifyView(merchantSearchList, mContext);
                                }
                            }
                        }
                    }
                } catch (JSONException e1) {

                }
            }
        });
    }

    /**
     * Binds the views, sets up their click handlers and shows the contacts in their current load
     * state.
     */
    private void initView() {
        mCancle = findViewById(R.id.contacts_seach_cancle);
        mSearch = findViewById(R.id.search_view);
        mContactsOperationView = (ContactsOperationView) findViewById(R.id.contacts_operation_layout);
        mContactsOperationView.setOnContactsOperationView(this);
        // While ContactsHelper is loading, the loading view is shown. Otherwise the success
        // path runs right away. This happens before initContactsLoader registers this activity as
        // the listener.
        if (true == ContactsHelper.getInstance().isLoading()) {
            mContactsOperationView.contactsLoading();
        } else {
            onContactsLoadSuccess();
        }
        step3Text = findViewById(R.id.step_3);
        contentLayout = findViewById(R.id.ll_content);
        permissionLayout = findViewById(R.id.ll_permission);
        // Opens this app's system settings page, where the user can grant the contacts permission
        // that checkPermission looks for.
        step3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysSettingUtils.showInstalledAppDetails(ContactsActivity.this, null);
            }
        });
        // Hides the keyboard, brings the toolbar back and drops focus. The search text stays, so
        // the current filter remains in effect.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputManagerUtil.hideKeyboard(mContext, mSearch);
                mCancle.setVisibility(View.GONE);
                mToolbar.setVisibility(View.VISIBLE);
                mSearch.clearFocus();
            }
        });

    }

    public boolean isFirstRefreshView() {
        return mFirstRefreshView;
    }

    public void setFirstRefreshView(boolean firstRefreshView) {
        mFirstRefreshView = firstRefreshView;
    }

    /**
     * From this call on, ContactsHelper load results arrive through onContactsLoadSuccess and
     * onContactsLoadFailed. The first-refresh flag is reset so that the next onResume does not
     * refresh a second time.
     */
    protected void initContactsLoader() {
        ContactsHelper.getInstance().setOnContactsLoad(this);
        setFirstRefreshView(true);
    }

    @Override
    public void onContactsLoadSuccess() {
        Log.d(TAG, "onContactsLoad Success: ");
        // The search is cleared, then the index is rebuilt from the loaded contacts.
        ContactsHelper.getInstance().setSearchKey(null);
        ContactsIndexHelper.getInstance().praseContacts(ContactsHelper.getInstance().getContacts());
        // The view is told about the success only after the search key is reset and the index is
        // rebuilt, so it reads a complete, unfiltered list.
        mContactsOperationView.contactsLoadSuccess();
    }

    @Override
    public void onContactsLoadFailed() {
        Log.d(TAG, "onContactsLoad Failed: ");
        // Only the view's failure state changes; nothing here retries the load.
        mContactsOperationView.contactsLoadFailed();
    }

    @Override
    public void onListItemClick(Contacts contacts, int position) {
        // A click event is recorded before the dialog opens. This activity becomes the dialog's
        // selection listener, so its add and remove callbacks land in the methods below.
        AliDatasTatisticsUtil.sendClickEvent("call", AliDatasTatisticsUtil.doType, "call#calllist#dial", AliDatasTatisticsUtil.defaultPara);
        PhoneDialog phoneDialog = new PhoneDialog(ContactsActivity.this, contacts);
        phoneDialog.setDialogSelectedListener(this);
        phoneDialog.show();
    }

    @Override
    public void onAddContactsSelected(Contacts contact) {
        // A null contact is ignored. Otherwise a short toast shows "Add [name:number]", and the
        // same happens in the remove case.
        if (contact != null) {
            Log.i(TAG, "onAddContactsSelected name=[" + contact.getName() + "] phoneNumber=[" + contact.getNumber() + "]");
            Toast.makeText(mContext, "Add [" + contact.getName() + ":" + contact.getNumber() + "]", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRemoveContactsSelected(Contacts contact) {
        if (contact != null) {
            Log.i(TAG, "onRemoveContactsSelected name=[" + contact.getName() + "] phoneNumber=[" + contact.getNumber() + "]");
            Toast.makeText(mContext, "Remove [" + contact.getName() + ":" + contact.getNumber() + "]", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onContactsCall(Contacts contact) {
    }

    @Override
    public void onContactsSms(Contacts contact) {
    }

    /**
     * Starts as true, is set true again on each resume and is cleared in onDestroy. filertTask
     * reads it on the main thread before updating the list.
     */
    private boolean viewAlive = true;
    /**
     * Owned by the request callback, which clears it and refills it on every parsed response.
     */
    private List<YellowPagePracticalPhones> merchantSearchList = new ArrayList<>();

    private void filertTask(String key) {
        // defer puts off calling search until subscription, so the search runs on the new thread
        // and not on the caller's. The boolean result is ignored; the update only passes on
        // whether the key is empty, for example true after the box is cleared.
        Observable.defer(() -> Observable.just(search(key)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (viewAlive)
                        mContactsOperationView.updateContactsList(TextUtils.isEmpty(key));
                });
    }

    private boolean search(String key) {
        // null and "" are treated alike: both clear the contact filter. The method always returns
        // true, which gives the Observable a value to emit.
        if (TextUtils.isEmpty(key)) {
            ContactsHelper.getInstance().searchContacts(null);
        } else {
            ContactsHelper.getInstance().searchContacts(key);
        }
        return true;
    }
 /**
     * 检查读取联系人的权限
     */
    private void checkPermission() {
        // Granted shows the contact content. Denied hides it and shows the permission guide with
        // its settings link.
        if (PermissionUtils.selfPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
            permissionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.VISIBLE);
        }
    }
}
