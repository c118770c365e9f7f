/*
 * Shows the user's stored messages in a swipe-to-delete list. Messages are read from the
 * ImportData.UserMessage content provider into the shared listMessage field. The inner
 * MessageAdapter renders that field, and onItemClick and onMenuItemClick index into it, so all
 * three rely on the list built by the last getDataByDB call that found rows. setListView switches
 * between the list container and an empty-state notice, and it runs on create and again on every
 * resume. When no user is signed in, onCreate sends an intent for the main screen and skips all
 * list setup.
 */
package com.ellevan.jegotrip.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.entity.UserMessageEntity;
import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenu;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserMessageFlowActivity extends BaseActionBarActivity implements SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.fl_base)
    FrameLayout flBase;
    @Bind(R.id.ly_no_msg_notice)
    RelativeLayout lyNoMsgNotice;
    private static final String TAG = "222222";
    /**
     * Set to this activity in onCreate before init runs; init, onMenuItemClick and the page
     * analytics all use it.
     */
    private Context mContext;

    private MessageAdapter adapter;

    private SwipeMenuListView mSwipeMenuLv;

    /**
     * Holds the rows from the last query that found any; getDataByDB replaces it at that point,
     * and it stays null until such a query happens.
     */
    private List<UserMessageEntity> listMessage;
    private User user;

    private ContentResolver mContentResolver;

    private Handler mHandler = new MessageFlowHandler(this);

    private static final int SYNC_SUCESS = 5;

    /**
     * These are column positions in the provider cursor, and because the query passes a null
     * projection they must match the table's own column order.
     */
    private static final int USER_MESSAGE_ID = 0;
    private static final int USER_MESSAGE_CONTENT_INDEX = 1;
    private static final int USER_MESSAGE_REQ_TIME_INDEX = 2;
    private static final int USER_MESSAGE_FLAG_INDEX = 3;
    private static final int USER_MESSAGE_USER_ID = 4;

    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.message_flow_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mSwipeMenuLv = (SwipeMenuListView) findViewById(R.id.id_swipelistview);
        mContentResolver = mContext.getContentResolver();

        // step 1. create a MenuCreator
        MessageMenuCreator creator = new MessageMenuCreator(this);

        // set creator
        mSwipeMenuLv.setMenuCreator(creator);
        // step 2. listener item click event
        mSwipeMenuLv.setOnMenuItemClickListener(this);
    }

    final void setListView() {
        // getDataByDB runs when setListView is called, and its result is delivered on the main
        // thread, where the view changes must happen. A null or empty result shows the no-message
        // notice and hides the list frame; otherwise a fresh MessageAdapter is attached over
        // listMessage.
        Observable.just(getDataByDB())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list != null && list.size() > 0) {
                        adapter = new MessageAdapter();
                        mSwipeMenuLv.setAdapter(adapter);
                        lyNoMsgNotice.setVisibility(View.GONE);
                        flBase.setVisibility(View.VISIBLE);
                    } else {
                        lyNoMsgNotice.setVisibility(View.VISIBLE);
                        flBase.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 从数据库中获取数据
     */
    public List<UserMessageEntity> getDataByDB() {
        String args[] = {"message"};
        // Rows are filtered on user_id equal to the literal in args and ordered newest first by
        // req_time, so position 0 is the latest message.
        Cursor cr = mContentResolver.query(ImportData.UserMessage.CONTENT_URI, null, "user_id = ?", args, "req_time desc");
        // A null cursor and a cursor with zero rows both yield null, which setListView treats as
        // the empty state; the zero-row path closes the cursor itself before returning.
        if (cr == null) {
            Log.info(TAG, "UserMessageFlowActivity get cursor is null");
            return null;
        }
        if (cr.getCount() == 0) {
            Log.info(TAG, "get local data is null");
            cr.close();
            return null;
        }
        // A new list is built on each call that finds rows, so rows deleted since the last load do
        // not carry over.
        listMessage = new ArrayList<>();
        try {
            while (cr.moveToNext()) {
                UserMessageEntity message = new UserMessageEntity();
                message.setId(cr.getString(USER_MESSAGE_ID));
                message.setMessage_content(cr.getString(USER_MESSAGE_CONTENT_INDEX));
                message.setReq_time(cr.getString(USER_MESSAGE_REQ_TIME_INDEX));
                message.setFlag(cr.getString(USER_MESSAGE_FLAG_INDEX));
                message.setTitle(cr.getString(6));
                message.setUrl(cr.getString(7));
                listMessage.add(message);
            }
            return listMessage;
        } catch (Exception e) {
            e.printStackTrace();
            Log.info(TAG, "Throwing anomaly");
            return null;
        } finally {
            if (cr != null) {
                cr.close();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_flow);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        mContext = this;
        user = SysApplication.getInstance().getCurrentUser();
        // Without a current user the screen requests the main activity by action and skips init,
        // which leaves mSwipeMenuLv and mContentResolver unset; onResume and onMenuItemClick check
        // user before reloading.
        if (user == null) {
            Intent intent = new Intent();
            intent.setAction("action.intent.jegotrip.ACTIVITY_MAIN");
            startActivity(intent);
        } else {
            init();
            setListView();
            mSwipeMenuLv.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes listMessage directly, which lines up with the adapter because getItem
        // reads the same list in the same order.
        Log.info(TAG, "url : " + listMessage.get(position).getUrl());
        if (!TextUtils.isEmpty(listMessage.get(position).getUrl())) {
            Intent intent = new Intent(this, NewWebViewActivity.class);
            intent.putExtra("URL_FLAG", listMessage.get(position).getUrl());
            startActivity(intent);
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The row's id is appended to the message URI so the provider deletes just that record;
        // e.g. id 42 targets only row 42.
        UserMessageEntity message = (UserMessageEntity) mSwipeMenuLv.getItemAtPosition(position);
        String id = message.getId();
        String index_str = "content://data/user_message/" + id;
        mContentResolver = mContext.getContentResolver();
        mContentResolver.delete(Uri.parse(index_str), null, null);
        // The same object is removed from listMessage and the adapter is refreshed, so the row
        // disappears without a new query.
        listMessage.remove(message);
        adapter.notifyDataSetChanged();
        // When the last row goes, setListView reloads; the query then finds no rows and returns
        // null, which switches the screen to the empty notice.
        if (user != null && listMessage.size() == 0) {
            setListView();
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext, "E_MESSAGE", getString(R.string.E_MESSAGE));
    }

    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            Log.debug(TAG, listMessage.size() + "");
            return listMessage.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public UserMessageEntity getItem(int position) {
            return listMessage.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift after a deletion.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new row view and holder are created only when no recycled view is supplied;
            // otherwise the holder stored in the tag is reused, which avoids repeating the
            // findViewById calls.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.user_message_item, null);
                holder.rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
                holder.contentView = (TextView) view.findViewById(R.id.message_content_flow);
                holder.timeView = (TextView) view
                        .findViewById(R.id.message_req_time);
                holder.titleView = (TextView) view
                        .findViewById(R.id.message_req_title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                holder.contentView.setText(listMessage.get(position).getMessage_content());
                holder.titleView.setText(listMessage.get(position).getTitle());
                String dateStr = listMessage.get(position).getReq_time();
                // sdf is used only in the same-month branch, to turn midnight of the message's day
                // back into a Date.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.US);
                String year = dateStr.substring(0, 4);
                String month;
                // Leading zeros are dropped from month and day so they compare equal to the
                // unpadded Calendar values; e.g. month "03" becomes "3", which matches MONTH 2 +
                // 1.
                if (dateStr.substring(5, 7).startsWith("0")) {
                    month = dateStr.substring(6, 7);
                } else {
                    month = dateStr.substring(5, 7);
                }
                String day;
                if (dateStr.substring(8, 10).startsWith("0")) {
                    day = dateStr.substring(9, 10);
                } else {
                    day = dateStr.substring(8, 10);
                }
                String hour = dateStr.substring(11, 13);
                String minute = dateStr.substring(14, 16);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                String nowDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                String nowMonth = String.valueOf((calendar.get(Calendar.MONTH) + 1));
                String nowYear = String.valueOf(calendar.get(Calendar.YEAR));
                // Display rule: a different year shows year-month-day; the same year but a
                // different month shows month-day and time; today shows 今天 and time; any other day
                // in this month is decided by the day gap below.
                if (!year.equals(nowYear)) {
                    holder.timeView.setText(year + "-" + month + "-" + day);
                } else if (year.equals(nowYear) && !month.equals(nowMonth)) {
                    holder.timeView.setText(month + "-" + day + " " + hour + ":" + minute);
                } else if (year.equals(nowYear) && month.equals(nowMonth) && day.equals(nowDay)) {
                    holder.timeView.setText("今天" + " " + hour + ":" + minute);
                } else if (year.equals(nowYear) && month.equals(nowMonth) && !day.equals(nowDay)) {
                    String timeString = year + "-" + month + "-" + day + " " + "00:00:00";
                    Date dateNow = calendar.getTime();
                    Date dateBefore = sdf.parse(timeString);
                    long timeNow = dateNow.getTime();
                    calendar.setTime(dateBefore);
                    long timeBefore = calendar.getTimeInMillis();

                    // This counts whole days, truncated, between now and midnight of the message's
                    // day. For example, a message from the previous day seen 30 hours after that
                    // midnight gives 108000000 / 86400000 = 1 and shows 昨天, while 50 hours gives 2
                    // and the month-day form.
                    long between_days = (timeNow - timeBefore) / (1000 * 3600 * 24);

                    Log.info(TAG, "between_days " + between_days);
                    if (between_days == 1) {
                        holder.timeView.setText("昨天" + " " + hour + ":" + minute);
                    } else {
                        holder.timeView.setText(month + "-" + day + " " + hour + ":" + minute);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.info(TAG, "format time erro");
            }
            return view;

        }

        class ViewHolder {
            TextView contentView;
            TextView timeView;
            TextView titleView;
            LinearLayout rootLayout;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(mContext, "E_MESSAGE", getString(R.string.E_MESSAGE));
        // Reloads on every resume so that messages stored or deleted while away show up; with no
        // user the list was never set up, so the reload is skipped.
        if (user != null) {
            setListView();
        }

    }

    /**
     * Converts dp to pixels using the screen density; e.g. 90 dp at density 2.0 gives 180,
     * truncated toward zero by the int cast.
     */
    protected int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getResources().getDisplayMetrics());
    }

}
