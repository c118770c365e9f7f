/*
 * Stores a user's call account data in a private SharedPreferences file named
 * UserCallAssetsEntity. This covers the local number, remaining outgoing time, the current display
 * number with its type, attribution and country code, the account-open state, SIP password and
 * call-forward values. The parsing constructor reads one JSON reply, chosen by a flag, and writes
 * its fields through the setters, while the other constructor only opens the store. Each getter
 * rereads the stored value and overwrites its field, so the preference file is the real state and
 * separate instances see each other's writes.
 */
package com.ellevan.jegotrip.callmodular.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户通话资产实体
 */
public class UserCallAssetsEntity implements Serializable {
    //外显号码的json解析标志
    public final static int ParseCalloutDisplayNumber = 1111;


    /**
     * Selects the branch that reads sip_password and status; it is also the one flag under which
     * the raw reply is not logged.
     */
    public final static int ParseAccountSipPassword = 2222;


    /**
     * Selects the branch that reads simmax and cs_forward into the call-forward fields.
     */
    public final static int ParseCallForwardState = 3333;

    //mLocalNumber:当前主账号
    private String mLocalNumber;
    //mOutgoingRemainingAllTime:当前主账号的剩余呼出时长
    private String mOutgoingRemainingAllTime;
    //mCurrentCalloutDisplayNumber:当前主账号下正在使用的外显号码
    private String mCurrentCalloutDisplayNumber;
    /**
     * This field and the ones below are only a cache: the setters write it and each getter
     * replaces it with the stored value.
     */
    private String mCurrentCalloutDisplayNumberType;
    private String mCurrentCalloutDisplayNumberAttribution;
    private String mCurrentCalloutDisplayNumberCountryCode;
    private String mCallAccountOpenState;//账号开通状态
    private String mCallAccountSipPassword;
    private String mCallForwardState;//呼叫转移状态
    private String mCallForwardIsMobileMoreNum;

