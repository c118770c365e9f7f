/*
 * Drives push registration through the USP push library for the current login instance. init
 * starts the module, stores a LocalBroadcastManager and registers a message callback; destroy
 * deactivates the module and removes the callback. register and unRegister validate their
 * arguments, allocate a USP object and send a message of type 206. The answer arrives later
 * through the callback, which rebroadcasts the push flag, result code and description locally as
 * EVENT_PUSH_RESULT and then frees the object. init must succeed before a response arrives, since
 * the broadcast uses the manager it stores. The config helpers read and write items in config
 * group 48.
 */
package com.huawei.rcs.hwpush;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.login._LoginApi;
import com.huawei.sci.SciLog;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspPush;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

public class HWPush {
    private static final String LOG_TAG = "HWPush";

    /**
     * Every string parameter must be between this minimum and its own maximum length, inclusive.
     */
    private static final int PARA_STRING_LEN_MIN = 1;
    private static final int PARA_ACCOUNT_LEN_MAX = 32;
    private static final int PARA_OSTYPE_LEN_MAX = 32;
    private static final int PARA_APPID_LEN_MAX = 32;
    private static final int PARA_PUSHTOKEN_LEN_MAX = 128;
    /**
     * objAlloc returns this value on failure; only ids above it are freed once a response arrives.
     */
    private static final int INVALID_UOBJ_ID = 0;
    
    /**
     * 604800 seconds. This is the largest expire value register accepts.
     */
    public static final int PUSH_EXPIRE_MAX = 60 * 60 * 24 * 7; // 7 days
    
    /**
     * These are the only non-null language values register accepts.
     */
    public static final String PUSH_LANGUAGE_US = "en_US";
    public static final String PUSH_LANGUAGE_CN = "zh_CN";
    
    /**
     * Written into field 6 of outgoing requests: OPEN by register, CLOSE by unRegister.
     */
    public final static int PUSH_FLAG_CLOSE = 0;
    public final static int PUSH_FLAG_OPEN  = 1;

    /**
     * Keys that can be passed to the setCfg and getCfg helpers.
     */
    public static final int CONFIG_SERVER_ADDR = 0;
    public static final int CONFIG_SERVER_PORT = 1;
    
    /**
     * Stays null until setCallBack runs, which happens only after the native initial call
     * succeeds.
     */
    private static LocalBroadcastManager localBroadcastManager = null;
    
    public static final String EVENT_PUSH_RESULT = "com.huawei.rcs.hwpush.PUSH_RESULT";
    public static final String PARAM_PUSH_FLAG       = "push_flag";
    public static final String PARAM_PUSH_RESULTCODE = "push_result_code";
    public static final String PARAM_PUSH_RESULTDESC = "push_result_desc";
    
    /**
     * Returns 1 for a null message and 0 otherwise, unknown types included. Only message type 2 is
     * treated as a push response.
     */
    private static UspSysCb onRecvMessage = new UspSysCb() {
        @Override
        public int onRecvMsg(UspMessage msg) {
            if (msg == null) {
                SciLog.e(LOG_TAG, "received message is null");
                return 1;
            }
            
            SciLog.i(LOG_TAG, "received message : " + msg.getMsg());
            switch (msg.getMsg()) {
                
                case 2:
                    onRecvResponse(msg);
                    break;
                
                default:
                    SciLog.e(LOG_TAG, "unknow message : " + msg.getMsg());
                    break;
            }
            
            return 0;
        }
    };

    /**
     * initial HWPush
     */
    public static final int init(Context context) {
        SciLog.logApi(LOG_TAG, "HWPush init.");
        // If native initialisation fails, no callback is registered and the broadcast manager is
        // not set.
        if (UspPush.initial() != 0) {
            SciLog.e(LOG_TAG, "init failed.");
            return 1;
        }
        
        setCallBack(context);
        return 0;
    }

