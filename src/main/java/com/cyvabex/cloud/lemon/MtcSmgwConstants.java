/*
 * String keys and int codes shared by the gateway wrappers, with no behaviour of their own.
 */
package com.cyvabex.cloud.lemon;

public interface MtcSmgwConstants {
    
    /**
     * Every notification and key string here holds the same text as its constant's name, so
     * comparing against the literal or the constant gives the same result.
     */
    String MtcSmgwSendMessageOkNotification = "MtcSmgwSendMessageOkNotification";
    String MtcSmgwSendMessageFailNotification = "MtcSmgwSendMessageFailNotification";
    
    String MtcSmgwUpdateStatusOkNotification = "MtcSmgwUpdateStatusOkNotification";
    String MtcSmgwUpdateStatusFailNotification = "MtcSmgwUpdateStatusFailNotification";
    String MtcSmgwUpdateStatus2OkNotification = "MtcSmgwUpdateStatus2OkNotification";
    String MtcSmgwUpdateStatus2FailNotification = "MtcSmgwUpdateStatus2FailNotification";
    
    String MtcSmgwMessageRecvNotification = "MtcSmgwMessageRecvNotification";
    
    /**
     * Consecutive int codes from 0 to 4, the same type as the nStatus argument of both
     * update-status wrappers.
     */
    int EN_MTC_SMGW_STATUS_TRUSTEESHIP_CANCEL = 0;//自动登录模式(普通登录模式)
    int EN_MTC_SMGW_STATUS_TRUSTEESHIP_REGISTER1 = 1;//非自动登录模式(登出后临时登录模式)
    int EN_MTC_SMGW_STATUS_TRUSTEESHIP_REGISTER2 = 2;//手动登出后选择非自动登录模式(登出模式)
    int EN_MTC_SMGW_STATUS_TEMP_CANCEL_REGISTER = 3;//自动登录模式(登出后临时自动登录模式)
    int EN_MTC_SMGW_STATUS_TEMP_REGISTER = 4;//非自动登录模式(临时登录模式)
    
    /**
     * The reason, message and sender keys are plain strings like the notification names, with no
     * shown link to any one notification.
     */
    String MtcSmgwReasonKey = "MtcSmgwReasonKey";
    
    String MtcSmgwMessageKey = "MtcSmgwMessageKey";
    String MtcSmgwMessageFromKey = "MtcSmgwMessageFromKey";
    
}
