/*
 * Serializable request holder with five string fields, app version, code, company name, user id
 * and pass code, each null until set.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class MapEntityReq implements Serializable 
{
	 /**
	  * Field names start with capitals, so the setters assign them without this. because the
	  * lowercase parameters do not shadow them.
	  */
	 private String AppVer;
     private String Code;
     private String CompanyName;
     private String Uid;
     private String PassCode;   //密码
     
	public String getAppVer() {
		return AppVer;
	}
	public void setAppVer(String appVer) {
		AppVer = appVer;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getPassCode() {
		return PassCode;
	}
	public void setPassCode(String passCode) {
		PassCode = passCode;
	}
	
     
     
}
