/*
 * Backs the recent-calls list: it keeps its own copy of the row objects, draws every position with
 * the call-row layout filled from a ContactCallLog, and opens ContactsInfoActivity when a row's
 * info area is tapped. Names come from ContactApi, falling back to the raw number plus a
 * marked-number lookup through JegotripDao, and the date column is a relative day label built by
 * calcInterDays. validationBeforeCall is the public route for placing a call. It runs network,
 * login, registration, country and duration checks, then calls doCall, opens showLimitDialog or
 * shows one of the error dialogs. These dialogs share the dialog and limitDialog fields, so each
 * new one replaces the reference to the one before it.
 */
package com.ellevan.jegotrip2.call.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.util.BehaviorMarker;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.contact.CallLogTitle;
import com.ellevan.jegotrip.contact.ContactUtils;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.contact.ContactsCallLog;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.database.JegotripDao;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.repository.UserAvaliableCountryCodeRepository;
import com.ellevan.jegotrip.ui.ContactsInfoActivity;
import com.ellevan.jegotrip.ui.JegoDialerActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.CallLimitDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ToastManager;
import com.ellevan.jegotrip2.call.CallClient;
import com.ellevan.jegotrip2.call.JegoPhoneFragment;
import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.call.ContactCallLog;
import com.huawei.rcs.contact.Contact;
import com.huawei.rcs.contact.ContactApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CallLogAdapter extends BaseAdapter {

    /**
     * Every Log.d call here uses this tag, so filter on ContactsAdapter rather than the class name
     * to find these log lines.
     */
    private static final String TAG = "ContactsAdapter";
    private Activity mContext;
    /**
     * Returned by getViewTypeCount, while getItemViewType only ever yields 0, 1 or -1.
     */
    private static final int MAX_COUNT=5;
    /**
     * The adapter owns this copy. The constructor and setItems copy elements in, so later changes
     * to the caller's list are not seen until setItems runs again.
     */
    private ArrayList<Object> items;
    private WoXingQueryViews mQuery;
    private JegoPhoneFragment fragment;
    private JegoDialerActivity activity;
    private NetUtil mNetUtil;
    /**
     * Shared by every error dialog method. Each call replaces it, and the OK listeners dismiss
     * whichever dialog the field holds when they fire.
     */
    private AlertDialog dialog;
    /**
     * showLimitDialog replaces this with a new dialog for each attempt, and doCall dismisses it
     * after dialing.
     */
    private CallLimitDialog limitDialog;//时长提示框
    private RoamingCountryEntity currentCountry;
    UMTimesUtil mUMTimesUtil;
    private LayoutInflater mLayoutInflater;
    /**
     * contactList must not be null, because ArrayList.addAll throws on null. setItems is the way
     * to replace rows that tolerates null.
     */
    public CallLogAdapter(Activity context, ArrayList<Object> contactList) {
        this.mContext = context;
        this.items = new ArrayList<Object>();
        this.items.addAll(contactList);
        limitDialog=new CallLimitDialog(context);
        mNetUtil=new NetUtil(mContext);

        mQuery=new WoXingQueryViews(mContext);
        mUMTimesUtil=new UMTimesUtil(mContext);
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Null or empty input leaves the list empty. notifyDataSetChanged makes the list view query
     * getCount and getView again.
     */
    public void setItems(ArrayList<Object> contactList) {
        items.clear();
        if (contactList != null && contactList.size() > 0) {
            items.addAll(contactList);
        }
        Log.d(TAG, "items = " + items);
        notifyDataSetChanged();
    }

    public void setFragment(JegoPhoneFragment fragment) {
        this.fragment = fragment;
    }

    public void setActivity(JegoDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        Log.d(TAG, "getCount = " + (items == null ? 0 : items.size()));
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return MAX_COUNT;
    }

    /**
     * CallLogTitle maps to 0, ContactCallLog to 1 and any other object to -1. The value is also
     * sent as the contact_type extra when a row's info area is tapped.
     */
    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType position = " + position);

        Object item = getItem(position);
        if (item instanceof CallLogTitle) {
            return 0;
        }else if(item instanceof ContactCallLog){
            return 1;
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Types 0, 1 and 3 are clickable, and -1 falls to default, so a row holding any other object
     * is disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean flag = false;
        switch (getItemViewType(position)) {
            case 0:
                flag = true;
                break;
            case 1:
                flag = true;
                break;
            case 3:
                flag = true;
                break;
            default:
                break;
        }

        return flag;
    }

    /**
     * Holds the views of a header row: a title and a subtitle that doubles as an expand or
     * collapse toggle. setUpRecTitle fills it.
     */
    private class HolderRecTitle {
        private TextView title;
        private TextView more;
    }

    /**
     * Cached in the row view's tag, so findViewById runs once per inflated view rather than on
     * every bind.
     */
    private class HolderRectItem {
        private ImageView recTypeSrc;
        private TextView recName;
        private TextView recNumber;
        private RelativeLayout recCallInfo;
        private TextView recDate;
        private RelativeLayout rlStrange;
        private TextView strangeType;
    }

    private class HolderNone {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 本行布局
        Object holder = null;
        // A new view is inflated and its children looked up once. A recycled view reuses the
        // holder in its tag, so setUpRecItem must reset every view property an earlier row may
        // have changed.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.contact_rec_row_view, parent, false);
            HolderRectItem temp = new HolderRectItem();
            temp.recTypeSrc = (ImageView) convertView.findViewById(R.id.recTypeSrc);
            temp.recName = (TextView) convertView.findViewById(R.id.recName);
            temp.recNumber = (TextView) convertView.findViewById(R.id.recNumber);
            temp.recCallInfo = (RelativeLayout) convertView.findViewById(R.id.img_info);
            temp.recDate = (TextView) convertView.findViewById(R.id.date);
            temp.rlStrange = (RelativeLayout) convertView.findViewById(R.id.rl_strange_type);
            temp.strangeType = (TextView) convertView.findViewById(R.id.strange_type);
            convertView.setTag(temp);
            holder = temp;
        } else {
            holder = convertView.getTag();
        }
        Object object = getItem(position);
        // setUpRecItem casts the holder to HolderRectItem and the item to ContactCallLog.
        setUpRecItem(holder, object, position);


        return convertView;
    }

    private void setUpNone() {

    }

    /**
     * The subtitle starts hidden and is shown only when non-empty. It gets the collapse icon when
     * it equals the jego_phone_collapse string and the expand icon for any other text.
     */
    private void setUpRecTitle(Object holder, Object obj) {
        HolderRecTitle temp = (HolderRecTitle) holder;
        CallLogTitle bean = (CallLogTitle) obj;
        temp.title.setText(bean.getTitle());
        temp.more.setText(bean.getSubtitle());
        temp.more.setVisibility(View.GONE);
        if (TextUtils.isEmpty(bean.getSubtitle())) {
            temp.more.setVisibility(View.GONE);
        } else {
            temp.more.setVisibility(View.VISIBLE);
            Drawable drawable;
            if (bean.getSubtitle().equals(mContext.getString(R.string.jego_phone_collapse))) {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_collapse);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_expand);
            }
            temp.more.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

    }

    /**
     * The last call type picks the icon, the name colour and the count line. For incoming and
     * outgoing calls only the audio totals are counted, and the video totals are just logged. A
     * count above 1 is shown through miss_call_count, so three incoming calls give that string
     * formatted with "3", while a count of 1 or 0 hides the line. Every branch sets recNumber's
     * visibility and the name colour because the holder may come from a recycled row.
     */
    private void setUpRecItem(Object holder, Object obj, final int position) {
        HolderRectItem temp = (HolderRectItem) holder;
        final ContactCallLog cls = (ContactCallLog) obj;
        switch (cls.getLastCallType()) {
            case CallLog.TYPE_INCOMING:// 呼入
                temp.recTypeSrc.setVisibility(View.VISIBLE);
                temp.recTypeSrc.setImageResource(R.drawable.icon_coming);
                int totalCountIncoming=0;
                temp.recName.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                totalCountIncoming = cls.getTotalAudioIncoming();
                Log.d(TAG, "cls.getTotalAudioIncoming():" + cls.getTotalAudioIncoming());
                Log.d(TAG, "cls.getTotalVideoIncoming():" + cls.getTotalVideoIncoming());
                if (totalCountIncoming > 1) {
                    temp.recNumber.setVisibility(View.VISIBLE);
                    temp.recNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                    temp.recNumber.setText(String.format(Locale.US, mContext.getString(R.string.miss_call_count),totalCountIncoming+""));
                } else {
                    temp.recNumber.setVisibility(View.GONE);
                }
                break;
            case CallLog.TYPE_OUTGOING:// 呼出
                temp.recTypeSrc.setVisibility(View.VISIBLE);
                temp.recTypeSrc.setImageResource(R.drawable.icon_outing);
                temp.recName.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                int totalCountOut = cls.getTotalAudioOutgoing();
                Log.d(TAG, "cls.getTotalAudioOutgoing():" + cls.getTotalAudioOutgoing());
                Log.d(TAG, "cls.getTotalVideoOutgoing():" + cls.getTotalVideoOutgoing());
                if (totalCountOut > 1) {
                    temp.recNumber.setVisibility(View.VISIBLE);
                    temp.recNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                    temp.recNumber.setText(String.format(Locale.US, mContext.getString(R.string.miss_call_count),totalCountOut+""));
                } else {
                    temp.recNumber.setVisibility(View.GONE);
                }
                break;
            // Missed calls hide the icon but keep its space, using INVISIBLE rather than GONE. The
            // name and any count are drawn in pink-red.
            case CallLog.TYPE_MISSED:// 未接来电
                int totalCount = cls.getTotalAudioMissing();
                temp.recTypeSrc.setVisibility(View.INVISIBLE);
                temp.recTypeSrc.setBackground(null);
                temp.recName.setTextColor(ContextCompat.getColor(mContext, R.color.pink_red));
                if (totalCount > 1) {
                    temp.recName.setTextColor(ContextCompat.getColor(mContext, R.color.pink_red));
                    temp.recNumber.setTextColor(ContextCompat.getColor(mContext, R.color.pink_red));
                    temp.recNumber.setVisibility(View.VISIBLE);
                    temp.recNumber.setText(String.format(Locale.US, mContext.getString(R.string.miss_call_count),totalCount+""));
                } else {
                    temp.recName.setTextColor(ContextCompat.getColor(mContext, R.color.pink_red));
                    temp.recNumber.setTextColor(ContextCompat.getColor(mContext, R.color.pink_red));
                    temp.recNumber.setVisibility(View.GONE);
                }
                break;
            // Type 4 is drawn like the default branch: no icon, no count line, default name
            // colour.
            case 4:
                temp.recTypeSrc.setVisibility(View.INVISIBLE);
                temp.recNumber.setVisibility(View.GONE);
                temp.recName.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                temp.recName.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                break;
            default:
                temp.recTypeSrc.setVisibility(View.INVISIBLE);
                temp.recNumber.setVisibility(View.GONE);
                temp.recName.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                break;
        }
        // 名字
        displayName(temp,cls);

        // The listener captures this row's cls and position. Each bind installs a new listener
        // that replaces the one set for an earlier row.
        temp.recCallInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(limitDialog==null){
                    limitDialog=new CallLimitDialog(mContext);
                }
                // The ContactCallLog is converted to the ContactsCallLog form that
                // ContactsInfoActivity receives in the contacts extra.
                ContactsCallLog data= ContactUtils.toContactsCallLog(cls);
                Intent intent=new Intent(mContext, ContactsInfoActivity.class);
                intent.putExtra("title",mContext.getString(R.string.jego_contacts_info));
                intent.putExtra("contact_type",getItemViewType(position));
                intent.putExtra("contacts",data);
                mContext.startActivity(intent);
            }
        });
        // Any exception from date formatting is swallowed, and recDate then keeps whatever text it
        // already had.
        try {
             //最后通讯时间
            String callTime = calcInterDays(cls.getLastCallTimeLong());
            temp.recDate.setText(callTime);
        }catch (Exception e){

        }
    }

    @BehaviorMarker
    private void displayName(HolderRectItem temp, ContactCallLog cls){
        Log.d(TAG,"displayname = "+cls.getPeerInfo().getName());
        Contact contact = ContactApi.getContact(cls.getPeerInfo().getNumber());
        if (contact == null || TextUtils.isEmpty(contact.getDisplayName())) {
            for (int i = 1; i < 6; i++) {
                if (i < cls.getPeerInfo().getNumber().length()) {
                    contact = ContactApi.getContact(cls.getPeerInfo().getNumber().substring(i));
                    if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
                        break;
                    }
                }
            }
            if (contact == null || TextUtils.isEmpty(contact.getDisplayName())) {
                contact = ContactApi.getContact(cls.getPeerInfo().getNumber());
            }
        }
        Log.d(TAG, "contact = " + contact+"----"+cls.getPeerInfo().getNumber());
        // No named contact was found, so the row shows the number, and a stored mark can add a
        // label beside it.
        if (contact == null || TextUtils.isEmpty(contact.getDisplayName())) {
            //不在通讯录的人
            if (!TextUtils.isEmpty(cls.getPeerInfo().getNumber()) && cls.getPeerInfo().getNumber().contains("@")) {
                //对端信息为：号码@域名，只取号码部分
                String num = cls.getPeerInfo().getNumber().substring(0, cls.getPeerInfo().getNumber().indexOf("@"));
                Log.d(TAG, "displayName num " + num);
                temp.recName.setText(num);
            } else {
                temp.recName.setText(cls.getPeerInfo().getNumber());
            }
            // A new DAO is created on every bind, and the current user's mobile is the first key
            // of the lookup.
            JegotripDao dao = new JegotripDao(mContext);
            // The marked-number lookup keys on the text just shown, not the raw peer string. So a
            // "123@host" peer is looked up as "123". It also needs a logged-in user, since
            // getCurrentUser() is dereferenced here.
            Cursor cursor = dao.findMark(SysApplication.getInstance().getCurrentUser().getMobile(), temp.recName.getText().toString());
            try {
                // Only the first matching row is read, and its mark_name fills strangeType.
                // Otherwise both mark views are hidden so a recycled row drops an old label.
                // finally closes the cursor even if reading a column throws.
                if (cursor != null && cursor.moveToFirst()) {
                    temp.rlStrange.setVisibility(View.VISIBLE);
                    temp.strangeType.setVisibility(View.VISIBLE);
                    String mark_name = cursor.getString(cursor.getColumnIndex("mark_name"));
                    String mark_num = cursor.getString(cursor.getColumnIndex("mark_num"));
                    UIHelper.info("markname + " + mark_name);
                    UIHelper.info("marknum + " + mark_num);
                    temp.strangeType.setText(mark_name);
                } else {
                    temp.rlStrange.setVisibility(View.GONE);
                    temp.strangeType.setVisibility(View.GONE);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            Log.d(TAG, "displayName = " + contact.getDisplayName());
            temp.recName.setText(contact.getDisplayName());
            // The mark views are hidden for named contacts, because marks are shown only for
            // numbers that are not in the contacts.
            temp.rlStrange.setVisibility(View.GONE);
            temp.strangeType.setVisibility(View.GONE);
        }
    }

    // 计算时间差
    private String calcInterDays(long dateTime) {
        // cur_day_calendar becomes today's midnight in the default time zone, and calendar_time is
        // the call time cut to the minute. Calls at or after today's midnight, future times
        // included, are shown as HH:mm.
        long current_time = System.currentTimeMillis();
        //年月日时分秒
        Calendar cur_day_calendar = Calendar.getInstance();
        cur_day_calendar.setTimeInMillis(current_time);
        cur_day_calendar.set(Calendar.YEAR, cur_day_calendar.get(Calendar.YEAR));
        cur_day_calendar.set(Calendar.MONTH, cur_day_calendar.get(Calendar.MONTH));
        cur_day_calendar.set(Calendar.DATE, cur_day_calendar.get(Calendar.DATE));
        cur_day_calendar.set(Calendar.HOUR_OF_DAY, 0);
        cur_day_calendar.set(Calendar.MINUTE, 0);
        cur_day_calendar.set(Calendar.SECOND, 0);
        cur_day_calendar.set(Calendar.MILLISECOND, 0);

        Calendar calendar_time = Calendar.getInstance();
        calendar_time.setTimeInMillis(dateTime);
        calendar_time.set(Calendar.YEAR, calendar_time.get(Calendar.YEAR));
        calendar_time.set(Calendar.MONTH, calendar_time.get(Calendar.MONTH));
        calendar_time.set(Calendar.DATE, calendar_time.get(Calendar.DATE));
        calendar_time.set(Calendar.HOUR_OF_DAY, calendar_time.get(Calendar.HOUR_OF_DAY));
        calendar_time.set(Calendar.MINUTE, calendar_time.get(Calendar.MINUTE));
        calendar_time.set(Calendar.SECOND, 0);
        calendar_time.set(Calendar.MILLISECOND, 0);

        String time;
        // Earlier calls are compared by whole days after both calendars are moved to midnight.
        if(calendar_time.getTimeInMillis()<cur_day_calendar.getTimeInMillis()){
            // 按整天计算相差天数
            calendar_time.set(Calendar.HOUR_OF_DAY, 0);
            calendar_time.set(Calendar.MINUTE, 0);
            calendar_time.set(Calendar.SECOND, 0);
            calendar_time.set(Calendar.MILLISECOND, 0);
            // Both sides are at midnight, so the difference is whole days, give or take the hour
            // of a clock change, and is rounded. For example, a call three days back gives
            // 259,200,000 / 86,400,000 = 3, which maps to date_3.
            int lastday = (int) Math.round((cur_day_calendar.getTimeInMillis()-calendar_time.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
            // lastday is an int, so each branch matches exactly one value: 1 to 7 select date_1 to
            // date_7, and 8 or more prints the full date, so a call eight days back shows as
            // yyyy-MM-dd. A result of 0 prints the time of day.
            if(lastday==0){
                time=DateFormatUtil.format("HH:mm", dateTime);
            }else if(lastday>=1&&lastday < 2){
                time=mContext.getString(R.string.date_1);
            }else if(lastday>=2&&lastday<3){
                time=mContext.getString(R.string.date_2);
            }else if(lastday>=3&&lastday<4){
                time=mContext.getString(R.string.date_3);
            }else if(lastday>=4&&lastday<5){
                time=mContext.getString(R.string.date_4);
            }else if(lastday>=5&&lastday<6){
                time=mContext.getString(R.string.date_5);
            }else if(lastday>=6&&lastday<7){
                time=mContext.getString(R.string.date_6);
            }else if(lastday>=7&&lastday<8){
                time=mContext.getString(R.string.date_7);
            }else {
                time=DateFormatUtil.format("yyyy-MM-dd", dateTime);
            }
        } else {
            time=DateFormatUtil.format("HH:mm", dateTime);
        }
        return time;
    }

    /**
     * Shows the given duration in a new CallLimitDialog. Try call dismisses it and dials. Request
     * check first calls SysApplication's getDurLimitStausFromPlatform and then dials, and doCall
     * closes the dialog.
     */
    private void showLimitDialog(final ContactsCallLog item,String duration){
        limitDialog=new CallLimitDialog(mContext);
        limitDialog.setDuration(duration);
        limitDialog.setListener(new CallLimitDialog.MsgDialogListener() {
            @Override
            public void onTryCall() {
                if(limitDialog!=null){
                    limitDialog.dismiss();
                }
                doCall(item);
            }

            @Override
            public void onRequestCheck() {
                SysApplication.getInstance().getDurLimitStausFromPlatform();
                doCall(item);
            }
        });
        limitDialog.show();
    }

    /**
     * Calls MQUtil.uploadIfDue for TASK_JT0014 and builds a JegoPhones entry with the contact's
     * name, or the unknow_reason string, and contact id -1. It then passes the item's number to
     * QueryPhoneDialUtils.queryDialProFile with an empty third argument.
     */
    private void doCall(final ContactsCallLog item){
        MQUtil.uploadIfDue(MQUtil.TASK_JT0014, mContext);
        JegoPhones mJegoPhones = new JegoPhones();
        Contact contact = ContactApi.getContact(item.getPhoneNumber());
        if (contact==null || TextUtils.isEmpty(contact.getDisplayName())) {
            mJegoPhones.setDisplayName(mContext.getString(R.string.unknow_reason));//显示名字
        }else{
            mJegoPhones.setDisplayName(contact.getDisplayName());//显示名字
        }
        mJegoPhones.setContactId(-1L);//id
        mJegoPhones.setPhoneNumber(item.getPhoneNumber());//电话
        new QueryPhoneDialUtils(mContext).queryDialProFile(mContext, item.getPhoneNumber(), "");
        if(limitDialog!=null){
            limitDialog.dismiss();
        }
    }


    /**
     * The entry point for calling a logged number. When useNewHttpApiForJegoBoss is set,
     * validationBeforeCallNew3 runs instead. Otherwise the checks run in a fixed order and the
     * first failure shows its message and stops: empty number (silent), airplane mode without a
     * connection, no connection, not logged in, IP limit, missing usrBossVoice, country not
     * allowed. Last, the duration limit decides between dialing and the limit dialog.
     */
    public void validationBeforeCall(ContactsCallLog item) {
        if(GlobalVariable.useNewHttpApiForJegoBoss){
            //使用新的jego api拨打电话的时候
            validationBeforeCallNew3(item);
            return;
        }
        String phoneNum = item.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNum))
            return;

        mNetUtil=new NetUtil(mContext);
        //判断是否飞行模式
        if (mNetUtil.isAirplaneModeOn()&&!mNetUtil.isConnected()) {
            showErrorIsAirplaneMode();
            return;
        }
        //判断是否有网络
        if (!mNetUtil.isConnected()) {
            showErrorNoNet();
            return;
        }
        //判断是否登陆
        if (SysApplication.getInstance().isLogin()&&SysApplication.getInstance().getCurrentUser()!=null) {
            boolean ipLimit = SysApplication.getInstance().isIpLimit();
            //判断是否在mainland
            if (ipLimit) {
                showErrorInMainland();
                return;
            }

            if(SysApplication.getInstance().getCurrentUser().getUsrBossVoice()==null){
                showErrorNotRegToJego();
                return;
            }

            // A 00 prefix becomes +, so 0044123 becomes +44123, while numbers starting with 000
            // stay as they are. The rewritten number is used only for isAllowCall, and doCall
            // reads the original number from item again.
            if(phoneNum.startsWith("00")&&!phoneNum.startsWith("000")){
                phoneNum= "+" + phoneNum.substring(2);
                Log.i(TAG,phoneNum+"");
            }
            //根据手机号与区号判断是否允许拨打所输入的电话号码
            if(!UserAvaliableCountryCodeRepository.instance().isAllowCall(phoneNum, "+86")){
                if (UserAvaliableCountryCodeRepository.instance().isOnlyMainland()) {
                    showErrorMainlandOnly();
                    return;
                } else {
                    showErrorCurrentAreaIsLimited();
                    return;
                }
            }
            boolean durLimitType = SysApplication.getInstance().isDurationTimeLimit();
            String durLimitTime = SysApplication.getInstance().getOutGoingLimitDuration();
            // The limit duration must parse as an int, or Integer.parseInt throws
            // NumberFormatException out of this method. With the limit flag set, 0 dials directly
            // and any other value, such as 30, opens the limit dialog with "30". With the flag
            // clear, the call goes straight through.
            int time = Integer.parseInt(durLimitTime);
            if (!ipLimit) {
                if (durLimitType) {
                    if (time == 0) {
                        doCall(item);
                    } else {
                        showLimitDialog(item,time+"");
                    }
                } else {
                    doCall(item);
                }
            } else {
                showErrorInMainland();
            }


        } else {
            showErrorLogInFirst();
        }
    }

    /**
     * 电话框，大陆地区不能使用
     */
    private void showErrorInMainland() {
        // Each error dialog is built anew and stored in the shared dialog field, and its OK button
        // dismisses the dialog held in that field.
        dialog = new AlertDialog(mContext,
                mContext.getString(R.string.error_cannot_use_in_mainland),
                true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * A two-button prompt whose OK button opens the login screen through UIHelper.login. This
     * listener does not dismiss the dialog itself.
     */
    private void showErrorLogInFirst() {
        dialog = new AlertDialog(
                mContext, mContext.getString(R.string.error_cannot_use_without_login
        ), mContext.getString(R.string.login_now), mContext.getString(R.string.later));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.login(mContext);
            }
        });
        dialog.show();
    }

    private void showErrorNotRegToJego() {
        dialog = new AlertDialog(mContext,
                mContext.getString(R.string.not_registered_to_jego),
                true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorNoNet() {
        dialog = new AlertDialog(mContext,
                mContext.getString(R.string.cannot_connect_network),
                true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorMainlandOnly() {
        dialog = new AlertDialog(mContext,
                mContext.getString(R.string.error_mainlan_only),
                true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 电话框，当前区域被限制
     */
    private void showErrorCurrentAreaIsLimited() {
        dialog = new AlertDialog(
                mContext, mContext.getString(R.string.error_current_area_is_limited),
                true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }



    private void showErrorIsAirplaneMode() {
        // No OK text is set here, unlike the other error dialogs.
        dialog = new AlertDialog(mContext,
                 mContext.getString(R.string.error_is_airplane_mode),
                true);
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示字母索引
     *
     * @param textView 目标
     * @param position 位置
     * @param contacts     数据
     */
    private void showAlphabetIndex(TextView textView, int position, Contacts contacts) {
        // The letter header shows only when the contact's search type is SearchByNull. It then
        // appears when the contact's letter differs from the previous row's, or when the previous
        // row is not a Contacts object, which starts a new group. In search results it stays
        // hidden.
        if (textView == null || position < 0 || contacts == null) {
            return;
        }

        String index = getAlphabet(contacts.getSortKey());
        if(position > 0 && (getItem(position -1) instanceof Contacts)){
            if (!index.equals(getAlphabet(((Contacts)getItem(position -1)).getSortKey()))
                    && Contacts.SearchByType.SearchByNull == contacts.getSearchByType()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(index);
            } else {
                textView.setVisibility(View.GONE);
                textView.setText(index);
            }
        } else {
            if(Contacts.SearchByType.SearchByNull == contacts.getSearchByType()){
                textView.setVisibility(View.VISIBLE);
                textView.setText(index);
            }else {
                textView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 获取索引
     *
     * @param data 数据
     * @return 索引
     */
    private String getAlphabet(String data) {
        // Uses the first character of the sort key. A to Z are kept, and a to z are upper-cased by
        // shifting the code down by 32, so c (99) becomes C (67). Any other character, or a null
        // or empty key, gives #.
        String index = null;
        if (data != null && data.length() > 0) {
            int i = data.charAt(0);
            if (i >= 65 && i <= 90) {
                index = String.valueOf((char) i);
            } else if(i >= 97 && i <= 122) {
                index = String.valueOf((char) (i + 65 - 97));
            } else {
                index = String.valueOf('#');
            }
        } else {
            index = String.valueOf('#');
        }

        return index;
    }

    /**
     * 文字高亮
     *
     * @param textView
     * @param name
     * @param searchText
     */
    private void showTextHighlight(TextView textView, String name, String searchText) {
        if (textView == null || name == null || searchText == null) {
            return;
        }
        // Only the first occurrence of searchText is wrapped in an orange font tag. For name Alice
        // and searchText li, the text is A, then li in orange, then ce, once Html.fromHtml parses
        // it. When there is no match, the plain name is set.
        int start = name.indexOf(searchText);
        if (start < 0) {
            textView.setText(name);
            return;
        }

        int len = searchText.length();
        String head,middle,tail;
        head = name.substring(0, start);
        middle = name.substring(start, start + len);
        tail = name.substring(start + len, name.length());
        String htmlString = head + "<font color=#FF8C00 >" + middle + "</font>" + tail;

        textView.setText(Html.fromHtml(htmlString));
    }


    /**
     * Shares the empty-number, airplane and network checks with validationBeforeCall, then
     * requires CallClient to be logged in and shows a short toast otherwise. After the app login
     * and usrBossVoice checks it dials at once through queryDialProFile and sends usage events.
     * This path has no IP, country or duration checks.
     */
    private void validationBeforeCallNew3(ContactsCallLog item) {
        String phoneNum = item.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNum))
            return;

        mNetUtil=new NetUtil(mContext);
        //判断是否飞行模式
        if (mNetUtil.isAirplaneModeOn()&&!mNetUtil.isConnected()) {
            showErrorIsAirplaneMode();
            return;
        }
        //判断是否有网络
        if (!mNetUtil.isConnected()) {
            showErrorNoNet();
            return;
        }

        if (!CallClient.getInstance().isLogin()) {
            ToastManager.showToastShort(R.string.disconnect_rcs_try_after);
            return;
        }
        //判断是否登陆
        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {

            if (SysApplication.getInstance().getCurrentUser().getUsrBossVoice() == null) {
                showErrorNotRegToJego();
                return;
            }
            QueryPhoneDialUtils mQueryPhoneDialUtils = new QueryPhoneDialUtils(mContext);
            mQueryPhoneDialUtils.queryDialProFile(mContext, phoneNum, "");
            UMTimesUtil.onEvent(mContext,"PV_最近通话拨打电话");
            HWXUtil.reportHwxEvent(mContext,"Call", "E_VOIP","PV-Voip-Records");
            UMTimesUtil.onCategoryEvent(mContext,"E_VOIP","UV_最近通话拨打电话");
        } else {
            showErrorLogInFirst();
        }
    }

}
