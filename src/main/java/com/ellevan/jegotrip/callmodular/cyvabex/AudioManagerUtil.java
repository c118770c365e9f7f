/*
 * Routes call audio through the system AudioManager held by one lazily created shared instance.
 * initAudioManager has to run first: it fetches the AudioManager from the application context,
 * saves the current audio mode and requests focus through openvoice. Until then audioManager is
 * null, and the routing methods do nothing or return false. openvoice keeps the listener and
 * request it was given, so closeVidio can abandon that same focus, restore the saved mode and stop
 * SCO when A2DP is on. changeToReceiver and changeToSpeaker flip the speakerphone and, when A2DP
 * reports on, start or stop Bluetooth SCO through setBluetooth.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;

public class AudioManagerUtil {

    private AudioManager audioManager;
    public static AudioManagerUtil audioManagerUtil;

    /**
     * Mode read in initAudioManager. changeToSpeaker and closeVidio set it back, replacing the
     * MODE_IN_COMMUNICATION that setBluetooth(true) applies.
     */
    private int audioMode;

    /**
     * The focus listener and request passed to the last openvoice, so closeVidio can give back that focus.
     */
    private AudioManager.OnAudioFocusChangeListener heldFocusListener;
    private AudioFocusRequest heldFocusRequest;

    /**
     * Creates the instance on first use and then returns the same one. It does not fetch the
     * AudioManager, so initAudioManager is still required.
     */
    public static AudioManagerUtil getInstance() {
        if (audioManagerUtil == null) {
            audioManagerUtil = new AudioManagerUtil();
        }
        return audioManagerUtil;
    }

    public void changeToHeadset() {

        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public void changeToReceiver() {
        UIHelper.info("AudioManagerUtil changeToReceiver ");
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false); //speaker off
            if (isBluetoothA2dpOn()) {
                setBluetooth(true);
            }
        }
    }

    public void changeToSpeaker() {

        UIHelper.info("AudioManagerUtil changeToSpeaker " + (audioManager != null));
        if (audioManager != null) {
            // Restoring the saved mode first undoes the MODE_IN_COMMUNICATION that an earlier
            // changeToReceiver may have set through setBluetooth(true).
            audioManager.setMode(audioMode);
            audioManager.setSpeakerphoneOn(true);//speaker_on
            if (isBluetoothA2dpOn()) {
                setBluetooth(false);
            }
        }
    }


    public boolean getSpeakerPhoneState() {

        if (audioManager != null) {
            return audioManager.isSpeakerphoneOn();
        } else {
            return false;
        }

    }


    public void closeVidio() {
        UIHelper.info("AudioManagerUtil closeVidio ");
        if (audioManager != null) {
            // On API 26 and above, focus was taken with the AudioFocusRequest, so it is given back
            // with that same request. Below 26 the listener is used, and nothing is abandoned if
            // the matching one is null.
            if (Build.VERSION.SDK_INT >= 26) {
                if (heldFocusRequest != null) {
                    audioManager.abandonAudioFocusRequest(heldFocusRequest);
                }
            } else if (heldFocusListener != null) {
                audioManager.abandonAudioFocus(heldFocusListener);
            }
            audioManager.setMode(audioMode);
            if (isBluetoothA2dpOn()) {
                setBluetooth(false);
            }
        }
    }

    public boolean isBluetoothA2dpOn() {
        if (audioManager != null) {
            UIHelper.info("AudioManagerUtil isBluetoothA2dpOn " + audioManager.isBluetoothA2dpOn());
            return audioManager.isBluetoothA2dpOn();
        } else {
            return false;
        }

    }

    /**
     * 打开音频
     */
    public void openvoice(AudioManager.OnAudioFocusChangeListener focusListener,
            AudioFocusRequest focusRequest) {
        UIHelper.info("AudioManagerUtil openvoice " + (Build.VERSION.SDK_INT >= 26));
        if (audioManager != null) {
            heldFocusListener = focusListener;
            heldFocusRequest = focusRequest;
            if (Build.VERSION.SDK_INT >= 26) {
                audioManager.requestAudioFocus(focusRequest);
            } else {
                // Before API 26, focus is requested on the voice-call stream with full,
                // non-transient gain.
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    /**
     * 初始化Audiomanager
     */
    public void initAudioManager(AudioManager.OnAudioFocusChangeListener focusListener,
            AudioFocusRequest focusRequest) {
        if (audioManager == null) {
            audioManager = (AudioManager) SysApplication.getContextObject().getSystemService(Context.AUDIO_SERVICE);
        }
        // Read on each call, so the saved mode is whatever mode is active at that moment.
        audioMode = audioManager.getMode();

        openvoice(focusListener, focusRequest);
    }


    public void setBluetooth(boolean on) {
        if (audioManager != null) {
            if (on) {
                try {
                    // A failing setMode is caught so that SCO is still started.
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(on);
            } else {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(on);
            }
            UIHelper.info("setBluetooth " + audioManager.isBluetoothScoOn());
        }


    }
}
