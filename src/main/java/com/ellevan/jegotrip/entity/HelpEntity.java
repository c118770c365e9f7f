/*
 * Plain holder for one help-center entry: id, index text, image resource id, title, URL and type
 * id.
 */
package com.ellevan.jegotrip.entity;

/**
 * 帮助中心的Entity
 * 
 */
public class HelpEntity {
	/**
	 * Fields are package-private, so other classes in this package can read or write them without
	 * going through the setters.
	 */
	int helpId;// 编号
	String helpIndex;
	/**
	 * An int resource id; it stays 0 until set, since nothing initializes it.
	 */
	int helpPhotoResid;// 图片的资源

	String helpTitle;
	String helpURL;

	int typeId;// 类型

	public int getHelpId() {
		return helpId;
	}

	public String getHelpIndex() {
		return helpIndex;
	}

	public int getHelpPhotoResid() {
		return helpPhotoResid;
	}

	public String getHelpTitle() {
		return helpTitle;
	}

	public String getHelpURL() {
		return helpURL;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setHelpId(int helpId) {
		this.helpId = helpId;
	}

	public void setHelpIndex(String helpIndex) {
		this.helpIndex = helpIndex;
	}

	public void setHelpPhotoResid(int helpPhotoResid) {
		this.helpPhotoResid = helpPhotoResid;
	}

	public void setHelpTitle(String helpTitle) {
		this.helpTitle = helpTitle;
	}

	public void setHelpURL(String helpURL) {
		this.helpURL = helpURL;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

}
