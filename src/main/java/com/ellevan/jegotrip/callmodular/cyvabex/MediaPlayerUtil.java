/*
 * Plays a looping ringtone from the app's assets and switches call audio between the earpiece and
 * the speaker through the system AudioManager. One shared instance holds one MediaPlayer and one
 * cached AudioManager. player and ringback each call stopPlay before preparing a new asset
 * asynchronously. stopPlay releases the player and drops the cached AudioManager and the speaker
 * flag. The changeTo methods fetch the AudioManager again when needed, so they work before or
 * after playback in any order.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;

import java.io.IOException;

public class MediaPlayerUtil {
    /**
     * Lazily created shared instance returned by getMediaPlayer.
     */
    private static volatile MediaPlayerUtil mediaPlayer;
    private AudioManager audioManager;
    private MediaPlayer mPlayer;
    private static String TAG = "MediaPlayerUtil";
    /**
     * Set true by changeToSpeaker, and reset to false by changeToReceiver and by stopPlay when an
     * AudioManager was cached.
     */
    private boolean isOutSpeak = false; //当前是否是扬声器播放

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static MediaPlayerUtil getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayerUtil();
        }
        return mediaPlayer;
    }

    /**
     * Fetches the system audio manager when stopPlay has cleared it, or before the first call.
     */
    private void fetchAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) SysApplication.getContextObject().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Only turns the speakerphone off, leaving the audio mode and isOutSpeak untouched, unlike
     * changeToReceiver.
     */
    public void changeToHeadset() {
        fetchAudioManager();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public void changeToReceiver() {
        isOutSpeak = false;
        fetchAudioManager();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            // MODE_IN_COMMUNICATION exists from API 11, so older devices fall back to MODE_IN_CALL
            // to keep audio on the earpiece.
            if (Build.VERSION.SDK_INT >= 11) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);

            }
        }
    }

    public void changeToSpeaker() {
        isOutSpeak = true;
        fetchAudioManager();
        if (audioManager != null) {
            // Returns to MODE_NORMAL before enabling the speakerphone, which undoes the
            // communication mode that changeToReceiver sets.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }


    /**
     * A non-null player means something is playing, preparing or failed to start, so it gets
     * stopped; otherwise the ring asset starts.
     */
    public void playOrStop(String url) {
        if (mPlayer != null) {
            stopPlay();
        } else {
            player();
        }

    }

    public void player() {
        // stopPlay leaves mPlayer null, so the check below normally builds a fresh MediaPlayer for
        // each call.
        stopPlay();
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();

        }
        AssetFileDescriptor fileDescriptor=null;
        try {

            // openFd returns a descriptor into the packaged app, so the start offset and length
            // are both needed to address just this asset; for a compressed asset it throws, and
            // the catch below logs that.
            fileDescriptor = SysApplication.getContextObject().getAssets().openFd("ring.mp3");
            UIHelper.info(TAG + " player: 当前要播放的歌曲Url === " + fileDescriptor.getFileDescriptor());
            UIHelper.info(TAG + " player: 当前要播放的歌曲Url === " + fileDescriptor.getStartOffset());
            UIHelper.info(TAG + " player: 当前要播放的歌曲Url === " + fileDescriptor.getLength());

            // reset puts the player in the idle state that setDataSource requires.
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());

            // Preparation runs asynchronously, and playback starts only in the prepared callback
            // registered next.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    UIHelper.info(TAG + " onPrepared: 播放 " + mp.getDuration());
                    mp.start();
                    // With looping on, the sound repeats until stopPlay and the completion
                    // listener below does not fire for normal playback.
                    mp.setLooping(true);

                }
            });

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases and drops the shared player so that the next player or ringback
                    // call creates a new one.
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    if (mPlayer != null) {
                        mPlayer = null;
                    }
                }
            });

        } catch (Exception e) {
            // Failures are only logged, and mPlayer stays set, so a following playOrStop treats it
            // as playing and stops it.
            UIHelper.info(TAG + " 播放音乐异常 " + e.getMessage());
        } finally {
            // The descriptor is closed whether or not setup succeeded; closing it after
            // setDataSource does not affect the player.
            if(fileDescriptor!=null){
                try{
                    fileDescriptor.close();
                }catch (IOException e){
                    UIHelper.info(TAG + " 响铃关闭io异常 " + e.getMessage());
                }
            }
        }
    }
    /**
     * Same flow as player, but it loops ringback.mp3 instead of ring.mp3.
     */
    public void ringback() {
        stopPlay();


        if (mPlayer == null) {
            mPlayer = new MediaPlayer();

        }
        AssetFileDescriptor fileDescriptor=null;
        try {
            fileDescriptor = SysApplication.getContextObject().getAssets().openFd("ringback.mp3");
            UIHelper.info(TAG + " player: 当前要播放的歌曲Url === " + fileDescriptor.getFileDescriptor());
            UIHelper.info(TAG + " player: 当前要播放的歌曲Url === " + fileDescriptor.getStartOffset());
            UIHelper.info(TAG + " player: 当前要播放的歌曲Url === " + fileDescriptor.getLength());
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());

            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    UIHelper.info(TAG + " onPrepared: 播放 " + mp.getDuration());
                    mp.start();
                    mp.setLooping(true);

                }
            });

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    if (mPlayer != null) {
                        mPlayer = null;
                    }
                }
            });

        } catch (Exception e) {
            UIHelper.info(TAG + " 播放音乐异常 " + e.getMessage());
        } finally {
            if(fileDescriptor!=null){
                try{
                    fileDescriptor.close();
                }catch (IOException e){
                    UIHelper.info(TAG + " 震铃关闭io异常 " + e.getMessage());
                }
            }
        }
    }

    /**
     * With nothing cached or playing, this does nothing beyond leaving the fields null.
     */
    public void stopPlay() {
        try {
            if (audioManager != null) {
                // Clearing audioManager makes the changeTo methods fetch it again on their next
                // call.
                audioManager = null;
                isOutSpeak = false;
            }
            if (mPlayer != null) {
                // If stop throws in a state it does not allow, the catch logs it and the finally
                // block still releases and clears the player.
                mPlayer.stop();
            }

            if (mPlayer != null) {
                mPlayer.release();
            }
            if (mPlayer != null) {
                mPlayer = null;
            }
        } catch (Exception e) {
            UIHelper.info(TAG + " stopPlay: " + e.toString());
        } finally {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }

    }
}
