/*
 * Holds the app-wide current translation language choices in one lazily created shared instance:
 * source and target languages for voice and text, left and right languages for photo, and a
 * translation type. The language screen writes into it through getInstance, and readers see
 * whatever was last set, which is null until then. getInstance is synchronized, so concurrent
 * first calls still create one instance. The static getter and setter pair bypasses that:
 * getmTranslateInstanceInfo returns null before the first getInstance, and
 * setmTranslateInstanceInfo(null) makes the next getInstance build a fresh, empty instance.
 */
package com.ellevan.jegotrip.translation;

/**
 * 翻译单例实体类
 */
public class TranslateInstanceInfo {

	private TranslationInfo resouceTranslationInfo; // 原文语言
	private TranslationInfo destTranslationInfo; // 译文语言
	private TranslationInfo photoLeftTranslateInfo; // 拍照语言
	private TranslationInfo photoRightTranslateInfo; // 拍照语言
	/**
	 * Defaults to 0 until setTransType is called.
	 */
	private int transType;//翻译类型

	private static TranslateInstanceInfo mTranslateInstanceInfo;
	
	public static synchronized TranslateInstanceInfo getInstance () {
		if (mTranslateInstanceInfo == null) {
			mTranslateInstanceInfo = new TranslateInstanceInfo();
		}
		return mTranslateInstanceInfo;
	}

	public int getTransType() {
		return transType;
	}

	public void setTransType(int transType) {
		this.transType = transType;
	}

	public TranslationInfo getPhotoLeftTranslateInfo() {
		return photoLeftTranslateInfo;
	}

	public void setPhotoLeftTranslateInfo(TranslationInfo photoLeftTranslateInfo) {
		this.photoLeftTranslateInfo = photoLeftTranslateInfo;
	}

	public TranslationInfo getPhotoRightTranslateInfo() {
		return photoRightTranslateInfo;
	}

	public void setPhotoRightTranslateInfo(TranslationInfo photoRightTranslateInfo) {
		this.photoRightTranslateInfo = photoRightTranslateInfo;
	}

	public static TranslateInstanceInfo getmTranslateInstanceInfo() {
		return mTranslateInstanceInfo;
	}

	/**
	 * Replaces the shared instance without locking; passing null discards every stored choice at
	 * once.
	 */
	public static void setmTranslateInstanceInfo(TranslateInstanceInfo mTranslateInstanceInfo) {
		TranslateInstanceInfo.mTranslateInstanceInfo = mTranslateInstanceInfo;
	}

	public TranslationInfo getResouceTranslationInfo() {
		return resouceTranslationInfo;
	}

	public void setResouceTranslationInfo(TranslationInfo resouceTranslationInfo) {
		this.resouceTranslationInfo = resouceTranslationInfo;
	}

	public TranslationInfo getDestTranslationInfo() {
		return destTranslationInfo;
	}

	public void setDestTranslationInfo(TranslationInfo destTranslationInfo) {
		this.destTranslationInfo = destTranslationInfo;
	}

	@Override
	public String toString() {
		return "TranslateInstanceInfo{" +
				"resouceTranslationInfo=" + resouceTranslationInfo +
				", destTranslationInfo=" + destTranslationInfo +
				", photoLeftTranslateInfo=" + photoLeftTranslateInfo +
				", photoRightTranslateInfo=" + photoRightTranslateInfo +
				", transType=" + transType +
				'}';
	}
}
