/*
 * Holds one contact's capability record: two identifiers, status and type codes, a last-check time
 * and sixteen boolean feature flags. It is filled in one of two ways. A presence notification goes
 * through updataCapabilityByPresInfo, and a capability query result goes through
 * updataCapabilityByCapInfo; both copy the flags through updataCapability. The static
 * setCapability builds an independent copy, which BO_Phone and BO_Recommend store so that later
 * changes to the caller's object do not reach them.
 */
package com.huawei.rcs.contact;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciCapqCb;

import java.io.Serializable;

public class BO_Capability implements Serializable{
	private static final String TAG = "Contact_BO_Capability";
	/**
	 * Explicit serialVersionUID: changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	//uniquely identifies a linkman, such as phone number
	private String only_number;
	//actual URI for an Identity
	private String sip_number;
	//uniquely identifies active status data in Persence, such as: CISCO_ONLINE
	private int iActiveStatus;
	//uniquely identifies realstatus, such as online
	private int iRealStatus;
	//the capability Type
	private int iRCSType;
	//the last time use this capability record to send SIP request to server
	private long iLastCheckTime;
	//IM
	private boolean bIsSuptIm;
	//File Transfer
	private boolean bIsSuptFt;
	//IS
	private boolean bIsSuptIs;
	//VS
	private boolean bIsSuptVs;
	//SP
	private boolean bIsSuptSp;
	//DP
	private boolean bIsSuptDp;
	//Messag Tracker
	private boolean bIsSuptMt;
	//CS
	private boolean bIsSuptCs;
	//AC
	private boolean bIsSuptAc;
	//VoiceCall
	private boolean bIsSuptVc;
	//SMS
	private boolean bIsSuptSms;
	//LS
	private boolean bIsSuptLs;
	//NAB
	private boolean bIsSuptNab;
	//Pres 
	private boolean bIsSuptPs;
	// support file transfer via http
	private boolean bIsSuptFtViaHttp;
	// support barcycle message
	private boolean bIsSuptBarCycle;
	
	public BO_Capability(){
		
	}
	
	public void setOnlyNumber(String strOnlyNum){
	this.only_number = strOnlyNum;
	}
	public String getOnlyNumber(){
		return this.only_number;
	}
	
	public void setSipNumber(String strSipNumber){
		this.sip_number = strSipNumber;
	}
	
	public String getSipNumber(){
		return this.sip_number;
	}
	
	public void setActiveStatus(int iActiveStatus){
		this.iActiveStatus = iActiveStatus;
	}
	
	public int getActiveStatus(){
		return this.iActiveStatus;
	}
	
	public void setRealStatus(int iRealStatus){
		this.iRealStatus = iRealStatus;
	}
	
	public int getRealStatus(){
		return this.iRealStatus;
	}

	public void setCapRCSType(int iRCSType){
		this.iRCSType = iRCSType;
	}
	
	public int getRCSType(){
		return this.iRCSType;
	}
	
	public void setLastCheckTime(long iLastCheckTime){
		this.iLastCheckTime = iLastCheckTime;
	}
	
	public long getLastCheckTime(){
		return this.iLastCheckTime;
	}
	
	public void setIsSuptIm(boolean bIsSuptIm){
		this.bIsSuptIm = bIsSuptIm;
	}
	
	public boolean getIsSuptIm(){
		return this.bIsSuptIm;
	}
	
	public void setIsSuptFt(boolean bIsSuptFt){
		this.bIsSuptFt = bIsSuptFt;
	}
	
	public boolean getIsSuptFt(){
		return this.bIsSuptFt;
	}
	
	public void setIsSuptFtViaHttp(boolean bIsSuptFtViaHttp){
		this.bIsSuptFtViaHttp = bIsSuptFtViaHttp;
	}
	
	public boolean getIsSuptFtViaHttp(){
		return this.bIsSuptFtViaHttp;
	}
	
	public void setIsSuptIs(boolean bIsSuptIs){
		this.bIsSuptIs = bIsSuptIs;
	}
	
	public boolean getIsSuptIs(){
		return this.bIsSuptIs;
	}

	public void setVsSuptVs(boolean bIsSuptVs){
		this.bIsSuptVs = bIsSuptVs;
	}
	
	public boolean getIsSuptVs(){
		return this.bIsSuptVs;
	}
	
	public void setIsSuptSp(boolean bIsSuptSp){
		this.bIsSuptSp = bIsSuptSp;
	}
	
	public boolean getIsSuptSp(){
		return this.bIsSuptSp;
	}
	
	public void setIsSuptDp(boolean bIsSuptDp){
		this.bIsSuptDp = bIsSuptDp;
	}
	
	public boolean getIsSuptDp(){
		return this.bIsSuptDp;
	}
	
	public void setIsSuptMt(boolean bIsSuptMt){
		this.bIsSuptMt = bIsSuptMt;
	}
	
	public boolean getIsSuptMt(){
		return this.bIsSuptMt;
	}
	
	public void setIsSuptCs(boolean bIsSuptCs){
		this.bIsSuptCs = bIsSuptCs;
	}
	
	public boolean getIsSuptCs(){
		return this.bIsSuptCs;
	}
	
	public void setIsSuptAc(boolean bIsSuptAc){
		this.bIsSuptAc = bIsSuptAc;
	}
	
	public boolean getIsSuptAc(){
		return this.bIsSuptAc;
	}
	
	public void setIsSuptVc(boolean bIsSuptVc){
		this.bIsSuptVc = bIsSuptVc;
	}
	
	public boolean getIsSuptVc(){
		return this.bIsSuptVc;
	}
	
	public void setIsSuptSms(boolean bIsSuptSms){
		this.bIsSuptSms = bIsSuptSms;
	}
	
	public boolean getIsSuptSms(){
		return this.bIsSuptSms;
	}
	
	public void setIsSuptLs(boolean bIsSuptLs){
		this.bIsSuptLs = bIsSuptLs;
	}
	
	public boolean getIsSuptLs(){
		return this.bIsSuptLs;
	}
	
	public void setIsSuptNab(boolean bIsSuptNab){
		this.bIsSuptNab = bIsSuptNab;
	}
	
	public boolean getIsSuptNab(){
		return this.bIsSuptNab;
	}
	
	public void setIsSuptPs(boolean bIsSuptPs){
		this.bIsSuptPs = bIsSuptPs;
	}
	
	public boolean getIsSuptPs(){
		return this.bIsSuptPs;
	}
	
	public void setIsSuptBarCycle(boolean bIsSuptBarCycle){
		this.bIsSuptBarCycle = bIsSuptBarCycle;
	}
	
	public boolean getIsSuptBarCycle(){
		return this.bIsSuptBarCycle;
	}
	
	/**
	 * Static copy used by the holders' setters: a null input yields null, which lets
	 * BO_Phone.setCapability(null) clear its record. Any other input yields a new instance with
	 * every field copied. All fields are primitives or Strings, so the copy shares nothing mutable
	 * with the source.
	 */
	public static BO_Capability setCapability(BO_Capability cap){
		// Starts as null so the null-input branch returns null without a second return value.
		BO_Capability newCapability = null;
		if(cap == null){
			return newCapability;
		}
		newCapability = new BO_Capability();
		// Fields are copied directly rather than through the setters. A field added to the class
		// must also be added here, or copies will silently lose it.
		newCapability.only_number = cap.only_number;
		newCapability.sip_number = cap.sip_number;
		newCapability.iActiveStatus = cap.iActiveStatus;
		newCapability.iRealStatus = cap.iRealStatus;
		newCapability.iRCSType = cap.iRCSType;
		newCapability.iLastCheckTime = cap.iLastCheckTime;
		newCapability.bIsSuptIm = cap.bIsSuptIm;
		newCapability.bIsSuptFt = cap.bIsSuptFt;
		newCapability.bIsSuptIs = cap.bIsSuptIs;
		newCapability.bIsSuptVs = cap.bIsSuptVs;
		newCapability.bIsSuptSp = cap.bIsSuptSp;
		newCapability.bIsSuptDp = cap.bIsSuptDp;
		newCapability.bIsSuptMt = cap.bIsSuptMt;
		newCapability.bIsSuptCs = cap.bIsSuptCs;
		newCapability.bIsSuptAc = cap.bIsSuptAc;
		newCapability.bIsSuptVc = cap.bIsSuptVc;
		newCapability.bIsSuptSms = cap.bIsSuptSms;
		newCapability.bIsSuptLs = cap.bIsSuptLs;
		newCapability.bIsSuptNab = cap.bIsSuptNab;
		newCapability.bIsSuptPs = cap.bIsSuptPs;
		newCapability.bIsSuptFtViaHttp = cap.bIsSuptFtViaHttp;
		newCapability.bIsSuptBarCycle = cap.bIsSuptBarCycle;
		return newCapability;
	}
	
