package com.ellevan.jegotrip.translation.phototranslate.entity;

import java.io.Serializable;

/**
 * <p>类描述：关闭当前页面</p>
 */

public class ClosePage implements Serializable {
}
