/*
 * Holds eleven values, ten Strings and one int, each with its own getter and setter and no logic
 * between them; toString prints all eleven on one line.
 */
package com.ellevan.jegotrip.entity;

public class GetDataVersionResponse {

	/**
	 * is_fore is the only primitive, so it reads 0 when never set, while every String field reads
	 * null.
	 */
	private int is_fore;
	private String banner_version;
	private String base_version;
	private String help_version;
	private String ota_url;
	private String version;
	private String expiretation;
	/**
	 * toString writes n_token verbatim, so any text built from this object carries its value.
	 */
	private String n_token;
	private String content;
	private String msgid;
	/**
	 * retcode and msgid are plain Strings with no check, so comparing retcode to a code needs
	 * equals, not ==.
	 */
	private String retcode;

	public String getBanner_version() {
		return banner_version;
	}

	public String getBase_version() {
		return base_version;
	}

	public String getContent() {
		return content;
	}

	public String getExpiretation() {
		return expiretation;
	}

	public String getHelp_version() {
		return help_version;
	}

	public int getIs_fore() {
		return is_fore;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getN_token() {
		return n_token;
	}

	public String getOta_url() {
		return ota_url;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getVersion() {
		return version;
	}

	public void setBanner_version(String banner_version) {
		this.banner_version = banner_version;
	}

	public void setBase_version(String base_version) {
		this.base_version = base_version;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExpiretation(String expiretation) {
		this.expiretation = expiretation;
	}

	public void setHelp_version(String help_version) {
		this.help_version = help_version;
	}

	public void setIs_fore(int is_fore) {
		this.is_fore = is_fore;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setN_token(String n_token) {
		this.n_token = n_token;
	}

	public void setOta_url(String ota_url) {
		this.ota_url = ota_url;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Starts with n_token and expiretation rather than following declaration order; Strings
		// appear in single quotes, is_fore bare, and a null String prints as 'null'.
		return "GetDataVersionResponse{" +
				"n_token='" + n_token + '\'' +
				", expiretation='" + expiretation + '\'' +
				", is_fore=" + is_fore +
				", ota_url='" + ota_url + '\'' +
				", base_version='" + base_version + '\'' +
				", help_version='" + help_version + '\'' +
				", banner_version='" + banner_version + '\'' +
				", version='" + version + '\'' +
				", content='" + content + '\'' +
				", msgid='" + msgid + '\'' +
				", retcode='" + retcode + '\'' +
				'}';
	}
}
