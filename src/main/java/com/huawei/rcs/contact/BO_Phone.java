/*
 * Represents one phone entry of a contact: ids, number, display name, type, sort key and photo id,
 * plus optional capability, presence and search-match data. Status, relation and note queries are
 * not stored. They are computed on each call by the CapqUtil singleton from the current capability
 * and presence copies, both of which stay null until their setters run.
 */
package com.huawei.rcs.contact;

import com.huawei.rcs.log.LogApi;

import java.io.Serializable;

public class BO_Phone implements Serializable {

	private static final String TAG = "Contact_BO_Phone";
	private static final long serialVersionUID = 1L;
	
	private long id;
	private long contact_id;
	private long raw_contact_id;
	private String number;
	private String displayname;
	private int type;
	private String sortkey;
	private long photoid;
	private BO_Capability capability;
	private BO_Pres pres;
	private String fullLetter;
	private String shortLetter;
	/**
	 * Null whenever no search match is attached; the getSearchMatch* accessors then fall back to
	 * defaults.
	 */
	private SearchMatchInfo mSearchInfo;
	private boolean bHasPhoneNum;
	private String email;
	private String company;

	// construction
	public BO_Phone(long id, long contact_id, long raw_contact_id, String number, String displayname, int type, String sortkey, long photoid) {
		this.id = id;
		this.contact_id = contact_id;
		this.raw_contact_id = raw_contact_id;
		this.number = number;
		this.displayname = displayname;
		this.type = type;
		// A null sort key is normalised to "", so neither SortkeyUtils nor getSortkey callers ever
		// see null.
		this.sortkey = sortkey == null ? "" : sortkey;
		this.photoid = photoid;
		capability = null;
		pres = null;
		// The letter forms are derived once, here. A later setDisplayname does not recompute them,
		// so they keep reflecting the name given at construction.
		fullLetter = SortkeyUtils.parseFullLetter(this.sortkey,this.displayname);
		shortLetter = SortkeyUtils.parseShortLetter(this.sortkey,this.displayname);	
		this.bHasPhoneNum = false;
	}
	
	public long getId() {
		return id;
	}
	
	public void setHasPhoneNum(boolean bHasPhoneNum) {
		this.bHasPhoneNum = bHasPhoneNum;
	}
	
	public boolean getHasPhoneNum() {
		return this.bHasPhoneNum;
	}
	
	public long getContact_id() {
		return contact_id;
	}
	
	public long getRaw_contact_id() {
		return raw_contact_id;
	}
	
	public String getNumber() {
		return number;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}

	public String getDisplayname() {
		return displayname;
	}
	
	public void setDisplayname(String displayName){
		this.displayname = displayName;
	}

	public int getType() {
		return type;
	}

	public String getSortkey() {
		return sortkey;
	}
	
	public long getPhotoId() {
		return photoid;
	}
	
	public void clearSearchMatchInfo() {
		mSearchInfo = null;
	}

	protected SearchMatchInfo getSearchMatchInfo() {
		return mSearchInfo;
	}

	public void setSearchMatchInfo(SearchMatchInfo info) {
		mSearchInfo = info;
	}

	/**
	 * With no match info, begin and end are both 0 and getSearchMatchContent returns "".
	 */
	public int getSearchMatchBegin() {
		return mSearchInfo == null ? 0 : mSearchInfo.getBegin();
	}

	public int getSearchMatchEnd() {
		return mSearchInfo == null ? 0 : mSearchInfo.getEnd();
	}

	public String getSearchMatchContent() {
		return mSearchInfo == null ? "" : mSearchInfo.getContent();
	}
	
	public String getFullLetter() {
		return fullLetter;
	}

	public String getShortLetter() {
		return shortLetter;
	}

	/**
	 * Passes the possibly-null capability straight to CapqUtil; whatever that returns for null is
	 * the answer for a phone with no capability set.
	 */
	public boolean isRcsUser() {
		return CapqUtil.getInstance().isRcsUser(capability);
	}

	public int getRelation() {
		return CapqUtil.getInstance().getRelation(pres);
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
	
	public String getEmail() {
		return email;
	}
	
	public String getCompany() {
		return company;
	}
	
	public void setCompany(String company){
		this.company = company;
	}
	public void setEmail(String email){
		this.email = email;
	}
	/**
	 * Stores a copy made by BO_Capability.setCapability, so later edits to the argument do not
	 * reach this phone. A null argument clears the stored capability.
	 */
	public void setCapability(BO_Capability capability){
		this.capability = BO_Capability.setCapability(capability);
	}
	/**
	 * Same copying rule for presence: a new BO_Pres is built, or the stored value becomes null
	 * when given null.
	 */
	public void setPres(BO_Pres pres){
		this.pres = BO_Pres.setPres(pres);
	}

	public void printBoPhone(String header) {
		LogApi.d(TAG, header + " ID:" + id + " contact_id:" + contact_id + " number:" + number);
		printCapability(header, capability);
	}
	
	/**
	 * Logs nothing when no capability has been set.
	 */
	public void printCapability(String header, BO_Capability capability) {
		if (capability == null) {
			return;
		}
		LogApi.d(TAG, header + " uri:" + capability.getSipNumber()
				+ " status:" + capability.getActiveStatus()
				+ " iRCSType:" + capability.getRCSType());
	}


}
