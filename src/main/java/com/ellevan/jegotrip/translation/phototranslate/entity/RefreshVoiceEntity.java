package com.ellevan.jegotrip.translation.phototranslate.entity;

import java.io.Serializable;

/**
 * 类描述：刷新语音文件列表
 */

public class RefreshVoiceEntity  implements Serializable{
}
