package com.huawei.rcs.contact;

import java.io.Serializable;

/**
 * A contact's presence profile, shared across the package as Serializable with serialVersionUID
 * fixed at 1.
 */
public class BO_Pres implements Serializable{
	private static final long serialVersionUID = 1L;
	
	// nickname : when add a new friend, friend will tell you his nickname
	private String strNickName;
	// private difinitive name : when update a friend's private difinitive name, friend will recieve the name
	private String strNoteName;
	//  send a user profile information
	private String strGrpName;
	// subscribe a user profile information
	private String strHomepage;
	// send also subscribe a user's social network information
	private String strSocialNetwork;
	// send also subscribe a user's self comment
	private String strSelfNote;
	// send also subscribe a user's device type
	private int iDeviceType;
	// iFriendRelation : check the relationship between you and your firend
	private int iFriendRelation;
	// send also subscribe user's custom information
	private String strCustomText1;
	private String strCustomText2;
	private String strCustomText3;
	private String strCustomText4;
	private String strCustomText5;
	private String strCustomText6;
	private String strCustomText7;
	private String strCustomText8;

	/**
	 * Leaves every string null and both ints 0 until set.
	 */
	public BO_Pres() {
	}
	
	public String getCustomText1()
	{
		return strCustomText1;
	}

	public String getCustomText2()
	{
		return strCustomText2;
	}

	public String getCustomText3()
	{
		return strCustomText3;
	}

	public String getCustomText4()
	{
		return strCustomText4;
	}

	public String getCustomText5()
	{
		return strCustomText5;
	}

	public String getCustomText6()
	{
		return strCustomText6;
	}

	public String getCustomText7()
	{
		return strCustomText7;
	}

	public String getCustomText8()
	{
		return strCustomText8;
	}
	
	/**
	 * The custom-text setters are protected, so only this package and subclasses can write them;
	 * setPres relies on them for its copy.
	 */
	protected void setCustomText1(String text)
	{
		strCustomText1 = text;
	}

	protected void setCustomText2(String text)
	{
		strCustomText2 = text;
	}

	protected void setCustomText3(String text)
	{
		strCustomText3 = text;
	}

	protected void setCustomText4(String text)
	{
		strCustomText4 = text;
	}

	protected void setCustomText5(String text)
	{
		strCustomText5 = text;
	}

	protected void setCustomText6(String text)
	{
		strCustomText6 = text;
	}

	protected void setCustomText7(String text)
	{
		strCustomText7 = text;
	}

	protected void setCustomText8(String text)
	{
		strCustomText8 = text;
	}
	
	public void setFriendRelation(int iFriendRelation){
		this.iFriendRelation = iFriendRelation;
	}
	
	public int getFriendRelation(){
		return this.iFriendRelation;
	}

	public void setDeviceType(int iDeviceType){
		this.iDeviceType = iDeviceType;
	}
	
	public int getDeviceType(){
		return this.iDeviceType;
	}
	
	// host the interface which sets the object property "grp_name" 
	public void setGrpName(String strGrpName) {
		this.strGrpName = strGrpName;
	}

	// host the interface which gets the object property "grp_name" 
	public String getGrpName() {
		return this.strGrpName;
	}

	// host the interface which sets the object property "nick_name" 
	public void setNickName(String strNickName) {
		this.strNickName = strNickName;
	}

	// host the interface which gets the object property "nick_name" 
	public String getNickName() {
		return this.strNickName;
	}
	
	// host the interface which sets the object property "note_name" 
	public void setNoteName(String strNoteName) {
		this.strNoteName = strNoteName;
	}

	// host the interface which gets the object property "note_name" 
	public String getNoteName() {
		return this.strNoteName;
	}

	// host the interface which sets the object property "homepage" 
	public void setHomepage(String strHomepage) {
		this.strHomepage = strHomepage;
	}

	// host the interface which gets the object property "homepage" 
	public String getHomepage() {
		return this.strHomepage;
	}

	// host the interface which sets the object property "social_network" 
	public void setSocialNetwork(String strSocialNetwork) {
		this.strSocialNetwork = strSocialNetwork;
	}

	// host the interface which gets the object property "social_network" 
	public String getSocialNetwork() {
		return this.strSocialNetwork;
	}
	
	// host the interface which sets the object property "self_note" 
	public void setSelfNote(String strSelfNote) {
		this.strSelfNote = strSelfNote;
	}

	// host the interface which gets the object property "self_note" 
	public String getSelfNote() {
		return this.strSelfNote;
	}
	
	//break value copy, return a new object
	public static BO_Pres setPres(BO_Pres pres) {
		BO_Pres newPres = null;
		if(pres == null){
			return newPres;
		}
		newPres = new BO_Pres();
		newPres.iFriendRelation = pres.iFriendRelation;
		newPres.iDeviceType = pres.iDeviceType;
		newPres.strGrpName = pres.strGrpName;
		newPres.strNickName = pres.strNickName;
		newPres.strNoteName = pres.strNoteName;
		newPres.strHomepage = pres.strHomepage;
		newPres.strSocialNetwork = pres.strSocialNetwork;
		newPres.strSelfNote = pres.strSelfNote;
		newPres.setCustomText1(pres.getCustomText1());
		newPres.setCustomText2(pres.getCustomText2());
		newPres.setCustomText3(pres.getCustomText3());
		newPres.setCustomText4(pres.getCustomText4());
		newPres.setCustomText5(pres.getCustomText5());
		newPres.setCustomText6(pres.getCustomText6());
		newPres.setCustomText7(pres.getCustomText7());
		newPres.setCustomText8(pres.getCustomText8());
		return newPres;
	}
}
