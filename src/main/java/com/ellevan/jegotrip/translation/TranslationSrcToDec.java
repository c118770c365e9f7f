/*
 * Holds a left and a right TranslationInfo with plain getters and setters and no checks, so either
 * side may be null or replaced at any time.
 */
package com.ellevan.jegotrip.translation;

public class TranslationSrcToDec {

    private TranslationInfo mLeftTranslationInfo;
    private TranslationInfo mRightTranslationInfo;

    public TranslationSrcToDec(TranslationInfo mLeftTranslationInfo, TranslationInfo mRightTranslationInfo) {
        this.mLeftTranslationInfo = mLeftTranslationInfo;
        this.mRightTranslationInfo = mRightTranslationInfo;
    }

    public TranslationInfo getmLeftTranslationInfo() {
        return mLeftTranslationInfo;
    }

    public TranslationInfo getmRightTranslationInfo() {
        return mRightTranslationInfo;
    }

    public void setmLeftTranslationInfo(TranslationInfo mLeftTranslationInfo) {
        this.mLeftTranslationInfo = mLeftTranslationInfo;
    }

    public void setmRightTranslationInfo(TranslationInfo mRightTranslationInfo) {
        this.mRightTranslationInfo = mRightTranslationInfo;
    }
}
