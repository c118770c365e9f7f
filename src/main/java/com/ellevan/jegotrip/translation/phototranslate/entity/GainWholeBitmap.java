/*
 * A serializable event holding one string, read through getContent.
 */
package com.ellevan.jegotrip.translation.phototranslate.entity;

import java.io.Serializable;

/**
 * 类描述：全屏识别事件。content 为空时请求裁剪视图，否则为识别结果的 json
 */

public class GainWholeBitmap implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
