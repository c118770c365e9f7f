/*
 * Describes one selectable language: the codes each speech and translation service needs, its
 * display name, its image path and its selection state. Extending LitePal's DataSupport makes it a
 * LitePal model that can be saved and queried. Implementing Serializable lets the language screen
 * put it in a Bundle and return it in a result Intent. Instances are shared by reference: the
 * selection screen sets isCheck on the tapped object and stores that same object in
 * TranslateInstanceInfo.
 */
package com.ellevan.jegotrip.translation;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class TranslationInfo extends DataSupport implements Serializable {
    /**
     * Java serialization compares this value with the one recorded in serialized data, so changing
     * it makes earlier serialized instances unreadable; the protected modifier does not affect
     * that check.
     */
    protected static final long serialVersionUID = 1L;
    private int id;
    private String value; // 简称
    private String picPath; // 图片路径
    private String name; // 全称
    private String xunfei_language; // 迅飞语音语言
    private String xunfei_accent; // 讯飞口音
    private String xunfei_voice; // 讯飞声音
    /**
     * The language screen appends this code to its analytics event labels when a language is
     * picked.
     */
    private String baidu_language; // 百度语言
    /**
     * Set to true by the language screen on the tapped object in voice mode and for the photo
     * target.
     */
    private boolean isCheck; // 是否被选中
    private String hitText;// 提示文字
    private int resouceNearly = 0;
    private int DestNearly = 0;
    /**
     * Read by the language screen in voice mode, where a pick is refused when neither side
     * supports voice.
     */
    private boolean isSurportVoice;//支持语音翻译

    public TranslationInfo() {
    }

    public String getBaidu_language() {
        return baidu_language;
    }

    public int getDestNearly() {
        return DestNearly;
    }

    public String getHitText() {
        return hitText;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getResouceNearly() {
        return resouceNearly;
    }

    /**
     * Returns the same flag as isSurportVoice; the language screen calls this form.
     */
    public boolean getSurportVoice() {
        return isSurportVoice;
    }

    public String getValue() {
        return value;
    }

    public String getXunfei_accent() {
        return xunfei_accent;
    }

    public String getXunfei_language() {
        return xunfei_language;
    }

    public String getXunfei_voice() {
        return xunfei_voice;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isSurportVoice() {
        return isSurportVoice;
    }

    public void setBaidu_language(String baidu_language) {
        this.baidu_language = baidu_language;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setDestNearly(int destNearly) {
        DestNearly = destNearly;
    }

    public void setHitText(String hitText) {
        this.hitText = hitText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setResouceNearly(int resouceNearly) {
        this.resouceNearly = resouceNearly;
    }

    public void setSurportVoice(boolean isSurportVoice) {
        this.isSurportVoice = isSurportVoice;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setXunfei_accent(String xunfei_accent) {
        this.xunfei_accent = xunfei_accent;
    }

    public void setXunfei_language(String xunfei_language) {
        this.xunfei_language = xunfei_language;
    }

    public void setXunfei_voice(String xunfei_voice) {
        this.xunfei_voice = xunfei_voice;
    }

    /**
     * Sets only name and value; every other field keeps its default, meaning null strings, false
     * flags and 0 ints.
     */
    public TranslationInfo(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }

    /**
     * Lists every field; the language screen logs this for the tapped row.
     */
    @Override
    public String toString() {
        return "TranslationInfo{" +
                "id=" + id +
                ", value='" + value + '\'' +
                ", picPath='" + picPath + '\'' +
                ", name='" + name + '\'' +
                ", xunfei_language='" + xunfei_language + '\'' +
                ", xunfei_accent='" + xunfei_accent + '\'' +
                ", xunfei_voice='" + xunfei_voice + '\'' +
                ", baidu_language='" + baidu_language + '\'' +
                ", isCheck=" + isCheck +
                ", hitText='" + hitText + '\'' +
                ", resouceNearly=" + resouceNearly +
                ", DestNearly=" + DestNearly +
                ", isSurportVoice=" + isSurportVoice +
                '}';
    }
}
