/*
 * A serializable event carrying one success flag, fixed at construction and read through
 * isSuccess.
 */
package com.ellevan.jegotrip.translation.phototranslate.entity;

import java.io.Serializable;

/**
 * 类描述：拍照翻译分享结果（true 成功，false 失败）
 */

public class PhotoShareStatus implements Serializable {

    private boolean success;

    public PhotoShareStatus(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