	/**
	 * A null notification is only logged, and the object keeps all previous values. Otherwise the
	 * identity, both status codes, the type and the check time are overwritten, then every flag
	 * through updataCapability. capability.stCap must be non-null, because updataCapability
	 * dereferences it.
	 */
	public void updataCapabilityByPresInfo(String onlyNum, SciCapqCb.BUDDY_PRES_NTY_INFO capability){
		if(capability == null){
			LogApi.d(TAG, "updataCapabilityByPresInfo capability is null.");
			return ;
		}
		// The unique number comes from the caller, while the SIP URI comes from the notification's
		// pcBuddyURI.
		this.only_number = onlyNum;
		this.sip_number = capability.pcBuddyURI;
		this.iActiveStatus = capability.iActiveStatus;
		this.iRealStatus = capability.iRealStatus;
		this.iRCSType =	capability.iRCSType;
		this.iLastCheckTime = capability.iLastCheckTime;
		// Flags are copied after the scalar fields, so a failure inside updataCapability leaves
		// the scalars already updated.
		updataCapability(capability.stCap);
		LogApi.i(TAG, "updataCapabilityByPresInfo only_number : " + only_number);
		LogApi.i(TAG, "updataCapabilityByPresInfo iRealStatus : " + capability.iRealStatus);
	}
	
