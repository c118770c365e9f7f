/*
 * Models a recommended contact: an id, a unique number, a SIP number, a display name and a read
 * flag, with optional capability and presence. The optional parts are stored as copies and
 * evaluated through CapqUtil, just as in BO_Phone. transferToPhone converts an entry into a
 * BO_Phone.
 */
package com.huawei.rcs.contact;

import java.io.Serializable;

public class BO_Recommend implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String only_number;
	private String sip_number;
	private String displayname;
	private boolean bReadFlag;
	private BO_Capability capability;
	private BO_Pres pres;

	// construction
	public BO_Recommend(long id, String only_number, String sip_number, String displayname, boolean readFlag) {
		this.id = id;
		this.only_number = only_number;
		this.sip_number = sip_number;
		this.displayname = displayname;
		this.bReadFlag = readFlag;
		capability = null;
		pres = null;
	}
	
	public long getId() {
		return id;
	}

	public String getOnlyNumber() {
		return only_number;
	}

	public String getSipNumber() {
		return sip_number;
	}
	
	public String getDisplayName() {
		return displayname;
	}
	
	public void setDisplayName(String displayName) {
		this.displayname = displayName;
	}
	
	public boolean getReadFlag()
	{
		return this.bReadFlag;
	}
	
	public void setReadFlag(boolean readFlag)
	{
		this.bReadFlag = readFlag;
	}

	public boolean isRcsUser() {
		return CapqUtil.getInstance().isRcsUser(capability);
	}
	
	public int getStatus() {
		return CapqUtil.getInstance().getStatus(capability, pres);
	}
	
	public int getStatusByIM() {
		return CapqUtil.getInstance().getStatusByIM(capability, pres);
	}
	
	public String getNote() {
		return CapqUtil.getInstance().getNote(capability, pres);
	}
	
	public BO_Capability getCapability() {
		return capability;
	}
	
	public BO_Pres getPres() {
		return pres;
	}
	
	/**
	 * Keeps a copy, or null when given null, so the caller's object and this entry can change
	 * independently.
	 */
	public void setCapability(BO_Capability capability){
		this.capability = BO_Capability.setCapability(capability);
	}
	public void setPres(BO_Pres pres){
		this.pres = BO_Pres.setPres(pres);
	}

	/**
	 * Returns null for null. Otherwise id fills id, contact_id and raw_contact_id; the SIP number
	 * becomes the phone number; type is 0, the sort key is "" and photoid is 1. Capability and
	 * presence are not carried over, so the new BO_Phone starts with both null.
	 */
	public static BO_Phone transferToPhone(BO_Recommend recommend) {
		if(recommend == null)
		{
			return null;
		}
		
		return new BO_Phone(recommend.id, recommend.id, recommend.id,
				recommend.sip_number, recommend.displayname, 0, "", 1);
	}
}
