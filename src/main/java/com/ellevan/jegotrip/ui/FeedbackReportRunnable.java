/*
 * Logs which feedback span was tapped and uploads the call log through JCLog under the label
 * "电话日志"; nothing is reported back.
 */
package com.ellevan.jegotrip.ui;

import com.zenrimex.cloud.JCLog;

/**
 * 通话结束页点"意见反馈"时, 在后台上传通话日志, 供客服对照反馈排查.
 */
class FeedbackReportRunnable implements Runnable {

    private final CallEndActivity.FeedbackSpan span;

    FeedbackReportRunnable(CallEndActivity.FeedbackSpan span) {
        this.span = span;
    }

    @Override
    public void run() {
        UIHelper.info("CallEndActivity feedback " + span + ": upload call log");
        JCLog.uploadLog("电话日志");
    }
}
