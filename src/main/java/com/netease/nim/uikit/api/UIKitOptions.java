package com.netease.nim.uikit.api;

import com.ellevan.jegotrip.R;

/**
 * UI 组件的设置
 */
public class UIKitOptions {
    /**
     * 录音最长时间(秒)
     */
    public int audioRecordMaxTime = 60;

    /**
     * 不显示语音消息的未读红点
     */
    public boolean disableAudioPlayedStatusIcon = false;

    /**
     * 播完一条语音后不自动播下一条未读语音
     */
    public boolean disableAutoPlayNextAudio = false;

    /**
     * 收到的消息的气泡背景
     */
    public int messageLeftBackground = R.drawable.nim_message_item_left_selector;

    /**
     * 发出的消息的气泡背景
     */
    public int messageRightBackground = R.drawable.nim_message_item_right_selector;
}
