/*
 * Requests a one-tap login token from the AuthnHelper SDK and reports it to a caller-supplied
 * TokenListen. getToken configures the SDK. When READ_PHONE_STATE is granted, or not needed below
 * Android M, it records a start time and asks for the token. mListener then receives the SDK's
 * JSON result, adds the elapsed time, and replaces an encrypted msisdn in the body with its
 * decrypted form. Finally it passes the token and securityphone to the caller, or two empty
 * strings when there is no token.
 */
package com.ellevan.jegotrip2.call.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login2.utils.AES;
import com.ellevan.jegotrip.ui.login2.utils.SharePersist;
import com.cmic.cmccssolibrary.auth.AuthnHelper;
import com.cmic.cmccssolibrary.auth.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginUtils {
    private Activity mContext;

    private TokenListen tokenListener;

    public QuickLoginUtils(Activity context, TokenListen tokenListener){
        this.mContext = context;
        this.tokenListener = tokenListener;
    }

    public void getToken(Activity context){
        AuthnHelper instance = AuthnHelper.getInstance(context);
        instance.init("YOUR_APP_ID", "YOUR_APP_KEY");
        instance.setTimeOut(10000);
        instance.setDebugMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context
                    .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing, only the permission request is started and no
                // token is fetched. The caller must call getToken again after the grant; 2000 is
                // the request code the activity receives with the result.
                context.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, 2000);
            } else {
                // The start time is saved under "phonetimes" just before the request so the
                // callback can compute how long it took.
                SharePersist.getInstance().putLong(context, "phonetimes", System.currentTimeMillis());
                instance.getTokenImp("1", mListener);
            }
        } else {
            SharePersist.getInstance().putLong(context, "phonetimes", System.currentTimeMillis());
            instance.getTokenImp("1", mListener);
        }

    }

    private TokenListener mListener = new TokenListener() {

        @Override
        public void onGetTokenComplete(JSONObject jsonObject) {
            if(jsonObject != null){
                // the result carries the login token, so it is not logged in full
                UIHelper.info("onGetTokenComplete jObj received");
                try {
                    long endTime = System.currentTimeMillis();
                    long phonetimes = SharePersist.getInstance().getLong(mContext, "phonetimes");
                    // Example: a start stored at 1000 and a result at 1350 give the subtraction
                    // 350 first, then concatenation, so usetimes is "350ms".
                    jsonObject.put("usetimes", endTime - phonetimes + "ms");
                    // 解析结果
                    if (jsonObject.has("body")) {
                        String body = jsonObject.optString("body");
                        UIHelper.info("onGetTokenComplete body received");
                        // If the body text is not a JSON object, the JSONException thrown here is
                        // caught below, and the caller gets no callback for this result.
                        JSONObject obj = new JSONObject(body);
                        if (obj.has("msisdn")) {
                            String msisdn = obj.optString("msisdn");
                            UIHelper.info("onGetTokenComplete msisdn present");
                            // Only a value containing "=" is treated as encrypted. If decryption
                            // throws or returns null, the original value stays in the body.
                            if (msisdn != null && msisdn.contains("=")) {
                                String result = null;
                                try {
                                    result = AES.decrypt(msisdn, "key");
                                    if (result != null) {
                                        obj.put("msisdn", result);
                                        jsonObject.put("body", obj);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                UIHelper.info("onGetTokenComplete msisdnDecrypted=" + (result != null));
                            }
                        }
                    }
                    UIHelper.info("onGetTokenComplete hasToken=" + jsonObject.has("token"));
                    if(jsonObject.has("token")){
                        String token = jsonObject.optString("token");
                        String securityPhone = jsonObject.optString("securityphone");
                        tokenListener.receiveToken(token, securityPhone);
                    }else{
                        tokenListener.receiveToken("", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else{
                // A null result is reported the same way as a result without a token: an empty
                // token and an empty phone.
                tokenListener.receiveToken("", "");
            }
        }
    };

    /**
     * Implemented by the caller; both strings are empty when no token was obtained.
     */
    public interface TokenListen {
        void receiveToken(String token, String securityphone);
    }
}
