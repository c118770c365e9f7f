package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class JCConfig{
    static final String TAG = JCConfig.class.getSimpleName();

    private static JCConfig sConfig;

    public Call call;

    /** 音频发送自动增益模式:模拟增益 */
    public static final int TX_AGC_ANALOG = 0;
    /** 音频发送自动增益模式:系统增益 */
    public static final int TX_AGC_OS = 1;
    /** 音频发送自动增益模式:数字增益 */
    public static final int TX_AGC_DIGITAL = 2;
    /** 音频发送自动增益模式:数字固定增益 */
    public static final int TX_AGC_FIXED = 3;
    /** @hide */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TxAgcType {
    }

    /** 音频接收自动增益模式:自适应 */
    public static final int RX_GC_ADAPTIVE = 1;
    /** 音频接收自动增益模式:固定 */
    public static final int RX_GC_FIXED = 0;
    /** @hide */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RxAgcType {
    }

    /** 自动降噪级别:低 */
    public static final int ANR_NS_LOW = 0;
    /** 自动降噪级别:中 */
    public static final int ANR_NS_MID = 1;
    /** 自动降噪级别:高 */
    public static final int ANR_NS_HIGH = 2;
    /** 自动降噪级别:超高 */
    public static final int ANR_NS_VERYHIGH = 3;
    /** @hide */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnrLevel {
    }

    /**
     * 呼叫相关配置接口
     */
    public interface Call {

        /**
         * 是否开启呼叫自动归一化	true 开启 ，false 关闭
         * @return 当前是否开启呼叫自动归一化
         */
        boolean getVideoSmoothMode();

        /**
         * 设置是否开启呼叫自动归一化	true 开启 ，false 关闭
         * @param useVideoSmooth 是否开启呼叫自动归一化
         * @return 开启是否成功
         */
        boolean setVideoSmoothMode(boolean useVideoSmooth);

        /**
         * 是否开启呼叫前自动裁剪
         * @return 是否开启呼叫前自动裁剪
         */
        boolean getVideoArs();

        /**
         * 设置是否开启呼叫前自动裁剪，true 开启，false 关闭
         * @param useVideoArs 是否开启呼叫前自动裁剪
         * @return 设置呼叫前自动裁剪是否成功
         */
        boolean setVideoArs(boolean useVideoArs);

        /**
         * 发送端音频自动增益调节是否开启，true 开启，false 关闭
         * @return 发送端音频自动增益调节是否开启
         */
        boolean getTxAgcEnable();

        /**
         * 设置发送端音频自动增益调节，true 开启，false 关闭
         * @param txAgc 设置发送端音频自动增益调节
         * @return 发送端音频自动增益调节是否设置成功
         */
        boolean setTxAgcEnable(boolean txAgc);

        /**
         * 接收端音频自动增益调节是否开启，true 开启，false 关闭
         * @return 接收端音频自动增益调节是否开启
         */
        boolean getRxAgcEnable();

        /**
         * 设置接收端音频自动增益调节，true 开启，false 关闭
         * @param rxAgc 设置接收端音频自动增益调节
         * @return 接收端音频自动增益调节是否设置成功
         */
        boolean setRxAgcEnable(boolean rxAgc);

        /**
         * 获取发送端音频自动增益调节模式
         * @return 发送端音频自动增益调节模式
         * @see TxAgcType
         */
        @TxAgcType
        int getTxAgcMode();

        /**
         * 设置发送端音频自动增益调节模式
         * @param txAgcMode 音频自动增益调节模式
         * @return 是否设置成功
         * @see TxAgcType
         */
        boolean setTxAgcMode(@TxAgcType int txAgcMode);

        /**
         * 获取发送端音频自动增益目标值
         * @return 发送端音频自动增益目标值
         */
        int getTxAgcTarget();

        /**
         * 设置发送端音频自动增益目标值
         * @param txAgcTarget 发送端音频自动增益目标值
         * @return 是否设置成功
         */
        boolean setTxAgcTarget(int txAgcTarget);

        /**
         * 获取接收端音频自动增益调节模式
         * @return 接收端音频自动增益调节模式
         * @see RxAgcType
         */
        @RxAgcType
        int getRxAgcMode();

        /**
         * 设置接收端音频自动增益调节模式
         * @param rxAgcMode 接收端音频自动增益调节模式
         * @return 设置接收端音频自动增益调节模式结果
         * @see RxAgcType
         */
        boolean setRxAgcMode(@RxAgcType int rxAgcMode);

        /**
         * 获取接收端音频自动增益目标值
         * @return 接收端音频自动增益目标值
         */
        int getRxAgcTarget();

        /**
         * 设置接收端音频自动增益目标值
         * @param rxAgcTarget 接收端音频自动增益目标值
         * @return 设置结果
         */
        boolean setRxAgcTarget(int rxAgcTarget);

        /**
         * 发送端音频自动降噪是否开启	true 开启 ，false 关闭
         * @return 发送端音频自动降噪是否开启
         */
        boolean getTxAnrEnable();

        /**
         * 设置发送端音频自动降噪	true 开启 ，false 关闭
         * @param txAnr 设置发送端音频自动降噪
         * @return 设置发送端音频自动降噪结果
         */
        boolean setTxAnrEnable(boolean txAnr);

        /**
         * 接收端音频自动降噪是否开启	true 开启 ，false 关闭
         * @return 接收端音频自动降噪是否开启
         */
        boolean getRxAnrEnable();

        /**
         * 设置接收端音频自动降噪	true 开启 ，false 关闭
         * @param rxAnr 是否开启接收端音频自动降噪
         * @return 设置接收端音频自动降噪结果
         */
        boolean setRxAnrEnable(boolean rxAnr);

        /**
         * 获取发送端音频自动降噪等级
         * @return 发送端音频自动降噪等级
         * @see AnrLevel
         */
        @AnrLevel
        int getTxAnrLevel();

        /**
         * 设置发送端音频自动降噪等级
         * @param txAnrLevel 发送端音频自动降噪等级
         * @return 设置发送端音频自动降噪等级
         * @see AnrLevel
         */
        boolean setTxAnrLevel(@AnrLevel int txAnrLevel);

        /**
         * 获取接收端音频自动降噪等级
         * @return 接收端音频自动降噪等级
         * @see AnrLevel
         */
        @AnrLevel
        int getRxAnrLevel();

        /**
         * 设置接收端音频自动降噪等级
         * @param rxAnrLevel 接收端音频自动降噪等级
         * @return 设置接收端音频自动降噪等级
         * @see AnrLevel
         */
        boolean setRxAnrLevel(@AnrLevel int rxAnrLevel);

        /**
         * 获取所有支持的音频编码
         * @return 所有支持的音频编码
         */
        String[] getSupportAudioCodec();

        /**
         * 设置某个音频编码格式优先级
         * @param codecName 音频编码格式
         * @param priority 优先级
         * @return 设置优先级结果
         */
        boolean setAudioCodecByPriority(String codecName, short priority);

        /**
         * 获取所有句柄已经打开的音频编码格式
         * @return 句柄已经打开的音频编码格式
         */
        String[] getEnableAudioCodec();

        /**
         * 设置某个音频编码格式是否开启
         * @param codecName 音频编码格式
         * @param enable true开启，false关闭
         * @return 设置音频编码格式结果
         */
        boolean setAudioCodecEnable(String codecName, boolean enable);

        /**
         * 获取所有支持的视频编码
         * @return 所有支持的视频编码
         */
        String[] getSupportVideoCodec();

        /**
         * 设置某个视频编码格式的呼叫优先级别
         * @param codecName 视频编码格式
         * @param priority 呼叫优先级别
         * @return 设置呼叫优先级别结果
         */
        boolean setVideoCodecByPriority(String codecName, short priority);

        /**
         * 获取所有打开的视频编码格式
         * @return 所有打开的视频编码格式
         */
        String[] getEnableVideoCodec();

        /**
         * 设置某个视频编码格式是否开启
         * @param codecName 视频编码格式
         * @param enable true开启，false关闭
         * @return 设置视频编码格式结果
         */
        boolean setVideoCodecEnable(String codecName, boolean enable);

        /**
         * 关闭音频SRTP加密
         */
        void closeAudioSrtp();

        /**
         * 设置是否发送呼叫提示
         * @param status true，开启
         */
        void setSendAlert(boolean status);
    }
     /**
     * 获取对象
     *
     * @return Config实例
     *
     * @see #destory()
     */
    public static JCConfig create() {
        if (sConfig != null) {
            return sConfig;
        }
        sConfig = new JCConfigImpl();
        return sConfig;
    }

    /**
     * 配置销毁
     */
    public static void destory() {
        sConfig = null;
    }



}