	/**
	 * Same pattern as updataCapabilityByPresInfo, but the SIP number is taken from the
	 * strSipNumber parameter rather than from the query result.
	 */
	public void updataCapabilityByCapInfo(String onlyNum, String strSipNumber, SciCapqCb.CAP_INFO capability){
		if(capability == null){
			LogApi.d(TAG, "updataCapabilityByCapInfo capability is null.");
			return ;
		}
		this.only_number = onlyNum;
		this.sip_number = strSipNumber;
		this.iActiveStatus = capability.iActiveStatus;
		// iRealStatus is not assigned on this path, so it keeps whatever an earlier presence
		// update or setter stored.
		this.iRCSType =	capability.iRCSType;
		this.iLastCheckTime = capability.iLastCheckTime;
		updataCapability(capability.stCap);
	}
	
	/**
	 * Overwrites all sixteen flags from the SCI structure, with no merging, so a flag the new
	 * record reports as false turns off one that was previously true. cap is dereferenced without
	 * a check, so a null argument throws NullPointerException.
	 */
	public void updataCapability(SciCapqCb.CAP cap){
		this.bIsSuptIm = cap.bIsSuptIm;
		this.bIsSuptFt = cap.bIsSuptFt;
		this.bIsSuptIs = cap.bIsSuptIs;
		this.bIsSuptVs = cap.bIsSuptVs;
		this.bIsSuptSp = cap.bIsSuptSp;
		this.bIsSuptDp = cap.bIsSuptDp;
		this.bIsSuptMt = cap.bIsSuptMt;
		this.bIsSuptCs = cap.bIsSuptCs;
		this.bIsSuptAc = cap.bIsSuptAc;
		this.bIsSuptVc = cap.bIsSuptVc;
		this.bIsSuptSms = cap.bIsSuptSms;
		this.bIsSuptLs = cap.bIsSuptLs;
		this.bIsSuptNab = cap.bIsSuptNab;
		this.bIsSuptPs = cap.bIsSuptPs;
		// The SCI field name differs here: bIsSuptFTvHTTP feeds bIsSuptFtViaHttp.
		this.bIsSuptFtViaHttp = cap.bIsSuptFTvHTTP;
		this.bIsSuptBarCycle = cap.bIsSuptBarCycle;
	}

}
