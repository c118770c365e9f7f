/*
 * Collects a call-quality feedback report and submits it. The report holds when the problem
 * happened (from a time picker), a question type and a performance (from two dialogs fed by a
 * question list), an optional explanation and a contact. The question list comes from
 * SysApplication's cache, or else loadData rebuilds it. The selection state is shared by the
 * dialogs, the layout refresh and feedback(): mCurrentTypeId, mCurrentTypesBean and
 * mCurrentPerformancesBeam, and choosing a different type clears the performance.
 * GlobalVariable.useNewHttpApiForJegoBoss picks between two network paths for both loading and
 * submitting. On success the contact is saved, the success screen opens and a log upload starts.
 */
package com.ellevan.jegotrip.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.PhoneFeedBackQuestionRespon;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.ScreenUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.PhoneFeedbackSelectDialog;
import com.ellevan.jegotrip.view.PhoneFeedbackTypeSelDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ToastManager;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;
import com.ellevan.jegotrip2.call.data.JegoBossComSend;
import com.ellevan.jegotrip2.call.data.jegobossbean.FeedBackJegobossReqEntity;
import com.google.gson.Gson;
import com.huawei.rcs.log.LogApi;

import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;

public class JegoPhoneFeedbackActivity extends BaseActionBarActivity implements View.OnClickListener {
    private static final String TAG = "JegoPhoneFeedbackActivity";
    private Context mContext;
    private ScrollView mScrollView;
    private ImageView mHappenTimeBtn, mQuestionTypeBtn, mQuestionPerformBtn;
    private TextView mHappenTime, mQuestionType, mQuestionPerform;
    private EditText mExplain, mContacts;
    private LinearLayout mFeedback;
    private PhoneFeedBackQuestionRespon mPhoneFeedBackQuestionRespon;
    private PhoneFeedbackTypeSelDialog mTypeDialog;
    private TimePickerView mTimePickerView;
    private PhoneFeedbackSelectDialog mPerformanceDialog;
    private SimpleProgressDialog mDialog;
    