    /**
     * destroy HWPush
     */
    public static final int destroy() {
        SciLog.logApi(LOG_TAG, "HWPush destroy.");
        // If deactivation fails, the callback stays registered.
        if (UspPush.deactivate() != 0) {
            SciLog.e(LOG_TAG, "destroy failed.");
            return 1;
        }
        unsetCallBack();
        return 0;
    }
    
    private static void setCallBack(Context context) {
        // set callback function
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // The callback is bound to the solution instance resolved from the login instance id;
        // unsetCallBack must resolve the same instance to remove it.
        UspPush.setCallback(onRecvMessage,
                UspSys.instanceSolutionGet(_LoginApi.getInstanceId()));
    }
    
    private static void unsetCallBack() {
        // unset callback function
        UspPush.unsetCallback(UspSys.instanceSolutionGet(_LoginApi.getInstanceId()));
    }
    
    private static int onRecvResponse(UspMessage msg) {
        return sendBroadCast(msg, EVENT_PUSH_RESULT);
    }
    
    public static int sendBroadCast(UspMessage msg, String action) {
        Intent intent = new Intent(action);
        
        // The source resource id is the object allocated by register or unRegister, and it is
        // freed below.
        int reqId = msg.getSrcResId();
        // Field 6 is the same slot that requests use for the push flag.
        int pushFlag = msg.getUint(6, PUSH_FLAG_OPEN);
        String retCode = msg.getString(7);
        String retDesc = msg.getString(8);
        intent.putExtra(PARAM_PUSH_FLAG, pushFlag);
        intent.putExtra(PARAM_PUSH_RESULTCODE, retCode);
        intent.putExtra(PARAM_PUSH_RESULTDESC, retDesc);
        
        // A local broadcast, so only receivers inside this app process get the result.
        localBroadcastManager.sendBroadcast(intent);
        
        if (reqId > INVALID_UOBJ_ID) {
            UspPush.objFree(reqId);
        }
        return 0;
    }
    /**
     * register.
     */
    public static final int register(String account, String appId,
                            String pushToken, String osType, 
                            String language, int expire) {
        SciLog.logApi(LOG_TAG, "HWPush register, account : " + account);
        // Type 1 turns on the extra checks for language and expire.
        if (checkParameters(1, account, appId, pushToken, osType, language, expire) != 0) {
            SciLog.e(LOG_TAG, "HWPush register, parameters is invalid.");
            return 1;
        }

        // Allocated only after validation, so rejected calls never hold a USP object.
        int uObj = UspPush.objAlloc(_LoginApi.getInstanceId(), 0);
        if (uObj == INVALID_UOBJ_ID) {
            SciLog.e(LOG_TAG, "HWPush register, alloc object failed.");
            return 1;
        }

        // register and unRegister both send message 206. They differ in the last constructor
        // argument (0 here, 1 there) and in the push flag.
        UspMessage msg = new UspMessage(_LoginApi.getInstanceId(),
                206, 0, uObj,
                0);
        msg.addString(0, account);
        msg.addString(1, appId);
        msg.addString(2, pushToken);
        msg.addString(3, osType);
        msg.addString(4, language);
        msg.addUint(6, PUSH_FLAG_OPEN);
        // Language (field 4) and expire (field 5) are sent only on register.
        msg.addUint(5, expire);

        // Returns the local send result; the server's answer arrives later through the callback.
        return msg.send();
    }

