/*
 * Translation history record that LitePal persists through DataSupport; it is also Serializable so
 * it can be passed between components. It holds the source and translated text, a separate
 * trans_result string, the input type, the side whose button started the input, and the language
 * list.
 */
package com.ellevan.jegotrip.translation;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 一条翻译记录（原文、译文、输入类型和当时的语言对），由 OperateDatabase 存入翻译历史。
 * translationInfos 依次是左、右两种语言；inputType 为 11 语音、12 文字。
 */
public class BaiduTranslationInfo extends DataSupport implements Serializable {

    /**
     * A fixed UID stops Java serialization from rejecting stored data when the class is recompiled
     * with the same fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Has no setter; LitePal assigns it when the record is saved.
     */
    private int id;
    private String src; // 原文
    private String dst; // 译文
    private String trans_result;
    private int inputType;
    private boolean touchLeft; // 是否从左侧按钮输入
    private List<TranslationInfo> translationInfos;

    public int getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public String getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(String trans_result) {
        this.trans_result = trans_result;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public boolean isTouchLeft() {
        return touchLeft;
    }

    public void setTouchLeft(boolean touchLeft) {
        this.touchLeft = touchLeft;
    }

    public List<TranslationInfo> getTranslationInfos() {
        return translationInfos;
    }

    public void setTranslationInfos(List<TranslationInfo> translationInfos) {
        this.translationInfos = translationInfos;
    }

    @Override
    public String toString() {
        // Leaves out id, trans_result and the language list.
        return "BaiduTranslationInfo{src='" + src + "', dst='" + dst + "', inputType=" + inputType
                + ", touchLeft=" + touchLeft + '}';
    }
}