    /**
     * -1 means no type chosen yet. refreshPerformanceLayout greys the performance row and submit
     * button while it is -1, and feedback() rejects any value of 0 or less.
     */
    private int mCurrentTypeId = -1;
    /**
     * Set to null whenever a different type is picked, so a performance chosen under one type is
     * never submitted with another.
     */
    private PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean mCurrentPerformancesBeam;
    private InputMethodManager mImm;
    private LinearLayout mPerformanceLayout;
    private TextView mFeedbackTv;
    /**
     * Both numbers come from the launching intent's "calledMobile" and "callMobile" extras, are
     * null if those extras are absent, and are sent only on the JegoBoss path in feedbackNew3.
     */
    private String calledMobile;
    private String callMobile;
    private PhoneFeedBackQuestionRespon.TypesBean mCurrentTypesBean;
    private class UploadResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.huawei.rcs.log.UPLOAD_RESULT")) {
            	mDialog.dismiss();
                int result = intent.getExtras().getInt("upload_result");
                switch (result) {
                	case LogApi.UPLOAD_RESULT_OK:
                        Log.d("**********ROAM**********", "反馈日志上传成功，LogApi.PARAM_LOG_UPLOAD_RESULT=" + result);
                        Log.d(TAG, "上传成功");
                        startActivity(new Intent(mContext, JegoPhoneFeedbackSuccessActivity.class));
                		break;
                	case 1:
                        Log.d("**********ROAM**********", "反馈日志上传失败，LogApi.PARAM_LOG_UPLOAD_RESULT=" + result);
                        Log.d(TAG, "上传失败");
                        Toast.makeText(context, "网络状况欠佳，请稍候提交", Toast.LENGTH_SHORT).show();
                		break;
                	case 2:
                        Log.d("**********ROAM**********", "反馈日志上传失败，LogApi.PARAM_LOG_UPLOAD_RESULT=" + result);
                        Log.d(TAG, "上传失败，超时");
                        Toast.makeText(context, "网络状况欠佳，请稍候提交", Toast.LENGTH_SHORT).show();
                		break;
                	case 3:
                        Log.d("**********ROAM**********", "反馈日志上传失败，LogApi.PARAM_LOG_UPLOAD_RESULT=" + result);
                        Log.d(TAG, "上传失败，网络异常");
                        Toast.makeText(context, "网络状况欠佳，请稍候提交", Toast.LENGTH_SHORT).show();
                		break;
                	default:
                        Log.d("**********ROAM**********", "反馈日志上传失败，LogApi.PARAM_LOG_UPLOAD_RESULT=-1");
                        Log.d(TAG, "上传失败:未知错误");
                        Toast.makeText(context, "网络状况欠佳，请稍候提交", Toast.LENGTH_SHORT).show();
                		break;
                }
            }
        }
    }
    /**
     * Ends the page-tracking span that onResume starts; the two calls must stay paired.
     */
    @Override
    protected void onPause() {
    	super.onPause();

    	UMPagesUtil.onPageEndWithPause(mContext, "E_CALL_FEEDBACK", mContext.getString(R.string.E_CALL_FEEDBACK));
    }
    /**
     * Order matters: mDialog must exist before loadData, which may show it, and initView must run
     * before loadData, because it reads the cached question list that loadData checks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jegophone_feedback);
        // Registers with SysApplication's activity lists; onDestroy removes the same entries, so
        // the two must stay paired.
        SysApplication.getInstance().addActivity(this);
        SysApplication.getInstance().addGoBackActivity(this);
        mContext = this;
        mDialog = new SimpleProgressDialog(mContext);
        Intent intent = getIntent();
        callMobile = intent.getStringExtra("callMobile");
        calledMobile = intent.getStringExtra("calledMobile");
        
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        loadData();
        LogApi.copyLastLog();
    }

    /**
     * The toolbar's up arrow behaves like the back key; any other item is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        SysApplication.getInstance().removeActivity(this);
        SysApplication.getInstance().removeGoBackActivity(this);
        super.onDestroy();
    }
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.phone_feedback_toolbar);
        setSupportActionBar(toolbar);
        // setDisplayOptions with a single flag replaces all other display flags, so only the up
        // indicator is enabled on the bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mHappenTime = (TextView) findViewById(R.id.phone_feedback_happen_time_textview);
        mHappenTimeBtn = (ImageView) findViewById(R.id.phone_feedback_happen_time_btn);
        mQuestionType = (TextView) findViewById(R.id.phone_feedback_question_type_textview);
        mQuestionTypeBtn = (ImageView) findViewById(R.id.phone_feedback_question_type_btn);
        mQuestionPerform = (TextView) findViewById(R.id.phone_feedback_question_performance_textview);
        mQuestionPerformBtn = (ImageView) findViewById(R.id.phone_feedback_question_performance_btn);
        mExplain = (EditText) findViewById(R.id.phone_feedback_explain);
        mContacts = (EditText) findViewById(R.id.phone_feedback_contacts);
        mFeedback = (LinearLayout) findViewById(R.id.feedback_layout);
        mPerformanceLayout = (LinearLayout) findViewById(R.id.phone_feedback_performance_layout);
        mFeedbackTv = (TextView) findViewById(R.id.feedback_textview);
        mHappenTimeBtn.setOnClickListener(this);
        mQuestionTypeBtn.setOnClickListener(this);
        mQuestionPerformBtn.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        // May be null or hold a failed response; loadData checks it right after initView returns.
        mPhoneFeedBackQuestionRespon = SysApplication.getInstance().getPhoneFeedBackQuestionRespon();
        // Created here for first use; the show methods recreate them if they are null.
        mTypeDialog = new PhoneFeedbackTypeSelDialog(mContext);
        mPerformanceDialog = new PhoneFeedbackSelectDialog(mContext);
        mHappenTime.setFocusable(true);
        mExplain.clearFocus();
        mContacts.clearFocus();
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        Calendar calendar= Calendar.getInstance();
        // Lets the user pick any time from the start of last calendar year through the end of this
        // one, starting at now.
        mTimePickerView.setRange(calendar.get(Calendar.YEAR)-1,calendar.get(Calendar.YEAR));
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Shown to minute precision, such as "... 14:05". feedback() appends ":00" to make
                // it "... 14:05:00" before sending.
                mHappenTime.setText(DateFormatUtil.formatTime("yyyy-MM-dd HH:mm",date.getTime()));
            }
        });
        // Prefills the contact field: first a contact saved by an earlier successful submit, then
        // the logged-in user's mobile, otherwise it is left empty.
        String contacts = SysApplication.getInstance().getFeedBackContacts();
        if (!TextUtils.isEmpty(contacts)) {
        	mContacts.setText(contacts);
        } else {
	        if (SysApplication.getInstance().getCurrentUser() != null && SysApplication.getInstance().getCurrentUser().getMobile() != null) {
	        	mContacts.setText(SysApplication.getInstance().getCurrentUser().getMobile());
	        }
        }
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a 1920 px root and a 1100 px scroll view give 820, which is over 100,
                // so the view scrolls down 100 ms later, after layout settles.
                int heightDiff = mScrollView.getRootView().getHeight() - mScrollView.getHeight();
                if (heightDiff > 100) {
                    // 软键盘弹出时滚动到底部
                    mScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 100);
                }
            }
        });
        // On touch, the field waits 150 ms, then forces the keyboard open and takes focusability
        // from the contact field. Only one of the two text fields is focusable at a time, and
        // touching the other reverses this.
        mExplain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mExplain.postDelayed(new Runnable() {
                    public void run() {
                        mImm.showSoftInput(mExplain, InputMethodManager.SHOW_FORCED);
                        mExplain.setFocusableInTouchMode(true);
                        mExplain.setFocusable(true);
                        mContacts.setFocusable(false);
                    }
                }, 150);
                // Returning false leaves the touch to the EditText itself, so cursor placement and
                // normal editing still happen.
                return false;
            }
        });
        mContacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mContacts.postDelayed(new Runnable() {
                    public void run() {
                        mImm.showSoftInput(mContacts, InputMethodManager.SHOW_FORCED);
                        mContacts.setFocusableInTouchMode(true);
                        mContacts.setFocusable(true);
                        mExplain.setFocusable(false);
                    }
                }, 150);
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the enabled or greyed look from mCurrentTypeId each time the screen comes back
        // into view.
        refreshPerformanceLayout();

        UMPagesUtil.onPageStartWithResume(mContext, "E_CALL_FEEDBACK", mContext.getString(R.string.E_CALL_FEEDBACK));
    }
    /**
     * Rebuilds the question list only when the cached one is null, has a retcode other than "0",
     * or has no types. The new API path parses a JSON string resource bundled with the app,
     * without network access or caching. The old path fetches with Volley behind the progress
     * dialog and stores a successful result back into SysApplication. On failure the list stays
     * unusable, and showTypeDialog then reports it as empty.
     */
    private void loadData(){
        if(mPhoneFeedBackQuestionRespon ==null || !mPhoneFeedBackQuestionRespon.getRetcode().equals("0") || mPhoneFeedBackQuestionRespon.getTypes()==null|| mPhoneFeedBackQuestionRespon.getTypes().size()<=0){
            
        	if (GlobalVariable.useNewHttpApiForJegoBoss) {
        		Gson gson = new Gson();
        		mPhoneFeedBackQuestionRespon = gson.fromJson(getString(R.string.feedback_jegoboss_list),PhoneFeedBackQuestionRespon.class);
        		
        	} else {
                mDialog.show();
	            VolleyUtils.getPhoneFeedBackQuestions(mContext, new VolleyUtils.VolleyListener() {
	                @Override
	                public void onSuccess(Object object) {
	                    mDialog.dismiss();
	                    mPhoneFeedBackQuestionRespon = (PhoneFeedBackQuestionRespon) object;
	                    SysApplication.getInstance().setPhoneFeedBackQuestionRespon(mPhoneFeedBackQuestionRespon);
	                }
	                @Override
	                public void onFailed(Object object) {
	                    mDialog.dismiss();
	                }
	            });
        	}
        }
    }
    /**
     * Routes the three picker buttons and the submit layout; other views registered with this
     * listener are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_feedback_happen_time_btn:
                showTimerPicker();
                break;
            case R.id.phone_feedback_question_type_btn:
                showTypeDialog();
                break;
            case R.id.phone_feedback_question_performance_btn:
                showPerformanceDialog();
                break;
            case R.id.feedback_layout:
                feedback();
                break;
        }
    }
    private void showTimerPicker(){
        mTimePickerView.show();
    }
    /**
     * Opens the type dialog only if the list has retcode "0" and non-null types; otherwise it only
     * shows a toast.
     */
    private void showTypeDialog(){
        if(mTypeDialog==null){
            mTypeDialog = new PhoneFeedbackTypeSelDialog(mContext);
        }
        if(mPhoneFeedBackQuestionRespon!=null && mPhoneFeedBackQuestionRespon.getRetcode().equals("0") && mPhoneFeedBackQuestionRespon.getTypes() !=null) {
            mTypeDialog.setTitle("请选择问题类型");
            mTypeDialog.setData(mPhoneFeedBackQuestionRespon);
            mTypeDialog.setOnSelectType(new PhoneFeedbackTypeSelDialog.OnSelectType() {
                @Override
                public void onItemClicked(PhoneFeedBackQuestionRespon.TypesBean typesBean) {
                    // Example: with type 3 and a performance chosen, picking type 5 clears both
                    // the performance text and its bean. Picking type 3 again keeps them.
                    if(mCurrentTypeId != typesBean.getType_id()){
                        mQuestionPerform.setText("");
                        mCurrentPerformancesBeam = null;
                    }
                    mCurrentTypeId = typesBean.getType_id();
                    mQuestionType.setText(typesBean.getType_name());
                    mCurrentTypesBean = typesBean;
                    refreshPerformanceLayout();
                    Log.d(TAG,"mCurrentTypesBean");
                }
            });
            mTypeDialog.show();
        }else{
            Toast.makeText(mContext,"反馈问题类型数据为空",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requires a chosen type. The loop looks up the TypesBean by id in the loaded list, so its
     * performances fill the dialog. A type id can only be set through showTypeDialog, which runs
     * only with a loaded list, so the list is non-null here.
     */
    private void showPerformanceDialog(){
        if (mCurrentTypeId == -1) {
            Toast.makeText(mContext,"请选择问题类型",Toast.LENGTH_SHORT).show();
            return;
        }
        for (PhoneFeedBackQuestionRespon.TypesBean typesBean : mPhoneFeedBackQuestionRespon.getTypes()) {
            if (typesBean.getType_id() == mCurrentTypeId) {
                mCurrentTypesBean = typesBean;
                break;
            }
        }
        if(mCurrentTypesBean==null){
            Toast.makeText(mContext,"请选择相应的问题类型",Toast.LENGTH_SHORT).show();
            return;
        }
        if(mPerformanceDialog==null){
            mPerformanceDialog = new PhoneFeedbackSelectDialog(mContext);
        }
        mPerformanceDialog.setTitle("请选择问题表现");
        if(mCurrentTypesBean!=null)
            mPerformanceDialog.setData(mCurrentTypesBean);
        mPerformanceDialog.setOnSelectQuestion(new PhoneFeedbackSelectDialog.OnSelectQuestion() {
            @Override
            public void onItemClicked(PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean performancesBean) {
                // Stores the bean as well as its name, because feedback() reads the performance id
                // from the bean, not from the text.
                mCurrentPerformancesBeam = performancesBean;
                mQuestionPerform.setText(performancesBean.getPerformance_name());
            }
        });
        mPerformanceDialog.show();
    }
    /**
     * Validates in this order: happen time, type id above 0, performance present with id above 0,
     * then a non-empty contact. The first failure shows its toast and stops. The explanation is
     * optional and sent as typed. Ids are sent as decimal strings.
     */
    private void feedback() {
        String happenTime = mHappenTime.getText().toString();
        if (TextUtils.isEmpty(happenTime)) {
            Toast.makeText(mContext, "请选择发生时间", Toast.LENGTH_SHORT).show();
            return;
        }
        
        happenTime = happenTime + ":" + "00";
        
        if (mCurrentTypeId <= 0) {
            Toast.makeText(mContext, "请选择问题类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCurrentPerformancesBeam == null || mCurrentPerformancesBeam.getPerformance_id() <= 0) {
            Toast.makeText(mContext, "请选择问题表现", Toast.LENGTH_SHORT).show();
            return;
        }
        String contactNumber = mContacts.getText().toString();
        if (TextUtils.isEmpty(contactNumber)) {
            Toast.makeText(mContext, "请填写联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The new API path manages its own progress dialog in its subscriber's onStart; the Volley
        // path shows it here.
        if (GlobalVariable.useNewHttpApiForJegoBoss) {
        	feedbackNew3(contactNumber, happenTime, String.valueOf(mCurrentTypeId), String.valueOf(mCurrentPerformancesBeam.getPerformance_id()), mExplain.getText().toString());
        	
        } else {
	        mDialog.show();
	        VolleyUtils.submitPhoneFeedback(mContext, contactNumber, happenTime, String.valueOf(mCurrentTypeId),
	                String.valueOf(mCurrentPerformancesBeam.getPerformance_id()), mExplain.getText().toString(), new VolleyUtils.VolleyListener() {
	            @Override
	            public void onSuccess(Object object) {
	                mDialog.dismiss();
	                Log.d(TAG, "feed_no=" + object);
	
	                // Saves the contact so initView prefills it on the next feedback.
	                if (!TextUtils.isEmpty(mContacts.getText().toString())) {
	                	SysApplication.getInstance().setFeedBackContacts(mContacts.getText().toString());
	                }
	                startActivity(new Intent(mContext, JegoPhoneFeedbackSuccessActivity.class));
	                // Starts the log upload only after the server accepts the feedback.
	                LogApi.uploadLog(52428800);
	            }
	            @Override
	            public void onFailed(Object object) {
	                mDialog.dismiss();
	                Toast.makeText(mContext, "提交失败，请稍候再试!", Toast.LENGTH_SHORT).show();
	            }
	        });
        }
    }
    
    /**
     * send feedback to jegoboss
     * @param contact
     * @param happen_time
     * @param type
     * @param performance
     * @param remark
     */
    private void feedbackNew3(String contact, String happen_time, String type,
			String performance, String remark) {
		// Builds the request from the validated fields plus the caller and callee numbers from the
		// intent. Callbacks are observed on the main thread, because they touch the dialog, toasts
		// and activities. onStart shows the progress dialog, onCompleted is treated as success and
		// mirrors the Volley success path, and errors arrive through showErrorMsg, which dismisses
		// the dialog and shows a retry toast.
		JegoBossComSend send = new JegoBossComSend(SysApplication.applicationContext);
        FeedBackJegobossReqEntity feedBackJegobossReqEntity = new FeedBackJegobossReqEntity();
        feedBackJegobossReqEntity.setContact(contact);
        feedBackJegobossReqEntity.setHappen_time(happen_time);
        feedBackJegobossReqEntity.setPerformance(performance);
        feedBackJegobossReqEntity.setRemark(remark);
        feedBackJegobossReqEntity.setType(type);
        feedBackJegobossReqEntity.setCall_mobile(callMobile);
        feedBackJegobossReqEntity.setCalled_mobile(calledMobile);
        
        send.feedback(feedBackJegobossReqEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<BaseHttpResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mDialog.show();
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(mContacts.getText().toString())) {
                            SysApplication.getInstance().setFeedBackContacts(mContacts.getText().toString());
                        }
                        startActivity(new Intent(mContext, JegoPhoneFeedbackSuccessActivity.class));
		                LogApi.uploadLog(52428800);
                		
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        ToastManager.showToastShort(R.string.feedback_error_try);
                    }

                });
	}
	/**
	 * Switches the performance row and submit button between greyed and active drawables by
	 * whether a type is chosen. Padding is set again afterwards, because setting a background
	 * drawable can replace a view's padding. For example, 16 dp at a density of 3 gives 48 px on
	 * each side.
	 */
	private void refreshPerformanceLayout(){
        if(mCurrentTypeId==-1){
            mPerformanceLayout.setBackgroundResource(R.drawable.rect_light_gray_bg);
            mFeedbackTv.setBackgroundResource(R.drawable.btn_feedback_unavailable);
        }else{
            mPerformanceLayout.setBackgroundResource(R.drawable.traffic_tool_bg);
            mFeedbackTv.setBackgroundResource(R.drawable.btn_feedback);
        }
        mPerformanceLayout.setPadding(ScreenUtil.dpToPx(mContext,16.0F),0,ScreenUtil.dpToPx(mContext,16.0F),0);
    }
}
