/*
 * Registers device push tokens with the engine one at a time. updateToken wraps each token in a
 * JSON template, tags it with a new cookie and queues it. startUpdateToken sends the head of the
 * queue through MtcEngine.updatePushInfo, together with the template id from init and the stub
 * from the last success; mIsUpdate keeps a second request from starting while one is pending. The
 * outcome arrives as a PUSH notify, which reports the cookie to the callback and sends the next
 * entry, and client log-in also restarts the queue. init must precede updateToken, and uninit
 * needs a stub from an earlier success.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcPushConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCNewPushImpl extends JCNewPush implements MtcEngine.MtcNotifyListener, JCClientCallback, MtcPushConstants {

    static final String TAG = JCNewPushImpl.class.getSimpleName();

    private JCNewPushCallback mCallback;
    /**
     * True while one updatePushInfo request awaits its outcome; it is cleared on a success notify,
     * a failure notify or a synchronous failure.
     */
    private boolean mIsUpdate = false;
    private JCClient mClient;

    // 服务名称
    private static final String SERVICE_NAME_MI = "MiPush";
    private static final String SERVICE_NAME_HMS = "HmsPush";
    private static final String SERVICE_NAME_FCM = "FcmPush";
    private static final String SERVICE_NAME_FLYME = "FlymePush";
    private static final String SERVICE_NAME_OPPO = "OPPOPush";
    private static final String SERVICE_NAME_VIVO = "VivoPush";

    /**
     * Stub from the last successful update; it is sent with each later update and is needed by
     * uninit to check out.
     */
    private String mStub;
    private String mTemplateId;
    private @TEMPLATE_TYPE int mTemplateType;
    private List<TokenTemplate> mTokenTemplatesList = new ArrayList<>();
    /**
     * Last cookie handed out; it starts at 0 and is pre-incremented, so the first cookie is 1 and
     * never equals the -1 failure value.
     */
    private int mCookie = 0;

    JCNewPushImpl(JCClient client, JCNewPushCallback jcPushCallback) {
        // With a null client, updates are sent without waiting for the client's log-in.
        if (client != null) {
            mClient = client;
            mClient.addCallback(this);
        }
        mCallback = jcPushCallback;
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    /**
     * For MI with id "a" and token "b", the result holds
     * {"tokens":[{"type":"MiPush","id":"a","token":"b"}]}. An unknown push type leaves out the
     * type key, and a JSONException returns an empty string, which updateToken treats as failure.
     */
    private String buildToken(int pushType, String id, String token) {
        JSONObject jsonTemplate = new JSONObject();
        JSONArray tokenArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            if (pushType == JCNewPush.MI) {
                json.put("type", SERVICE_NAME_MI);
            } else if (pushType == JCNewPush.HMS) {
                json.put("type", SERVICE_NAME_HMS);
            } else if (pushType == JCNewPush.FCM) {
                json.put("type", SERVICE_NAME_FCM);
            } else if (pushType == JCNewPush.FLYME) {
                json.put("type", SERVICE_NAME_FLYME);
            } else if (pushType == JCNewPush.OPPO) {
                json.put("type", SERVICE_NAME_OPPO);
            } else if (pushType == JCNewPush.VIVO) {
                json.put("type", SERVICE_NAME_VIVO);
            }
            json.put("id", id);
            json.put("token", token);
            tokenArray.put(json);
            jsonTemplate.put("tokens", tokenArray);

            JCLog.info(TAG, "Token :" + jsonTemplate.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            JCLog.error(TAG, "生成TokenTemplate失败");
            return "";
        }
        return jsonTemplate.toString();
    }

    @Override
    public void onClientStateChange(int state, int oldState) {
        // Logged in is the state startUpdateToken waits for, so reaching it drains the queue.
        if (state == JCClient.STATE_LOGINED) {
            startUpdateToken();
        }
    }

    private void startUpdateToken() {
        if (mIsUpdate || mTokenTemplatesList.size() <= 0) {
            return;
        }
        // without a client the update goes ahead; with one it waits for the log-in
        if (mClient != null && mClient.getState() != JCClient.STATE_LOGINED) {
            return;
        }
        mIsUpdate = true;
        // The entry is removed before the send, so a failed entry is reported once and never
        // retried.
        TokenTemplate tokenTemplate = mTokenTemplatesList.get(0);
        mTokenTemplatesList.remove(0);
        JCLog.info("updatePushInfo", "tokenTemplate: " + tokenTemplate.template + "\r\ntemplateID: " + mTemplateId + "\r\n cookie: " + tokenTemplate.cookie + "\r\nstub: " + mStub);

        JCResult result = MtcEngine.getInstance().updatePushInfo(tokenTemplate.template, mTemplateId, mStub, tokenTemplate.cookie);
        // A synchronous failure reports the result's cookie with REASON_OTHER_ERROR and recurses
        // to the next entry, so one call can drain several failing entries.
        if (!result.succ) {
            mIsUpdate = false;
            mCallback.onPushUpdateTokenResult(result.cookie, false, REASON_OTHER_ERROR);
            JCLog.info(TAG, "updatePushInfo 调用失败");

            startUpdateToken();
        }
    }

    @Override
    public void onNotify(JCNotify notify) {
        if (notify.type == JCNotify.PUSH) {
            JCNotify.Push pushNotify = notify.pushNotify;
            // Types 0 and 1 are only logged. Types 2 and 3 end the pending update, report
            // notify.cookie to the callback and start the next queued entry; only type 2 stores
            // the new stub.
            if (pushNotify.type == 0) {
                JCLog.info(TAG, "push checkIn ok");
            } else if (pushNotify.type  == 1) {
                JCLog.info(TAG, "push checkOut fail");
            } else if (pushNotify.type  == 2) {
                mStub = pushNotify.update.stub;
                mIsUpdate = false;
                mCallback.onPushUpdateTokenResult(notify.cookie, true, REASON_NONE);
                startUpdateToken();
            } else if (pushNotify.type  == 3) {
                mIsUpdate = false;
                mCallback.onPushUpdateTokenResult(notify.cookie, false, translateFromMtc(pushNotify.update.reason));
                startUpdateToken();
            }
        }
    }

    @Override
    public void onLogin(boolean success, int reason) {
    }

    @Override
    public void onLogout(int reason) {
    }

    @Override
    public void destroyObj() {
        if (mClient != null) {
            mClient.removeCallback(this);
            mClient = null;
        }
        // Besides unregistering, this also uninitializes the MtcEngine singleton.
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        MtcEngine.getInstance().uninitialize();
    }

    @Override
    public boolean init(@TEMPLATE_TYPE int templateType, String templateId) {
        mTemplateType = templateType;
        mTemplateId = templateId;
        JCParam.Push pushParam = new JCParam.Push();
        pushParam.enable = true;
        // The template type and id are stored even when opening push fails, so with a non-empty
        // templateId a later updateToken passes its init check regardless of this result.
        JCResult result = MtcEngine.getInstance().openNewPush(pushParam);
        return result.succ;
    }

    @Override
    public int updateToken(@PUSH_TYPE int pushType, String id, String token) {
        if (TextUtils.isEmpty(mTemplateId)) {
            JCLog.error(TAG, "未init");
            return -1;
        }

        String tokenTemplate = buildToken(pushType, id, token);
        if (!TextUtils.isEmpty(tokenTemplate)) {
            TokenTemplate template = new TokenTemplate();
            // The pre-incremented cookie is both the return value and the cookie handed to
            // updatePushInfo when this entry is sent.
            template.cookie = ++mCookie;
            template.template = tokenTemplate;
            mTokenTemplatesList.add(template);
            startUpdateToken();
            return mCookie;
        }
        return -1;
    }

    @Override
    public boolean uninit() {
        JCResult result;
        // Without a stub from an earlier successful update there is nothing to check out, and
        // nothing is cleared either.
        if (TextUtils.isEmpty(mStub)) {
            JCLog.error(TAG, "uninit 失败 Stub为空");
            return false;
        }
        result = MtcEngine.getInstance().checkout(mStub);

        JCLog.info(TAG, "uninit");

        // State is cleared whatever checkout returned, and queued tokens are dropped; updateToken
        // then returns -1 until init runs again.
        mStub = null;
        mTemplateId = null;
        mTokenTemplatesList.clear();
        return result.succ;
    }

    /**
     * Maps engine reason 2002 to REASON_TEMPLATE_REQUIRED and 2001 to REASON_AGENT_ERROR; every
     * other code becomes REASON_OTHER_ERROR.
     */
    private int translateFromMtc(int reason) {
        switch (reason) {
            case 2002:
                return REASON_TEMPLATE_REQUIRED;
            case 2001:
                return REASON_AGENT_ERROR;
            default:
                return REASON_OTHER_ERROR;
        }
    }

    /**
     * Pairs one JSON token template with the cookie it was given in updateToken.
     */
    private class TokenTemplate {
        String template;
        int cookie;
    }
}
