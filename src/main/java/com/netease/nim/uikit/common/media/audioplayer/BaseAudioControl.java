/*
 * Plays one audio clip at a time with the platform MediaPlayer and reports start, progress and end
 * to one listener. startAudio first stops any current clip, prepares the new one synchronously
 * and, on success, posts a progress task that repeats every 500 ms on the main thread. A finished
 * clip and a clip that fails to start both go through onPlayEnd. onPlayEnd releases the player,
 * tells the listener and then calls onPlayEnded so a subclass can chain the next clip. The player,
 * the current clip and the listener are state shared with the progress task.
 */
package com.netease.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 语音播放: 用系统的 MediaPlayer 播一段语音, 播放进度和结束通知监听; 同时只播一段
 */
public abstract class BaseAudioControl<T> {

    public interface AudioControlListener {
        void onAudioControllerReady(Playable audio);

        void onEndPlay(Playable audio);

        void updatePlayingProgress(Playable audio, long currentPosition);
    }

    private static final long PROGRESS_INTERVAL = 500;

    protected final Context context;
    protected AudioControlListener audioControlListener;
    protected Playable currentPlayable;
    private MediaPlayer player;
    /**
     * Bound to the main looper, so progress callbacks reach the listener on the UI thread
     * whichever thread started playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once the player, the clip or the listener is
            // gone, for example after stopAudio has cleared them.
            if (player != null && currentPlayable != null && audioControlListener != null) {
                try {
                    audioControlListener.updatePlayingProgress(currentPlayable, player.getCurrentPosition());
                } catch (IllegalStateException e) {
                    return;
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    protected BaseAudioControl(Context context) {
        // Keeping only the application context stops a long-lived controller from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void changeAudioControlListener(AudioControlListener listener) {
        this.audioControlListener = listener;
    }

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    /**
     * 播放; 正在播别的时先停下
     */
    protected boolean startAudio(Playable playable, AudioControlListener listener) {
        // Stopping first removes the pending progress task and releases the old player before its
        // fields are overwritten.
        stopAudio();
        audioControlListener = listener;
        currentPlayable = playable;
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(playable.getPath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onPlayEnd();
                }
            });
            // prepare blocks until the source is ready; a bad path or an unreadable file throws
            // into the catch below.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // currentPlayable is already set at this point, so the listener receives onEndPlay for
            // the clip that failed to start.
            onPlayEnd();
            return false;
        }
        if (audioControlListener != null) {
            audioControlListener.onAudioControllerReady(playable);
        }
        handler.postDelayed(progress, PROGRESS_INTERVAL);
        return true;
    }

    public void stopAudio() {
        // Removing the callbacks before releasing the player keeps the progress task from touching
        // a released player.
        handler.removeCallbacks(progress);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            player.release();
            player = null;
        }
        currentPlayable = null;
    }

    /**
     * 播完了(或播不了)
     */
    protected void onPlayEnd() {
        // The clip is saved first because stopAudio clears currentPlayable; onPlayEnded receives
        // null when nothing was playing.
        Playable ended = currentPlayable;
        stopAudio();
        if (ended != null && audioControlListener != null) {
            audioControlListener.onEndPlay(ended);
        }
        onPlayEnded(ended);
    }

    /**
     * 子类在一段播完后接着做的事(如播下一段)
     */
    protected void onPlayEnded(Playable ended) {
    }
}
