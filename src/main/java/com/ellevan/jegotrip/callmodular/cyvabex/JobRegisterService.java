/*
 * Keeps an account registered from a scheduled job. Each STATUS_REGISTER message on mHandler calls
 * updateStatus on the CyvabexManager account, and the result comes back through EventBus as a
 * JCUpdateStatusResultEvent into onEvent. onStartJob stores the job parameters and sends one
 * message at once. A success stamps the register time when the user is logged in, queues the next
 * registration, posts FreeAccountEvent(true) and finishes the job. A failure retries at once until
 * three failures are counted, then posts FreeAccountEvent(false), resets the count and finishes.
 * Results are acted on only while isRegister, the last status sent, equals STATUS_REGISTER.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.event.FreeAccountEvent;
import com.ellevan.jegotrip.callmodular.cyvabex.event.JCEvent;
import com.ellevan.jegotrip.callmodular.cyvabex.event.JCUpdateStatusResultEvent;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zenrimex.cloud.JCAccount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobRegisterService extends JobService {


    private String TAG = "JobRegisterService  ";
    private int isRegister;
    /**
     * Failures counted toward the limit of three. It is cleared only when the limit is reached, so
     * failures before a success still count.
     */
    private int registerJCTime = 0;
    /**
     * The running job, finished once its registration has a result.
     */
    private JobParameters jobParameters;

    @Override
    public void onCreate() {
        UIHelper.info(TAG + "onCreate:");
        super.onCreate();
        // Registered here and unregistered in onDestroy, so onEvent receives results only while
        // the service exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UIHelper.info(TAG + "onStartCommand");
        // START_STICKY asks the system to recreate the service if it is killed after being
        // started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        UIHelper.info(TAG + " onDestroy()");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(JCEvent jcEvent) {

        JCUpdateStatusResultEvent resultEvent = (JCUpdateStatusResultEvent) jcEvent;
        UIHelper.info(TAG + "JCUpdateStatusResultEvent WaitResult:" + resultEvent.result);
        if (resultEvent.result) {
            // Only results that follow a STATUS_REGISTER message are acted on.
            if (isRegister == JCAccount.STATUS_REGISTER) {
                UIHelper.info(TAG + "RegisterService 注册成功");
                if (SysApplication.getInstance().isLogin()) {
                    SysApplication.getInstance().setJcRegisterTime(System.currentTimeMillis());
                }
                // 定时发送注册信息
                mHandler.sendEmptyMessageDelayed(JCAccount.STATUS_REGISTER, 1200000L);
                // Posted after the next registration has been queued 1,200,000 ms (twenty minutes)
                // ahead.
                EventBus.getDefault().post(new FreeAccountEvent(true));
                // Passing false means the scheduler does not reschedule the job; later
                // registrations rely on the handler's delayed message.
                jobFinished(jobParameters, false);
            }
        } else {
            UIHelper.info(TAG + "JCUpdateStatusResultEvent isRegister:" + isRegister);
            UIHelper.info(TAG + "JCUpdateStatusResultEvent registerJCTime:" + registerJCTime);
            if (isRegister == JCAccount.STATUS_REGISTER) {
                registerJCTime++;
                // Counts 1 and 2 resend at once; the third failure reaches the else branch.
                if (registerJCTime < 3) {
                    mHandler.sendEmptyMessage(JCAccount.STATUS_REGISTER);
                } else {
                    EventBus.getDefault().post(new FreeAccountEvent(false));
                    registerJCTime = 0;
                    jobFinished(jobParameters, false);
                }

            }

        }
    }


    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        UIHelper.info(TAG + " onStartJob ");
        this.jobParameters = jobParameters;
        // Drop any pending STATUS_REGISTER so the scheduled repeat and this start do not both run.
        mHandler.removeMessages(JCAccount.STATUS_REGISTER);
        mHandler.sendEmptyMessage(JCAccount.STATUS_REGISTER);
        // Returning true keeps the job running until jobFinished is called from onEvent.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        UIHelper.info(TAG + " onStopJob ");
        // Queues a registration five seconds later even though the job is stopping. Returning true
        // asks the scheduler to reschedule the job.
        mHandler.sendEmptyMessageDelayed(JCAccount.STATUS_REGISTER, 5000L);
        return true;
    }

    /**
     * A no-argument Handler uses the looper of the thread that creates the service, so
     * updateStatus runs on that thread. msg.what is the status to send.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UIHelper.info(TAG + " msg " + msg.what);
            isRegister = msg.what;
            CyvabexManager.getInstance().account.updateStatus(isRegister);
        }
    };

}
