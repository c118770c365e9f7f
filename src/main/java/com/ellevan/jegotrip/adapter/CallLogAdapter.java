/*
 * Backs a call-history list that mixes section title rows (CallLogTitle) and call rows
 * (ContactCallLog), choosing a layout per row in getItemViewType and caching that row's views in a
 * holder stored on its tag. getView binds title rows through setUpRecTitle and call rows through
 * setUpRecItem, which fills in the name, call-type icon, relative date and avatar. Tapping a row's
 * call icon converts the entry to a ContactsCallLog and runs validationBeforeCall. Its checks stop
 * at the first failure with an alert dialog; otherwise it reaches doCall, directly or through
 * showLimitDialog, which starts CallingActivity. The dialog and limitDialog fields hold the most
 * recently created dialogs and are shared by the methods that show and dismiss them.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.util.BehaviorMarker;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.contact.CallLogTitle;
import com.ellevan.jegotrip.contact.ContactUtils;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.contact.ContactsCallLog;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.httptask.LoadAvatorByPhoneNumberTask;
import com.ellevan.jegotrip.repository.UserAvaliableCountryCodeRepository;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.ui.JegoDialerActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.CallLimitDialog;
import com.ellevan.jegotrip2.call.JegoPhoneFragment;
import com.huawei.rcs.call.ContactCallLog;
import com.huawei.rcs.contact.Contact;
import com.huawei.rcs.contact.ContactApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *
 * 查看通话记录的适配器
 */

public class CallLogAdapter extends BaseAdapter {
    private static final String TAG = "ContactsAdapter";

    /**
     * Reported by getViewTypeCount; ListView needs every non-negative type from getItemViewType to
     * be below this count, and getItemViewType uses only 0 and 1.
     */
    private static final int MAX_COUNT = 5;

    private Context mContext;
    /**
     * Call-duration limit dialog; showLimitDialog replaces it and doCall dismisses it, so it
     * refers to the last one created.
     */
    private CallLimitDialog limitDialog;
    private LayoutInflater mLayoutInflater;
    private WoXingQueryViews mQuery;
    /**
     * Latest error alert; each showError method overwrites it, and its OK listener dismisses
     * whatever this field holds at click time.
     */
    private AlertDialog dialog;
    private NetUtil mNetUtil;
    private RoamingCountryEntity currentCountry;
    private JegoPhoneFragment fragment;
    private JegoDialerActivity activity;
    /**
     * Adapter-owned copy of the rows: the constructor and setItems copy the caller's elements in,
     * so later changes to the caller's list do not reach the adapter until setItems is called
     * again.
     */
    private ArrayList<Object> items;

