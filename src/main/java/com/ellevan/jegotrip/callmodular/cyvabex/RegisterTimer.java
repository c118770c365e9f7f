/*
 * Manages register and unregister status requests for the shared account from a singleton.
 * startRegisterJC and startUnRegisterJC record the wanted status in isRegister and send the
 * request. onEvent handles each result. On success while logged in, it schedules a register 20
 * minutes later on a Timer and posts FreeAccountEvent(true). On failure it retries, and after the
 * third failure it gives up with FreeAccountEvent(false). initEvent must be called first, or no
 * results arrive and neither the retries nor the timer start.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.event.FreeAccountEvent;
import com.ellevan.jegotrip.callmodular.cyvabex.event.JCEvent;
import com.ellevan.jegotrip.callmodular.cyvabex.event.JCUpdateStatusResultEvent;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zenrimex.cloud.JCAccount;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Singleton that tracks register (STATUS_REGISTER) and unregister (STATUS_UNREGISTER) status
 * requests, retries failed registers, and re-registers every 20 minutes.
 */
public class RegisterTimer {

    /**
     * Last requested status, compared with JCAccount.STATUS_REGISTER; it holds the int default 0
     * until a start method sets it.
     */
    private int isRegister;
    private Timer timer;
    public static RegisterTimer registerTimer;
    private String TAG = "RegisterTimer ";
    /**
     * Count of consecutive failed register results; while it is non-zero, startRegisterJC skips
     * its own request.
     */
    private int registerJCTime = 0;

    public static RegisterTimer getRegisterTimer() {
        if (registerTimer == null) {
            registerTimer = new RegisterTimer();

        }
        return registerTimer;
    }

    public void clearJCtime() {
        registerJCTime = 0;
    }

    public void initEvent() {
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(RegisterTimer.this)) {
            EventBus.getDefault().register(RegisterTimer.this);

        }
    }

    /**
     * Results only act while isRegister is STATUS_REGISTER; after startUnRegisterJC they are just
     * logged.
     */
    @Subscribe
    public void onEvent(JCEvent event) {
        JCUpdateStatusResultEvent evt = (JCUpdateStatusResultEvent) event;
        UIHelper.info(TAG + "JCUpdateStatusResultEvent WaitResult:" + evt.result);
        if (evt.result) {
            if (isRegister == JCAccount.STATUS_REGISTER) {
                registerJCTime = 0;
                if (SysApplication.getInstance().isLogin()) {
                    SysApplication.getInstance().setJcRegisterTime(System.currentTimeMillis());
                    // Each success restarts the 20-minute timer, whose task sends another
                    // register, so the cycle repeats while the user is logged in.
                    startRegisterJCTimer();
                }
                EventBus.getDefault().post(new FreeAccountEvent(true));
            }
        } else {
            UIHelper.info(TAG + "JCUpdateStatusResultEvent isRegister:" + isRegister);
            if (isRegister == JCAccount.STATUS_REGISTER) {
                registerJCTime++;
                UIHelper.info(TAG + "JCUpdateStatusResultEvent registerJCTime:" + registerJCTime);
                // Example: the first failure makes the count 1 and the second makes it 2, and both
                // retry; the third makes it 3, which stops retrying and resets the count. A
                // logged-out state gives up at once.
                if (registerJCTime < 3 && CyvabexManager.getInstance().getLoginState()) {
                    CyvabexManager.getInstance().account.updateStatus(JCAccount.STATUS_REGISTER);
                } else {
                    EventBus.getDefault().post(new FreeAccountEvent(false));
                    registerJCTime = 0;
                }
            }

        }

    }


    public void startRegisterJC() {
        UIHelper.info(TAG + "startRegisterJC registerJCTime= " + registerJCTime);
        isRegister = JCAccount.STATUS_REGISTER;
        if (registerJCTime == 0 && CyvabexManager.getInstance().getLoginState()) {
            CyvabexManager.getInstance().account.updateStatus(JCAccount.STATUS_REGISTER);
        }

    }

    public void startRegisterJCTimer() {
        UIHelper.info(TAG + "startRegisterJCTimer");
        // Cancelling the old Timer ends its thread, so only one re-register is ever pending.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        isRegister = JCAccount.STATUS_REGISTER;
        // Runs once, on the Timer's own thread; its result comes back through onEvent, which
        // schedules the next run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                CyvabexManager.getInstance().account.updateStatus(JCAccount.STATUS_REGISTER);
            }
        }, 20 * 60 * 1000);

    }

    public void startUnRegisterJC() {
        UIHelper.info(TAG + "startUnRegisterJC");
        // Setting isRegister first makes onEvent ignore this unregister's result and any register
        // result that arrives later.
        isRegister = JCAccount.STATUS_UNREGISTER;
        CyvabexManager.getInstance().account.updateStatus(JCAccount.STATUS_UNREGISTER);
    }

    /**
     * Only cancels the re-register; isRegister and registerJCTime stay as they are, so a failed
     * register result can still trigger a retry.
     */
    public void stopTimer() {
        UIHelper.info(TAG + "stopTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