    /**
     * unregister.
     */
    public static final int unRegister(String account, String appId, String pushToken,
                                String osType) {
        SciLog.logApi(LOG_TAG, "HWPush unRegister, account : " + account);
        // Type 0 with "" and 0 makes the language and expire arguments irrelevant.
        if (checkParameters(0, account, appId, pushToken, osType, "", 0) != 0) {
            SciLog.e(LOG_TAG, "HWPush unRegister, parameters is invalid.");
            return 1;
        }

        int uObj = UspPush.objAlloc(_LoginApi.getInstanceId(), 0);
        if (uObj == INVALID_UOBJ_ID) {
            SciLog.e(LOG_TAG, "HWPush unRegister, alloc object failed.");
            return 1;
        }

        UspMessage msg = new UspMessage(_LoginApi.getInstanceId(),
                206,
                0,
                uObj,
                1);
        msg.addString(0, account);
        msg.addString(1, appId);
        msg.addString(2, pushToken);
        msg.addString(3, osType);
        msg.addUint(6, PUSH_FLAG_CLOSE);

        return msg.send();
    }

    // type 1 checks register parameters (language and expire) as well
    private static final int checkParameters(int type,
                                    String account,
                                    String appId,
                                    String pushToken,
                                    String osType,
                                    String language,
                                    int expire) {
        // A 33-character account fails here, as does an empty one; the other strings follow the
        // same rule with their own limits.
        if (account == null || account.length() < PARA_STRING_LEN_MIN
                        || account.length() > PARA_ACCOUNT_LEN_MAX) {
            SciLog.e(LOG_TAG, "account is null or invalid");
            return 1;
        }

        if (appId == null || appId.length() < PARA_STRING_LEN_MIN
                        || appId.length() > PARA_APPID_LEN_MAX) {
            SciLog.e(LOG_TAG, "appID is null or invalid");
            return 1;
        }

        if (pushToken == null || pushToken.length() < PARA_STRING_LEN_MIN
                        || pushToken.length() > PARA_PUSHTOKEN_LEN_MAX) {
            SciLog.e(LOG_TAG, "pushToken is null or invalid");
            return 1;
        }

        if (osType == null || osType.length() < PARA_STRING_LEN_MIN
                        || osType.length() > PARA_OSTYPE_LEN_MAX) {
            SciLog.e(LOG_TAG, "osType is invalid, osType : " + osType);
            return 1;
        }
        
        if (1 == type) {
            // A null language passes; any other value must match en_US or zh_CN exactly.
            if (language != null &&
                    !PUSH_LANGUAGE_US.equals(language) &&
                    !PUSH_LANGUAGE_CN.equals(language)) {
                SciLog.e(LOG_TAG, "language is invalid, language : " + language);
                return 1;
            }

            // Only the upper bound is checked, so 604801 fails while 0 or a negative value passes.
            if (expire > PUSH_EXPIRE_MAX) {
                SciLog.e(LOG_TAG, "expire is invalid, expire : " + expire);
                return 1;
            }
        }
        return 0;
    }
    
    /**
     * 设置配置值: int 类型
     * @param key:配置项名称
     * @param value:值
     */
    public static final int setCfgUint(int key, int value) {
        SciLog.logApi(LOG_TAG, "setCfgUint name " + key + ", value " + value);
        // Each call builds a new UspCfg on group 48 for the current login instance, for example
        // with key CONFIG_SERVER_PORT; the library call's result is returned directly.
        UspCfg cfg = new UspCfg(_LoginApi.getInstanceId()
                , 48);
        return cfg.setUint(key, value);
    }
    
    /**
     * 设置配置值: String 类型
     * @param key:配置项名称
     * @param value:值
     */
    public static final int setCfgStr(int key, String value) {
        SciLog.logApi(LOG_TAG, "setCfgStr name " + key + ", value " + value);
        UspCfg cfg = new UspCfg(_LoginApi.getInstanceId()
                , 48);
        return cfg.setString(key, value);
    }
    
    /**
     * Reads from the same config group the setters write to, without logging.
     */
    public static final int getCfgUint(int key) {
        UspCfg cfg = new UspCfg(_LoginApi.getInstanceId()
                , 48);
        return cfg.getUint(key);
    }
    
    public static final String getCfgStr(int key) {
        UspCfg cfg = new UspCfg(_LoginApi.getInstanceId()
                , 48);
        return cfg.getString(key);
    }

}