    public CallLogAdapter(Context context, ArrayList<Object> items) {
        this.mContext = context;
        this.items = new ArrayList<Object>();
        this.items.addAll(items);
        limitDialog = new CallLimitDialog(context);
        mNetUtil = new NetUtil(mContext);
        mQuery = new WoXingQueryViews(mContext);
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the contents of the existing list rather than the reference, then notifies so the
     * ListView redraws with the new rows.
     */
    public void setItems(ArrayList<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setFragment(JegoPhoneFragment fragment) {
        this.fragment = fragment;
    }

    public void setActivity(JegoDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return MAX_COUNT;
    }

    /**
     * Title rows map to type 0 and call rows to type 1; anything else gets -1, which equals
     * AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not keep such rows in its recycle bin.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = this.getItem(position);
        if (object instanceof CallLogTitle)
            return 0;
        else if (object instanceof ContactCallLog)
            return 1;
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Title and call rows are clickable; rows of type -1 fall to the default and are disabled,
     * which is why areAllItemsEnabled reports false.
     */
    @Override
    public boolean isEnabled(int position) {
        int itemtype = this.getItemViewType(position);
        switch (itemtype) {
            case 0:
                return true;
            case 1:
                return true;
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * A new view is inflated only when no recycled view is passed; a recycled one already carries
     * the holder for its type in its tag, because ListView recycles views per type, and the item
     * is then bound according to that type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        View ret = null;
        Object holder = null;

        int itemtype = this.getItemViewType(position);

        if (null == convertView) {
            switch (itemtype) {
                case -1: {
                    ret = mLayoutInflater.inflate(R.layout.item_calllog_none, viewgroup, false);
                    holder = new HolderNone();
                }
                break;
                case 0: {
                    ret = mLayoutInflater.inflate(R.layout.contact_rec_row_title, viewgroup, false);
                    HolderRecTitle _holder = new HolderRecTitle();
                    _holder.title = (TextView)ret.findViewById(R.id.recent_title);
                    _holder.more = (TextView)ret.findViewById(R.id.recent_more);

                    holder = _holder;
                }
                break;
                case 1: {
                    ret = mLayoutInflater.inflate(R.layout.contact_rec_row_view, viewgroup, false);

                    HolderRectItem _holder = new HolderRectItem();
                    _holder.recTypeSrc = (ImageView)ret.findViewById(R.id.recTypeSrc);
                    _holder.recAvator = (CircleImageView)ret.findViewById(R.id.recAvator);
                    _holder.recName = (TextView)ret.findViewById(R.id.recName);
                    _holder.recNumber = (TextView)ret.findViewById(R.id.recNumber);
                    _holder.recCall = (ImageView)ret.findViewById(R.id.recCall);
                    _holder.recDate = (TextView)ret.findViewById(R.id.date);
                    _holder.phone = (TextView)ret.findViewById(R.id.phone_number);

                    holder = _holder;
                }
                break;
                default: {
                    ret = mLayoutInflater.inflate(R.layout.contact_none, viewgroup, false);
                    holder = new HolderNone();
                }
                break;
            }
            // Storing the holder on the view lets a recycled view skip the findViewById lookups on
            // later binds.
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = ret.getTag();
        }

        Object item = this.getItem(position);

        switch (itemtype) {
            case -1:
                this.setUpNone();
                break;
            case 0:
                this.setUpRecTitle(holder, item);
                break;
            case 1:
                this.setUpRecItem(holder, item);
                break;
            default:
                this.setUpNone();
                break;
        }

        return ret;
    }

    private void setUpNone() {
    }

    /**
     * Shows the title, and shows the subtitle only when it is non-empty, with a collapse or expand
     * arrow drawn to its right.
     */
    private void setUpRecTitle(Object holder, Object object) {
        final HolderRecTitle _holder = (HolderRecTitle)holder;
        final CallLogTitle clog = (CallLogTitle)object;
        _holder.title.setText(clog.getTitle());
        _holder.more.setText(clog.getSubtitle());

        // Hidden first so a recycled title row does not keep the previous row's visibility; the
        // branch below then sets the final state.
        _holder.more.setVisibility(View.GONE);

        if (TextUtils.isEmpty(clog.getSubtitle())) {
            _holder.more.setVisibility(View.GONE);
        } else {
            _holder.more.setVisibility(View.VISIBLE);

            Drawable drawable;
            // A subtitle equal to the jego_phone_collapse string gets ic_collapse; any other
            // non-empty subtitle gets ic_expand.
            if (clog.getSubtitle().equals(mContext.getString(R.string.jego_phone_collapse))) {// 收起
                drawable = mContext.getResources().getDrawable(R.drawable.ic_collapse);
            } else {// 展开
                drawable = mContext.getResources().getDrawable(R.drawable.ic_expand);
            }
            _holder.more.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Binds a call row: the type icon and name color come from the last call type, then name and
     * number come from displayName, followed by the call-button listener, the avatar load and the
     * relative date.
     */
    private void setUpRecItem(Object holder, Object object) {
        final HolderRectItem _holder = (HolderRectItem)holder;
        final ContactCallLog cls = (ContactCallLog)object;

        // Types 1, 2 and 3 show icon_coming, icon_outing and icon_missing, and only type 3 colors
        // the name pink_red. Every branch sets the icon's visibility and the name color, so a
        // recycled row does not keep the previous row's style.
        switch (cls.getLastCallType()) {
            case 1:
                _holder.recTypeSrc.setVisibility(View.VISIBLE);
                _holder.recTypeSrc.setImageResource(R.drawable.icon_coming);
                _holder.recName.setTextColor(mContext.getResources().getColor(R.color.package_list_title));
                break;
            case 2:
                _holder.recTypeSrc.setVisibility(View.VISIBLE);
                _holder.recTypeSrc.setImageResource(R.drawable.icon_outing);
                _holder.recName.setTextColor(mContext.getResources().getColor(R.color.package_list_title));
                break;
            case 3: {
                cls.getTotalUnReadMissing();
                _holder.recTypeSrc.setVisibility(View.VISIBLE);
                _holder.recTypeSrc.setImageResource(R.drawable.icon_missing);
                _holder.recName.setTextColor(mContext.getResources().getColor(R.color.pink_red));
            }
            break;
            case 4:
                _holder.recTypeSrc.setVisibility(View.INVISIBLE);
                _holder.recName.setTextColor(mContext.getResources().getColor(R.color.package_list_title));
                _holder.recName.setTextColor(mContext.getResources().getColor(R.color.package_list_title));
                break;
            default:
                _holder.recTypeSrc.setVisibility(View.INVISIBLE);
                _holder.recName.setTextColor(mContext.getResources().getColor(R.color.package_list_title));
                break;
        }

        displayName(_holder, cls);
        // The listener captures this row's cls, so a new listener is set on each bind to point the
        // button at the entry now shown.
        _holder.recCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (limitDialog == null) {
                    limitDialog = new CallLimitDialog(mContext);
                }

                ContactsCallLog log = ContactUtils.toContactsCallLog(cls);
                validationBeforeCall(log);
            }
        });
        // Starts an asynchronous avatar load into recAvator for the peer number on each bind.
        new LoadAvatorByPhoneNumberTask(mContext, _holder.recAvator)
                .execute(new String[]{cls.getPeerInfo().getNumber()});

        // Any exception while computing or formatting the date is caught here, so the rest of the
        // row still binds.
        try {
            String time = calcInterDays(cls.getLastCallTimeLong());
            _holder.recDate.setText(time);
        } catch (Exception e) {
        }
    }

    /**
     * Prefers the display name of a contact found by the peer number and falls back to the number
     * when no contact or an empty name is found; the phone field shows the number in both cases.
     */
    @BehaviorMarker
    private void displayName(final HolderRectItem holder, final ContactCallLog log) {
        Contact contact = ContactApi.getContact(log.getPeerInfo().getNumber());

        if (null != contact && !TextUtils.isEmpty(contact.getDisplayName())) {
            holder.recName.setText(contact.getDisplayName());
        } else {
            holder.recName.setText(log.getPeerInfo().getNumber());
        }
        holder.phone.setText(log.getPeerInfo().getNumber());
    }
    
    /**
     * Formats a call timestamp for the list. Times from midnight today onwards show as HH:mm,
     * earlier ones as one of the date_1 to date_7 strings, and anything 8 or more days back as
     * yyyy-MM-dd.
     */
    private String calcInterDays(long t) {
        long t0 = System.currentTimeMillis();

        // c0 is midnight at the start of today in the default time zone; setting YEAR, MONTH and
        // DAY_OF_MONTH to their own values leaves them unchanged.
        Calendar c0 = Calendar.getInstance();
        c0.setTimeInMillis(t0);
        c0.set(Calendar.YEAR, c0.get(Calendar.YEAR));
        c0.set(Calendar.MONTH, c0.get(Calendar.MONTH));
        c0.set(Calendar.DAY_OF_MONTH, c0.get(Calendar.DAY_OF_MONTH));
        c0.set(Calendar.HOUR_OF_DAY, 0);
        c0.set(Calendar.MINUTE, 0);
        c0.set(Calendar.SECOND, 0);
        c0.set(Calendar.MILLISECOND, 0);

        // c1 is the call time truncated to the minute and is compared against c0 to tell today
        // from earlier days.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t);
        c1.set(Calendar.YEAR, c1.get(Calendar.YEAR));
        c1.set(Calendar.MONTH, c1.get(Calendar.MONTH));
        c1.set(Calendar.DAY_OF_MONTH, c1.get(Calendar.DAY_OF_MONTH));
        c1.set(Calendar.HOUR_OF_DAY, c1.get(Calendar.HOUR_OF_DAY));
        c1.set(Calendar.MINUTE, c1.get(Calendar.MINUTE));
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        String result;
        if (c1.getTimeInMillis() < c0.getTimeInMillis()) {// 小于今天的某天
            // Truncating the earlier day to its own midnight makes the difference count calendar
            // days rather than 24-hour spans since the call.
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            c1.set(Calendar.MILLISECOND, 0);

            long millis = c0.getTimeInMillis() - c1.getTimeInMillis();
            // Rounding absorbs the one-hour shift of a daylight-saving change. Example: a call
            // yesterday at 23:50 gives c1 at yesterday 00:00, millis 86,400,000 and d = 1, so
            // date_1; a call 10 days back gives d = 10 and the yyyy-MM-dd form.
            int d = (int) Math.round(millis / (24 * 60 * 60 * 1000.0));// 有多少整天
            if (d == 0) {// 今天
                result = DateFormatUtil.format("HH:mm", t);
            } else if (d >= 1 && d < 2) {// 往前一天，即昨天
                result = mContext.getString(R.string.date_1);
            } else if (d >= 2 && d < 3) {
                result = mContext.getString(R.string.date_2);
            } else if (d >= 3 && d < 4) {
                result = mContext.getString(R.string.date_3);
            } else if (d >= 4 && d < 5) {
                result = mContext.getString(R.string.date_4);
            } else if (d >= 5 && d < 6) {
                result = mContext.getString(R.string.date_5);
            } else if (d >= 6 && d < 7) {
                result = mContext.getString(R.string.date_6);
            } else if (d >= 7 && d < 8) {
                result = mContext.getString(R.string.date_7);
            } else {
                result = DateFormatUtil.format("yyyy-MM-dd", t);
            }
            return result;
        } else {
            // Calls from today, or with a time later than now, show only hour and minute.
            return DateFormatUtil.format("HH:mm", t);
        }
    }

    private class HolderNone {
    }

    private class HolderRecTitle {
        private TextView title;
        private TextView more;
    }

    /**
     * Views of one call row, looked up once when the row is inflated.
     */
    private class HolderRectItem {
        private ImageView recTypeSrc;
        private CircleImageView recAvator;
        private TextView recName;
        private TextView recNumber;
        private ImageView recCall;
        private TextView recDate;
        private TextView phone;
    }

    /**
     * 显示倒计时限制通话时间界面
     */
    private void showLimitDialog(final ContactsCallLog contact, String duration) {
        // A fresh dialog each time, stored in the field so that doCall dismisses this one.
        limitDialog = new CallLimitDialog(mContext);
        limitDialog.setDuration(duration);
        // Both buttons end in doCall, which dismisses the dialog; onRequestCheck first asks the
        // application for the duration-limit status from the platform.
        limitDialog.setListener(new CallLimitDialog.MsgDialogListener() {
            @Override
            public void onTryCall() {
                if (limitDialog != null)
                    limitDialog.dismiss();

                doCall(contact);
            }

            @Override
            public void onRequestCheck() {
                // 主动请求通话限制时间
                SysApplication.getInstance().getDurLimitStausFromPlatform();
                doCall(contact);
            }
        });
        limitDialog.show();
    }

    /**
     * Starts the outgoing voice call screen. The phone entry gets id -1 and takes its number and
     * number from the log entry. limitDialog is dismissed afterwards, so this works
     * whether reached directly or from the limit dialog.
     */
    private void doCall(final ContactsCallLog contact) {
        // 拨打语音电话时通话统计
        MQUtil.uploadIfDue(MQUtil.TASK_JT0014, mContext);

        Intent intent = null;
        JegoPhones phone = new JegoPhones();
        phone.setContactId(-1);
        phone.setPhoneNumber(contact.getPhoneNumber());
        intent = new Intent(mContext, CallingActivity.class);
        intent.putExtra("is_outgoing_call", true);
        intent.putExtra("contact_phone_profile", phone);
        intent.putExtra("is_video_call", false);// 电话
        mContext.startActivity(intent);

        if (limitDialog != null)
            limitDialog.dismiss();
    }

    /**
     * Runs the pre-call checks in order and stops at the first that fails. The checks are: empty
     * number (silent), airplane mode without network, no network, not logged in, IP limit, no
     * voice account and destination not allowed. After that it calls directly or through the
     * duration-limit dialog.
     */
    private void validationBeforeCall(ContactsCallLog contact) {
        String formatedNumber = contact.getPhoneNumber();
        if (TextUtils.isEmpty(formatedNumber))
            return;


        mNetUtil = new NetUtil(mContext);
        // Airplane mode is reported only when it also leaves no network; airplane mode with a
        // network still available passes both this check and the next.
        if (mNetUtil.isAirplaneModeOn() && !mNetUtil.isNetworkAvailable()) {// 是飞行模式，且网络不可用
            showErrorIsAirplaneMode();
            return;
        }

        if (!mNetUtil.isNetworkAvailable()) {
            showErrorNoNet();
            return;
        }

        // 校验用户的状态及是否登录
        if (!SysApplication.getInstance().isLogin() || SysApplication.getInstance().getUserInfo() == null) {
            // 未登录：提醒未登录
            showErrorLogInFirst();
            return;
        }

        // “ip限制” 状态下的统一提醒
        boolean ipLimit = SysApplication.getInstance().isIpLimit();
        if (ipLimit) {
            // 内地ip
            showErrorInMainland();
            return;
        }

        // 无在线语音账号
        if (SysApplication.getInstance().getUserInfo().getUsrBossVoice() == null) {
            // getUserInfo() is non-null here because the login check above returns when it is
            // null.
            showErrorNotRegToJego();
            return;
        }

        // Rewrites an international 00 prefix to +, so 0044207 becomes +44207; numbers starting
        // with 000 are left as they are.
        if (formatedNumber.startsWith("00") && !formatedNumber.startsWith("000")) {
            formatedNumber = "+" + formatedNumber.substring(2);
            Log.i(TAG, "" + formatedNumber);
        }
        // 目的地呼叫限制
        if (!UserAvaliableCountryCodeRepository.instance().isAllowCall(formatedNumber, "+86")) {
            // When isAllowCall refuses the number, the message shown depends on whether only
            // mainland calls are allowed.
            if (UserAvaliableCountryCodeRepository.instance().isOnlyMainland())
                showErrorMainlandOnly();
            else {
                // 当前用户所在区域，目地地不允许呼叫
                showErrorCurrentAreaIsLimited();
            }
            return;
        }

        // 时长是否限制及该用户的时长限制时间
        boolean durationTimeLimit = SysApplication.getInstance().isDurationTimeLimit();
        // The limit duration string is parsed to an int; a value of 0 with the limit flag on means
        // calling without the limit dialog.
        int durLimitTime = Integer.parseInt(SysApplication.getInstance().getOutGoingLimitDuration());

        if (ipLimit) {
            // 内地ip
            showErrorInMainland();
            return;
        }

        // With the limit on, a non-zero duration such as 30 is passed as the string 30 to the
        // limit dialog before calling; without the limit, or with 0, the call starts at once.
        if (durationTimeLimit) {

            if (durLimitTime == 0) {
                doCall(contact);
            } else {
                showLimitDialog(contact, String.valueOf(durLimitTime));
            }
        } else {
            doCall(contact);
        }
    }

    /**
     * Each error dialog below is built the same way: a new AlertDialog stored in dialog, whose OK
     * button dismisses the one in the field at click time.
     */
    private void showErrorInMainland() {
        dialog = new AlertDialog(mContext, mContext.getString(R.string.error_cannot_use_in_mainland), true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unlike the others, this dialog has two buttons, and its OK button opens login through
     * UIHelper instead of dismissing.
     */
    private void showErrorLogInFirst() {
        dialog = new AlertDialog(mContext, mContext.getString(R.string.error_cannot_use_without_login),
                mContext.getString(R.string.login_now), mContext.getString(R.string.later));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.login(mContext);
            }
        });
        dialog.show();
    }

    private void showErrorNotRegToJego() {
        dialog = new AlertDialog(mContext, mContext.getString(R.string.not_registered_to_jego), true);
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
        dialog = new AlertDialog(mContext, mContext.getString(R.string.cannot_connect_network), true);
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
        dialog = new AlertDialog(mContext, mContext.getString(R.string.error_mainlan_only), true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CallLogAdapter.this.dialog.dismiss();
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
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorIsAirplaneMode() {
        dialog = new AlertDialog(mContext, mContext.getString(R.string.error_is_airplane_mode), true);
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CallLogAdapter.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a letter header above a contact row when its letter differs from the previous contact
     * row's, or when no contact row precedes it. The header appears only when the row is not a
     * search result (SearchByNull); otherwise it is hidden.
     */
    private void showAlphabetIndex(final TextView textview, final int position, final Contacts con) {
        // Null views or contacts and negative positions are ignored.
        if (null == textview || position < 0 || null == con) {
            return;
        }
        String letter = this.getAlphabet(con.getSortKey());
        // 查找后不显示字母头
        if (position > 0 && this.getItem(position - 1) instanceof Contacts) {
            if (!letter.equals(this.getAlphabet(((Contacts) this.getItem(position - 1)).getSortKey()))) {
                if (Contacts.SearchByType.SearchByNull == con.getSearchByType()) {
                    textview.setVisibility(View.VISIBLE);
                    textview.setText(letter);
                } else {
                    textview.setVisibility(View.GONE);
                    textview.setText(letter);
                }
            } else {
                textview.setVisibility(View.GONE);
                textview.setText(letter);
            }
        } else {
            if (Contacts.SearchByType.SearchByNull == con.getSearchByType()) {
                textview.setVisibility(View.VISIBLE);
                textview.setText(letter);
            } else {
                textview.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Maps a sort key to its header letter: A–Z as it is, a–z upper-cased, and an empty or null
     * key or any other first character to #.
     */
    private String getAlphabet(String str) {
        if (str == null || str.length() <= 0) {
            return String.valueOf('#');
        }

        int ascii = str.charAt(0);
        String ret = null;
        if (ascii >= 65 && ascii <= 90) {
            ret = String.valueOf((char)ascii);
        } else if (ascii >= 97 && ascii <= 122) {
            // Adding 65 and then subtracting 97 shifts lowercase to uppercase, so 'c' (99) becomes
            // 164 - 97 = 67, which is 'C'.
            ascii += 65;
            ret = String.valueOf((char)(ascii - 97));
        } else {
            ret = String.valueOf('#');
        }

        return ret;
    }

    /**
     * Sets the text with the first occurrence of match wrapped in an orange font tag and rendered
     * by Html.fromHtml. A null view, original or match leaves the view unchanged, and when there
     * is no match the original is shown as plain text.
     */
    private void showTextHighlight(final TextView textview, final String original, final String match) {
        if (null == textview) {
            return;
        }

        if (null == original || null == match) {
            return;
        }
        int matchline = original.indexOf(match);
        if (matchline < 0) {
            textview.setText(original);
        } else {
            int matchLength = match.length();

            // Example: original 13812345678 with match 234 builds 1381<font color=#FF8C00
            // >234</font>5678.
            StringBuilder systemString = new StringBuilder();
            // 显示匹配前的字符串
            systemString.append(original.substring(0, matchline));
            // 高亮匹配的字符串
            systemString.append("<font color=#FF8C00 >").append(original.substring(matchline, matchline + matchLength))
                    .append("</font>");
            // 显示匹配后的字符串
            systemString.append(original.substring(matchline + matchLength, original.length()));

            textview.setText(Html.fromHtml(systemString.toString()));
        }
    }

}
