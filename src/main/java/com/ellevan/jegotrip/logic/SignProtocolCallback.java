package com.ellevan.jegotrip.logic;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ResponseCallBack;

import org.json.JSONObject;

/**
 * 签署协议的应答: the server records the signature; the answer is only logged.
 */
public class SignProtocolCallback implements ResponseCallBack {

    @Override
    public void onResponse(JSONObject jsonObject) {
        UIHelper.info("fetchSignProtocol response=" + jsonObject);
    }
}
