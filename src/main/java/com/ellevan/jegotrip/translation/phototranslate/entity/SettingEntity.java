package com.ellevan.jegotrip.translation.phototranslate.entity;

import java.io.Serializable;

/**
 * <p>类描述：翻译设置参数实体类</p>
 */

public class SettingEntity implements Serializable {
}
