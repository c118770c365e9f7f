// Stand-in for the old RCS SDK's log-in account.
package com.huawei.rcs.login;

public class UserInfo {
    public String countryCode;
    public String username;
    public String password;
}
