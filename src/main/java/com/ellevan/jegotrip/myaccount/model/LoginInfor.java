/*
 * Keeps the account, login type and password in a private preferences file named "logininfor".
 * Each setter commits its value and copies it into a field. Each getter rereads the preference, so
 * values survive a process restart and the fields act only as copies of the last read or write.
 */
package com.ellevan.jegotrip.myaccount.model;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginInfor {

    private Context mContext;
    private SharedPreferences mSharedPreferences;

    private String account, logintype, password;

    public LoginInfor(Context mContext) {
        this.mContext = mContext;
        mSharedPreferences = this.mContext.getSharedPreferences("logininfor", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in this preferences file; after this, each getter returns an empty string.
     */
    public void clearLoginInfor() {
        mSharedPreferences.edit().clear().commit();

    }

    /**
     * Returns "" rather than null when nothing has been saved.
     */
    public String getLoginType() {
        logintype = mSharedPreferences.getString("logintype", "");
        return logintype;
    }

    public void setLoginType(String logintype) {
        // commit writes synchronously, blocking the calling thread until the write finishes.
        mSharedPreferences.edit().putString("logintype", logintype).commit();
        this.logintype = logintype;
    }

    public String getAccount() {
        account = mSharedPreferences.getString("account", "");
        return account;
    }

    public void setAccount(String account) {
        mSharedPreferences.edit().putString("account", account).commit();
        this.account = account;
    }

    public String getPassword() {
        password = mSharedPreferences.getString("password", "");
        return password;
    }

    public void setPassword(String password) {
        mSharedPreferences.edit().putString("password", password).commit();
        this.password = password;
    }
}
