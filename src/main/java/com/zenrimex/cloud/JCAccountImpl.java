/*
 * Carries out account status updates through MtcEngine and routes the asynchronous results back to
 * registered callbacks. The constructor stores the first callback and subscribes this object to
 * engine notifications. Each updateStatus returns the engine's cookie as an operation id, or -1 on
 * failure. When the engine later sends an account notification, onNotify treats result types 1 and
 * 2 as success and failure and posts the callbacks onto the JCClientThreadImpl thread with the
 * notification's cookie, so callers can match a result to its id. destroyObj clears the callbacks
 * and unsubscribes.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

public class JCAccountImpl extends JCAccount implements MtcEngine.MtcNotifyListener {

    /**
     * Duplicates are allowed: a callback added twice is called twice, and each removeCallback
     * drops one occurrence.
     */
    private List<JCAccountCallback> mCallbacks = new ArrayList<>();

    @Override
    protected void addCallback(JCAccountCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    protected void removeCallback(JCAccountCallback callback) {
        mCallbacks.remove(callback);
    }

    JCAccountImpl(JCAccountCallback callback) {
        // A null callback is rejected before the engine listener is registered, so a failed
        // construction leaves no subscription behind.
        if (callback == null) {
            throw new RuntimeException("JCAccountCallback cannot be null!");
        }
        mCallbacks.add(callback);
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    protected void destroyObj() {
        mCallbacks.clear();
        MtcEngine.getInstance().removeMtcNotifyListener(this);
    }

    private void notifyUpdateStatusResult(final int operationId, final int status,
                                          final boolean isSuc) {
        // The loop runs later on the client thread, so it sees the list as it is then; after
        // destroyObj clears it, pending results reach no callback.
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "更新账号状态回掉");
                for (JCAccountCallback callback : mCallbacks) {
                    callback.onUpdateStatusResult(operationId, status, isSuc);
                }
            }
        });
    }

    @Override
    public void onNotify(JCNotify notify) {
        // account type 1/2: status update succeeded/failed
        switch (notify.type) {
            // Notification types other than ACCOUNT are ignored.
            case JCNotify.ACCOUNT:
                JCNotify.Account account = notify.accountNotify;
                switch (account.type) {
                    case 1:
                        // The reported flag is passed through as the status argument of
                        // onUpdateStatusResult.
                        notifyUpdateStatusResult(notify.cookie, account.updateStatusResult.flag, true);
                        break;
                    case 2:
                        notifyUpdateStatusResult(notify.cookie, account.updateStatusResult.flag, false);
                        break;
                }
                break;
        }
    }

    @Override
    public int updateStatus(@UpdateStatus int status) {
        JCParam.AccountStatus accountStatus = new JCParam.AccountStatus();
        accountStatus.status = status;
        // Stays -1 unless the engine accepts the request; that is the failure value documented for
        // callers.
        int operationId = -1;
        JCResult result = MtcEngine.getInstance().updateAccountStatus(accountStatus);
        if (!result.succ) {
            // The cookie is logged on failure but not returned.
            JCLog.error(TAG, "更新账号状态失败，操作号:%d", result.cookie);
        } else {
            operationId = result.cookie;
            JCLog.info(TAG, "更新账号状态，操作号:%d", operationId);
        }
        return operationId;
    }

    @Override
    public int updateStatus(String sipAccount, @JCAccount.UpdateStatus int status) {
        JCParam.AccountStatus accountStatus = new JCParam.AccountStatus();
        accountStatus.status = status;
        accountStatus.sipAccount = sipAccount;
        int operationId = -1;
        // Same flow as the other overload, but it goes through updateAccountStatus2 with the SIP
        // account set on the parameters.
        JCResult result = MtcEngine.getInstance().updateAccountStatus2(accountStatus);
        if (!result.succ) {
            JCLog.error(TAG, "更新账号状态失败，操作号:%d", result.cookie);
        } else {
            operationId = result.cookie;
            JCLog.info(TAG, "更新账号状态，操作号:%d", operationId);
        }
        return operationId;
    }
}
