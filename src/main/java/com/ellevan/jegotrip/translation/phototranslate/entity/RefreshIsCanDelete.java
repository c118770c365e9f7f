package com.ellevan.jegotrip.translation.phototranslate.entity;

import java.io.Serializable;

/**
 * <p>类描述：刷新是否可删除</p>
 */

public class RefreshIsCanDelete implements Serializable {
}
