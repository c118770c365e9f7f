package com.ellevan.jegotrip.translation;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放语音文件
 */
public class PlayVoice {

    private MediaPlayer mediaPlayer;

    public void play(String path) throws IOException {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
