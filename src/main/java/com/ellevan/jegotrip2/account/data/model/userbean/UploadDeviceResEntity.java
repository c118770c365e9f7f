package com.ellevan.jegotrip2.account.data.model.userbean;

/**
 * Body of the answer of the account service call of the same name (UserComSend / DeviceComSend), read by Gson.
 */
public class UploadDeviceResEntity {
    private String n_token;

    public String getN_token() {
        return n_token;
    }
}
