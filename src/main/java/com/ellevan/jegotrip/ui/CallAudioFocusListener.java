/*
 * Logs each audio focus change with the calling screen's finishing state; it neither pauses nor
 * changes the call.
 */
package com.ellevan.jegotrip.ui;

import android.media.AudioManager;

/**
 * 通话时的音频焦点变化, 只记录; 通话声音不因其他应用而中断.
 */
class CallAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    private final CallingActivity activity;

    CallAudioFocusListener(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        UIHelper.info("CallingActivity onAudioFocusChange " + focusChange + " finishing=" + activity.isFinishing());
    }
}
