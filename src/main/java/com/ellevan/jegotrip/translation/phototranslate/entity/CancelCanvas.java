package com.ellevan.jegotrip.translation.phototranslate.entity;

import java.io.Serializable;

/**
 * <p>类描述：照片翻译-手动模式-撤销画布  </p>
 */
public class CancelCanvas implements Serializable {
}
