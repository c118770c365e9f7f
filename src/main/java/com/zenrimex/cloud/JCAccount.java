package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 账号管理
 *
 */
public abstract class JCAccount {

    static final String TAG = JCAccount.class.getSimpleName();

    private static JCAccount sAccount;

    /**
     * 账号注册状态为未注册
     */
    public static final int STATUS_UNREGISTER = 3;
    /**
     * 账号注册状态为已注册
     */
    public static final int STATUS_REGISTER = 4;

    /** @hide */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateStatus {
    }

    /**
     * 添加账号回调
     *
     * @param callback {@link JCAccountCallback}账号监听回调。
     */
    protected abstract void addCallback(JCAccountCallback callback);

    /**
     * 释放对象
     */
    protected abstract void destroyObj();

    /**
     * 移除账号回调
     *
     * @param callback {@link JCAccountCallback}账号监听回调。
     */
    protected abstract void removeCallback(JCAccountCallback callback);

    /**
     * 更新状态
     * <p>
     * 需要获取通知结果。如 {@link JCAccountCallback#onUpdateStatusResult(int, int, boolean)}
     *
     * @param status 设置账号状态 {@link #STATUS_REGISTER} 或 {@link #STATUS_UNREGISTER}
     * @return 返回operationId, 由 {@link JCAccountCallback} 触发通知, 失败时为-1
     */
    public abstract int updateStatus(@UpdateStatus int status);

    /**
     * 更新指定SIP账号的状态
     * <p>
     * 需要获取通知结果。如 {@link JCAccountCallback#onUpdateStatusResult(int, int, boolean)}
     *
     * @param status 设置账号状态 {@link #STATUS_REGISTER} 或 {@link #STATUS_UNREGISTER}
     * @return 返回operationId, 由 {@link JCAccountCallback} 触发通知, 失败时为-1
     */
    public abstract int updateStatus(String sipAccount,
                                     @UpdateStatus int status);

    /**
     * 创建account对象
     * <p>
     * SDK内部创建的{@link JCAccount}对象是一个单例，需要{@link JCAccount#destroy()}进行释放。
     *
     * @param callback  {@link JCAccountCallback}账号监听回调
     *
     * @return Account实例, 用于接口调用
     *
     * @see #destroy()
     */
    public static JCAccount create(JCAccountCallback callback) {
        if (sAccount != null) {
            return sAccount;
        }
        sAccount = new JCAccountImpl(callback);
        return sAccount;
    }

    /**
     * 账号释放
     */
    public static void destroy() {
        final JCAccount account = sAccount;
        sAccount = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    account.destroyObj();
                }
            }
        });
    }
}
