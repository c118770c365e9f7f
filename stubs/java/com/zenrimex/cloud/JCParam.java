// Stand-in for the VoIP SDK's request parameters (account status, push).
package com.zenrimex.cloud;

public class JCParam {

    public static class AccountStatus {
        public int status;
        public String sipAccount;
    }

    public static class Push {
        public boolean enable;
    }
}
