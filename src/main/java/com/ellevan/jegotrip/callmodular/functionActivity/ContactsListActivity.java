/*
 * Shows the phone's contacts in a pinyin-sorted, letter-indexed list with live search, an optional
 * yellow-page header and a call dialog on tap. onCreate binds the views, asks the presenter for
 * yellow-page data and registers for contact-load callbacks. onContactsLoadSuccess copies the
 * contacts into listGroupMemberBean and messages mHandlerUI, whose handler builds the adapter in
 * initViews on the main thread. listGroupMemberBean holds the full sorted list, while
 * clickGroupMemberBean mirrors the rows the adapter shows. headerCount and isSerchClick record
 * whether the header occupies row 0, so row positions can be mapped to entries.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.SortGroupMemberAdapter;
import com.ellevan.jegotrip.contact.BaseContacts;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.entity.GroupMemberBean;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.CharacterParser;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.PinyinComparator;
import com.ellevan.jegotrip.view.ContactsListHeadView;
import com.ellevan.jegotrip.view.PhoneDialog;
import com.ellevan.jegotrip.view.SideBar;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsListActivity extends BaseActionBarActivity implements ContactsHelper.OnContactsLoad, AdapterView.OnItemClickListener, SectionIndexer, ContactsListContract.View {
    @Bind(R.id.main_toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_search_contacts)
    EditText etSearchContacts;
    @Bind(R.id.lv_contacts)
    ListView lvGroupMember;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.title_layout_catalog)
    TextView title;
    @Bind(R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;

    private InputMethodManager inputMethodManager;
    /**
     * Becomes 1 once setYellowPage adds the header, else stays 0. Side-bar jumps add it and item
     * clicks subtract it to convert between list rows and list entries.
     */
    private int headerCount = 0;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Full contact list. After initViews it holds the filled, pinyin-sorted copies, and every
     * search filters from it.
     */
    private List<GroupMemberBean> listGroupMemberBean = new ArrayList<>();
    /**
     * Mirrors the entries the adapter currently shows, either the full list or a search result, so
     * onItemClick can index it by row position.
     */
    private List<GroupMemberBean> clickGroupMemberBean = new ArrayList<>();
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private SortGroupMemberAdapter contactsListAdapter;
    private View mDomesticView;
    private TextView mDomesticViewInfo;
    private RelativeLayout mDomesticViewClose;
    private ContactsListHeadView contactsListHeadView;
    /**
     * Changes only when filterData actually removes or re-adds the header. Without a header it
     * stays false, and headerCount 0 makes the offsets zero anyway.
     */
    private boolean isSerchClick = false;//搜索过滤后为true 否则false
    /**
     * Accumulates every yellow-page list the presenter delivers.
     */
    private List<YellowPagePracticalPhones> mMerchantSearchList = new ArrayList<>();
    /**
     * 28 side-bar labels: "实" for the header at the top, then A to Z and "#", matching the sort
     * letters filledData assigns.
     */
    private String[] indexLetters = {"实", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Created with the activity on the main thread, so handleMessage runs there.
     * onContactsLoadSuccess messages it so that the view work happens on the main thread.
     */
    private Handler mHandlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
            // initViews replaces listGroupMemberBean with its sorted copy, so the click list must
            // be copied afterwards to match the adapter's order.
            initViews();
            clickGroupMemberBean.clear();
            clickGroupMemberBean.addAll(listGroupMemberBean);
        }
    };
    private Runnable loadContact = new Runnable() {
        @Override
        public void run() {
            getContactGroupMemberList();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        mDomesticView = findViewById(R.id.domestic_info_view);
        mDomesticViewInfo = (TextView) mDomesticView.findViewById(R.id.domestic_info);
        mDomesticViewClose = (RelativeLayout) mDomesticView.findViewById(R.id.rl_close);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // The presenter constructor already calls setPresenter with itself, so this assignment
        // stores the same object.
        presenter = new ContactsListPresenter(this, this);
        // The data arrives later through getYellowPageDataSuccessful, which adds the list header.
        presenter.requestYellowPgaeData(this);
        mHandlerThread = new HandlerThread("loadContact");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // The listener is registered before startLoadContact, so a load still in progress reports
        // back through onContactsLoadSuccess.
        ContactsHelper.getInstance().setOnContactsLoad(this);
        showProgressDialog();
        startLoadContact();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown drops pending work, the helper listener and queued UI messages, so initViews
        // cannot run against the destroyed activity's views.
        mHandler.removeCallbacks(loadContact);
        mHandlerThread.quit();
        ContactsHelper.getInstance().setOnContactsLoad(null);
        mHandlerUI.removeCallbacksAndMessages(null);
    }

    private void startLoadContact() {
        // When the helper is not loading, its contacts are read right away. Otherwise the
        // registered callback delivers them when loading ends.
        if (!ContactsHelper.getInstance().isLoading()) {
            onContactsLoadSuccess();
        }
    }

    private void getContactGroupMemberList() {
    }

    private void initViews() {
        // "实" jumps to row 0, the header. Any other letter asks the adapter for the first entry
        // with that sort letter and, outside search, shifts it by headerCount. For example, if the
        // first "B" is entry 5 and the header is present, row 6 is selected. A letter with no
        // entry (-1) leaves the list where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if ("实".equals(s)) {
                    lvGroupMember.setSelection(0);
                    return;
                }
                int position = contactsListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvGroupMember.setSelection(isSerchClick ? position : position + headerCount);
                }
            }
        });
        sideBar.setTextView(dialog);

        // 根据a-z进行排序源数据
        listGroupMemberBean = filledData(listGroupMemberBean);
        Collections.sort(listGroupMemberBean, pinyinComparator);
        contactsListAdapter = new SortGroupMemberAdapter(this, listGroupMemberBean);
        lvGroupMember.setAdapter(contactsListAdapter);
        lvGroupMember.setOnItemClickListener(this);

        etSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Runs on every text change and refilters from the full list each time.
                filterData(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etSearchContacts.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                UIHelper.info(" onFocusChange  hasFocus= " + hasFocus);
                // Gaining focus only records a tracking event; losing it only logs.
                if (hasFocus) {
                    AliDatasTatisticsUtil.trackEvent("通讯录", AliDatasTatisticsUtil.EVENT_CLICK, "通讯录其他搜索引擎点击", AliDatasTatisticsUtil.buildParams("其他"));
                }
            }
        });
    }

    //为ListView填充数据
    private List<GroupMemberBean> filledData(List<GroupMemberBean> members) {
        // Builds new beans that carry name, id and photo plus a sort letter. The input list is not
        // modified, and input order is kept until the caller sorts.
        List<GroupMemberBean> sortList = new ArrayList<GroupMemberBean>();
        for (int i = 0; i < members.size(); i++) {
            GroupMemberBean sortModel = new GroupMemberBean();
            sortModel.setName(members.get(i).getName());
            sortModel.setContactId(members.get(i).getContactId());
            sortModel.setContactPhoto(members.get(i).getContactPhoto());
            //汉字转换成拼音
            String pinyin = characterParser.getPinyin(members.get(i).getName());
            if (TextUtils.isEmpty(pinyin)) {
                continue;
            }
            // The sort letter is the upper-cased first pinyin character when it is A to Z, else
            // "#". Pinyin "zhang" gives "Z"; pinyin starting with a digit or symbol gives "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            sortList.add(sortModel);
        }
        return sortList;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UIHelper.info(" dispatchTouchEvent " + ev.getAction());
        // Any touch-down hides the keyboard and clears search focus. The event is still
        // dispatched, so the touched view reacts normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            inputMethodManager.hideSoftInputFromWindow(etSearchContacts.getWindowToken(), 0);
            etSearchContacts.clearFocus();
        }


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void filterData(String filterStr) {
        List<GroupMemberBean> filterDateList = new ArrayList<GroupMemberBean>();
        // An empty query restores the full list and re-adds the header if one exists and is
        // missing. filterDateList is then listGroupMemberBean itself, so the sort below reorders
        // the full list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = listGroupMemberBean;
            if (lvGroupMember.getHeaderViewsCount() == 0 && contactsListHeadView != null) {
                lvGroupMember.addHeaderView(contactsListHeadView);
                isSerchClick = false;
            }
        } else {
            // A non-empty query removes the header so results start at row 0. It keeps entries
            // whose name contains the query or whose pinyin starts with it, and both tests are
            // case-sensitive; for example, "zh" matches a name whose pinyin is "zhang".
            if (lvGroupMember.getHeaderViewsCount() > 0) {
                if (contactsListHeadView != null) {
                    lvGroupMember.removeHeaderView(contactsListHeadView);
                    isSerchClick = true;
                }

            }
            filterDateList.clear();
            for (GroupMemberBean sortModel : listGroupMemberBean) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getPinyin(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        contactsListAdapter.updateListView(filterDateList);
        // Keeps the click list identical to what the adapter now shows.
        clickGroupMemberBean.clear();
        clickGroupMemberBean.addAll(filterDateList);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the sort letter of the entry at this index of the full
        // list; "A" gives 65.
        return listGroupMemberBean.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans the full list for the first entry whose upper-cased sort letter equals
        // sectionIndex read as a character code, and returns -1 when there is none. With entries
        // sorted A, A, C, passing 'C' returns 2.
        for (int i = 0; i < listGroupMemberBean.size(); i++) {
            String sortStr = listGroupMemberBean.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onContactsLoadSuccess() {
        // Rebuilds the full list from the helper's contacts. Photos are not carried over.
        List<Contacts> baseContactsList = ContactsHelper.getInstance().getContacts();
        listGroupMemberBean.clear();
        try {
            if (baseContactsList != null) {
                for (int i = 0; i < baseContactsList.size(); i++) {
                    BaseContacts baseContacts = baseContactsList.get(i);
                    UIHelper.info("onContactsLoadSuccess baseContacts: " + new Gson().toJson(baseContacts));
                    GroupMemberBean groupMemberBean = new GroupMemberBean();
                    groupMemberBean.setName(baseContacts.getName());
                    // A contact id that is not a decimal long throws here. The catch below ends
                    // the loop and keeps the entries added so far.
                    groupMemberBean.setContactId(Long.parseLong(baseContactsList.get(i).getContactId()));
                    groupMemberBean.setContactPhoto(null);
                    listGroupMemberBean.add(groupMemberBean);
                    UIHelper.info("onContactsLoadSuccess groupMemberBean: " + new Gson().toJson(groupMemberBean));
                }
            }
        } catch (Exception e) {
            UIHelper.info("onContactsLoadSuccess e= " + e);
        }
        // Sent whether or not any contacts were read, so the UI handler dismisses progress and
        // builds the list even when it is empty.
        mHandlerUI.sendEmptyMessage(1);
    }

    @Override
    public void onContactsLoadFailed() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AliDatasTatisticsUtil.trackEvent("通讯录", AliDatasTatisticsUtil.EVENT_CLICK, "通讯录列表手机通讯录点击", AliDatasTatisticsUtil.buildParams("列表"));
        // Outside search, row positions include the header. With the header present, row 0 is the
        // header and is ignored, and row 3 maps to entry 2. In search mode the header is gone and
        // the position is used as is.
        if (position > 0 && !isSerchClick) {
            position -= headerCount;
        } else if (!isSerchClick && headerCount != 0 && position == 0) {
            return;
        }

        GroupMemberBean groupMemberBean = clickGroupMemberBean.get(position);
        UIHelper.info("onItemClick groupMemberBean: " + new Gson().toJson(groupMemberBean, GroupMemberBean.class));
        // The bean holds only name and id, so the full Contacts record is fetched by id as a
        // string for the dialog.
        Contacts contacts = ContactsHelper.getInstance().getContactsById(groupMemberBean.getContactId() + "");
        UIHelper.info("onItemClick contacts: " + new Gson().toJson(contacts, Contacts.class));
        toCall(contacts);
    }

    private void toCall(Contacts contacts) {
        PhoneDialog dialog = new PhoneDialog(ContactsListActivity.this, contacts);
        dialog.show();

    }

    /**
     * Set in onCreate and again by setPresenter, which the presenter constructor calls.
     */
    private ContactsListContract.Presenter presenter;

    @Override
    public void setPresenter(ContactsListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String errorMsg) {

    }


    @Override
    public void getYellowPageDataSuccessful(List<YellowPagePracticalPhones> practicalPhones) {
        // Appends rather than replaces, so repeated deliveries accumulate in mMerchantSearchList.
        mMerchantSearchList.addAll(practicalPhones);
        setYellowPage(practicalPhones);

    }

    private void setYellowPage(List<YellowPagePracticalPhones> practicalPhonesList) {
        // An empty list adds no header, which leaves headerCount at 0 and the side bar at its
        // default letters.
        if (practicalPhonesList.size() > 0) {
            contactsListHeadView = new ContactsListHeadView(this, practicalPhonesList);
            lvGroupMember.addHeaderView(contactsListHeadView);
            headerCount = 1;
            // Switching the side bar to indexLetters only here means its "实" entry appears only
            // when a header exists to jump to.
            sideBar.setIndexLetters(indexLetters);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the prompt stays hidden once its close button has stored the
        // flag.
        showGuideViewShowedDomestic();
    }

    /**
     * 是否首次进入国内版提示
     */
    private void showGuideViewShowedDomestic() {
        // 获取手机注册区号 中国 或 +86
        String countryCode = LocalSharedPrefsUtil.getCountryCode(this);
        UIHelper.info("showGuideView countryCode = " + countryCode);
        // Only the country codes "+86" and "86" can show the prompt, and only until it has been
        // closed once.
        if (!"+86".equals(countryCode) && !"86".equals(countryCode)) {
            mDomesticView.setVisibility(View.GONE);
        } else if (!LocalSharedPrefsUtil.getGuideViewShowedDomestic(this)) {
            // 第一次显示
            mDomesticView.setVisibility(View.VISIBLE);

            // 取国内版提示
            PhoneGuideInfo phoneGuideInfo = LocalSharedPrefsUtil.getPhoneGuideInfo(this);
            // The text comes from the stored PhoneGuideInfo and falls back to main_domestic_info
            // when none is stored or its domesticPrompt is empty.
            String strInfo = phoneGuideInfo == null ? getString(R.string.main_domestic_info) : phoneGuideInfo.domesticPrompt;
            if (TextUtils.isEmpty(strInfo)) {
                strInfo = getString(R.string.main_domestic_info);
            }
            mDomesticViewInfo.setText(strInfo);

            mDomesticViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the flag before hiding sends later resumes to the hidden branch.
                    LocalSharedPrefsUtil.setGuideViewShowedDomestic(ContactsListActivity.this, true);
                    mDomesticView.setVisibility(View.GONE);
                }
            });
        } else {
            mDomesticView.setVisibility(View.GONE);
        }
    }
}
