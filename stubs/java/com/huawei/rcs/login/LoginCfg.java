// Stand-in for the old RCS SDK's log-in options.
package com.huawei.rcs.login;

public class LoginCfg {
    public boolean isAutoLogin;
    public boolean isRememberPassword;
    public boolean isVerifyCode;
}
