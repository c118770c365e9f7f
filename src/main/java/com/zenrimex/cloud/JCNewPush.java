package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class provide methods for push.
 */
public abstract class JCNewPush {

    private static JCNewPush sPush;

    /**
     * Process-wide singleton. If one already exists, the client and callback passed here are
     * ignored.
     */
    public static JCNewPush create(JCClient client, JCNewPushCallback jcPushCallback) {
        if (sPush != null) {
            return sPush;
        }
        sPush = new JCNewPushImpl(client, jcPushCallback);
        return sPush;
    }

    public static void destroy() {
        final JCNewPush push = sPush;
        sPush = null;
        if (push != null) {
            JCClientThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    push.destroyObj();
                }
            });
        }
    }

    protected abstract void destroyObj();

    /**
     * 模板类型: ID
     */
    public static final int TEMPLATE_TYPE_ID = 0;

    /**
     * SOURCE retention lets tools check the int values at compile time; nothing checks them at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TEMPLATE_TYPE {}

    /**
     * 小米推送
     */
    public static final int MI = 0;
    /**
     * 华为推送
     */
    public static final int HMS = 1;
    /**
     * FCM (firebase) 推送
     */
    public static final int FCM = 2;
    /**
     * 魅族推送
     */
    public static final int FLYME = 3;
    /**
     * OPPO 推送
     */
    public static final int OPPO = 4;

    /**
     * VIVO 推送
     */
    public static final int VIVO = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PUSH_TYPE {}

    /**
     * 无错误
     */
    public static final int REASON_NONE = 0;
    /**
     * 需要推送模板
     */
    public static final int REASON_TEMPLATE_REQUIRED = 1;
    /**
     * 推送代理异常
     */
    public static final int REASON_AGENT_ERROR = 2;
    /**
     *  其他错误
     */
    public static final int REASON_OTHER_ERROR = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PushReason {}

    /**
     * 初始化模板信息
     * @param templateType 模板类型, 有可能是{@link JCNewPush#TEMPLATE_TYPE_ID}
     * @param templateId 模板信息 : 有可能是ID
     * @return 是否调用成功
     */
    public abstract boolean init(@TEMPLATE_TYPE int templateType, String templateId);

    /**
     * 清除推送模板信息
     * @return 是否调用成功
     */
    public abstract boolean uninit();

    /**
     * 更新推送设备token
     * @param pushType 推送token信息类型 有可能是{@link JCNewPush#MI} {@link JCNewPush#HMS}
     * @param id 推送id信息
     * @param token 推送token信息
     * @return 此次操作的cookie, 失败返回 -1
     * @note 接口异步，结果通过 {@link JCNewPushCallback#onPushUpdateTokenResult(int, boolean, int)} 通知, 其中的cookie作为此次操作的标识
     */
    public abstract int updateToken(@PUSH_TYPE int pushType, String id, String token);
}
