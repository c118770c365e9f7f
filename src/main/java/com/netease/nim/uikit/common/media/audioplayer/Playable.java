/*
 * A clip that can be played: its file path, which is handed to MediaPlayer, and its length in
 * milliseconds.
 */
package com.netease.nim.uikit.common.media.audioplayer;

/**
 * 可播放的语音: 文件路径和时长(毫秒)
 */
public interface Playable {
    long getDuration();

    String getPath();
}