    /**
     * Parses jsonRet according to parseFlag. A flag that matches none of the three constants
     * stores nothing, but the reply is still logged.
     */
    public UserCallAssetsEntity(Context context, String jsonRet, int parseFlag) {
        // A null context falls back to the application context, so the preference file can still
        // be opened.
        if (context == null) {
            this.mContext = SysApplication.getContextObject();
        } else {
            this.mContext = context;
        }
        // Both constructors open the same file by name, so a value written through one instance is
        // read by any other instance.
        mSharedPreferences = this.mContext.getSharedPreferences("UserCallAssetsEntity", Context.MODE_PRIVATE);
        // the SIP account response carries the password, so it is not logged
        if (parseFlag != ParseAccountSipPassword) {
            UIHelper.info("UserCallAssetsEntity jsonRet: " + jsonRet);
        }
        // In each branch, a malformed reply throws in the JSONObject constructor before any setter
        // runs, so nothing stored changes and the error is only printed.
        switch (parseFlag) {
            case ParseCalloutDisplayNumber:
                try {
                    JSONObject json = new JSONObject(jsonRet);
                    // optString yields an empty string for a missing key, so an absent field
                    // overwrites the stored value with an empty string.
                    setCurrentCalloutDisplayNumberAttribution(json.optString("attribution"));
                    setCurrentCalloutDisplayNumber(json.optString("jegom_phone"));
                    setCurrentCalloutDisplayNumberType(json.optString("jegom_status"));
                    setCurrentCalloutDisplayNumberCountryCode(json.optString("region_code"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ParseAccountSipPassword:
                try {
                    JSONObject json = new JSONObject(jsonRet);
                    setCallAccountSipPassword(json.optString("sip_password"));
                    setCallAccountOpenState(json.optString("status"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case ParseCallForwardState:
                try {
                    JSONObject json = new JSONObject(jsonRet);
                    setCallForwardIsMobileMoreNum(json.optString("simmax"));
                    setCallForwardState(json.optString("cs_forward"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }


    }
    /**
     * Either the caller's context or the application context; it is used only to open the
     * preference file.
     */
    private Context mContext;

    /**
     * Opens the store without parsing. Unlike the parsing constructor, this one has no null
     * fallback, so the context must not be null.
     */
    public UserCallAssetsEntity(Context context) {
        this.mContext = context;
        mSharedPreferences = mContext.getSharedPreferences("UserCallAssetsEntity", Context.MODE_PRIVATE);
    }

    private SharedPreferences mSharedPreferences;

    //清除本实体所有SP
    public void clearUserCallAssetsEntity() {
        // Removes every key in the file, after which every getter returns an empty string. commit
        // writes synchronously.
        mSharedPreferences.edit().clear().commit();
    }

    public String getCallAccountOpenState() {
        // Reads the stored value, defaulting to an empty string when the key was never set, and
        // caches it in the field; each getter below follows this pattern.
        return mCallAccountOpenState = mSharedPreferences.getString("callAccountOpenState", "");
    }

    public String getCallAccountSipPassword() {
        return mCallAccountSipPassword = mSharedPreferences.getString("callAccountSipPassword", "");
    }

    public String getCallForwardIsMobileMoreNum() {
        return mCallForwardIsMobileMoreNum = mSharedPreferences.getString("callForwardIsMobileMoreNum", "");
    }

    public String getCallForwardState() {
        return mCallForwardState = mSharedPreferences.getString("callForwardState", "");
    }

    public String getCurrentCalloutDisplayNumber() {
        return mCurrentCalloutDisplayNumber = mSharedPreferences.getString("currentCalloutDisplayNumber", "");
    }

    public String getCurrentCalloutDisplayNumberAttribution() {
        return mCurrentCalloutDisplayNumberAttribution = mSharedPreferences.getString("currentCalloutDisplayNumberAttribution", "");
    }

    public String getCurrentCalloutDisplayNumberCountryCode() {
        return mCurrentCalloutDisplayNumberCountryCode = mSharedPreferences.getString("currentCalloutDisplayNumberCountryCode", "");
    }

    public String getCurrentCalloutDisplayNumberType() {
        return mCurrentCalloutDisplayNumberType = mSharedPreferences.getString("currentCalloutDisplayNumberType", "");
    }

    public String getLocalNumber() {
        return mLocalNumber = mSharedPreferences.getString("localNumber", "");
    }

    public String getOutgoingRemainingAllTime() {
        return mOutgoingRemainingAllTime = mSharedPreferences.getString("outgoingRemainingAllTime", "");
    }

    public void setCallAccountOpenState(String callAccountOpenState) {
        // Each setter commits synchronously before updating the field, so a getter called
        // afterwards on any instance sees the new value.
        mSharedPreferences.edit().putString("callAccountOpenState", callAccountOpenState).commit();
        mCallAccountOpenState = callAccountOpenState;
    }

    public void setCallAccountSipPassword(String callAccountSipPassword) {
        mSharedPreferences.edit().putString("callAccountSipPassword", callAccountSipPassword).commit();
        mCallAccountSipPassword = callAccountSipPassword;
    }

    public void setCallForwardIsMobileMoreNum(String callForwardIsMobileMoreNum) {
        mSharedPreferences.edit().putString("callForwardIsMobileMoreNum", callForwardIsMobileMoreNum).commit();
        mCallForwardIsMobileMoreNum = callForwardIsMobileMoreNum;
    }

    public void setCallForwardState(String callForwardState) {
        mSharedPreferences.edit().putString("callForwardState", callForwardState).commit();
        mCallForwardState = callForwardState;
    }

    public void setCurrentCalloutDisplayNumber(String currentCalloutDisplayNumber) {
        mSharedPreferences.edit().putString("currentCalloutDisplayNumber", currentCalloutDisplayNumber).commit();
        mCurrentCalloutDisplayNumber = currentCalloutDisplayNumber;
    }

    public void setCurrentCalloutDisplayNumberAttribution(String currentCalloutDisplayNumberAttribution) {
        mSharedPreferences.edit().putString("currentCalloutDisplayNumberAttribution", currentCalloutDisplayNumberAttribution).commit();
        mCurrentCalloutDisplayNumberAttribution = currentCalloutDisplayNumberAttribution;
    }

    public void setCurrentCalloutDisplayNumberCountryCode(String currentCalloutDisplayNumberCountryCode) {
        mSharedPreferences.edit().putString("currentCalloutDisplayNumberCountryCode", currentCalloutDisplayNumberCountryCode).commit();
        mCurrentCalloutDisplayNumberCountryCode = currentCalloutDisplayNumberCountryCode;
    }

    public void setCurrentCalloutDisplayNumberType(String currentCalloutDisplayNumberType) {
        mSharedPreferences.edit().putString("currentCalloutDisplayNumberType", currentCalloutDisplayNumberType).commit();
        mCurrentCalloutDisplayNumberType = currentCalloutDisplayNumberType;
    }

    /**
     * The parsing constructor calls neither this setter nor setOutgoingRemainingAllTime, so these
     * two values come only from direct calls.
     */
    public void setLocalNumber(String localNumber) {
        mSharedPreferences.edit().putString("localNumber", localNumber).commit();
        mLocalNumber = localNumber;
    }

    public void setOutgoingRemainingAllTime(String outgoingRemainingAllTime) {
        mSharedPreferences.edit().putString("outgoingRemainingAllTime", outgoingRemainingAllTime).commit();
        mOutgoingRemainingAllTime = outgoingRemainingAllTime;
    }

    @Override
    public String toString() {
        // Every shown value is read fresh from preferences, so the output matches what is stored, not
        // what this instance last set. The SIP password is masked.
        return "UserCallAssetsEntity{" +
                "mLocalNumber='" + getLocalNumber() + '\'' +
                ", mOutgoingRemainingAllTime='" + getOutgoingRemainingAllTime() + '\'' +
                ", mCurrentCalloutDisplayNumber='" + getCurrentCalloutDisplayNumber() + '\'' +
                ", mCurrentCalloutDisplayNumberType='" + getCurrentCalloutDisplayNumberType() + '\'' +
                ", mCurrentCalloutDisplayNumberAttribution='" + getCurrentCalloutDisplayNumberAttribution() + '\'' +
                ", mCurrentCalloutDisplayNumberCountryCode='" + getCurrentCalloutDisplayNumberCountryCode() + '\'' +
                ", mCallAccountOpenState='" + getCallAccountOpenState() + '\'' +
                ", mCallAccountSipPassword='***'" +
                ", mCallForwardIsMobileMoreNum='" + getCallForwardIsMobileMoreNum() + '\'' +
                ", mCallForwardState='" + getCallForwardState() + '\'' +
                '}';
    }
}
