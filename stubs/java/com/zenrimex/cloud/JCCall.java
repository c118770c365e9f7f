// Stand-in for the VoIP SDK's call module. It runs the call states for real against the engine
// (MtcEngine), which plays the network: an outgoing call is added (INIT), rings at the other side
// (PENDING), is answered (TALKING) and ends (OK, with the talk time from getTalkingBeginTime; or
// CANCEL when hung up before an answer, CANCELED when the other side refuses); an incoming call
// rings (PENDING) until answered (TALKING), or ends as MISSED when the caller gives up. Mute, hold
// and DTMF digits are kept on the item; no audio device is touched.
package com.zenrimex.cloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JCCall implements MtcEngine.MtcNotifyListener {

    public static final int DIRECTION_IN = 0;
    public static final int DIRECTION_OUT = 1;

    public static final int STATE_INIT = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_TALKING = 3;
    public static final int STATE_OK = 4;
    public static final int STATE_CANCEL = 5;
    public static final int STATE_CANCELED = 6;
    public static final int STATE_MISSED = 7;
    public static final int STATE_ERROR = 8;

    public static final int REASON_NONE = 0;
    public static final int REASON_NOT_LOGIN = 1;
    public static final int REASON_CALL_FUNCTION_ERROR = 2;
    public static final int REASON_TERM_BY_SELF = 3;
    public static final int REASON_TERM_BY_OTHER = 4;
    public static final int REASON_BUSY = 5;

    private static JCCall sCall;

    private final JCClient mClient;
    private final List<JCCallCallback> mCallbacks = new ArrayList<>();
    private final List<JCCallItem> mCallItems = new ArrayList<>();

    private JCCall(JCClient client, JCCallCallback callback) {
        mClient = client;
        if (callback != null) {
            mCallbacks.add(callback);
        }
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    public static synchronized JCCall create(JCClient client, JCCallCallback callback) {
        if (sCall == null) {
            sCall = new JCCall(client, callback);
        }
        return sCall;
    }

    public static synchronized void destroy() {
        if (sCall != null) {
            MtcEngine.getInstance().removeMtcNotifyListener(sCall);
            sCall = null;
        }
    }

    public void addCallback(JCCallCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(JCCallCallback callback) {
        mCallbacks.remove(callback);
    }

    public List<JCCallItem> getCallItems() {
        return new ArrayList<>(mCallItems);
    }

    /**
     * The call in progress, or null.
     */
    public JCCallItem getActiveCallItem() {
        return mCallItems.isEmpty() ? null : mCallItems.get(mCallItems.size() - 1);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Places a call to userId; false when not logged in, another call is in progress or the
     * number is empty.
     */
    public boolean call(String userId, boolean video, String extraParam) {
        if (mClient == null || mClient.getState() != JCClient.STATE_LOGINED || !mCallItems.isEmpty()) {
            return false;
        }
        int callId = MtcEngine.getInstance().call(userId);
        if (callId < 0) {
            return false;
        }
        JCCallItem item = new JCCallItem();
        item.callId = callId;
        item.userId = userId;
        item.displayName = userId;
        item.serverCallId = "out-" + callId;
        item.direction = DIRECTION_OUT;
        item.video = video;
        item.beginTime = now();
        mCallItems.add(item);
        for (JCCallCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onCallItemAdd(item);
        }
        return true;
    }

    public boolean answer(JCCallItem item, boolean video) {
        if (item == null || !mCallItems.contains(item) || item.direction != DIRECTION_IN
                || item.state != STATE_PENDING) {
            return false;
        }
        item.video = video;
        MtcEngine.getInstance().answer(item.callId);
        return true;
    }

    /**
     * Ends the call from this side.
     */
    public boolean term(JCCallItem item, int reason, String description) {
        if (item == null || !mCallItems.contains(item)) {
            return false;
        }
        MtcEngine.getInstance().term(item.callId);
        item.reason = REASON_TERM_BY_SELF;
        end(item, item.state == STATE_TALKING ? STATE_OK : STATE_CANCEL);
        return true;
    }

    /**
     * Switches the microphone of the call off or back on.
     */
    public boolean mute(JCCallItem item) {
        if (item == null || !mCallItems.contains(item)) {
            return false;
        }
        item.mute = !item.mute;
        update(item);
        return true;
    }

    /**
     * Puts the call on hold or takes it off hold.
     */
    public boolean hold(JCCallItem item) {
        if (item == null || !mCallItems.contains(item)) {
            return false;
        }
        item.hold = !item.hold;
        update(item);
        return true;
    }

    /**
     * Sends a DTMF digit: 0-9, 10 for "*", 11 for "#".
     */
    public boolean sendDtmf(JCCallItem item, int value) {
        if (item == null || !mCallItems.contains(item) || item.state != STATE_TALKING
                || value < 0 || value > 11) {
            return false;
        }
        item.dtmf.append(value == 10 ? "*" : value == 11 ? "#" : String.valueOf(value));
        return true;
    }

    /**
     * Statistics of the call in progress as JSON: {"Audio":..., "Video":..., "Mtp":...}.
     */
    public String getStatistics() {
        JSONObject object = new JSONObject();
        JCCallItem item = getActiveCallItem();
        try {
            object.put("Audio", item == null ? "" : "state=" + item.state + " mute=" + item.mute
                    + " hold=" + item.hold + " dtmf=" + item.getDtmf());
            object.put("Video", "");
            object.put("Mtp", item == null ? "" : "talking=" + (item.talkingBeginTime == 0 ? 0 : now() - item.talkingBeginTime) + "s");
        } catch (JSONException e) {
            JCLog.error("JCCall", "statistics " + e);
        }
        return object.toString();
    }

    private JCCallItem find(int callId) {
        for (JCCallItem item : mCallItems) {
            if (item.callId == callId) {
                return item;
            }
        }
        return null;
    }

    private void update(JCCallItem item) {
        for (JCCallCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onCallItemUpdate(item);
        }
    }

    private void end(JCCallItem item, int state) {
        item.state = state;
        mCallItems.remove(item);
        for (JCCallCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onCallItemRemove(item, item.reason);
        }
    }

    @Override
    public void onNotify(JCNotify notify) {
        if (notify.type != JCNotify.CALL) {
            return;
        }
        JCNotify.Call call = notify.callNotify;
        JCCallItem item = find(call.callId);
        switch (call.type) {
            case 0:
                // A call while another is in progress is refused as busy.
                if (!mCallItems.isEmpty() || mClient == null || mClient.getState() != JCClient.STATE_LOGINED) {
                    MtcEngine.getInstance().term(call.callId);
                    return;
                }
                item = new JCCallItem();
                item.callId = call.callId;
                item.userId = call.userId;
                item.displayName = call.userId;
                item.serverCallId = call.serverCallId;
                item.direction = DIRECTION_IN;
                item.beginTime = now();
                item.state = STATE_PENDING;
                mCallItems.add(item);
                for (JCCallCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onCallItemAdd(item);
                }
                break;
            case 1:
                if (item != null && item.state == STATE_INIT) {
                    item.state = STATE_PENDING;
                    update(item);
                }
                break;
            case 2:
                if (item != null && (item.state == STATE_INIT || item.state == STATE_PENDING)) {
                    item.state = STATE_TALKING;
                    item.talkingBeginTime = now();
                    update(item);
                }
                break;
            case 3:
                if (item != null) {
                    item.reason = REASON_TERM_BY_OTHER;
                    if (item.state == STATE_TALKING) {
                        end(item, STATE_OK);
                    } else {
                        end(item, item.direction == DIRECTION_IN ? STATE_MISSED : STATE_CANCELED);
                    }
                }
                break;
        }
    }
}
