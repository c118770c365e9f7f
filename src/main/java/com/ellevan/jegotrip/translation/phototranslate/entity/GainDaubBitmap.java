package com.ellevan.jegotrip.translation.phototranslate.entity;

import java.io.Serializable;

/**
 * 类描述：请求涂抹区域的图片（DaubFragment 收到后发出涂抹视图）
 */

public class GainDaubBitmap implements Serializable {
}
