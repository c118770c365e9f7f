package com.ellevan.jegotrip.translation;

/**
 * 播放语音文件。旧翻译页只声明此类型的字段，没有代码创建或使用它。
 */
public class PlayVoice {
}
