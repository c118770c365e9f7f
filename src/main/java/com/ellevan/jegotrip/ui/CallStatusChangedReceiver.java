/*
 * Receives call status broadcasts and drives the calling screen through the activity's fields.
 * onReceive first ties each broadcast to the screen's call and ignores those for other calls, then
 * handles the ringing, connecting and talking states, and sends every other state to ended. ended
 * stops the ringback and the timer, clears the call, and picks one outcome. A call that reached
 * talking goes to the call-end page. An unanswered incoming call or one this side hung up closes
 * the screen. Otherwise a retry panel is shown.
 */
package com.ellevan.jegotrip.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.BroacastParam;
import com.ellevan.jegotrip.callmodular.cyvabex.JCCallUtils;
import com.ellevan.jegotrip.callmodular.cyvabex.MediaPlayerUtil;
import com.zenrimex.cloud.JCCall;

/**
 * 通话状态变化("call.STATUS_CHANGED")时更新通话页: 对方振铃时放回铃音, 接通后开始计时并显示通话按键,
 * 结束时通话过的(不论哪方挂断)转到通话结束页, 未接通的去电显示原因和"重拨/取消", 来电未接通则关闭本页.
 */
class CallStatusChangedReceiver extends BroadcastReceiver {

    /**
     * 被对方安全拦截时的原因码
     */
    private static final int REASON_REFUSED_480 = 480;

    private final CallingActivity activity;

    CallStatusChangedReceiver(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status extra defaults to -1 and a missing reason to 0.
        int state = intent.getIntExtra(BroacastParam.PARAM_CALL_STATUS, -1);
        int reason = intent.getIntExtra(BroacastParam.PARAM_CALL_STATUS_REASON, 0);
        String serverCallId = intent.getStringExtra(BroacastParam.PARAM_SERVER_CALLID);
        UIHelper.info("CallStatusChangedReceiver state=" + state + " reason=" + reason + " serverCallId=" + serverCallId);
        // A call placed from this screen is known only by the engine until its first status.
        if (activity.jcCallItem == null && !TextUtils.isEmpty(serverCallId)) {
            // The first status that carries a server id binds the screen to that call.
            activity.jcCallItem = JCCallUtils.getActiveCallByServerid(serverCallId);
        } else if (activity.jcCallItem != null && !TextUtils.isEmpty(serverCallId)
                && !serverCallId.equals(activity.jcCallItem.getServerCallId())) {
            // A status for a different server id is dropped, so another call's events cannot
            // change this screen; a blank id is never filtered.
            return;
        }
        switch (state) {
            case JCCall.STATE_INIT:
                break;
            case JCCall.STATE_PENDING:
                // Ringback plays only while curCallStatus is 0; talking sets it to 1, and ended
                // treats 2 as an unanswered incoming call.
                if (activity.curCallStatus == 0) {
                    MediaPlayerUtil.getMediaPlayer().ringback();
                }
                break;
            case JCCall.STATE_CONNECTING:
                activity.tvStatus.setText(R.string.calling);
                break;
            case JCCall.STATE_TALKING:
                // Setting 1 here means a later end is no longer treated as an unanswered incoming
                // call.
                activity.curCallStatus = 1;
                activity.ivAnswer.setVisibility(View.GONE);
                activity.tvWuyouxing.setVisibility(View.GONE);
                activity.ivDail.setVisibility(View.VISIBLE);
                activity.ivMute.setVisibility(View.VISIBLE);
                activity.ivSpeaker.setVisibility(View.VISIBLE);
                activity.startCallTimeTask();
                break;
            default:
                ended(state, reason);
                break;
        }
    }

    private void ended(int state, int reason) {
        MediaPlayerUtil.getMediaPlayer().stopPlay();
        activity.stopCallTimeTask();
        activity.isHangUp = false;
        // Read before jcCallItem is cleared; a positive talking start time means the call got
        // through.
        boolean talked = activity.jcCallItem != null && activity.jcCallItem.getTalkingBeginTime() > 0;
        activity.jcCallItem = null;
        // A call that got through ends on the call-end page, whichever side hung up (a hang-up
        // here has already marked the screen finished).
        if (talked && !activity.callEndShown) {
            // callEndShown keeps a second end broadcast from opening the end page twice.
            activity.callEndShown = true;
            activity.isFinish = true;
            activity.gotoCallEndActivity();
            return;
        }
        // Once the screen is finishing, no further UI changes are made.
        if (activity.isFinish) {
            return;
        }
        // Reason 480 shows the refusal notice, then still falls through to the close or retry
        // handling.
        if (reason == REASON_REFUSED_480) {
            activity.showRefused480();
        }
        // isHungUpBySelf is set by the end-call confirmation before it terminates the call.
        if (activity.curCallStatus == 2 || activity.isHungUpBySelf) {
            // An incoming call that was never answered, or a call this side hung up.
            activity.isFinish = true;
            activity.finish();
            return;
        }
        // An outgoing call that did not get through: show why and offer to call again.
        activity.tvStatus.setVisibility(View.VISIBLE);
        // STATE_CANCELED shows the refused text; any other end state shows the no-answer text.
        activity.tvStatus.setText(state == JCCall.STATE_CANCELED ? R.string.calling_refused : R.string.callout_did_not_answer);
        activity.ivHungUp.setVisibility(View.GONE);
        activity.ivDail.setVisibility(View.GONE);
        activity.ivMute.setVisibility(View.GONE);
        activity.ivSpeaker.setVisibility(View.GONE);
        activity.lyKeyboard.setVisibility(View.GONE);
        activity.btnHide.setVisibility(View.GONE);
        // Only the choice panel stays visible, offering a redial or cancel.
        activity.llCallChoise.setVisibility(View.VISIBLE);
    }
}
