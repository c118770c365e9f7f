package com.zenrimex.cloud;

/**
 * 账号的监听回调函数
 *
 */
public interface JCAccountCallback {

    /**
     * 更新状态结果通知
     * <p/>
     * 目前可以更新用户在线与离线状态
     * <p/>
     * {@link JCAccount#STATUS_REGISTER STATUS_REGISTER}: 用户在线
     * {@link JCAccount#STATUS_UNREGISTER STATUS_UNREGISTER}: 用户离线
     *
     * @param operationId update 操作号, 与接口返回 {@link JCAccount#updateStatus(int) updateStatus} 相同
     * @param status 账号状态，包括
     * {@link JCAccount#STATUS_REGISTER STATUS_REGISTER}(呼叫服务在线)
     * {@link JCAccount#STATUS_UNREGISTER STATUS_UNREGISTER}(呼叫服务离线，即取去注册)
     * @param isSuc true成功，false失败
     */
    void onUpdateStatusResult(int operationId, @JCAccount.UpdateStatus int status,
                              boolean isSuc);
}
